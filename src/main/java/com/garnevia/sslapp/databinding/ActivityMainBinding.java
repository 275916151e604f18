/*
 * Data binding for the main layout: it exposes the content container, the pager, the dialog
 * container and the animation image, and holds the binding of the bottom_bar include. Its only
 * variable is the MainActivityModel, which executeBindings passes down to the bottom bar binding.
 * invalidateAll, hasPendingBindings and executeBindings each also act on the bottom bar, so a
 * rebind here refreshes both layouts.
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

import com.garnevia.sslapp.MainActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.View.CustomViewPager;

/**
 * Binds the main screen: the pager, the bottom bar (included inside AllContentParent) and the loading overlay.
 * The model is passed on to the bottom bar, whose tabs call it.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the model changed, 2 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout AllContentParent;
    @NonNull
    public final ImageView ImaForAmimation;
    @NonNull
    public final LinearLayout llDialog;
    @NonNull
    public final CustomViewPager mainViewpager;
    @NonNull
    public final BottomBarBinding views;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private MainActivityModel mModel;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: 0 the root, 1 the tagged content container, 2 the bottom bar include inside
        // it, and 3 to 5 the views mapped by id in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.AllContentParent = (LinearLayout)bindings[1];
        this.AllContentParent.setTag(null);
        this.ImaForAmimation = (ImageView)bindings[5];
        // Slots 3 to 5 come from the id map, and no tag is cleared on them, unlike slots 0 and 1.
        this.llDialog = (LinearLayout)bindings[4];
        this.mainViewpager = (CustomViewPager)bindings[3];
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.views = (BottomBarBinding)bindings[2];
        this.setContainedBinding(this.views);
        this.setRootTag(root);
        // Everything starts dirty, so the first pass hands the model, null until setModel, to the
        // bottom bar.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // The bottom bar is invalidated too, so it rebinds fully even when its model does not
        // change.
        this.views.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the bottom bar counts as pending here.
        return this.views.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the id that setModel notifies is accepted; others return false and change nothing.
        if(6 == variableId) {
            this.setModel((MainActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable MainActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MainActivityModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel made during this pass sets a
            // fresh bit and causes another pass rather than being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainActivityModel model = this.mModel;
        // Bit 1 comes from setModel and bit 2 from invalidateAll; right after construction the
        // flags are 2, so a null model is passed on until setModel is called.
        if((dirtyFlags & 3L) != 0L) {
            // The tabs of the bottom bar call this model.
            this.views.setModel(model);
        }

        // Runs the bottom bar's pending bindings in this same pass, after its model was set, so
        // the new model reaches its views now.
        executeBindingsOn(this.views);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException.
        if(!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside view 1 (AllContentParent), is named bottom_bar and fills slot 2
        // with a binding of the bottom_bar layout.
        sIncludes.setIncludes(1, new String[]{"bottom_bar"}, new int[]{2}, new int[]{R.layout.bottom_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_viewpager, 3);
        sViewsWithIds.put(R.id.ll_dialog, 4);
        sViewsWithIds.put(R.id.ImaForAmimation, 5);
    }
}
