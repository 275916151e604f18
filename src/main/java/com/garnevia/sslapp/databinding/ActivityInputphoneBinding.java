/*
 * Binds the activity_inputphone layout to an InputPhoneActivityModel. The constructor pulls the
 * root layout, two buttons, two text fields and an included title bar out of the inflated view;
 * the static bind and inflate helpers are the entry points that build it. Setting the model marks
 * a dirty bit and requests a rebind. executeBindings then routes TimerTime clicks to the model's
 * getCheckCode and RegisterButton clicks to its Send, through two listener objects that are reused
 * across rebinds. Dirty bits are read and cleared under this object's lock, and every rebind also
 * runs the included title bar binding.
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
import android.widget.RelativeLayout;

import com.garnevia.sslapp.Didi.InputPhoneActivityModel;
import com.garnevia.sslapp.R;

public class ActivityInputphoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText CheckCod;
    @NonNull
    public final Button RegisterButton;
    @NonNull
    public final Button TimerTime;
    @Nullable
    private final IncludeTitlebarBinding mboundView0;
    @NonNull
    private final RelativeLayout mboundView01;
    @Nullable
    private InputPhoneActivityModel mModel;
    private OnClickListenerImpl mModelGetCheckCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelSendAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means everything is invalid. The -1 start value
     * sets every bit, but the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText phonenumber;

    static {
        // Six binding slots: 0 is the root, 1 and 2 are the buttons, 3 is the included title bar,
        // and 4 and 5 are the views looked up by id.
        final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"include_titlebar"}, new int[]{3}, new int[]{R.layout.include_titlebar});
        (sViewsWithIds = new SparseIntArray()).put(R.id.phonenumber, 4);
        ActivityInputphoneBinding.sViewsWithIds.put(R.id.CheckCod, 5);
    }

    public ActivityInputphoneBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        // mapBindings returns the views indexed by the slot numbers declared in the static block.
        // The casts below depend on those numbers matching the layout.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 6, ActivityInputphoneBinding.sIncludes, ActivityInputphoneBinding.sViewsWithIds);
        this.CheckCod = (EditText) mapBindings[5];
        this.RegisterButton = (Button) mapBindings[2];
        // Clears the tag the view was located by. Views found only through sViewsWithIds
        // (phonenumber, CheckCod) are not touched.
        this.RegisterButton.setTag(null);
        this.TimerTime = (Button) mapBindings[1];
        this.TimerTime.setTag(null);
        this.mboundView0 = (IncludeTitlebarBinding) mapBindings[3];
        // Registers the title bar binding as a child, so that it is rebound and invalidated
        // together with this one.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (RelativeLayout) mapBindings[0];
        this.mboundView01.setTag(null);
        this.phonenumber = (EditText) mapBindings[4];
        this.setRootTag(view);
        // This must come after mboundView0 is assigned, because invalidateAll calls into it.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityInputphoneBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputphoneBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root whose tag names this layout is accepted; any other tag, including null,
        // throws RuntimeException.
        if ("layout/activity_inputphone_0".equals(view.getTag())) {
            return new ActivityInputphoneBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityInputphoneBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputphoneBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // The layout is inflated with no parent and not attached, then checked and wrapped by
        // bind.
        return bind(layoutInflater.inflate(R.layout.activity_inputphone, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityInputphoneBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputphoneBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_inputphone, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Snapshots the bits and clears them under the lock. A setModel that runs after this point
        // sets fresh bits, which the next pass handles.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final InputPhoneActivityModel mModel = this.mModel;
        View.OnClickListener getCheckCodeListener = null;
        View.OnClickListener sendListener = null;
        // After construction the flags are 2, and 2 & 3 = 2, so the listeners are rebuilt. If the
        // model is null they stay null.
        if ((mDirtyFlags & 0x3L) != 0x0L && mModel != null) {
            OnClickListenerImpl onClickListenerImpl;
            if (this.mModelGetCheckCodeAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mModelGetCheckCodeAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mModelGetCheckCodeAndroidViewViewOnClickListener;
            }
            // setValue returns the listener itself here because mModel is known to be non-null.
            getCheckCodeListener = onClickListenerImpl.setValue(mModel);
            OnClickListenerImpl1 onClickListenerImpl1;
            if (this.mModelSendAndroidViewViewOnClickListener == null) {
                onClickListenerImpl1 = (this.mModelSendAndroidViewViewOnClickListener = new OnClickListenerImpl1());
            } else {
                onClickListenerImpl1 = this.mModelSendAndroidViewViewOnClickListener;
            }
            sendListener = onClickListenerImpl1.setValue(mModel);
        }
        // When the model is null, both buttons get a null listener, which removes any earlier
        // click handling.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.RegisterButton.setOnClickListener(sendListener);
            this.TimerTime.setOnClickListener(getCheckCodeListener);
        }
        this.executeBindingsOn(this.mboundView0);
    }

    @Nullable
    public InputPhoneActivityModel getModel() {
        return this.mModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Bindings stay pending while the included title bar still has pending work, even after
        // this object's own flags are clear.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the all-invalid bit is set. The 0x3 mask in executeBindings still fires on it.
            this.mDirtyFlags = 2L;
        }
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 6 is the same id that setModel passes to notifyPropertyChanged. Any other id is reported
        // as not set.
        if (6 == variableId) {
            this.setModel((InputPhoneActivityModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable final InputPhoneActivityModel mModel) {
        this.mModel = mModel;
        synchronized (this) {
            // Marks only the model bit; the rebind request below schedules executeBindings.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Holds the current model and forwards each click's view to getCheckCode. The same instance is
     * re-pointed on every rebind instead of being recreated.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private InputPhoneActivityModel value;

        @Override
        public void onClick(final View view) {
            this.value.getCheckCode(view);
        }

        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener to clear it.
         */
        public OnClickListenerImpl setValue(final InputPhoneActivityModel value) {
            this.value = value;
            OnClickListenerImpl onClickListenerImpl;
            if (value == null) {
                onClickListenerImpl = null;
            }
            else {
                onClickListenerImpl = this;
            }
            return onClickListenerImpl;
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener
    {
        private InputPhoneActivityModel value;

        @Override
        public void onClick(final View view) {
            this.value.Send(view);
        }

        public OnClickListenerImpl1 setValue(final InputPhoneActivityModel value) {
            this.value = value;
            OnClickListenerImpl1 onClickListenerImpl1;
            if (value == null) {
                onClickListenerImpl1 = null;
            }
            else {
                onClickListenerImpl1 = this;
            }
            return onClickListenerImpl1;
        }
    }
}
