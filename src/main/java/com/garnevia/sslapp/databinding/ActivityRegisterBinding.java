/*
 * Binds the registration screen layout to a Titlebar and a RegisterActivityModel. The static
 * inflate and bind factories check the root view's tag and construct the binding, whose
 * constructor maps the layout's views into fields using the index tables built in the static
 * block. Each setter stores its value, sets its bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the changed
 * values into the views and the included title bar binding. The bits are 1 for the title, 2 for
 * the model and 4 for a full refresh.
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

import com.garnevia.sslapp.Login.Model.RegisterActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * Created on the first bind that has a non-null model and then reused; later binds only
     * repoint it at the current model.
     */
    private OnClickListenerImpl mModelListener;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this at once with
     * the full-refresh bit 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditText etRegisterCode;
    @NonNull
    public final EditText etRegisterNickname;
    @NonNull
    public final EditText etRegisterPhone;
    @NonNull
    public final EditText etRegisterPwd;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvGetcode;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private RegisterActivityModel mModel;
    @Nullable
    private final TitleBarBinding titleBarBinding;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 8 slots: 0 to 2 are tagged views, 3 is the included
        // title bar binding, and 4 to 7 are the edit texts found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[2];
        // The tagged views have their binding tags cleared once mapping has used them.
        this.btnRegister.setTag(null);
        this.etRegisterCode = (EditText) bindings[5];
        this.etRegisterNickname = (EditText) bindings[7];
        this.etRegisterPhone = (EditText) bindings[4];
        this.etRegisterPwd = (EditText) bindings[6];
        this.titleBarBinding = (TitleBarBinding) bindings[3];
        this.setContainedBinding(this.titleBarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGetcode = (TextView) bindings[1];
        this.tvGetcode.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets listeners and title even while
        // both variables are still null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // Also invalidates the included title bar, so its bindings are redone in the same pass as
        // this one.
        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included title bar counts too, so a clean parent with a dirty child
        // still reports true.
        return this.titleBarBinding.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 goes to setTitle and 6 to setModel; any other id returns false and changes
        // nothing. An object of the wrong type fails at the cast.
        if (8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if (6 == variableId) {
            this.setModel((RegisterActivityModel)variable);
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

    public void setModel(@Nullable RegisterActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public RegisterActivityModel getModel() {
        return this.mModel;
    }

    /**
     * Always false, because the base constructor was told of 0 local fields, so no field change
     * can mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags together under the lock means a setter that runs during
        // binding sets fresh bits for the next pass rather than having them lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Titlebar title = mTitle;
        RegisterActivityModel model = mModel;
        View.OnClickListener modelClickListener = null;

        // Mask 6 is model bit 2 plus full-refresh bit 4. Example: after setModel(m) alone the
        // flags are 2; 2 & 6 = 2, so the listener is pointed at m, while 2 & 5 = 0, so the title
        // is left alone.
        if ((dirtyFlags & 6) != 0 && model != null) {

                if (mModelListener == null) {
                    mModelListener = new OnClickListenerImpl();
                }
                modelClickListener = mModelListener.setValue(model);
        }
        // With a null model, modelClickListener stays null, so both views lose their click
        // listeners.
        if ((dirtyFlags & 6) != 0) {
                this.btnRegister.setOnClickListener(modelClickListener);
                this.tvGetcode.setOnClickListener(modelClickListener);
        }
        // Mask 5 is title bit 1 plus full-refresh bit 4.
        if ((dirtyFlags & 5) != 0) {
                this.titleBarBinding.setTitle(title);
        }
        // Runs the included title bar's own pending bindings after its title has been handed over.
        executeBindingsOn(titleBarBinding);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view that carries this layout's generated tag; any other view,
        // including one with no tag, throws.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
    }

    static {
        // Sizes the table for the 8 binding slots and records that the view in slot 0 includes
        // title_bar, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{3}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_register_phone, 4);
        sViewsWithIds.put(R.id.et_register_code, 5);
        sViewsWithIds.put(R.id.et_register_pwd, 6);
        sViewsWithIds.put(R.id.et_register_nickname, 7);
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private RegisterActivityModel value;
        @Override
        public void onClick(View arg0) {
            // Forwards a click from either the register button or the get-code text to the model's
            // handleEvent, passing the clicked view.
            this.value.handleEvent(arg0);
        }
        public OnClickListenerImpl setValue(RegisterActivityModel value) {
            this.value = value;
            // Returns null for a null model, so the result can go straight to setOnClickListener
            // and clear it.
            return value == null ? null : this;
        }
    }

}
