/*
 * Shows one ItemInfo in the item layout. setItemInfo stores the item, marks bit 1 and schedules a
 * rebind. executeBindings then writes the seller name as is and the distance, per-person spend and
 * phone, each after a fixed label. The dirty flags are read and cleared under the object lock, and
 * the static inflate and bind methods build instances after checking the root view's layout tag.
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

import com.garnevia.sslapp.Bean.ItemInfo;
import com.garnevia.sslapp.R;

/**
 * Binds one seller reply (ItemInfo): name, distance, spend per person and phone.
 */
public class ViewItemBinding extends ViewDataBinding {
    /**
     * Both are set to null in the static block, so the five views are placed by binding index
     * only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the item changed, 2 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView itemDistance;
    @NonNull
    public final TextView itemPerCapita;
    @NonNull
    public final TextView itemPhone;
    @NonNull
    public final TextView itemSellerName;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private ItemInfo mItemInfo;

    /**
     * Fills five slots: 0 is the root, 1 the seller name, 2 the distance, 3 the per-person spend
     * and 4 the phone. The casts must follow that order.
     */
    public ViewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemDistance = (TextView)bindings[2];
        this.itemDistance.setTag(null);
        this.itemPerCapita = (TextView)bindings[3];
        this.itemPerCapita.setTag(null);
        this.itemPhone = (TextView)bindings[4];
        this.itemPhone.setTag(null);
        this.itemSellerName = (TextView)bindings[1];
        this.itemSellerName.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Narrows the all-bits start value to 2 (rebind all). The first pass then writes the texts
        // even before an item is set; with none set, the texts become null.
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

        return false;
    }

    /**
     * Only id 4 is accepted; any other id returns false and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(4 == variableId) {
            this.setItemInfo((ItemInfo)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Sets bit 1 after storing the item, so the scheduled pass reads the new one. Edits made to
     * the same ItemInfo later are not seen, since onFieldChange returns false.
     */
    public void setItemInfo(@Nullable ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public ItemInfo getItemInfo() {
        return this.mItemInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a setItemInfo that
            // arrives mid-pass schedules a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemInfo itemInfo = this.mItemInfo;
        String sellerName = null;
        String distance = null;
        String perCapita = null;
        String phone = null;
        // Mask 3 covers bit 1 (item changed) and bit 2 (rebind all). The label is joined with the
        // string form of each value, so a null distance shows as the label followed by "null".
        if((dirtyFlags & 3L) != 0L && itemInfo != null) {
            sellerName = itemInfo.getSellerName();
            distance = "距离：" + itemInfo.getDistance();
            perCapita = "人均：" + itemInfo.getPerCapita();
            phone = "电话：" + itemInfo.getPhone();
        }

        // A null item with a dirty bit set clears all four texts.
        if((dirtyFlags & 3L) != 0L) {
            this.itemSellerName.setText(sellerName);
            this.itemDistance.setText(distance);
            this.itemPerCapita.setText(perCapita);
            this.itemPhone.setText(phone);
        }
    }

    @NonNull
    public static ViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewItemBinding>inflate(inflater, R.layout.view_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the result through bind.
        return bind(inflater.inflate(R.layout.view_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, or a RuntimeException is thrown.
        if(!"layout/view_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewItemBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
