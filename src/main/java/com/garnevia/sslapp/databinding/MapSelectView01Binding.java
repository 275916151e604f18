/*
 * Connects the map_select_view01 layout to a MapFragmentModel by routing view clicks to it.
 * setModel or invalidateAll sets dirty bits and asks for a rebind, and executeBindings later reads
 * and clears those bits and attaches the click listeners. ivMapSelect is routed to handleEvent,
 * and all thirteen radio buttons are routed to MoreSelectClick. Two small listener classes hold
 * the current model, and each instance is created once and then reused on every rebind.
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
import android.widget.RadioButton;

import com.garnevia.sslapp.MapFragmentModel;
import com.garnevia.sslapp.R;

public class MapSelectView01Binding extends ViewDataBinding {

    /**
     * Null means mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id instead of a binding tag, mapped to their slot in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that has a model, then kept and reused; later rebinds only swap
     * the model reference inside each listener.
     */
    private OnClickListenerImpl mModelMoreSelectClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelHandleEventAndroidViewViewOnClickListener;
    /**
     * Bit value 1 marks a model change and bit value 2 marks a full invalidation. It starts at -1
     * with every bit set, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivMapSelect;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton rbClassify01;
    @NonNull
    public final RadioButton rbClassify02;
    @NonNull
    public final RadioButton rbClassify03;
    @NonNull
    public final RadioButton rbClassify04;
    @NonNull
    public final RadioButton rbClassify05;
    @NonNull
    public final RadioButton rbYan01;
    @NonNull
    public final RadioButton rbYan02;
    @NonNull
    public final RadioButton rbYan03;
    @NonNull
    public final RadioButton rbYan04;
    @NonNull
    public final RadioButton rbYan05;
    @NonNull
    public final RadioButton rbYan06;
    @NonNull
    public final RadioButton rbYan07;
    @NonNull
    public final RadioButton rbYan08;
    @NonNull
    public final LinearLayout rgSecondMenu;
    @Nullable
    private MapFragmentModel mModel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_second_menu, 15);
    }

    public MapSelectView01Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 16 slots, where slots 0 to 14 come from tagged views and slot 15 comes from the id
        // map. Each tagged view's tag is cleared after lookup, but rgSecondMenu was found by id,
        // so its tag is left alone.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ivMapSelect = (ImageView) bindings[6];
        this.ivMapSelect.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbClassify01 = (RadioButton) bindings[1];
        this.rbClassify01.setTag(null);
        this.rbClassify02 = (RadioButton) bindings[2];
        this.rbClassify02.setTag(null);
        this.rbClassify03 = (RadioButton) bindings[3];
        this.rbClassify03.setTag(null);
        this.rbClassify04 = (RadioButton) bindings[4];
        this.rbClassify04.setTag(null);
        this.rbClassify05 = (RadioButton) bindings[5];
        this.rbClassify05.setTag(null);
        this.rbYan01 = (RadioButton) bindings[8];
        this.rbYan01.setTag(null);
        this.rbYan02 = (RadioButton) bindings[9];
        this.rbYan02.setTag(null);
        this.rbYan03 = (RadioButton) bindings[10];
        this.rbYan03.setTag(null);
        this.rbYan04 = (RadioButton) bindings[11];
        this.rbYan04.setTag(null);
        this.rbYan05 = (RadioButton) bindings[12];
        this.rbYan05.setTag(null);
        this.rbYan06 = (RadioButton) bindings[13];
        this.rbYan06.setTag(null);
        this.rbYan07 = (RadioButton) bindings[14];
        this.rbYan07.setTag(null);
        this.rbYan08 = (RadioButton) bindings[7];
        this.rbYan08.setTag(null);
        this.rgSecondMenu = (LinearLayout) bindings[15];
        // Every view field is assigned before invalidateAll, because the rebind it schedules reads
        // those fields.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing into them. The value 2 still passes executeBindings'
     * mask of 3, so every listener is reassigned even when the model has not changed.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    /**
     * Only id 6 is handled, and it is routed to setModel. Other ids return false to tell the
     * caller this layout does not use that variable. Under id 6, an object that is not a
     * MapFragmentModel throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setModel((MapFragmentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The views do not change here; they are updated only when the requested rebind runs
     * executeBindings. A null model is accepted, and the next rebind then detaches every click
     * listener.
     */
    public void setModel(@Nullable MapFragmentModel Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MapFragmentModel getModel() {
        return this.mModel;
    }

    /**
     * The constructor passed 0 observed fields to super, so no field change can trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a setModel that arrives mid-bind sets a
     * fresh bit and causes another pass instead of being lost. For example, setModel on a clean
     * binding makes the flags 1, and 1 & 3 = 1, so the listeners are reassigned.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener modelMoreSelectClickAndroidViewViewOnClickListener = null;
        MapFragmentModel model = this.mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;
        // With a null model both locals stay null, and the next block passes null to
        // setOnClickListener, which removes the handlers.
        if ((dirtyFlags & 3) != 0 && model != null) {
            OnClickListenerImpl impl;
            if (this.mModelMoreSelectClickAndroidViewViewOnClickListener == null) {
                impl = new OnClickListenerImpl();
                this.mModelMoreSelectClickAndroidViewViewOnClickListener = impl;
            } else {
                impl = this.mModelMoreSelectClickAndroidViewViewOnClickListener;
            }
            modelMoreSelectClickAndroidViewViewOnClickListener = impl.setValue(model);
            OnClickListenerImpl1 impl1;
            if (this.mModelHandleEventAndroidViewViewOnClickListener == null) {
                impl1 = new OnClickListenerImpl1();
                this.mModelHandleEventAndroidViewViewOnClickListener = impl1;
            } else {
                impl1 = this.mModelHandleEventAndroidViewViewOnClickListener;
            }
            modelHandleEventAndroidViewViewOnClickListener = impl1.setValue(model);
        }
        if ((dirtyFlags & 3) != 0) {
            this.ivMapSelect.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            // One shared listener serves all the radio buttons, and each click passes the clicked
            // view to MoreSelectClick.
            this.rbClassify01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan07.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan08.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static MapSelectView01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectView01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and builds this binding from its root
        // view.
        return DataBindingUtil.inflate(inflater, R.layout.map_select_view01, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapSelectView01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectView01Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(R.layout.map_select_view01, null, false), bindingComponent);
    }

    @NonNull
    public static MapSelectView01Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectView01Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other tag, including null,
        // raises a RuntimeException that names the tag found.
        if ("layout/map_select_view01_0".equals(view.getTag())) {
            return new MapSelectView01Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks to the model's MoreSelectClick. setValue returns this for a non-null model
     * so the result can be used directly as the listener, and it returns null otherwise.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MapFragmentModel value;

        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.MoreSelectClick(arg0);
        }
    }

    /**
     * Works the same way as OnClickListenerImpl but forwards clicks to handleEvent.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MapFragmentModel value;

        public OnClickListenerImpl1 setValue(MapFragmentModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.handleEvent(arg0);
        }
    }
}
