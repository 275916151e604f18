/*
 * Wraps the layout of a seller's info window and exposes its views through public fields. These
 * are the NameParent block, the name, characteristic, koubei and guanfang texts, and the Navigaion
 * block. The layout declares no variables, so a rebind only clears the dirty flags, and callers
 * fill the views directly. Instances come from the static inflate and bind methods, which check
 * that the root view carries this layout's tag.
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
import android.widget.TextView;

import com.garnevia.sslapp.R;

/**
 * Binds the info window of a seller: the name block (NameParent) with its four texts and the navigation button, found by id.
 */
public class ViewMapItemStoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled in the static block with six id-to-slot entries that tell mapBindings where to put
     * each view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final TextView characteristic;
    @NonNull
    public final TextView guanfang;
    @NonNull
    public final TextView koubei;
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout NameParent;
    @NonNull
    public final LinearLayout Navigaion;
    @NonNull
    private final LinearLayout mboundView0;

    public ViewMapItemStoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: 0 is the root, and 1 to 6 hold NameParent, name, characteristic, koubei,
        // guanfang and Navigaion. The casts below follow the table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.characteristic = (TextView)bindings[3];
        this.guanfang = (TextView)bindings[5];
        this.koubei = (TextView)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Only the root's tag is cleared. The six views located by id are left as they are.
        this.mboundView0.setTag(null);
        this.name = (TextView)bindings[2];
        this.NameParent = (LinearLayout)bindings[1];
        this.Navigaion = (LinearLayout)bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 and schedules a pass, and that pass only clears the flags again.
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

    /**
     * Returns true for every id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Zeroes the flags under the lock, which is what makes hasPendingBindings return false
        // after the pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and may attach it to root, depending on
        // attachToRoot.
        return DataBindingUtil.<ViewMapItemStoreBinding>inflate(inflater, R.layout.view_map_item_store, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.view_map_item_store, null, false), bindingComponent);
    }

    @NonNull
    public static ViewMapItemStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMapItemStoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws instead of being bound.
        if(!"layout/view_map_item_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewMapItemStoreBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // NameParent takes slot 1 and the texts inside it take slots 2 to 5. Changing a slot here
        // means changing the matching index in the constructor.
        sViewsWithIds.put(R.id.NameParent, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.characteristic, 3);
        sViewsWithIds.put(R.id.koubei, 4);
        sViewsWithIds.put(R.id.guanfang, 5);
        sViewsWithIds.put(R.id.Navigaion, 6);
    }
}
