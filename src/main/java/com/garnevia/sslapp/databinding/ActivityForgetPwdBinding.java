/*
 * Binds the forgot-password screen to a Titlebar and a ForgetPwdActivityModel. Both the confirm
 * button and the get-code text share a single listener that passes the clicked view to the model's
 * handleEvent, so the model can tell the two apart by that view. Setters record which variable
 * changed in mDirtyFlags and request a rebind. The binding pass uses those bits to decide whether
 * to re-install the shared listener or pass the title to the included title bar, and then runs the
 * title bar's own pass.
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
import android.widget.TextView;

import com.garnevia.sslapp.Login.Model.ForgetPwdActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityForgetPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is title, bit 2 is model, bit 4 is invalidate-all; only touched under the instance
     * lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etForgetCode;
    @NonNull
    public final EditText etForgetPhone;
    @NonNull
    public final EditText etForgetPwd;
    @NonNull
    public final EditText etForgetRpwd;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvGetcode;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private ForgetPwdActivityModel mModel;
    /**
     * Shared by both clickable views and reused across rebinds.
     */
    private ActivityForgetPwdBinding.OnClickListenerImpl mModelOnClickListener;

    public ActivityForgetPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: 0 root, 1 get-code text, 2 confirm button, 3 title-bar include, and 4 to 7
        // the phone, code, password and repeat-password fields mapped in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button)bindings[2];
        // The two clickable views and the root drop the tags used to find them during mapping; the
        // id-mapped fields keep their tags.
        this.btnConfirm.setTag(null);
        this.etForgetCode = (EditText)bindings[5];
        this.etForgetPhone = (EditText)bindings[4];
        this.etForgetPwd = (EditText)bindings[6];
        this.etForgetRpwd = (EditText)bindings[7];
        this.titleBarBinding = (TitleBarBinding)bindings[3];
        // Makes the title bar a child binding so invalidation and pending checks reach it.
        this.setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvGetcode = (TextView)bindings[1];
        this.tvGetcode.setTag(null);
        this.setRootTag(root);
        // After this call the flags are exactly 4, which selects both branches on the first pass.
        this.invalidateAll();
    }

    /**
     * Bit 4 alone matches mask 6 and mask 5, so every bound value is reapplied; the title bar is
     * invalidated as well.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Also true while only the nested title bar has pending work.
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
     * Routes id 8 to setTitle and id 6 to setModel; an unmatched id returns false with no change.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if(6 == variableId) {
            this.setModel((ForgetPwdActivityModel)variable);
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

    /**
     * Stores the model first, then marks bit 2, so the pass that the rebind triggers reads the new
     * value.
     */
    public void setModel(@Nullable ForgetPwdActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ForgetPwdActivityModel getModel() {
        return this.mModel;
    }

    /**
     * No observable fields are registered, so field changes never mark anything dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are taken and zeroed in one locked step; a concurrent setter's bits survive for
     * the next pass.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        ForgetPwdActivityModel model = this.mModel;
        View.OnClickListener modelOnClickListener = null;
        // The listener is created or re-targeted only when the model or invalidate bit is set and
        // a model exists.
        if((dirtyFlags & 6L) != 0L && model != null) {
            if(this.mModelOnClickListener == null) {
                this.mModelOnClickListener = new ActivityForgetPwdBinding.OnClickListenerImpl();
            }

            modelOnClickListener = this.mModelOnClickListener.setValue(model);
        }

        // Both views receive the same listener, or null when there is no model. For example,
        // setModel(null) gives flags 2: 2 & 6 is nonzero, so both click handlers are removed, and
        // 2 & 5 is zero, so the title is left alone.
        if((dirtyFlags & 6L) != 0L) {
            this.btnConfirm.setOnClickListener(modelOnClickListener);
            this.tvGetcode.setOnClickListener(modelOnClickListener);
        }

        // Mask 5 means title changed or full invalidate.
        if((dirtyFlags & 5L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // Pushes the nested title bar's own changes after it has received the title.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityForgetPwdBinding>inflate(inflater, R.layout.activity_forget_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the layout tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_forget_pwd, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws instead of producing a binding over an unrelated
        // view tree.
        if(!"layout/activity_forget_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityForgetPwdBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Records the title_bar include inside root slot 0 and stores its binding at slot 3.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{3}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_forget_phone, 4);
        sViewsWithIds.put(R.id.et_forget_code, 5);
        sViewsWithIds.put(R.id.et_forget_pwd, 6);
        sViewsWithIds.put(R.id.et_forget_rpwd, 7);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ForgetPwdActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivityForgetPwdBinding.OnClickListenerImpl setValue(ForgetPwdActivityModel value) {
            this.value = value;
            // Null in, null out, so a missing model clears the click listeners rather than
            // installing an empty one.
            return value == null?null:this;
        }

        /**
         * Passes the clicked view, confirm button or get-code text, to the model's handleEvent.
         */
        public void onClick(View arg0) {
            this.value.handleEvent(arg0);
        }
    }
}
