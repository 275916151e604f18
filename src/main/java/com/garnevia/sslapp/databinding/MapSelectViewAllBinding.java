/*
 * Connects the map_select_view_all layout to a MapFragmentModel. Click listeners are rebuilt
 * whenever the model is set or the binding is invalidated. setModel and invalidateAll set dirty
 * bits and request a rebind, and executeBindings later snapshots and clears those bits. It then
 * routes ivMapSelectClose to handleEvent, the root container to the model's onClick, and all
 * seventeen radio buttons to MoreSelectClick. Three listener classes each hold the current model
 * and are created once, then reused with only the model swapped. btnAllCommit and rgSecondMenu are
 * exposed as fields but get no listener here.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garnevia.sslapp.MapFragmentModel;
import com.garnevia.sslapp.R;

public class MapSelectViewAllBinding extends ViewDataBinding {

    /**
     * Null means no included sub-layouts need resolving.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id instead of a binding tag, with their slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The three listeners are created lazily on the first rebind that has a model and kept for
     * later rebinds.
     */
    private OnClickListenerImpl mModelMoreSelectClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelHandleEventAndroidViewViewOnClickListener;
    /**
     * Bit value 1 marks a model change and bit value 2 marks a full invalidation. It starts at -1
     * with every bit set, and the constructor's invalidateAll then narrows it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnAllCommit;
    @NonNull
    public final ImageView ivMapSelectClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton rbAllNear01;
    @NonNull
    public final RadioButton rbAllNear02;
    @NonNull
    public final RadioButton rbAllNear03;
    @NonNull
    public final RadioButton rbAllNear04;
    @NonNull
    public final RadioButton rbAllNear05;
    @NonNull
    public final RadioButton rbAllNear06;
    @NonNull
    public final RadioButton rbAllNear07;
    @NonNull
    public final RadioButton rbAllNear08;
    @NonNull
    public final RadioButton rbAllNear09;
    @NonNull
    public final RadioButton rbAllNear10;
    @NonNull
    public final RadioButton rbAllNear11;
    @NonNull
    public final RadioButton rbAllSpecail01;
    @NonNull
    public final RadioButton rbAllSpecail02;
    @NonNull
    public final RadioButton rbAllSpecail03;
    @NonNull
    public final RadioButton rbAllSpecail04;
    @NonNull
    public final RadioButton rbAllSpecail05;
    @NonNull
    public final RadioButton rbAllSpecail06;
    @NonNull
    public final LinearLayout rgSecondMenu;
    @Nullable
    private MapFragmentModel mModel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_second_menu, 19);
        sViewsWithIds.put(R.id.btn_all_commit, 20);
    }

    public MapSelectViewAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 21 slots, with slots 19 and 20 coming from the id map. Only the tagged views have
        // their tag cleared, so btnAllCommit and rgSecondMenu keep theirs.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnAllCommit = (Button) bindings[20];
        this.ivMapSelectClose = (ImageView) bindings[1];
        this.ivMapSelectClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbAllNear01 = (RadioButton) bindings[8];
        this.rbAllNear01.setTag(null);
        this.rbAllNear02 = (RadioButton) bindings[9];
        this.rbAllNear02.setTag(null);
        this.rbAllNear03 = (RadioButton) bindings[10];
        this.rbAllNear03.setTag(null);
        this.rbAllNear04 = (RadioButton) bindings[11];
        this.rbAllNear04.setTag(null);
        this.rbAllNear05 = (RadioButton) bindings[12];
        this.rbAllNear05.setTag(null);
        this.rbAllNear06 = (RadioButton) bindings[13];
        this.rbAllNear06.setTag(null);
        this.rbAllNear07 = (RadioButton) bindings[14];
        this.rbAllNear07.setTag(null);
        this.rbAllNear08 = (RadioButton) bindings[15];
        this.rbAllNear08.setTag(null);
        this.rbAllNear09 = (RadioButton) bindings[16];
        this.rbAllNear09.setTag(null);
        this.rbAllNear10 = (RadioButton) bindings[17];
        this.rbAllNear10.setTag(null);
        this.rbAllNear11 = (RadioButton) bindings[18];
        this.rbAllNear11.setTag(null);
        // The Specail slots follow the positions mapBindings assigned, not the field suffixes; for
        // example, rbAllSpecail04 sits in slot 2 and rbAllSpecail01 in slot 4.
        this.rbAllSpecail01 = (RadioButton) bindings[4];
        this.rbAllSpecail01.setTag(null);
        this.rbAllSpecail02 = (RadioButton) bindings[3];
        this.rbAllSpecail02.setTag(null);
        this.rbAllSpecail03 = (RadioButton) bindings[7];
        this.rbAllSpecail03.setTag(null);
        this.rbAllSpecail04 = (RadioButton) bindings[2];
        this.rbAllSpecail04.setTag(null);
        this.rbAllSpecail05 = (RadioButton) bindings[6];
        this.rbAllSpecail05.setTag(null);
        this.rbAllSpecail06 = (RadioButton) bindings[5];
        this.rbAllSpecail06.setTag(null);
        this.rgSecondMenu = (LinearLayout) bindings[19];
        // All view fields must be assigned before invalidateAll schedules the first rebind that
        // reads them.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 2, which passes the mask of 3 in executeBindings, so all listeners
     * are reassigned on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings clears the flags to 0.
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
     * Only variable id 6, the model, is handled, and any other id returns false. A value of the
     * wrong type under id 6 fails the cast with ClassCastException.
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
     * Records the model, sets bit value 1, notifies observers of property 6 and requests a rebind.
     * The views pick up the change only when executeBindings runs. Passing null leads the next
     * rebind to remove every click listener.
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
     * Super was given 0 observed fields, so field changes never trigger a rebind here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and reset in one locked step, so a setModel racing with this pass leaves
     * its bit set and schedules another pass. For example, invalidateAll leaves 2, and 2 & 3 = 2,
     * so the listeners are attached.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener modelMoreSelectClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelOnClickAndroidViewViewOnClickListener = null;
        MapFragmentModel model = this.mModel;
        OnClickListenerImpl2 modelHandleEventAndroidViewViewOnClickListener = null;
        // When the model is null all three locals stay null, and the block below detaches every
        // listener by passing null.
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
            if (this.mModelOnClickAndroidViewViewOnClickListener == null) {
                impl1 = new OnClickListenerImpl1();
                this.mModelOnClickAndroidViewViewOnClickListener = impl1;
            } else {
                impl1 = this.mModelOnClickAndroidViewViewOnClickListener;
            }
            modelOnClickAndroidViewViewOnClickListener = impl1.setValue(model);
            OnClickListenerImpl2 impl2;
            if (this.mModelHandleEventAndroidViewViewOnClickListener == null) {
                impl2 = new OnClickListenerImpl2();
                this.mModelHandleEventAndroidViewViewOnClickListener = impl2;
            } else {
                impl2 = this.mModelHandleEventAndroidViewViewOnClickListener;
            }
            // Each cached listener is kept and only its model is replaced, so views never hold a
            // listener that points at an outdated model.
            modelHandleEventAndroidViewViewOnClickListener = impl2.setValue(model);
        }
        if ((dirtyFlags & 3) != 0) {
            this.ivMapSelectClose.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            // The root container gets its own listener, which forwards to the model's onClick and
            // is kept separate from the radio buttons' listener.
            this.mboundView0.setOnClickListener(modelOnClickAndroidViewViewOnClickListener);
            // All seventeen radio buttons share one listener, and MoreSelectClick receives the
            // clicked view as its argument.
            this.rbAllNear01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear07.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear08.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear09.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear10.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear11.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static MapSelectViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and builds this binding from its root
        // view.
        return DataBindingUtil.inflate(inflater, R.layout.map_select_view_all, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapSelectViewAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.map_select_view_all, null, false), bindingComponent);
    }

    @NonNull
    public static MapSelectViewAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapSelectViewAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged as this layout is accepted; any other tag, null included, raises
        // a RuntimeException that names the tag found.
        if ("layout/map_select_view_all_0".equals(view.getTag())) {
            return new MapSelectViewAllBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks to the model's onClick. setValue returns this for a non-null model and null
     * otherwise, so the caller can use the result directly as the listener.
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
            this.value.onClick(arg0);
        }
    }

    /**
     * Forwards clicks to the model's handleEvent, with the same setValue contract as the other
     * listeners.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MapFragmentModel value;

        public OnClickListenerImpl2 setValue(MapFragmentModel value) {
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

    /**
     * Forwards clicks to the model's MoreSelectClick. One instance serves every radio button, and
     * setValue returns null when given a null model.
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
}
