/*
 * Binds the view_didi_text layout to a DidiTagModel. The model's feature fills the Input field,
 * the model is passed to an included tag-selector binding, and a close image forwards clicks to
 * the model. Setting the model, a whole-model change and a feature change each set bits in a
 * lock-guarded dirty word and request a rebind. executeBindings snapshots and clears that word,
 * then applies masks: a feature change only rewrites the text, while a new model also re-pushes
 * the include and re-wires the click listener. One listener object is kept and repointed at
 * whichever model is current.
 */
package com.garnevia.sslapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.R;

public class ViewDidiTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, Input at 1, the include's host at 2 with its binding in slot
        // 4, the close image at 3, and the id-bearing views at 5 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"didi_tag_select"},
            new int[] {4},
            new int[] {R.layout.didi_tag_select});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.didi_text_body, 5);
        sViewsWithIds.put(R.id.RefreshInput, 6);
        sViewsWithIds.put(R.id.SendMsg, 7);
    }
    // views
    @NonNull
    public final EditText Input;
    @NonNull
    public final RelativeLayout ParetView;
    @NonNull
    public final LinearLayout RefreshInput;
    @NonNull
    public final LinearLayout SendMsg;
    @Nullable
    public final DidiTagSelectBinding didiTag;
    @NonNull
    public final LinearLayout didiTextBody;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final ImageView mboundView3;
    // variables
    @Nullable
    private DidiTagModel mTag;
    // listeners
    private OnClickListenerImpl mCloseListener;

    public ViewDidiTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the model and 1 for the include, as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.Input = (EditText) bindings[1];
        // These views were found through layout marker tags; clearing the tags before setRootTag
        // leaves them free.
        this.Input.setTag(null);
        this.ParetView = (RelativeLayout) bindings[0];
        this.ParetView.setTag(null);
        this.RefreshInput = (LinearLayout) bindings[6];
        this.SendMsg = (LinearLayout) bindings[7];
        this.didiTag = (DidiTagSelectBinding) bindings[4];
        setContainedBinding(this.didiTag);
        this.didiTextBody = (LinearLayout) bindings[5];
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit 0x8, which lies in both masks used by executeBindings, so
        // the first pass writes the text, the include and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        didiTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include keeps this binding reported as dirty even when its own word
        // is zero.
        if (didiTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 7 is the sole variable; any other id returns false without storing
            // anything.
            case 7 :
                setTag((DidiTagModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTag(@Nullable DidiTagModel tag) {
        // Switches observation from the old model to the new one before storing it, so later model
        // notifications route to onChangeTag.
        updateRegistration(0, tag);
        this.mTag = tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((DidiTagModel) object, fieldId);
            case 1 :
                return onChangeDidiTag((DidiTagSelectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        // Field id 0 means the whole model changed, and it sets the same bit as setTag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Property id 3 sets the bit that the flag table lists for Tag.feature. Bit 0x4 is inside
        // 0xd but not 0x9, so only the text is rewritten.
        if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDidiTag(DidiTagSelectBinding DidiTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // An include change needs no model push; executeBindingsOn at the end
                    // refreshes the include.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is snapshotted and reset under the lock, so changes that arrive during the
            // update start a new pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagFeature = null;
        boolean tagFeatureEqualsAll = false;
        java.lang.String tagFeatureOrEmpty = null;
        com.garnevia.sslapp.Didi.DidiTagModel tagModel = mTag;
        View.OnClickListener TagCloseSendTextDialog = null;

        // 0xd covers a model set (0x1), a feature change (0x4) and a full invalidate (0x8).
        // Example: a feature change alone gives 0x4; 0x4 & 0xd is nonzero, so the text is
        // recomputed, but 0x4 & 0x9 is 0, so the listener and include are left untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null model leaves tagFeature null; equals on the literal then returns false
                // rather than throwing, so tagFeatureOrEmpty is null too.
                if (tagModel != null) {
                    // read Tag.feature
                    tagFeature = tagModel.getFeature();
                }

                // read "全部".equals(Tag.feature)
                tagFeatureEqualsAll = ("全部").equals(tagFeature);
            if((dirtyFlags & 0xdL) != 0) {
                if(tagFeatureEqualsAll) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read Tag.feature == "全部" ? "" : Tag.feature
                tagFeatureOrEmpty = ((tagFeatureEqualsAll) ? ("") : (tagFeature));
        }
        // 0x9 covers only a model replacement and a full invalidate, the cases where the listener
        // target or the include's model can change.
        if ((dirtyFlags & 0x9L) != 0) {

                // With no model the listener stays null, and setOnClickListener below then
                // detaches any previous one. The listener is created lazily once and reused across
                // models; setValue repoints it.
                if (tagModel != null) {
                    // read Tag::CloseSendTextDialog
                    TagCloseSendTextDialog = (((mCloseListener == null) ? (mCloseListener = new OnClickListenerImpl()) : mCloseListener).setValue(tagModel));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A feature equal to the literal is shown as an empty field; any other value,
            // including null from a null model, is passed through unchanged.
            TextViewBindingAdapter.setText(this.Input, tagFeatureOrEmpty);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.didiTag.setTag(tagModel);
            this.mboundView3.setOnClickListener(TagCloseSendTextDialog);
        }
        // Always flushes the include's own pending bindings in this same pass.
        executeBindingsOn(didiTag);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each rebind through setValue.
         */
        private DidiTagModel value;
        public OnClickListenerImpl setValue(DidiTagModel value) {
            this.value = value;
            // Returns null for a null model, so the caller clears the view's click listener
            // instead of installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the model's closeSendTextDialog.
            this.value.closeSendTextDialog(arg0);        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Tag
        flag 1 (0x2L): didiTag
        flag 2 (0x4L): Tag.feature
        flag 3 (0x8L): null
        flag 4 (0x10L): Tag.feature == "全部" ? "" : Tag.feature (false branch)
        flag 5 (0x20L): Tag.feature == "全部" ? "" : Tag.feature (true branch)
    flag mapping end*/
    @NonNull
    public static ViewDidiTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewDidiTextBinding>inflate(inflater, R.layout.view_didi_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDidiTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation goes through bind, so the layout's marker tag is verified.
        return bind(inflater.inflate(R.layout.view_didi_text, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDidiTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout's default variant lacks the marker tag and is
        // rejected with a RuntimeException.
        if (!"layout/view_didi_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDidiTextBinding(bindingComponent, view);
    }
}
