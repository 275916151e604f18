/*
 * Binds the view_didi_audio layout to a DidiTagModel and passes that model to an included
 * tag-selector binding, while exposing the layout's widgets as fields. The static tables tell
 * mapBindings which slot each id-bearing view and the include land in, and the constructor casts
 * those slots into fields. A dirty-flag word, shared under the instance lock, records what must be
 * refreshed. setTag or a model field change sets a bit and requests a rebind. executeBindings
 * later snapshots and clears the bits, pushes the model into didiTag when they call for it, and
 * always lets didiTag run its own pending bindings.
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
import android.widget.TextView;

import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.R;

public class ViewDidiAudioBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all: slot 0 is the root, slot 1 hosts the include whose binding
        // lands in slot 2, and the ids below occupy slots 3 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"didi_tag_select"},
            new int[] {2},
            new int[] {R.layout.didi_tag_select});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.didi_text_body, 3);
        sViewsWithIds.put(R.id.AudioLength, 4);
        sViewsWithIds.put(R.id.AduioPlay, 5);
        sViewsWithIds.put(R.id.RefreshAudio, 6);
        sViewsWithIds.put(R.id.SendAudio, 7);
        sViewsWithIds.put(R.id.close_audio_dialog, 8);
    }
    // views
    @NonNull
    public final ImageView AduioPlay;
    @NonNull
    public final TextView AudioLength;
    @NonNull
    public final RelativeLayout ParetView;
    @NonNull
    public final LinearLayout RefreshAudio;
    @NonNull
    public final LinearLayout SendAudio;
    @NonNull
    public final ImageView closeAudioDialog;
    @Nullable
    public final DidiTagSelectBinding didiTag;
    @NonNull
    public final LinearLayout didiTextBody;
    @NonNull
    private final LinearLayout mboundView1;
    // variables
    @Nullable
    private DidiTagModel mTag;

    public ViewDidiAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots: 0 for the model set through setTag and 1 for the
        // included didiTag binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.AduioPlay = (ImageView) bindings[5];
        this.AudioLength = (TextView) bindings[4];
        this.ParetView = (RelativeLayout) bindings[0];
        // The root and the bound LinearLayout were found through layout marker tags during
        // mapping; clearing those tags leaves them free before setRootTag associates this binding
        // with the root.
        this.ParetView.setTag(null);
        this.RefreshAudio = (LinearLayout) bindings[6];
        this.SendAudio = (LinearLayout) bindings[7];
        this.closeAudioDialog = (ImageView) bindings[8];
        this.didiTag = (DidiTagSelectBinding) bindings[2];
        // Registering the include as a child lets this binding drive its pending work from
        // executeBindings.
        setContainedBinding(this.didiTag);
        this.didiTextBody = (LinearLayout) bindings[3];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial word with the full-invalidate bit, so the first
        // executeBindings pushes the current model, even a null one, into didiTag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because 0x4 alone already passes
                // the 0x5 test in executeBindings and so covers any earlier bits.
                mDirtyFlags = 0x4L;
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
        // Pending work in the include counts too, so a rebind is reported even when this binding's
        // own flags are zero.
        if (didiTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 7 is the only one accepted; any other id returns false, so the caller
            // knows the value was not taken.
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
        // Moves the change observer from the previous model to this one in slot 0 before the field
        // is stored.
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
        // Field id 0 means the whole model changed. Other property ids are ignored because nothing
        // here reads a single property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDidiTag(DidiTagSelectBinding DidiTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0x5 mask, so an include change does not re-push the
                    // model; executeBindingsOn still lets the include refresh itself.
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
            // The bits are read and zeroed inside the lock, so a change flagged while the views
            // update lands in a fresh word and triggers a later pass instead of being lost.
            // Example: after setTag the snapshot is 0x1, and 0x1 & 0x5 is nonzero, so
            // didiTag.setTag runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DidiTagModel tag = mTag;
        if ((dirtyFlags & 0x5L) != 0) {
            this.didiTag.setTag(tag);
        }
        // Runs unconditionally, so the include's own dirty state is flushed in the same pass.
        executeBindingsOn(didiTag);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Tag
        flag 1 (0x2L): didiTag
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewDidiAudioBinding>inflate(inflater, R.layout.view_didi_audio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and routed through bind, which checks the
        // root tag.
        return bind(inflater.inflate(R.layout.view_didi_audio, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDidiAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the marker tag of this layout's default variant; a view inflated
        // from any other layout fails here with a RuntimeException.
        if (!"layout/view_didi_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDidiAudioBinding(bindingComponent, view);
    }
}
