/*
 * Binds the spot detail layout, which has no variables of its own. The constructor maps a web view
 * from the com.tencent.smtt SDK, a dialog container, an animation image and an included error page
 * binding into fields. mDirtyFlags uses bit 1 for a change reported by the error page and bit 2
 * for a full refresh. executeBindings only clears these bits and runs the error page's bindings.
 * The static inflate and bind factories check the root view's tag before constructing.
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

import com.tencent.smtt.sdk.WebView;
import com.garnevia.sslapp.R;

public class ActivitySpotDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @Nullable
    public final HtmlErrorBinding ErroePager;
    @NonNull
    public final ImageView ImaForAmimation;
    @NonNull
    public final LinearLayout llDialog;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    public final WebView wv;

    public ActivitySpotDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is tracked, id 0, which onFieldChange maps to the error page binding.
        super(bindingComponent, root, 1);
        // Fills 5 slots: 0 is the root, 1 the included error page binding, and 2 to 4 the web
        // view, dialog and image found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ErroePager = (HtmlErrorBinding) bindings[1];
        setContainedBinding(this.ErroePager);
        ImaForAmimation = (ImageView) bindings[4];
        llDialog = (LinearLayout) bindings[3];
        mRootLayout = (RelativeLayout) bindings[0];
        // Only the root's binding tag is cleared; the other views were found through their ids.
        mRootLayout.setTag(null);
        wv = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        // Full invalidation also cascades into the included error page so its bindings are redone.
        ErroePager.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the error page counts, so this returns true even when its own flags are
        // zero.
        return ErroePager.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeErroePager((HtmlErrorBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeErroePager(HtmlErrorBinding ErroePager, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 1 and reports a change; other field ids
        // are ignored.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, but no view in this layout depends on
        // them; the pass only forwards to the error page.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        executeBindingsOn(ErroePager);
    }

    @NonNull
    public static ActivitySpotDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpotDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_spot_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySpotDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpotDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_spot_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySpotDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpotDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this layout's generated tag is rejected with a RuntimeException.
        if (!"layout/activity_spot_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivitySpotDetailBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Records that the root in slot 0 includes html_error, whose binding goes into slot 1; the
        // remaining three views are found by id below.
        sIncludes.setIncludes(0, new String[]{"html_error"}, new int[]{1}, new int[]{R.layout.html_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wv, 2);
        sViewsWithIds.put(R.id.ll_dialog, 3);
        sViewsWithIds.put(R.id.ImaForAmimation, 4);
    }
}
