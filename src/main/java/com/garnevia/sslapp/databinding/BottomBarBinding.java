/*
 * Binds the bottom_bar layout's root RelativeLayout and its five LinearLayout tabs to a
 * MainActivityModel so that clicks on the tabs reach the model. The constructor looks up the views
 * and marks everything dirty. setModel or setVariable store the model and set a dirty bit.
 * executeBindings later reads and clears those bits under the object lock and installs one
 * listener per click method. mDirtyFlags is the state these methods share: 0x1 means the model
 * changed and 0x2 means a full refresh. The static inflate and bind methods are the ways to get an
 * instance from the layout or from an already inflated view.
 */
package com.garnevia.sslapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.sslapp.MainActivityModel;

public class BottomBarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both static tables stay null, so mapBindings gets no included layouts and no id table to
     * use.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout Center;
    @NonNull
    public final android.widget.LinearLayout DiDi;
    @NonNull
    public final android.widget.LinearLayout DiDiTalk;
    @NonNull
    public final android.widget.LinearLayout MainPager;
    @NonNull
    public final android.widget.LinearLayout Shop;
    /**
     * Each listener instance is created once in executeBindings and reused on later passes, with
     * only its model reference replaced.
     */
    private OnClickListenerImpl mModelShopClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelCenterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelDiDiClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mModelMainPagerClickAndroidViewViewOnClickListener;
    // variables
    @Nullable
    private MainActivityModel mModel;

    /**
     * Bit 0x1 marks a new model and 0x2 a full refresh; starting at -1 keeps every bit set until
     * the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    public BottomBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is 0 because this binding registers no observable fields, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // mapBindings collects six views by their binding tags; the indexes follow the layout, so
        // the root is 0, Shop 1, MainPager 2, DiDi 3, Center 4 and DiDiTalk 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.Center = (android.widget.LinearLayout) bindings[4];
        // Each tag is cleared after lookup so the binding marker does not stay on the view.
        this.Center.setTag(null);
        this.DiDi = (android.widget.LinearLayout) bindings[3];
        this.DiDi.setTag(null);
        this.DiDiTalk = (android.widget.LinearLayout) bindings[5];
        this.DiDiTalk.setTag(null);
        this.MainPager = (android.widget.LinearLayout) bindings[2];
        this.MainPager.setTag(null);
        this.Shop = (android.widget.LinearLayout) bindings[1];
        this.Shop.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root, and invalidateAll then queues the first
        // executeBindings pass so the listeners get installed.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (6 == variableId) {
            setModel((MainActivityModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored before the lock is taken, so only the flag update is synchronized. A
     * null model is accepted and leads to the click listeners being removed on the next pass.
     */
    public void setModel(@Nullable MainActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change of variable id 6 to observers of this binding before the rebind is
        // requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public MainActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered through updateRegistration, so no field change is ever
        // routed here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a setModel that arrives
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl modelShopClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelCenterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 modelDiDiClickAndroidViewViewOnClickListener = null;
        MainActivityModel model = mModel;
        OnClickListenerImpl3 modelMainPagerClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the model bit and the full-refresh bit. Example: after the
        // constructor (0x2) and one setModel (0x1) the flags are 0x3, and a single pass handles
        // both.
        if ((dirtyFlags & 0x3L) != 0) {
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            // With a null model the four local listeners stay null, so the views below have their
            // click listeners removed.
            if (modelJavaLangObjectNull) {


                if (mModelShopClickAndroidViewViewOnClickListener == null) {
                    mModelShopClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same instance when given a model, so the cached object is
                // what gets installed.
                modelShopClickAndroidViewViewOnClickListener = mModelShopClickAndroidViewViewOnClickListener.setValue(model);


                if (mModelCenterClickAndroidViewViewOnClickListener == null) {
                    mModelCenterClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                modelCenterClickAndroidViewViewOnClickListener = mModelCenterClickAndroidViewViewOnClickListener.setValue(model);


                if (mModelDiDiClickAndroidViewViewOnClickListener == null) {
                    mModelDiDiClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                modelDiDiClickAndroidViewViewOnClickListener = mModelDiDiClickAndroidViewViewOnClickListener.setValue(model);


                if (mModelMainPagerClickAndroidViewViewOnClickListener == null) {
                    mModelMainPagerClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                modelMainPagerClickAndroidViewViewOnClickListener = mModelMainPagerClickAndroidViewViewOnClickListener.setValue(model);
            }
        }
        // Uses the same mask as above, so listeners are installed only in the pass that also
        // computed them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.Center.setOnClickListener(modelCenterClickAndroidViewViewOnClickListener);
            this.DiDi.setOnClickListener(modelDiDiClickAndroidViewViewOnClickListener);
            // DiDiTalk has no listener of its own and shares DiDi's, so clicks on both reach
            // DiDiClick.
            this.DiDiTalk.setOnClickListener(modelDiDiClickAndroidViewViewOnClickListener);
            this.MainPager.setOnClickListener(modelMainPagerClickAndroidViewViewOnClickListener);
            this.Shop.setOnClickListener(modelShopClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BottomBarBinding>inflate(inflater, com.garnevia.sslapp.R.layout.bottom_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind, which checks
        // its tag.
        return bind(inflater.inflate(com.garnevia.sslapp.R.layout.bottom_bar, null, false), bindingComponent);
    }
    @NonNull
    public static BottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/bottom_bar_0; a view from any other layout fails here
        // with a RuntimeException rather than with a bad cast later.
        if (!"layout/bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomBarBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to the model's ShopClick; the three sibling classes below do the same for
     * CenterClick, DiDiClick and MainPagerClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MainActivityModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.ShopClick(arg0); 
        }

        /**
         * Stores the model and returns null for a null model, so the caller installs no listener
         * rather than one holding a null model.
         */
        public OnClickListenerImpl setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MainActivityModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.CenterClick(arg0); 
        }

        public OnClickListenerImpl1 setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MainActivityModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.DiDiClick(arg0); 
        }

        public OnClickListenerImpl2 setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private MainActivityModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.MainPagerClick(arg0); 
        }

        public OnClickListenerImpl3 setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
