/*
 * Wires the fragment_main layout's WebView, a dialog container, an image view and an included
 * html_error binding into typed fields. This binding has no variables of its own. The constructor
 * maps the views and calls invalidateAll. A change in the included error binding, or a full
 * invalidate, causes executeBindings to clear the flags and run the included binding's own
 * bindings.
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

public class FragmentMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bitmask: 0x1 means the included ErroePager changed, and 0x2 means full invalidate. It starts
     * at -1 until the constructor resets it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    public final HtmlErrorBinding ErroePager;
    @NonNull
    public final ImageView ImaForAmimation;
    @NonNull
    public final LinearLayout llDialog;
    @NonNull
    public final WebView mWebView;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // 5 slots: 0 is the root, which includes html_error bound into slot 1, and slots 2 to 4
        // are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"html_error"}, new int[]{1}, new int[]{R.layout.html_error});
        (sViewsWithIds = new SparseIntArray()).put(R.id.mWebView, 2);
        FragmentMainBinding.sViewsWithIds.put(R.id.ll_dialog, 3);
        FragmentMainBinding.sViewsWithIds.put(R.id.ImaForAmimation, 4);
    }

    public FragmentMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable local slot, slot 0, which is used for the included ErroePager binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, FragmentMainBinding.sIncludes, FragmentMainBinding.sViewsWithIds);
        this.ErroePager = (HtmlErrorBinding) bindings[1];
        this.setContainedBinding(this.ErroePager);
        this.ImaForAmimation = (ImageView) bindings[4];
        this.llDialog = (LinearLayout) bindings[3];
        this.mWebView = (WebView) bindings[2];
        (this.mboundView0 = (RelativeLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidate bit, and it overwrites any pending change bit.
            this.mDirtyFlags = 2L;
        }
        this.ErroePager.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.ErroePager.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports true for any variable id, without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                changed = this.onChangeErroePager((HtmlErrorBinding) object, fieldId);
                break;
            }
        }
        return changed;
    }

    private boolean onChangeErroePager(final HtmlErrorBinding ErroePager, final int fieldId) {
        // Only the whole-object change, field id 0, marks this binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock; no view here depends on the bits, so they
        // are only cleared.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The included error page binding runs on each pass.
        this.executeBindingsOn(this.ErroePager);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root binding tag, including a tag of
        // null.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
