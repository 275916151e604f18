/*
 * Binds the pop layout: it pulls its views and an included view_didi_audio binding out of the
 * inflated hierarchy, and forwards the DidiTagModel set through setTag into that included binding.
 * Bits in mDirtyFlags record what changed: 0x1 marks the included binding, 0x2 the tag, and 0x4 a
 * full invalidation. The tag is observed through updateRegistration, so its property changes
 * arrive in onFieldChange and set 0x2 again. executeBindings takes the bits, passes the tag down
 * when 0x2 or 0x4 is set, and then always runs the included binding. invalidateAll and
 * hasPendingBindings also cascade into the included binding.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;
import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.View.MoireView;

public class PopBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Reserves sixteen slots. The view at index 1 (WindowFrame) holds one include of
        // view_didi_audio, and that include's binding is placed at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"view_didi_audio"},
            new int[] {2},
            new int[] {com.garnevia.sslapp.R.layout.view_didi_audio});
        // Ids listed here fill slots 3 through 15. Slots 0 to 2 are the root, WindowFrame and the
        // include, which are located by tag and include data instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.AudioWindow, 3);
        sViewsWithIds.put(R.id.Flower, 4);
        sViewsWithIds.put(R.id.AudioAmimation1, 5);
        sViewsWithIds.put(R.id.Moire, 6);
        sViewsWithIds.put(R.id.AudioWaitTime, 7);
        sViewsWithIds.put(R.id.AudioPrepareView1, 8);
        sViewsWithIds.put(R.id.AudioImage1, 9);
        sViewsWithIds.put(R.id.AudioText1, 10);
        sViewsWithIds.put(R.id.AudioText2, 11);
        sViewsWithIds.put(R.id.AudioText3, 12);
        sViewsWithIds.put(R.id.AudioImage2, 13);
        sViewsWithIds.put(R.id.Audiosay, 14);
        sViewsWithIds.put(R.id.UpText, 15);
    }
    // views
    @NonNull
    public final RelativeLayout AudioAmimation1;
    @NonNull
    public final ImageView AudioImage1;
    @NonNull
    public final ImageView AudioImage2;
    @NonNull
    public final PercentLinearLayout AudioPrepareView1;
    @Nullable
    public final ViewDidiAudioBinding AudioPrepareView2;
    @NonNull
    public final TextView AudioText1;
    @NonNull
    public final TextView AudioText2;
    @NonNull
    public final TextView AudioText3;
    @NonNull
    public final TextView AudioWaitTime;
    @NonNull
    public final PercentRelativeLayout AudioWindow;
    @NonNull
    public final ImageView Audiosay;
    @NonNull
    public final ImageView Flower;
    @NonNull
    public final MoireView Moire;
    @NonNull
    public final LinearLayout UpText;
    @NonNull
    public final FrameLayout WindowFrame;
    @NonNull
    public final PercentRelativeLayout llDidiAudio;
    // variables
    @Nullable
    private DidiTagModel mTag;

    /**
     * Overwritten with 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public PopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two local observer slots: 0 for the included binding and 1 for the tag.
        // These match the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.AudioAmimation1 = (android.widget.RelativeLayout) bindings[5];
        this.AudioImage1 = (android.widget.ImageView) bindings[9];
        this.AudioImage2 = (android.widget.ImageView) bindings[13];
        this.AudioPrepareView1 = (com.zhy.android.percent.support.PercentLinearLayout) bindings[8];
        this.AudioPrepareView2 = (ViewDidiAudioBinding) bindings[2];
        // Marks this binding as the include's container, so rebind requests from the include are
        // handled through this binding.
        setContainedBinding(this.AudioPrepareView2);
        this.AudioText1 = (android.widget.TextView) bindings[10];
        this.AudioText2 = (android.widget.TextView) bindings[11];
        this.AudioText3 = (android.widget.TextView) bindings[12];
        this.AudioWaitTime = (android.widget.TextView) bindings[7];
        this.AudioWindow = (com.zhy.android.percent.support.PercentRelativeLayout) bindings[3];
        this.Audiosay = (android.widget.ImageView) bindings[14];
        this.Flower = (android.widget.ImageView) bindings[4];
        this.Moire = (com.garnevia.sslapp.View.MoireView) bindings[6];
        this.UpText = (android.widget.LinearLayout) bindings[15];
        this.WindowFrame = (android.widget.FrameLayout) bindings[1];
        this.WindowFrame.setTag(null);
        this.llDidiAudio = (com.zhy.android.percent.support.PercentRelativeLayout) bindings[0];
        this.llDidiAudio.setTag(null);
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll dereferences
        // AudioPrepareView2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x6 mask that executeBindings tests, so the next pass pushes
                // the current tag, even a null one, into the include.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately.
        AudioPrepareView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (AudioPrepareView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setTag((DidiTagModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(@Nullable DidiTagModel Tag) {
        // Moves observation at slot 1 from any previous tag to this one. A later change on the tag
        // then reaches onChangeTag.
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // A true result tells the base class that this binding is now dirty and needs a rebind.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAudioPrepareView2((ViewDidiAudioBinding) object, fieldId);
            case 1 :
                return onChangeTag((DidiTagModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAudioPrepareView2(ViewDidiAudioBinding AudioPrepareView2, int fieldId) {
        // Only field id 0 counts as a change here. Other ids return false and leave the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x6 mask, so on its own it causes no setTag on the
                    // include. It only makes a pass happen, and that pass still calls
                    // executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        // A change on the tag sets 0x2, so the next pass hands the same tag object to the include
        // again.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Takes and clears the flags under the lock, so changes made during the pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DidiTagModel Tag = mTag;
        // 0x6 covers the tag bit and the full-invalidation bit. Flags of 0x2 or 0x4 pass this
        // test, but 0x1 alone gives 0x1 & 0x6 = 0 and skips the setTag.
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the tag through unchanged, including null.
            this.AudioPrepareView2.setTag(Tag);
        }
        // Runs every time, so the include applies its own pending changes, including any caused by
        // the setTag just above.
        executeBindingsOn(AudioPrepareView2);
    }
    @NonNull
    public static PopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the pop layout and returns this binding type for its root.
        return DataBindingUtil.<PopBinding>inflate(inflater, com.garnevia.sslapp.R.layout.pop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(com.garnevia.sslapp.R.layout.pop, null, false), bindingComponent);
    }
    @NonNull
    public static PopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the pop layout carries this tag. Any other view fails here with a
        // RuntimeException.
        if (!"layout/pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): AudioPrepareView2
        flag 1 (0x2L): Tag
        flag 2 (0x4L): null
    flag mapping end*/
}
