/*
 * Binds the activity_person layout to a PersonalActivityModel and a Titlebar. The constructor
 * resolves the exit button, three clickable rows, several images, a nickname text view and an
 * included title bar. Setting the model or the title sets its own dirty bit and requests a rebind.
 * executeBindings then gives all four clickable views one shared listener that forwards to the
 * model's handleEvent, and passes the title down to the included title bar binding. Dirty bits are
 * read and cleared under this object's lock, and the included binding is executed on every pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.sslapp.Login.Model.PersonalActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityPersonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnExit;
    @NonNull
    public final ImageView ivArrowRight;
    @NonNull
    public final ImageView ivArrowRight0;
    @NonNull
    public final ImageView ivChangeHeader;
    @NonNull
    public final RelativeLayout llChangeHeader;
    @NonNull
    public final RelativeLayout llChangeNickname;
    @NonNull
    public final RelativeLayout llChangePwd;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private PersonalActivityModel mModel;
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    @Nullable
    private Titlebar mTitle;
    /**
     * Bit 0x1 is the title, 0x2 is the model and 0x4 is everything. The constructor's
     * invalidateAll replaces the -1 start value with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvChangeNickname;

    static {
        // Ten slots: 0 is the root, 1 to 4 are the clickable views, 5 is the included title bar,
        // and 6 to 9 are views located by id.
        final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"title_bar"}, new int[]{5}, new int[]{R.layout.title_bar});
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_arrow_right0, 6);
        ActivityPersonBinding.sViewsWithIds.put(R.id.iv_change_header, 7);
        ActivityPersonBinding.sViewsWithIds.put(R.id.iv_arrow_right, 8);
        ActivityPersonBinding.sViewsWithIds.put(R.id.tv_change_nickname, 9);
    }

    public ActivityPersonBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        // The casts below depend on these slot numbers matching the layout's tags and the ids
        // registered in the static block.
        final Object[] bindings = mapBindings(dataBindingComponent, view, 10, ActivityPersonBinding.sIncludes, ActivityPersonBinding.sViewsWithIds);
        this.btnExit = (Button) bindings[4];
        this.btnExit.setTag(null);
        this.ivArrowRight = (ImageView) bindings[8];
        this.ivArrowRight0 = (ImageView) bindings[6];
        this.ivChangeHeader = (ImageView) bindings[7];
        this.llChangeHeader = (RelativeLayout) bindings[1];
        this.llChangeHeader.setTag(null);
        this.llChangeNickname = (RelativeLayout) bindings[2];
        this.llChangeNickname.setTag(null);
        this.llChangePwd = (RelativeLayout) bindings[3];
        this.llChangePwd.setTag(null);
        this.titleBarBinding = (TitleBarBinding) bindings[5];
        // Makes the title bar a child binding, so that invalidateAll and hasPendingBindings reach
        // it.
        this.setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvChangeNickname = (TextView) bindings[9];
        this.setRootTag(view);
        // This must follow the titleBarBinding assignment, since invalidateAll calls into it.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPersonBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any root tag other than this layout's tag causes a RuntimeException.
        if ("layout/activity_person_0".equals(view.getTag())) {
            return new ActivityPersonBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // The layout is inflated with no parent and not attached, and bind then verifies its tag.
        return bind(layoutInflater.inflate(R.layout.activity_person, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_person, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared atomically, so a setter call that lands during the pass
        // schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Titlebar title = this.mTitle;
        final PersonalActivityModel model = this.mModel;
        OnClickListenerImpl modelClickListener = null;
        // Mask 0x6 covers a model change or full invalidation. For example, a setTitle alone gives
        // flags 1, and 1 & 6 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0x0L && model != null) {
            OnClickListenerImpl listener;
            if (this.mModelHandleEventAndroidViewViewOnClickListener == null) {
                listener = new OnClickListenerImpl();
                this.mModelHandleEventAndroidViewViewOnClickListener = listener;
            } else {
                listener = this.mModelHandleEventAndroidViewViewOnClickListener;
            }
            modelClickListener = listener.setValue(model);
        }
        // All four views share one listener, so handleEvent has to tell them apart by the view it
        // receives. A null model clears all four.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.btnExit.setOnClickListener(modelClickListener);
            this.llChangeHeader.setOnClickListener(modelClickListener);
            this.llChangeNickname.setOnClickListener(modelClickListener);
            this.llChangePwd.setOnClickListener(modelClickListener);
        }
        // Mask 0x5 covers a title change or full invalidation. For flags 1, 1 & 5 = 1, so the new
        // title reaches the included binding.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            this.titleBarBinding.setTitle(title);
        }
        // Runs the title bar's own pending bindings after its title has been updated above.
        this.executeBindingsOn(this.titleBarBinding);
    }

    @Nullable
    public PersonalActivityModel getModel() {
        return this.mModel;
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Still reports pending work while the included title bar has any, even when this
        // binding's own flags are zero.
        return this.titleBarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the all-invalid bit, which matches both the 0x6 and the 0x5 masks.
            this.mDirtyFlags = 4L;
        }
        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 8 routes to setTitle and id 6 to setModel, which are the same ids those setters pass
        // to notifyPropertyChanged.
        if (8 == variableId) {
            this.setTitle((Titlebar) variable);
        }
        else if (6 == variableId) {
            this.setModel((PersonalActivityModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable final PersonalActivityModel mModel) {
        this.mModel = mModel;
        synchronized (this) {
            // The model bit only affects the click listeners, not the title.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setTitle(@Nullable final Titlebar mTitle) {
        this.mTitle = mTitle;
        synchronized (this) {
            // The title bit only affects the title bar, not the click listeners.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * One instance is kept and re-pointed at the current model on each rebind; every click
     * forwards its view to handleEvent.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private PersonalActivityModel value;

        @Override
        public void onClick(final View view) {
            this.value.handleEvent(view);
        }

        /**
         * Returns null when given a null model, which clears the click listener when the result is
         * passed to setOnClickListener.
         */
        public OnClickListenerImpl setValue(final PersonalActivityModel value) {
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
}
