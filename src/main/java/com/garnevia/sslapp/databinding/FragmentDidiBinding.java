/*
 * Wires the fragment_didi layout's views and three included sub-layout bindings into typed fields,
 * and pushes a DidiTagModel down into the audio sub-binding. The constructor maps the view tree
 * once, and then invalidateAll schedules a first rebind. setTag and observed changes set bits in
 * mDirtyFlags. executeBindings later reads and clears those bits, hands the tag to
 * AudioPrepareView2 only when the tag or full-invalidate bit is set, and then runs each included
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;
import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.View.MoireView;

public class FragmentDidiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bitmask of pending work: 0x1 AudioPrepareView2 changed, 0x2 bottomBar changed, 0x4 tag
     * changed, 0x8 inputWindow changed, 0x10 full invalidate. It starts at -1 (all bits set) until
     * the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1;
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
    public final MoireView Moire;
    @NonNull
    public final RelativeLayout TextWindow;
    @NonNull
    public final LinearLayout UpText;
    @Nullable
    public final ViewTextBottomBinding bottomBar;
    @Nullable
    public final ViewDidiTextBinding inputWindow;
    @NonNull
    private final PercentRelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Set through setTag or setVariable and read in executeBindings; may be null, in which case
     * null is passed to the audio sub-binding.
     */
    @Nullable
    private DidiTagModel mTag;

    static {
        // 18 binding slots: 0 to 3 are tagged views (0 is the root, 1 is AudioWindow), 4 to 6 hold
        // the included bindings, and 7 to 17 are views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The view in slot 3 holds view_text_bottom, whose binding lands in slot 6; likewise slot
        // 1 holds view_didi_audio in slot 4, and slot 2 holds view_didi_text in slot 5.
        sIncludes.setIncludes(3, new String[]{"view_text_bottom"}, new int[]{6}, new int[]{R.layout.view_text_bottom});
        FragmentDidiBinding.sIncludes.setIncludes(1, new String[]{"view_didi_audio"}, new int[]{4}, new int[]{R.layout.view_didi_audio});
        FragmentDidiBinding.sIncludes.setIncludes(2, new String[]{"view_didi_text"}, new int[]{5}, new int[]{R.layout.view_didi_text});
        (sViewsWithIds = new SparseIntArray()).put(R.id.AudioAmimation1, 7);
        FragmentDidiBinding.sViewsWithIds.put(R.id.Moire, 8);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioWaitTime, 9);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioPrepareView1, 10);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioImage1, 11);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioText1, 12);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioText2, 13);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioImage2, 14);
        FragmentDidiBinding.sViewsWithIds.put(R.id.AudioText3, 15);
        FragmentDidiBinding.sViewsWithIds.put(R.id.UpText, 16);
        FragmentDidiBinding.sViewsWithIds.put(R.id.TextWindow, 17);
    }

    public FragmentDidiBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 is the number of observable local field slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the view tree once and returns the views and included bindings indexed by the slot
        // numbers set up in the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, FragmentDidiBinding.sIncludes, FragmentDidiBinding.sViewsWithIds);
        this.AudioAmimation1 = (RelativeLayout) bindings[7];
        this.AudioImage1 = (ImageView) bindings[11];
        this.AudioImage2 = (ImageView) bindings[14];
        this.AudioPrepareView1 = (PercentLinearLayout) bindings[10];
        this.AudioPrepareView2 = (ViewDidiAudioBinding) bindings[4];
        // Registers the included binding as a child so that its changes reach onFieldChange and
        // its bindings run with this one.
        this.setContainedBinding(this.AudioPrepareView2);
        this.AudioText1 = (TextView) bindings[12];
        this.AudioText2 = (TextView) bindings[13];
        this.AudioText3 = (TextView) bindings[15];
        this.AudioWaitTime = (TextView) bindings[9];
        this.AudioWindow = (PercentRelativeLayout) bindings[1];
        // Clears the binding tag left on the view after mapping; the root, mboundView2 and
        // mboundView3 are cleared the same way below.
        this.AudioWindow.setTag(null);
        this.Moire = (MoireView) bindings[8];
        this.TextWindow = (RelativeLayout) bindings[17];
        this.UpText = (LinearLayout) bindings[16];
        this.bottomBar = (ViewTextBottomBinding) bindings[6];
        this.setContainedBinding(this.bottomBar);
        this.inputWindow = (ViewDidiTextBinding) bindings[5];
        this.setContainedBinding(this.inputWindow);
        (this.mboundView0 = (PercentRelativeLayout) bindings[0]).setTag(null);
        (this.mboundView2 = (LinearLayout) bindings[2]).setTag(null);
        (this.mboundView3 = (LinearLayout) bindings[3]).setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first frame binds the current, possibly null, tag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-invalidate bit 0x10, and it replaces any pending bits.
            this.mDirtyFlags = 16L;
        }
        this.AudioPrepareView2.invalidateAll();
        this.inputWindow.invalidateAll();
        this.bottomBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if this binding has dirty bits, otherwise if any included binding reports
        // pending work.
        return this.AudioPrepareView2.hasPendingBindings() || this.inputWindow.hasPendingBindings() || this.bottomBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 7 is the id of the tag variable; other ids return false, so the caller knows this layout
        // has no such variable.
        if (7 == variableId) {
            this.setTag((DidiTagModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTag(@Nullable final DidiTagModel Tag) {
        // Observes the new model in local slot 2, so that its changes arrive through onFieldChange
        // case 2.
        this.updateRegistration(2, Tag);
        this.mTag = Tag;
        synchronized (this) {
            // Sets bit 0x4, which executeBindings tests through mask 0x14, so the next pass
            // forwards the tag.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public DidiTagModel getTag() {
        return this.mTag;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // localFieldId is the slot the observed object was registered under; unknown slots report
        // no change.
        switch (localFieldId) {
            case 0: {
                changed = this.onChangeAudioPrepareView2((ViewDidiAudioBinding) object, fieldId);
                break;
            }
            case 1: {
                changed = this.onChangeBottomBar((ViewTextBottomBinding) object, fieldId);
                break;
            }
            case 2: {
                changed = this.onChangeTag((DidiTagModel) object, fieldId);
                break;
            }
            case 3: {
                changed = this.onChangeInputWindow((ViewDidiTextBinding) object, fieldId);
                break;
            }
        }
        return changed;
    }

    private boolean onChangeAudioPrepareView2(final ViewDidiAudioBinding AudioPrepareView2, final int fieldId) {
        // Only field id 0, the whole-object change, marks this binding dirty; any other field id
        // returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeBottomBar(final ViewTextBottomBinding BottomBar, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
            return true;
        }
    }

    private boolean onChangeTag(final DidiTagModel Tag, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onChangeInputWindow(final ViewDidiTextBinding InputWindow, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DidiTagModel tag = this.mTag;
        // 0x14 is 0x10 or 0x4. After setTag only, flags 0x4 and 0x14 give 0x4, so the tag is
        // passed down. After a bottomBar change only, flags 0x2 and 0x14 give 0, so it is skipped.
        if ((dirtyFlags & 0x14L) != 0x0L) {
            this.AudioPrepareView2.setTag(tag);
        }
        // The included bindings run on every pass, whether or not a bit of their own was set.
        this.executeBindingsOn(this.AudioPrepareView2);
        this.executeBindingsOn(this.inputWindow);
        this.executeBindingsOn(this.bottomBar);
    }

    @NonNull
    public static FragmentDidiBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDidiBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil, which chooses this binding class
        // for the fragment_didi layout.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_didi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDidiBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDidiBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and then checked and bound through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_didi, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDidiBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDidiBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; any other view, or a tag of null, throws
        // RuntimeException.
        if (!"layout/fragment_didi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDidiBinding(bindingComponent, view);
    }
}
