/*
 * Binds the map title bar layout by pulling its root, back, search and keyword views out of the
 * inflated hierarchy, and routes clicks on the back view to the attached MapFragmentModel.
 * setModel sets bit 0x1 of mDirtyFlags and invalidateAll sets bit 0x2, and each then asks for a
 * rebind. executeBindings later takes and clears the flags; if either bit was set, it installs or
 * removes the back view's click listener. A single OnClickListenerImpl instance is reused across
 * model changes. Every static inflate and bind helper ends in the constructor, after bind has
 * checked the root view's layout tag.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnevia.sslapp.MapFragmentModel;
import com.garnevia.sslapp.R;

public class MapTitleBarBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 0 and 1 hold the root
     * and MapBack, which are found through their binding tags rather than through an entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Map_Serach, 2);
        sViewsWithIds.put(R.id.tv_search_keyword, 3);
    }
    // views
    @NonNull
    public final LinearLayout MapBack;
    @NonNull
    public final LinearLayout MapSerach;
    @NonNull
    public final EditText tvSearchKeyword;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private MapFragmentModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs. Zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    public MapTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the hierarchy into a four-slot array, indices 0 to 3. The casts below depend on
        // the slot numbers given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.MapBack = (android.widget.LinearLayout) bindings[1];
        // Clears the binding tag that was used to locate the view, leaving the view's tag free for
        // other code.
        this.MapBack.setTag(null);
        this.MapSerach = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSearchKeyword = (android.widget.EditText) bindings[3];
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the back listener even when no model has
        // been set. In that case the listener it sets is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings treats any bit inside 0x3 the
                // same way.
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
        // 6 is the id this binding routes to setModel. Any other id makes the method return false
        // to report the variable as not handled.
        if (6 == variableId) {
            setModel((MapFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable MapFragmentModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only notifies and schedules; the views themselves change later, in executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public MapFragmentModel getModel() {
        return mModel;
    }

    /**
     * Returns false because the constructor reserved no observer slots (the 0 passed to super), so
     * no field change can reach this method.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags under the lock, so a setModel that races with this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapFragmentModel Model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the local listener stays null, so the step below removes any
                // earlier click listener from MapBack.
                if (Model != null) {
                    // read Model::handleEvent(android.view.View)
                    if (this.mModelHandleEventAndroidViewViewOnClickListener == null) {
                        this.mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Reuses the same listener instance and swaps its target. For example, after
                    // setModel(a) and then setModel(b), the one listener calls b.handleEvent.
                    modelHandleEventAndroidViewViewOnClickListener = this.mModelHandleEventAndroidViewViewOnClickListener.setValue(Model);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.MapBack.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. It is only assigned through setValue.
         */
        private MapFragmentModel value;
        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            // Returning null for a null model means executeBindings never installs a listener
            // whose value is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Hands the clicked view straight to the model's handler.
            this.value.handleEvent(arg0); 
        }
    }
    @NonNull
    public static MapTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MapTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates map_title_bar, optionally into root, and returns the binding
        // for it.
        return DataBindingUtil.<MapTitleBarBinding>inflate(inflater, com.garnevia.sslapp.R.layout.map_title_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MapTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is checked.
        return bind(inflater.inflate(com.garnevia.sslapp.R.layout.map_title_bar, null, false), bindingComponent);
    }
    @NonNull
    public static MapTitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MapTitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of map_title_bar carries this tag. A view from another layout fails here
        // with a RuntimeException.
        if (!"layout/map_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapTitleBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
