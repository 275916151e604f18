/*
 * Binds one Titlebar object to the title_bar layout: its text, the back control's visibility, the
 * save control's visibility, and two click listeners that forward to the Titlebar. setTitle
 * records dirty bit 1 and requests a rebind. executeBindings reads and clears the bits under the
 * object lock and, when any bit is set, writes all five view properties together. With a null
 * Titlebar the same writes happen with defaults: no text, a visible back control, a hidden save
 * control and no listeners.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

/**
 * Binds the title bar to a Titlebar: the back control (btn_return), the title text (tv_title) and the save control
 * (tv_keep), with their visibilities and clicks.
 */
public class TitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the title changed, 2 rebind everything.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout btnReturn;
    @NonNull
    public final TextView tvKeep;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private Titlebar mTitle;
    private TitleBarBinding.OnClickListenerImpl mTitleReturnBackListener;
    private TitleBarBinding.OnClickListenerImpl1 mTitleSaveParamsListener;

    public TitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots, all found through binding tags since sViewsWithIds is null: root at 0, back
        // control at 1, title at 2, save control at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnReturn = (LinearLayout)bindings[1];
        this.btnReturn.setTag(null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.tvKeep = (TextView)bindings[3];
        // Each bound view has its tag cleared once mapping has found it.
        this.tvKeep.setTag(null);
        this.tvTitle = (TextView)bindings[2];
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 2 falls inside mask 3 in executeBindings, so invalidateAll rewrites every view
            // property.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false, and a value that is not a
        // Titlebar fails the cast.
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        // The bit is set under the lock that executeBindings reads and clears under, so a change
        // made during a pass is kept for the next one.
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // mTitle is read after the flags were cleared, so a later setTitle sets a fresh bit and
        // gets a pass of its own.
        Titlebar title = this.mTitle;
        String titleText = null;
        // The back control defaults to visible, so a null Titlebar still shows it.
        int titleVisible = View.VISIBLE;
        // Titlebar hides the save control by default, so it stays hidden until a Titlebar shows it.
        int titleSaveButtonVisible = View.GONE;
        android.view.View.OnClickListener titleReturnBack = null;
        android.view.View.OnClickListener titleSaveParams = null;
        // Mask 3 is bit 1 (setTitle) or bit 2 (invalidateAll). getVisible and getSaveButtonVisible
        // go straight to setVisibility, so they must return View visibility constants.
        if((dirtyFlags & 3L) != 0L && title != null) {
            titleText = title.getTitle();
            titleVisible = title.getVisible();
            titleSaveButtonVisible = title.getSaveButtonVisible();
            // Each listener object is created once and then reused; only the Titlebar it forwards
            // to is swapped.
            if(this.mTitleReturnBackListener == null) {
                this.mTitleReturnBackListener = new TitleBarBinding.OnClickListenerImpl();
            }

            titleReturnBack = this.mTitleReturnBackListener.setValue(title);
            if(this.mTitleSaveParamsListener == null) {
                this.mTitleSaveParamsListener = new TitleBarBinding.OnClickListenerImpl1();
            }

            titleSaveParams = this.mTitleSaveParamsListener.setValue(title);
        }

        // This block also runs for a null Titlebar. Example: setTitle(null) leaves the flags at 1,
        // 1 & 3 is 1, so the text becomes null, both controls lose their click handlers and the
        // save control is set to GONE.
        if((dirtyFlags & 3L) != 0L) {
            this.btnReturn.setOnClickListener(titleReturnBack);
            this.btnReturn.setVisibility(titleVisible);
            this.tvTitle.setText(titleText);
            this.tvKeep.setOnClickListener(titleSaveParams);
            this.tvKeep.setVisibility(titleSaveButtonVisible);
        }
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TitleBarBinding>inflate(inflater, R.layout.title_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.title_bar, null, false), bindingComponent);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag raises a RuntimeException rather than being
        // bound.
        if(!"layout/title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new TitleBarBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // No view is found by id; every slot comes from a binding tag.
        sViewsWithIds = null;
    }

    /**
     * Click adapter for the back control, forwarding to Titlebar.returnBack.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private Titlebar value;

        public OnClickListenerImpl() {
        }

        public TitleBarBinding.OnClickListenerImpl setValue(Titlebar value) {
            this.value = value;
            // A null Titlebar yields a null listener, so the back control then gets no handler.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.returnBack(arg0);
        }
    }

    /**
     * Click adapter for the save control, forwarding to Titlebar.SaveParams; a null Titlebar again
     * yields a null listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private Titlebar value;

        public OnClickListenerImpl1() {
        }

        public TitleBarBinding.OnClickListenerImpl1 setValue(Titlebar value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.SaveParams(arg0);
        }
    }
}
