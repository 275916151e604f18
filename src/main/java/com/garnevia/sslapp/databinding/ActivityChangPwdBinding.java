/*
 * Binds the change-password screen's views to a Titlebar and a ChangPwdActivityModel through
 * Android data binding. Setting either variable sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits, passes the title to the included title-bar
 * binding, and installs a listener that forwards confirm-button clicks to the model's handleEvent.
 * The included TitleBarBinding is registered as a contained binding, so invalidation, pending
 * checks and binding passes also reach it after this binding's own work.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnevia.sslapp.Login.Model.ChangPwdActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityChangPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the title as changed, bit 2 the model, and bit 4 a full invalidate; it is read
     * and written under the instance lock so setters and the binding pass see a consistent value.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etOldPwd;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private ChangPwdActivityModel mModel;
    /**
     * Created once and reused on later passes, so a new model only changes the listener's target.
     */
    private ActivityChangPwdBinding.OnClickListenerImpl mModelOnClickListener;

    public ActivityChangPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, 1 the confirm button, 2 the included title bar, and 3 and 4 the two
        // edit texts mapped by id in the static block; the count 5 must cover every slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button)bindings[1];
        // Removes the tag this view carried so it could be found during mapping, leaving the tag
        // free for other uses.
        this.btnConfirm.setTag(null);
        this.etNewPwd = (EditText)bindings[4];
        this.etOldPwd = (EditText)bindings[3];
        this.titleBarBinding = (TitleBarBinding)bindings[2];
        this.setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with only bit 4, so the first binding pass both pushes the
        // title and installs the click listener.
        this.invalidateAll();
    }

    /**
     * Assigns rather than ORs because bit 4 alone matches both masks in executeBindings; the title
     * bar is invalidated too, so its views refresh in the same pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports work pending if this binding has dirty bits or the included title bar still has its
     * own.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.titleBarBinding.hasPendingBindings();
    }

    /**
     * Id 8 routes to setTitle and id 6 to setModel; any other id returns false, and an object of
     * the wrong type for a matched id fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if(6 == variableId) {
            this.setModel((ChangPwdActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    public void setModel(@Nullable ChangPwdActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ChangPwdActivityModel getModel() {
        return this.mModel;
    }

    /**
     * The constructor passes 0 observed fields to super, so no field change can trigger a rebind
     * here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock means a setter that runs during this pass sets
     * new bits that the next pass handles.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        ChangPwdActivityModel model = this.mModel;
        View.OnClickListener modelOnClickListener = null;
        // Mask 6 means model changed or full invalidate. For example, after setModel on a bound
        // screen the flags are 2: 2 & 6 is nonzero, so the listener is refreshed, while 2 & 5 is
        // zero, so the title is not pushed again.
        if((dirtyFlags & 6L) != 0L && model != null) {
            if(this.mModelOnClickListener == null) {
                this.mModelOnClickListener = new ActivityChangPwdBinding.OnClickListenerImpl();
            }

            modelOnClickListener = this.mModelOnClickListener.setValue(model);
        }

        // With a null model the listener stays null, so the button's click listener is removed.
        if((dirtyFlags & 6L) != 0L) {
            this.btnConfirm.setOnClickListener(modelOnClickListener);
        }

        if((dirtyFlags & 5L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // Runs the title bar's own pending bindings after it has received the title above.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivityChangPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChangPwdBinding>inflate(inflater, R.layout.activity_chang_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChangPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chang_pwd, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from another layout is rejected
        // here rather than mapped wrongly.
        if(!"layout/activity_chang_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityChangPwdBinding(bindingComponent, view);
        }
    }

    static {
        // Registers one include, title_bar, inside root slot 0 and stores its binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{2}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_old_pwd, 3);
        sViewsWithIds.put(R.id.et_new_pwd, 4);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ChangPwdActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivityChangPwdBinding.OnClickListenerImpl setValue(ChangPwdActivityModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the listener instead of
            // installing one with no target.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.handleEvent(arg0);
        }
    }
}
