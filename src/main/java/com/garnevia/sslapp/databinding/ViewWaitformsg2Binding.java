/*
 * Wraps an inflated view_waitformsg2 layout whose binding reaches only its root LinearLayout and
 * exposes no public view fields. The static inflate and bind overloads create it through
 * DataBindingUtil.inflate or through the tag-checked bind. The constructor maps a single slot,
 * clears the root's layout tag and marks itself dirty. Since nothing is bound, executeBindings
 * merely resets the dirty flag.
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

/**
 * Binds the header of the waiting screen, where the root is the only mapped view.
 */
public class ViewWaitformsg2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public ViewWaitformsg2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One slot only: with sViewsWithIds null, mapBindings records just the root at index 0, so
        // child views are not reachable through this binding.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Removing the layout tag means bind will refuse this view afterwards.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Marks a rebind as pending; hasPendingBindings stays true until executeBindings runs.
            this.mDirtyFlags = 1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock and has no views to update.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ViewWaitformsg2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewWaitformsg2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewWaitformsg2Binding>inflate(inflater, R.layout.view_waitformsg2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewWaitformsg2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewWaitformsg2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached and then checked by bind's tag test before it is wrapped.
        return bind(inflater.inflate(R.layout.view_waitformsg2, null, false), bindingComponent);
    }

    @NonNull
    public static ViewWaitformsg2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewWaitformsg2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of a freshly inflated view_waitformsg2 has exactly this tag; anything else
        // raises a RuntimeException naming the found tag.
        if(!"layout/view_waitformsg2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewWaitformsg2Binding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // With no id table and no includes, the layout's only mapped view is its root.
        sViewsWithIds = null;
    }
}
