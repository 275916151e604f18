/*
 * Gives typed access to the views of the activity_tousu layout and holds one variable, a
 * TouSuActivityModel. Construction maps four slots, three of them by id through sViewsWithIds, and
 * queues a first rebind. setModel stores the model, sets its dirty bit and requests a rebind, but
 * executeBindings only clears the flags, so the model is never written into any view and is read
 * back only through getModel.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.TouSuActivityModel;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the complaint page: the X5 web view and the loading overlay, found by id. The model is only held.
 */
public class ActivityTousuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the model changed, 2 rebind everything. No view reads the model.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView ImaForAmimation;
    @NonNull
    public final LinearLayout llDialog;
    /**
     * This is the WebView class imported from com.tencent.smtt.sdk, not android.webkit.WebView, so
     * the layout's view must be that class or the constructor's cast fails.
     */
    @NonNull
    public final WebView webviewTousu;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private TouSuActivityModel mModel;

    public ActivityTousuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0 and the three id-mapped views at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ImaForAmimation = (ImageView)bindings[3];
        this.llDialog = (LinearLayout)bindings[2];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Only the root has its tag cleared; the three id-mapped views are left as they are.
        this.mboundView0.setTag(null);
        this.webviewTousu = (WebView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 2 is separate from setModel's bit 1, so a full rebind and a model change can be
            // pending at the same time.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, and a value that is not a
        // TouSuActivityModel fails the cast.
        if(6 == variableId) {
            this.setModel((TouSuActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable TouSuActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Observers are told of the change even though executeBindings writes nothing from the
        // model.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public TouSuActivityModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Zeroing the flags under the lock is what makes hasPendingBindings return false after
            // a pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityTousuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTousuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTousuBinding>inflate(inflater, R.layout.activity_tousu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTousuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTousuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_tousu, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTousuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTousuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag raises a RuntimeException rather than being
        // bound.
        if(!"layout/activity_tousu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityTousuBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview_tousu, 1);
        sViewsWithIds.put(R.id.ll_dialog, 2);
        // Indexes 1 to 3 must match the constructor's casts: WebView at 1, LinearLayout at 2,
        // ImageView at 3.
        sViewsWithIds.put(R.id.ImaForAmimation, 3);
    }
}
