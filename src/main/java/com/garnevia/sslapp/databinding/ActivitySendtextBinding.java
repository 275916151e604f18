/*
 * Binds the send-text screen to a DidiTagModel and hosts two included bindings, an input window
 * and a bottom bar. The constructor maps views and includes through the static tables, then a full
 * invalidation forces a first pass. setTag and the three change handlers set bits in mDirtyFlags:
 * 1 for the bottom bar, 2 for the tag, 4 for the input window and 8 for a full refresh.
 * executeBindings clears the bits under the lock, passes the tag to the input window when its bits
 * call for it and then runs both included bindings. onFieldChange routes change notices by local
 * field id: 0 bottom bar, 1 tag, 2 input window.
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

import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.R;

public class ActivitySendtextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout WindowFrame;
    @Nullable
    public final ViewTextBottomBinding bottomBar;
    @Nullable
    public final ViewDidiTextBinding inputWindow;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final LinearLayout llDidiBottom;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private DidiTagModel mTag;

    public ActivitySendtextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 tells the base class to track three local fields, matching ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Fills 6 slots: 0 to 2 are tagged views, 3 and 4 the included bindings, and 5 the
        // background image found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.WindowFrame = (FrameLayout) bindings[1];
        this.WindowFrame.setTag(null);
        this.bottomBar = (ViewTextBottomBinding) bindings[4];
        this.setContainedBinding(this.bottomBar);
        this.inputWindow = (ViewDidiTextBinding) bindings[3];
        this.setContainedBinding(this.inputWindow);
        this.ivBg = (ImageView) bindings[5];
        this.llDidiBottom = (LinearLayout) bindings[2];
        this.llDidiBottom.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 falls inside the tag mask 10 used in executeBindings, so every full
            // invalidation sends the tag to the input window again.
            this.mDirtyFlags = 8L;
        }

        // Both included bindings are invalidated with the parent, so their views are redone too.
        this.inputWindow.invalidateAll();
        this.bottomBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // True while either included binding has work, even when this binding's own flags are
        // clear.
        return this.inputWindow.hasPendingBindings() || this.bottomBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted and goes to setTag; any other id returns false.
        if (7 == variableId) {
            this.setTag((DidiTagModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTag(@Nullable DidiTagModel Tag) {
        // Attaches change tracking for the new tag to local field 1 before storing it, so later
        // notices from the tag reach onFieldChange as localFieldId 1.
        this.updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public DidiTagModel getTag() {
        return this.mTag;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeBottomBar((ViewTextBottomBinding)object, fieldId);
                break;
            case 1:
                changed = this.onChangeTag((DidiTagModel)object, fieldId);
                break;
            case 2:
                changed = this.onChangeInputWindow((ViewDidiTextBinding)object, fieldId);
        }

        return changed;
    }

    private boolean onChangeBottomBar(ViewTextBottomBinding BottomBar, int fieldId) {
        boolean changed;
        // Only fieldId 0, a change of the whole object, marks the binding dirty; any other field
        // id returns false and causes no rebind. The two handlers below follow the same rule with
        // bits 2 and 4.
        if (fieldId != 0) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }

        return changed;
    }

    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        boolean changed;
        if (fieldId != 0) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                changed = true;
            }
        }

        return changed;
    }

    private boolean onChangeInputWindow(ViewDidiTextBinding inputWindow, int fieldId) {
        boolean changed;
        if (fieldId != 0) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                changed = true;
            }
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock keeps bits set by a concurrent setter for the next
            // pass.
            mDirtyFlags = 0;
        }
        DidiTagModel tag = mTag;
        // Mask 10 is tag bit 2 plus full-refresh bit 8. Example: a notice from the input window
        // sets only bit 4; 4 & 10 = 0, so setTag is skipped, yet the input window's own bindings
        // still run just below.
        if ((dirtyFlags & 10) != 0) {
            this.inputWindow.setTag(tag);
        }
        // Both included bindings run on every pass, whatever bits were set.
        executeBindingsOn(inputWindow);
        executeBindingsOn(bottomBar);
    }

    @NonNull
    public static ActivitySendtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySendtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_sendtext, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySendtextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySendtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_sendtext, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySendtextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySendtextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this layout's generated tag is rejected with a RuntimeException.
        if (!"layout/activity_sendtext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivitySendtextBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The bottom bar layout is included under slot 2 (llDidiBottom) with its binding in slot
        // 4; the text window is included under slot 1 (WindowFrame) with its binding in slot 3.
        sIncludes.setIncludes(2, new String[]{"view_text_bottom"}, new int[]{4}, new int[]{R.layout.view_text_bottom});
        sIncludes.setIncludes(1, new String[]{"view_didi_text"}, new int[]{3}, new int[]{R.layout.view_didi_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 5);
    }
}
