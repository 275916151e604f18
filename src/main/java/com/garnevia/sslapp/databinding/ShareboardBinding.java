/*
 * Binds the share board layout by looking up its root and its six share and cancel views in the
 * inflated hierarchy. A ShareActivity can be stored through setModel or setVariable, but
 * executeBindings reads no variable and writes nothing to the views, so the stored model does not
 * affect the layout here. The dirty flags still go through the usual cycle: invalidateAll sets
 * them and executeBindings clears them. Callers reach the constructor through the static inflate
 * and bind helpers, which check the root view's layout tag.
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
import com.garnevia.sslapp.share.ShareActivity;

public class ShareboardBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each of the six views takes its slot from its id. Slot 0 is the root, which is found
        // through its layout tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qq_share, 1);
        sViewsWithIds.put(R.id.qzone_share, 2);
        sViewsWithIds.put(R.id.weixin_share, 3);
        sViewsWithIds.put(R.id.circle_share, 4);
        sViewsWithIds.put(R.id.sina_share, 5);
        sViewsWithIds.put(R.id.btn_share_cancel, 6);
    }
    // views
    @NonNull
    public final TextView btnShareCancel;
    @NonNull
    public final ImageView circleShare;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView qqShare;
    @NonNull
    public final ImageView qzoneShare;
    @NonNull
    public final ImageView sinaShare;
    @NonNull
    public final ImageView weixinShare;
    // variables
    @Nullable
    private ShareActivity mModel;

    /**
     * Reset to 0x2 by the constructor's invalidateAll. Only whether it is zero matters, and that
     * is read by hasPendingBindings.
     */
    private long mDirtyFlags = -1L;
    public ShareboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding observes no objects, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnShareCancel = (android.widget.TextView) bindings[6];
        this.circleShare = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once the lookup is done.
        this.mboundView0.setTag(null);
        this.qqShare = (android.widget.ImageView) bindings[1];
        this.qzoneShare = (android.widget.ImageView) bindings[2];
        this.sinaShare = (android.widget.ImageView) bindings[5];
        this.weixinShare = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a pass as pending. Since there are no expressions to apply, that pass only
                // clears the flags again.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6 is the id routed to setModel. Any other id returns false.
        if (6 == variableId) {
            setModel((ShareActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ShareActivity Model) {
        // Only stores the reference: it sets no dirty bit and requests no rebind.
        this.mModel = Model;
    }
    @Nullable
    public ShareActivity getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is this pass's only effect, and it makes hasPendingBindings
            // return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ShareboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the shareboard layout and returns this binding type.
        return DataBindingUtil.<ShareboardBinding>inflate(inflater, com.garnevia.sslapp.R.layout.shareboard, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShareboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(com.garnevia.sslapp.R.layout.shareboard, null, false), bindingComponent);
    }
    @NonNull
    public static ShareboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the shareboard layout carries this tag. Any other view is rejected with
        // a RuntimeException.
        if (!"layout/shareboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareboardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
