/*
 * Binds the activity_loading layout, whose only bound view is the root LinearLayout. The binding
 * keeps a loadingActivityModel reference through setLoading or setVariable, but executeBindings
 * does nothing besides clearing the dirty flags, so no view is updated from it. The construction,
 * tag check and inflate helpers follow the same pattern as the other bindings in this package.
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
import android.widget.LinearLayout;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.loading.loadingActivityModel;

public class ActivityLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private loadingActivityModel mLoading;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to 2 by invalidateAll during construction; only executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts and no views located by id, so mapBindings resolves just
        // one slot.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityLoadingBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        // Slot 0 is the root view, and its tag is cleared once it has been resolved.
        this.mboundView0 = (LinearLayout) mapBindings(dataBindingComponent, view, 1, ActivityLoadingBinding.sIncludes, ActivityLoadingBinding.sViewsWithIds)[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry this layout's tag; anything else throws RuntimeException with the
        // tag found.
        if ("layout/activity_loading_0".equals(view.getTag())) {
            return new ActivityLoadingBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // The layout is inflated with no parent and not attached before bind checks its tag.
        return bind(layoutInflater.inflate(R.layout.activity_loading, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_loading, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        // No view depends on any variable, so a rebind only clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Nullable
    public loadingActivityModel getLoading() {
        return this.mLoading;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings pass, because
            // invalidateAll leaves the flags at 2.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Variable id 5 is the only one accepted; the cast fails with ClassCastException if a
        // non-null value of another type is passed.
        if (5 == variableId) {
            this.setLoading((loadingActivityModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the reference that getLoading returns; no dirty bit is set and no rebind is
     * requested.
     */
    public void setLoading(@Nullable final loadingActivityModel loading) {
        this.mLoading = loading;
    }
}
