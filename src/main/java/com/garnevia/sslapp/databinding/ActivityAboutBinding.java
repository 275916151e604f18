/*
 * Data binding for the about layout: it wraps the root LinearLayout and the binding of the
 * included title_bar, and forwards the Titlebar variable to that inner binding. setTitle sets a
 * dirty bit and requests a rebind; executeBindings later reads and clears the bits under the lock,
 * pushes the title if needed and then runs the inner binding's pending work. invalidateAll and
 * hasPendingBindings also act on the inner binding, so both layouts refresh together.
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
import com.garnevia.sslapp.Titlebar;

/**
 * Binds the about page. Slot 0 is the root and 1 the included title bar, which receives the title.
 */
public class ActivityAboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the title changed, 2 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @Nullable
    private Titlebar mTitle;

    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // mapBindings walks the view tree and fills 2 slots: 0 the root and 1 the binding of the
        // include set up in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.titleBarBinding = (TitleBarBinding)bindings[1];
        this.setContainedBinding(this.titleBarBinding);
        this.setRootTag(root);
        // Ends the constructor with everything dirty, so the first executeBindings pushes the
        // current title, null unless set, into the title bar.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: a full invalidation replaces any pending bit, and bit 2
            // alone is enough because executeBindings tests with mask 3.
            this.mDirtyFlags = 2L;
        }

        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.titleBarBinding.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the id that setTitle notifies is accepted; any other id returns false, telling the
        // caller the variable was not set here.
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are copied and cleared in one locked step, so a setTitle arriving while bindings
        // run sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        // Mask 3 covers bit 1 (title set) and bit 2 (full rebind): flags 1 or 2 both push the
        // title, flags 0 push nothing.
        if((dirtyFlags & 3L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // The title bar's own pending bindings run right after, so it shows the new title in this
        // same pass.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAboutBinding>inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout; any other view throws here.
        if(!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityAboutBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include inside view 0 is named title_bar, fills slot 1 and uses the title_bar
        // layout.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = null;
    }
}
