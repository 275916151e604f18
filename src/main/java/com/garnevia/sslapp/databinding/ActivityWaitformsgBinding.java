/*
 * Wraps the activity_waitformsg layout: a root LinearLayout holding an included header and the
 * msgList container. The constructor maps three slots, keeps the include's own binding as
 * waitHeader and registers it as contained. With no variables of its own, this binding's work is
 * passing invalidation, pending checks and execution on to the header binding.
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
 * Binds the waiting screen: the included header (view_waitformsg2) and msgList, the container the replies are added to.
 */
public class ActivityWaitformsgBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout msgList;
    @NonNull
    public final ViewWaitformsg2Binding waitHeader;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaitformsgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root at 0, the include at 1 as set in sIncludes, msgList at 2 as set in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.msgList = (LinearLayout)bindings[2];
        // The include slot holds a ViewWaitformsg2Binding rather than a view, so the header's
        // views are reached through that binding.
        this.waitHeader = (ViewWaitformsg2Binding)bindings[1];
        this.setContainedBinding(this.waitHeader);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1 is this binding's only flag bit and just marks a rebind as due.
            this.mDirtyFlags = 1L;
        }

        // The header keeps its own flags, so it is invalidated too for a full refresh to reach its
        // views.
        this.waitHeader.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the header counts as pending here even when this binding's own flags are
        // zero.
        return this.waitHeader.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Executing the header is the only binding work this pass does.
        executeBindingsOn(this.waitHeader);
    }

    @NonNull
    public static ActivityWaitformsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWaitformsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWaitformsgBinding>inflate(inflater, R.layout.activity_waitformsg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWaitformsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWaitformsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_waitformsg, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWaitformsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWaitformsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag raises a RuntimeException rather than being
        // bound.
        if(!"layout/activity_waitformsg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityWaitformsgBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Root slot 0 contains one include, view_waitformsg2, placed in slot 1 and inflated from
        // R.layout.view_waitformsg2.
        sIncludes.setIncludes(0, new String[]{"view_waitformsg2"}, new int[]{1}, new int[]{R.layout.view_waitformsg2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msgList, 2);
    }
}
