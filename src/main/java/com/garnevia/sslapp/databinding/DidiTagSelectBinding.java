/*
 * Binds the didi_tag_select layout's root LinearLayout and its eight radio buttons to a
 * DidiTagModel, passing each button's click to the model's handleEvent. setTag registers the model
 * as an observed field through updateRegistration. Change notifications from the model then come
 * back through onFieldChange and onChangeTag and mark the binding dirty. mDirtyFlags carries 0x1
 * for a changed model and 0x2 for a full refresh. executeBindings consumes both under the object
 * lock and reinstalls the shared listener. The static inflate and bind methods create an instance
 * from the layout or from a view tagged for it.
 */
package com.garnevia.sslapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DidiTagSelectBinding extends android.databinding.ViewDataBinding  {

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
    public final android.widget.RadioButton rbDidiTag01;
    @NonNull
    public final android.widget.RadioButton rbDidiTag02;
    @NonNull
    public final android.widget.RadioButton rbDidiTag03;
    @NonNull
    public final android.widget.RadioButton rbDidiTag04;
    @NonNull
    public final android.widget.RadioButton rbDidiTag05;
    @NonNull
    public final android.widget.RadioButton rbDidiTag06;
    @NonNull
    public final android.widget.RadioButton rbDidiTag07;
    @NonNull
    public final android.widget.RadioButton rbDidiTag08;
    // variables
    @Nullable
    private com.garnevia.sslapp.Didi.DidiTagModel mTag;
    // listeners
    private OnClickListenerImpl mTagHandleEventAndroidViewViewOnClickListener;

    /**
     * Starts at -1 so a pass is pending from the start; the constructor's invalidateAll then sets
     * it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    public DidiTagSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which setTag fills with the model.
        super(bindingComponent, root, 1);
        // Nine views are mapped: the root at index 0 and the buttons at 1 to 8, where rbDidiTag08
        // sits at index 1 and rbDidiTag01 to rbDidiTag07 take 2 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbDidiTag01 = (android.widget.RadioButton) bindings[2];
        this.rbDidiTag01.setTag(null);
        this.rbDidiTag02 = (android.widget.RadioButton) bindings[3];
        this.rbDidiTag02.setTag(null);
        this.rbDidiTag03 = (android.widget.RadioButton) bindings[4];
        this.rbDidiTag03.setTag(null);
        this.rbDidiTag04 = (android.widget.RadioButton) bindings[5];
        this.rbDidiTag04.setTag(null);
        this.rbDidiTag05 = (android.widget.RadioButton) bindings[6];
        this.rbDidiTag05.setTag(null);
        this.rbDidiTag06 = (android.widget.RadioButton) bindings[7];
        this.rbDidiTag06.setTag(null);
        this.rbDidiTag07 = (android.widget.RadioButton) bindings[8];
        this.rbDidiTag07.setTag(null);
        this.rbDidiTag08 = (android.widget.RadioButton) bindings[1];
        this.rbDidiTag08.setTag(null);
        setRootTag(root);
        // Queues the first pass; with no model set yet, the buttons end up with null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; executeBindings tests 0x3, so the same pass still
                // runs.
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
        // Accepts only variable id 7; other ids return false.
        if (7 == variableId) {
            setTag((com.garnevia.sslapp.Didi.DidiTagModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTag(@Nullable com.garnevia.sslapp.Didi.DidiTagModel Tag) {
        // Points the observation in slot 0 at the new model before the field is stored, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Returns the bound model, not a view tag; the name follows the variable.
     */
    @Nullable
    public com.garnevia.sslapp.Didi.DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id falls through to false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.garnevia.sslapp.Didi.DidiTagModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(com.garnevia.sslapp.Didi.DidiTagModel Tag, int fieldId) {
        // field id 0 stands for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setTag or model
            // notification that arrives mid-pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl tagHandleEventAndroidViewViewOnClickListener = null;
        com.garnevia.sslapp.Didi.DidiTagModel tag = mTag;

        // Example: the constructor leaves 0x2 and setTag adds 0x1, giving 0x3; the nonzero mask
        // result runs this block once for both.
        if ((dirtyFlags & 0x3L) != 0) {
            // tag != null
            boolean tagJavaLangObjectNull = false;

            tagJavaLangObjectNull = (tag) != (null);
            // A null tag leaves the local listener null, which removes click handling from all
            // eight buttons below.
            if (tagJavaLangObjectNull) {


                if (mTagHandleEventAndroidViewViewOnClickListener == null) {
                    mTagHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                tagHandleEventAndroidViewViewOnClickListener = mTagHandleEventAndroidViewViewOnClickListener.setValue(tag);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All eight buttons share one listener instance, and handleEvent receives the clicked
            // button as its argument.
            this.rbDidiTag01.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag02.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag03.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag04.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag05.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag06.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag07.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag08.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static DidiTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DidiTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for didi_tag_select; this overload lets the caller
        // choose a parent, an attach flag and a component.
        return DataBindingUtil.<DidiTagSelectBinding>inflate(inflater, com.garnevia.sslapp.R.layout.didi_tag_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DidiTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DidiTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind for the tag check.
        return bind(inflater.inflate(com.garnevia.sslapp.R.layout.didi_tag_select, null, false), bindingComponent);
    }
    @NonNull
    public static DidiTagSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DidiTagSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the tag layout/didi_tag_select_0 is rejected with a RuntimeException that
        // prints the tag it had.
        if (!"layout/didi_tag_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DidiTagSelectBinding(bindingComponent, view);
    }
    /**
     * Holds the model and passes clicks to its handleEvent; executeBindings reuses one instance
     * across passes.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garnevia.sslapp.Didi.DidiTagModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleEvent(arg0); 
        }

        /**
         * Returns null for a null model so that no listener is installed; otherwise it returns
         * itself for installation.
         */
        public OnClickListenerImpl setValue(com.garnevia.sslapp.Didi.DidiTagModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
