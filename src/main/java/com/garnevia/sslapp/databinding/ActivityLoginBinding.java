/*
 * Data binding for the login layout: it exposes the back, login, register and forgot-password
 * views and the two input fields, and wires one shared click listener to the four clickable views.
 * That listener, an OnClickListenerImpl holding the LoginActivityModel, forwards each click to the
 * model's handleEvent, which receives the clicked view. setModel sets a dirty bit and requests a
 * rebind; executeBindings then installs or clears the listener. The two fields are not bound to
 * anything; they are only looked up by id and exposed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.sslapp.Login.Model.LoginActivityModel;
import com.garnevia.sslapp.R;

/**
 * Binds the login layout. Slots 1-4 are the clickable views (back, login, register, forgot password), whose clicks go to
 * LoginActivityModel.handleEvent; 5 and 6 are the two fields found by id.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the model changed, 2 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnForgetPwd;
    @NonNull
    public final TextView btnGoRegister;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etLoginName;
    @NonNull
    public final EditText etLoginPwd;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private LoginActivityModel mModel;
    private ActivityLoginBinding.OnClickListenerImpl mModelHandleEventListener;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: 0 the root, 1 to 4 the tagged clickable views, and 5 and 6 the fields,
        // which the static block maps by id.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView)bindings[1];
        // Tags are cleared on the root and the four tagged views once they are mapped; the two
        // fields found by id get no such reset.
        this.btnBack.setTag(null);
        this.btnForgetPwd = (TextView)bindings[4];
        this.btnForgetPwd.setTag(null);
        this.btnGoRegister = (TextView)bindings[3];
        this.btnGoRegister.setTag(null);
        this.btnLogin = (Button)bindings[2];
        this.btnLogin.setTag(null);
        this.etLoginName = (EditText)bindings[5];
        this.etLoginPwd = (EditText)bindings[6];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Everything starts dirty, so the first executeBindings sets the listeners, to null if no
        // model has been set yet.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // There are no included bindings, so only this binding's own flags count.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the id that setModel notifies is accepted; other ids return false.
        if(6 == variableId) {
            this.setModel((LoginActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable LoginActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public LoginActivityModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are copied and cleared together under the lock, so a setModel made during this
        // pass sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LoginActivityModel model = this.mModel;
        android.view.View.OnClickListener modelHandleEvent = null;
        // The listener object is reused. If the model is null, the listeners are cleared to null below.
        if((dirtyFlags & 3L) != 0L && model != null) {
            // Created on the first rebind that has a model.
            if(this.mModelHandleEventListener == null) {
                this.mModelHandleEventListener = new OnClickListenerImpl();
            }

            // setValue returns the listener itself here, since the model was just checked to be
            // non-null.
            modelHandleEvent = this.mModelHandleEventListener.setValue(model);
        }

        // Mask 3 covers bit 1 from setModel and bit 2 from invalidateAll; either way all four
        // views receive the same listener, so a model swap reaches every button at once.
        if((dirtyFlags & 3L) != 0L) {
            this.btnBack.setOnClickListener(modelHandleEvent);
            this.btnForgetPwd.setOnClickListener(modelHandleEvent);
            this.btnGoRegister.setOnClickListener(modelHandleEvent);
            this.btnLogin.setOnClickListener(modelHandleEvent);
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws.
        if(!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // The two fields have ids rather than binding tags, so they are mapped to slots 5 and 6 by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_login_name, 5);
        sViewsWithIds.put(R.id.et_login_pwd, 6);
    }

    /**
     * Static, so it holds no reference to the binding, only to the current model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private LoginActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivityLoginBinding.OnClickListenerImpl setValue(LoginActivityModel value) {
            this.value = value;
            // Returning null for a null model gives the caller a null listener, which clears the
            // views' clicks.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // value is not null here: executeBindings calls setValue only with a non-null model
            // and installs the listener only in that case.
            this.value.handleEvent(arg0);
        }
    }
}
