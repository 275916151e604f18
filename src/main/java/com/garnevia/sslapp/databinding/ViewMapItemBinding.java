/*
 * Gives typed access to the seven views of the view_map_item layout, each located once by id when
 * the binding is built. The layout declares no variables or expressions, so the dirty-flag word
 * only tracks a single full-invalidate bit. invalidateAll sets that bit and requests a rebind, and
 * executeBindings clears it without touching any view. Instances come from the inflate overloads,
 * or from bind on an already inflated view that carries this layout's marker tag.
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

public class ViewMapItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the seven-entry array that mapBindings fills, with slot 0
        // for the root. No layouts are included, so sIncludes stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.SpotItem, 1);
        sViewsWithIds.put(R.id.SpotName, 2);
        sViewsWithIds.put(R.id.summary, 3);
        sViewsWithIds.put(R.id.explain, 4);
        sViewsWithIds.put(R.id.detail, 5);
        sViewsWithIds.put(R.id.Navigaion, 6);
    }
    // views
    @NonNull
    public final LinearLayout Navigaion;
    @NonNull
    public final LinearLayout SpotItem;
    @NonNull
    public final TextView SpotName;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView explain;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView summary;

    public ViewMapItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observable slots because nothing here is observed, so onFieldChange never
        // has a case to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.Navigaion = (LinearLayout) bindings[6];
        this.SpotItem = (LinearLayout) bindings[1];
        this.SpotName = (TextView) bindings[2];
        this.detail = (TextView) bindings[5];
        this.explain = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker tag is cleared once mapping is done, before setRootTag
        // associates this binding with it.
        this.mboundView0.setTag(null);
        this.summary = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 is enough to keep hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the word under the lock is the whole pass, since there are no
            // bound expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewMapItemBinding>inflate(inflater, R.layout.view_map_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the inflated view goes through bind, which checks its tag.
        return bind(inflater.inflate(R.layout.view_map_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMapItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's default marker, such as one inflated from
        // another layout, is rejected with a RuntimeException.
        if (!"layout/view_map_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapItemBinding(bindingComponent, view);
    }
}
