/*
 * Connects the reminder dialog layout to a DialogUtilModel and a DialogClick. Each setter stores
 * its variable, sets a dirty bit and asks for a rebind. executeBindings later copies the model
 * texts into the four text views and wires three click listeners that forward to the handler.
 * Dirty bits are read and cleared under the object lock, so each pass applies only the parts whose
 * bits were set since the previous one. The static inflate and bind methods create instances, and
 * bind refuses a view whose root tag does not name this layout.
 */
package com.garnevia.sslapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.View.DialogClick;
import com.garnevia.sslapp.View.DialogUtilModel;

/**
 * Binds the reminder dialog: texts from DialogUtilModel (title, content, OK, NO; the content is hidden when null)
 * and the clicks of the close image and the two buttons to DialogClick.
 */
public class ViewDialogBinding extends ViewDataBinding {
    /**
     * Both are set to null in the static block, so mapBindings places the six views by binding
     * index alone, with no included layouts and no id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the dialog model changed, 2 the click handler changed, 4 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView dialogClose;
    @NonNull
    public final TextView dialogContent;
    @NonNull
    public final TextView dialogNo;
    @NonNull
    public final TextView dialogOk;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Held here until executeBindings reads it. Only the setter replaces it; changes made inside
     * the model later are not observed.
     */
    @Nullable
    private DialogUtilModel mDialog;
    @Nullable
    private DialogClick mClick;
    /**
     * These three listener objects are created the first time a rebind sees a non-null handler.
     * Later passes reuse them and only swap the handler they forward to.
     */
    private ViewDialogBinding.OnClickListenerImpl mClickImageCloseListener;
    private ViewDialogBinding.OnClickListenerImpl1 mClickOKListener;
    private ViewDialogBinding.OnClickListenerImpl2 mClickNOListener;

    public ViewDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set. invalidateAll below narrows this to the rebind-all bit 4.
        this.mDirtyFlags = -1L;
        // Fills six slots: 0 is the root LinearLayout, 1 the close image, 2 the title, 3 the
        // content, 4 OK and 5 NO. The casts below depend on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dialogClose = (ImageView)bindings[1];
        this.dialogClose.setTag(null);
        this.dialogContent = (TextView)bindings[3];
        this.dialogContent.setTag(null);
        this.dialogNo = (TextView)bindings[5];
        this.dialogNo.setTag(null);
        this.dialogOk = (TextView)bindings[4];
        this.dialogOk.setTag(null);
        this.dialogTitle = (TextView)bindings[2];
        this.dialogTitle.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Schedules a first pass even if no variable is ever set. With a null model and handler,
        // that pass writes null texts, hides the content and leaves the views without listeners.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * Id 1 selects the dialog model and id 2 the click handler; any other id is ignored and
     * reported as false. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(1 == variableId) {
            this.setDialog((DialogUtilModel)variable);
        } else if(2 == variableId) {
            this.setClick((DialogClick)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The model is stored before bit 1 is set, so the rebind this schedules reads the new value.
     * notifyPropertyChanged(1) tells observers of this binding that variable 1 changed.
     */
    public void setDialog(@Nullable DialogUtilModel Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public DialogUtilModel getDialog() {
        return this.mDialog;
    }

    /**
     * Works like setDialog, but for bit 2 and variable id 2.
     */
    public void setClick(@Nullable DialogClick Click) {
        this.mClick = Click;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public DialogClick getClick() {
        return this.mClick;
    }

    /**
     * No observable fields are registered, so only the setters and invalidateAll trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter called while this pass
            // runs sets its bit again and gets its own later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DialogUtilModel dialog = this.mDialog;
        DialogClick click = this.mClick;
        String dialogTitle = null;
        String dialogContent = null;
        String dialogOk = null;
        String dialogNo = null;
        int dialogContentVisibility = View.GONE;
        android.view.View.OnClickListener clickImageClose = null;
        android.view.View.OnClickListener clickOK = null;
        android.view.View.OnClickListener clickNO = null;
        // Mask 5 covers bit 1 (model changed) and bit 4 (rebind all). For example, after only
        // setClick the flags are 2, 2 & 5 is 0, and the texts are left as they were.
        if((dirtyFlags & 5L) != 0L && dialog != null) {
            dialogTitle = dialog.getTitle();
            dialogContent = dialog.getContent();
            dialogOk = dialog.getOk();
            dialogNo = dialog.getNo();
            // Only null hides the content. An empty string still counts as content and stays
            // visible.
            dialogContentVisibility = dialogContent == null ? View.GONE : View.VISIBLE;
        }

        // Mask 6 covers bit 2 (handler changed) and bit 4. With a null handler the three listeners
        // stay null, and the views lose their listeners further down.
        if((dirtyFlags & 6L) != 0L && click != null) {
            if(this.mClickImageCloseListener == null) {
                this.mClickImageCloseListener = new ViewDialogBinding.OnClickListenerImpl();
            }

            // setValue returns the listener itself here, because click was checked to be non-null.
            clickImageClose = this.mClickImageCloseListener.setValue(click);
            if(this.mClickOKListener == null) {
                this.mClickOKListener = new ViewDialogBinding.OnClickListenerImpl1();
            }

            clickOK = this.mClickOKListener.setValue(click);
            if(this.mClickNOListener == null) {
                this.mClickNOListener = new ViewDialogBinding.OnClickListenerImpl2();
            }

            clickNO = this.mClickNOListener.setValue(click);
        }

        // When bit 1 or 4 is set and the model is null, the defaults reach this block: all four
        // texts become null and the content is set to GONE.
        if((dirtyFlags & 5L) != 0L) {
            this.dialogTitle.setText(dialogTitle);
            this.dialogContent.setText(dialogContent);
            this.dialogContent.setVisibility(dialogContentVisibility);
            this.dialogOk.setText(dialogOk);
            this.dialogNo.setText(dialogNo);
        }

        if((dirtyFlags & 6L) != 0L) {
            this.dialogClose.setOnClickListener(clickImageClose);
            this.dialogOk.setOnClickListener(clickOK);
            this.dialogNo.setOnClickListener(clickNO);
        }
    }

    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and may attach it to root, depending on
        // attachToRoot.
        return DataBindingUtil.<ViewDialogBinding>inflate(inflater, R.layout.view_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.view_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static ViewDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, or one with no tag, throws
        // before a binding is made.
        if(!"layout/view_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewDialogBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Sends a click on the close image to DialogClick.ImageClose, passing the clicked view.
     * setValue returns null for a null handler, so the binding removes the listener rather than
     * install one with no target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private DialogClick value;

        public OnClickListenerImpl() {
        }

        public ViewDialogBinding.OnClickListenerImpl setValue(DialogClick value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.ImageClose(arg0);
        }
    }

    /**
     * Same pattern as above, but sends the click on the OK text to DialogClick.OK.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private DialogClick value;

        public OnClickListenerImpl1() {
        }

        public ViewDialogBinding.OnClickListenerImpl1 setValue(DialogClick value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.OK(arg0);
        }
    }

    /**
     * Same pattern as above, but sends the click on the NO text to DialogClick.NO.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private DialogClick value;

        public OnClickListenerImpl2() {
        }

        public ViewDialogBinding.OnClickListenerImpl2 setValue(DialogClick value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.NO(arg0);
        }
    }
}
