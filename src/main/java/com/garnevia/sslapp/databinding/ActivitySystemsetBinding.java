/*
 * Connects the activity_systemset layout to two variables, a Titlebar and a SystemActivityModel,
 * and pushes them into views. Setting either one records a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock, installs one shared click
 * listener that forwards to the model on the three rows, and hands the Titlebar on to the included
 * TitleBarBinding. Invalidation, pending checks and execution all cascade into that included
 * binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.sslapp.Login.Model.SystemActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

/**
 * Binds the settings layout. Slots 1-3 are the rows (clear cache, version, about), whose clicks go to
 * SystemActivityModel.handleEvent; 4 is the included title bar; 5-7 are the texts found by id.
 */
public class ActivitySystemsetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the title changed, 2 the model changed, 4 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout rlSetAbout;
    @NonNull
    public final RelativeLayout rlSetClear;
    @NonNull
    public final RelativeLayout rlSetVersion;
    @NonNull
    public final TextView tvCurrVersion;
    @NonNull
    public final TextView tvSetClear;
    @NonNull
    public final TextView tvSetVersion;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private SystemActivityModel mModel;
    private ActivitySystemsetBinding.OnClickListenerImpl mModelHandleEventListener;

    public ActivitySystemsetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The slot count 8 must cover the highest index used, 7; the root and the rows are found
        // through binding tags, which are cleared just after.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.rlSetAbout = (RelativeLayout)bindings[3];
        this.rlSetAbout.setTag(null);
        this.rlSetClear = (RelativeLayout)bindings[1];
        this.rlSetClear.setTag(null);
        this.rlSetVersion = (RelativeLayout)bindings[2];
        this.rlSetVersion.setTag(null);
        this.titleBarBinding = (TitleBarBinding)bindings[4];
        // Registering the include lets the library treat it as part of this binding;
        // executeBindings still calls executeBindingsOn to run it.
        this.setContainedBinding(this.titleBarBinding);
        this.tvCurrVersion = (TextView)bindings[6];
        this.tvSetClear = (TextView)bindings[5];
        this.tvSetVersion = (TextView)bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 4 falls inside both masks used in executeBindings, 6 and 5, so a full rebind
            // refreshes the row listeners and the title alike.
            this.mDirtyFlags = 4L;
        }

        // The include keeps its own dirty flags, so it has to be invalidated separately for a full
        // refresh to reach its views.
        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the title bar counts as pending here even when this binding's own flags
        // are zero.
        return this.titleBarBinding.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 goes to setTitle and 6 to setModel; any other id returns false, and an
        // object of the wrong type fails the cast with ClassCastException.
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if(6 == variableId) {
            this.setModel((SystemActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        // The bit is set under the same lock that executeBindings uses to read and clear, so a
        // change made while a pass is running is kept for the next pass.
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // notifyPropertyChanged informs observers of this binding; requestRebind schedules
        // executeBindings rather than running it now.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    public void setModel(@Nullable SystemActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 2 is set, so the next pass refreshes the row listeners and leaves the title
            // bar alone unless bit 1 or 4 is also set.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public SystemActivityModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        SystemActivityModel model = this.mModel;
        android.view.View.OnClickListener modelHandleEvent = null;
        // The listener object is reused. If the model is null, the listeners are cleared to null below.
        if((dirtyFlags & 6L) != 0L && model != null) {
            if(this.mModelHandleEventListener == null) {
                this.mModelHandleEventListener = new OnClickListenerImpl();
            }

            modelHandleEvent = this.mModelHandleEventListener.setValue(model);
        }

        // Mask 6 is bit 2 (model) or bit 4 (all). Example: after only setTitle the flags are 1, 1
        // & 6 is 0, and the row listeners stay as they were.
        if((dirtyFlags & 6L) != 0L) {
            this.rlSetAbout.setOnClickListener(modelHandleEvent);
            this.rlSetClear.setOnClickListener(modelHandleEvent);
            this.rlSetVersion.setOnClickListener(modelHandleEvent);
        }

        // Mask 5 is bit 1 (title) or bit 4. With flags 2 from setModel alone, 2 & 5 is 0 and the
        // include keeps its title; after invalidateAll, 4 & 5 is 4 and the title is set again.
        if((dirtyFlags & 5L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // Runs the include's pending bindings in this same pass, so the title set above reaches
        // the title bar's views before this method returns.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivitySystemsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySystemsetBinding>inflate(inflater, R.layout.activity_systemset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySystemsetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_systemset, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySystemsetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemsetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag raises a RuntimeException rather than being
        // bound.
        if(!"layout/activity_systemset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivitySystemsetBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Root slot 0 holds one include named title_bar, placed in slot 4 and inflated from
        // R.layout.title_bar.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{4}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_clear, 5);
        sViewsWithIds.put(R.id.tv_curr_version, 6);
        sViewsWithIds.put(R.id.tv_set_version, 7);
    }

    /**
     * One reusable click adapter for all three rows; setValue returns null for a null model, so
     * the rows then get no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private SystemActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivitySystemsetBinding.OnClickListenerImpl setValue(SystemActivityModel value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // The same listener serves all three rows, so the clicked view passed here is the only
            // clue to which row was tapped.
            this.value.handleEvent(arg0);
        }
    }
}
