/*
 * Binds the include_titlebar layout, exposing its six views as public fields, with no variables or
 * expressions to apply. The static inflate and bind methods create an instance, and the
 * constructor fills the fields from a six-slot array. The dirty flag set by invalidateAll is only
 * cleared by executeBindings, so a rebind never changes any view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.sslapp.R;

public class IncludeTitlebarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rlTitlebar;
    @NonNull
    public final ImageView titlebarIvLeft;
    @NonNull
    public final ImageView titlebarIvRight;
    @NonNull
    public final TextView titlebarTv;
    @NonNull
    public final TextView titlebarTvLeft;
    @NonNull
    public final TextView titlebarTvRight;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public IncludeTitlebarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, whose tag is cleared below; slots 1 to 5 are the views found by id
        // through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rlTitlebar = (RelativeLayout)bindings[0];
        this.rlTitlebar.setTag(null);
        this.titlebarIvLeft = (ImageView)bindings[1];
        this.titlebarIvRight = (ImageView)bindings[4];
        this.titlebarTv = (TextView)bindings[3];
        this.titlebarTvLeft = (TextView)bindings[2];
        this.titlebarTvRight = (TextView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True from construction or invalidateAll until the next executeBindings clears the flag.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Accepts any id and any value without storing it, and returns true in every case.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so this never marks anything dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag under the lock; no view is written, so this pass just ends the pending
     * state.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_titlebar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.include_titlebar, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag marker is refused with a RuntimeException that reports
        // the tag it has.
        if(!"layout/include_titlebar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new IncludeTitlebarBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts; only the five child views are mapped by id, to slots 1 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar_iv_left, 1);
        sViewsWithIds.put(R.id.titlebar_tv_left, 2);
        sViewsWithIds.put(R.id.titlebar_tv, 3);
        sViewsWithIds.put(R.id.titlebar_iv_right, 4);
        sViewsWithIds.put(R.id.titlebar_tv_right, 5);
    }
}
