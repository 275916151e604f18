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

/**
 * Binds activity_person to a PersonalActivityModel and a Titlebar. A single listener that calls
 * handleEvent serves the exit button and all three settings rows, so the View passed in is what
 * tells them apart. In the dirty flags, 0x1 marks the title, 0x2 the model and 0x4 a full
 * invalidation.
 */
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
    private final TitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private PersonalActivityModel mModel;
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    @Nullable
    private Titlebar mTitle;
    /**
     * Every bit starts set, so the first pass applies the listeners and the title.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvChangeNickname;

    static {
        // Ten slots: 0 is the root, 1 to 3 the header, nickname and password rows, 4 btnExit, 5
        // the included title bar, and 6 to 9 views found only by id.
        final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        sIncludes = includedLayouts;
        // title_bar sits under the root and goes in slot 5, which holds its binding rather than a
        // View.
        includedLayouts.setIncludes(0, new String[]{"title_bar"}, new int[]{5}, new int[]{R.layout.title_bar});
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_arrow_right0, 6);
        ActivityPersonBinding.sViewsWithIds.put(R.id.iv_change_header, 7);
        ActivityPersonBinding.sViewsWithIds.put(R.id.iv_arrow_right, 8);
        ActivityPersonBinding.sViewsWithIds.put(R.id.tv_change_nickname, 9);
    }

    public ActivityPersonBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 10, ActivityPersonBinding.sIncludes, ActivityPersonBinding.sViewsWithIds);
        this.btnExit = (Button) mapBindings[4];
        this.btnExit.setTag(null);
        this.ivArrowRight = (ImageView) mapBindings[8];
        this.ivArrowRight0 = (ImageView) mapBindings[6];
        this.ivChangeHeader = (ImageView) mapBindings[7];
        this.llChangeHeader = (RelativeLayout) mapBindings[1];
        this.llChangeHeader.setTag(null);
        this.llChangeNickname = (RelativeLayout) mapBindings[2];
        this.llChangeNickname.setTag(null);
        this.llChangePwd = (RelativeLayout) mapBindings[3];
        this.llChangePwd.setTag(null);
        this.mboundView0 = (TitleBarBinding) mapBindings[5];
        // Registering the title bar as a child makes it rebind, and report pending work, along
        // with this binding.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) mapBindings[0];
        this.mboundView01.setTag(null);
        this.tvChangeNickname = (TextView) mapBindings[9];
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPersonBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root carrying this layout's tag can be bound. Any other tag, or none, throws.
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
        return bind(layoutInflater.inflate(R.layout.activity_person, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (ActivityPersonBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_person, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock. A setter that runs during this pass
            // sets its bit again and gets a later pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Titlebar mTitle = this.mTitle;
        final PersonalActivityModel mModel = this.mModel;
        OnClickListenerImpl onClickListenerImpl = null;
        // 0x6 covers a model change or a full invalidation, so a title change alone leaves the
        // listeners untouched.
        if ((mDirtyFlags & 0x6L) != 0x0L && mModel != null) {
            OnClickListenerImpl onClickListenerImpl2;
            if (this.mModelHandleEventAndroidViewViewOnClickListener == null) {
                onClickListenerImpl2 = new OnClickListenerImpl();
                this.mModelHandleEventAndroidViewViewOnClickListener = onClickListenerImpl2;
            } else {
                onClickListenerImpl2 = this.mModelHandleEventAndroidViewViewOnClickListener;
            }
            onClickListenerImpl = onClickListenerImpl2.setValue(mModel);
        }
        // With a null model the listener stays null, which clears clicks on all four views.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.btnExit.setOnClickListener(onClickListenerImpl);
            this.llChangeHeader.setOnClickListener(onClickListenerImpl);
            this.llChangeNickname.setOnClickListener(onClickListenerImpl);
            this.llChangePwd.setOnClickListener(onClickListenerImpl);
        }
        // 0x5 covers a title change or a full invalidation. The title must reach the included
        // binding before its own pass runs below.
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            this.mboundView0.setTitle(mTitle);
        }
        this.executeBindingsOn(this.mboundView0);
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
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 falls inside both the 0x6 and 0x5 masks, so listeners and title are both
            // reapplied.
            this.mDirtyFlags = 4L;
        }
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // 8 is the title id and 6 the model id, the same ids passed to notifyPropertyChanged in
        // the setters. Other ids return false.
        if (8 == n) {
            this.setTitle((Titlebar) o);
        }
        else if (6 == n) {
            this.setModel((PersonalActivityModel) o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setModel(@Nullable final PersonalActivityModel mModel) {
        this.mModel = mModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setTitle(@Nullable final Titlebar mTitle) {
        this.mTitle = mTitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private PersonalActivityModel value;

        @Override
        public void onClick(final View view) {
            this.value.handleEvent(view);
        }

        /**
         * A null model yields null, so the views get no listener instead of one whose onClick
         * would dereference null.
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
