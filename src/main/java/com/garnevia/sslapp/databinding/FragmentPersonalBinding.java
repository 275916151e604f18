/*
 * Connects the fragment_personal layout to a MyFragmentModel and a Titlebar value. The static
 * inflate and bind methods create an instance, whose constructor pulls the layout's views out of a
 * 21-slot array and marks everything dirty. setTitle and setModel each store a value, set a dirty
 * bit and request a rebind, and executeBindings later consumes those bits. A changed model is
 * wired as one shared click listener on twelve views, which forwards every click to the model's
 * handleEvent. A changed title is pushed into the nested title bar binding, which is brought up to
 * date in the same pass.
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

import com.garnevia.sslapp.MyFragmentModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class FragmentPersonalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView bottom;
    @NonNull
    public final TextView btnPersonalLogin;
    @NonNull
    public final TextView btnPersonalRegister;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final ImageView ivArrowRight;
    @NonNull
    public final ImageView ivPersonalHeader;
    @NonNull
    public final RelativeLayout llAbout;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final RelativeLayout llChangeNickname;
    @NonNull
    public final RelativeLayout llCheckMyorder;
    @NonNull
    public final RelativeLayout llExit;
    @NonNull
    public final RelativeLayout llFeedback;
    @NonNull
    public final RelativeLayout llSetAddr;
    @NonNull
    public final RelativeLayout llSetting;
    @NonNull
    public final RelativeLayout llTousuchaxun;
    @NonNull
    public final RelativeLayout llVip;
    @Nullable
    private MyFragmentModel mModel;
    /**
     * Created on the first pass that has a non-null model and reused afterwards; only the model it
     * points at is swapped.
     */
    private OnClickListenerImpl mModelOnClickListener;
    // Dirty bits: 1 = title, 2 = model, 4 = everything invalidated
    private long mDirtyFlags = -1L;
    @Nullable
    private Titlebar mTitle;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Binding of the included title_bar layout in slot 13; it is invalidated, checked for pending
     * work and executed together with this binding.
     */
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    public final ImageView top;
    @NonNull
    public final TextView tvPersonalName;
    @NonNull
    public final TextView tvSetNickname;

    public FragmentPersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 12 hold the tagged views whose tags are cleared below, slot 13 holds the
        // included title bar, and slots 14 to 20 hold the views listed in sViewsWithIds; the 21
        // must match the size given to sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.bottom = (ImageView)bindings[15];
        this.btnPersonalLogin = (TextView)bindings[3];
        this.btnPersonalLogin.setTag(null);
        this.btnPersonalRegister = (TextView)bindings[2];
        this.btnPersonalRegister.setTag(null);
        this.header = (LinearLayout)bindings[1];
        this.header.setTag(null);
        this.ivArrowRight = (ImageView)bindings[19];
        this.ivPersonalHeader = (ImageView)bindings[16];
        this.llAbout = (RelativeLayout)bindings[9];
        this.llAbout.setTag(null);
        this.llBtn = (LinearLayout)bindings[17];
        this.llChangeNickname = (RelativeLayout)bindings[6];
        this.llChangeNickname.setTag(null);
        this.llCheckMyorder = (RelativeLayout)bindings[4];
        this.llCheckMyorder.setTag(null);
        this.llExit = (RelativeLayout)bindings[12];
        this.llExit.setTag(null);
        this.llFeedback = (RelativeLayout)bindings[8];
        this.llFeedback.setTag(null);
        this.llSetAddr = (RelativeLayout)bindings[5];
        this.llSetAddr.setTag(null);
        this.llSetting = (RelativeLayout)bindings[7];
        this.llSetting.setTag(null);
        this.llTousuchaxun = (RelativeLayout)bindings[10];
        this.llTousuchaxun.setTag(null);
        this.llVip = (RelativeLayout)bindings[11];
        this.llVip.setTag(null);
        this.titleBar = (TitleBarBinding)bindings[13];
        this.setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.top = (ImageView)bindings[14];
        this.tvPersonalName = (TextView)bindings[18];
        this.tvSetNickname = (TextView)bindings[20];
        this.setRootTag(root);
        // Bit 4 passes both the 6 and 5 masks in executeBindings, so the first pass applies both
        // the listener block and the title block even if no setter is ever called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full-invalidation bit before the nested title bar
            // is invalidated as well.
            this.mDirtyFlags = 4L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or when the nested title bar does;
     * the lock covers only this binding's own flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Id 8 routes to setTitle and id 6 to setModel; any other id is ignored and reported with
     * false, and a value of the wrong type fails its cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if(6 == variableId) {
            this.setModel((MyFragmentModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Sets bit 1 under the lock, notifies observers of property 8 and schedules a rebind; views
     * change only when executeBindings runs.
     */
    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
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

    /**
     * Same sequence as setTitle, using bit 2 and property 6.
     */
    public void setModel(@Nullable MyFragmentModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MyFragmentModel getModel() {
        return this.mModel;
    }

    /**
     * No observable fields are tracked, so field change notifications never mark anything dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under one lock means a bit set by a concurrent setter
        // after this point survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar Title = this.mTitle;
        MyFragmentModel Model = this.mModel;
        OnClickListenerImpl modelOnClickListener = null;
        // Mask 6 means the model changed (2) or everything was invalidated (4). For example, after
        // setTitle alone the flags are 1, and 1 & 6 is 0, so the listeners are left as they are.
        if((dirtyFlags & 6L) != 0L && Model != null) {
            if(this.mModelOnClickListener == null) {
                this.mModelOnClickListener = new OnClickListenerImpl();
            }

            modelOnClickListener = this.mModelOnClickListener.setValue(Model);
        }

        // With a null model the listener stays null, so all twelve views lose their click handler
        // instead of keeping one for an old model.
        if((dirtyFlags & 6L) != 0L) {
            this.btnPersonalLogin.setOnClickListener(modelOnClickListener);
            this.btnPersonalRegister.setOnClickListener(modelOnClickListener);
            this.header.setOnClickListener(modelOnClickListener);
            this.llAbout.setOnClickListener(modelOnClickListener);
            this.llChangeNickname.setOnClickListener(modelOnClickListener);
            this.llCheckMyorder.setOnClickListener(modelOnClickListener);
            this.llExit.setOnClickListener(modelOnClickListener);
            this.llFeedback.setOnClickListener(modelOnClickListener);
            this.llSetAddr.setOnClickListener(modelOnClickListener);
            this.llSetting.setOnClickListener(modelOnClickListener);
            this.llTousuchaxun.setOnClickListener(modelOnClickListener);
            this.llVip.setOnClickListener(modelOnClickListener);
        }

        // Mask 5 catches a title change (1) or full invalidation (4); with flags of 2 from
        // setModel alone, 2 & 5 is 0 and the title bar is not touched.
        if((dirtyFlags & 5L) != 0L) {
            this.titleBar.setTitle(Title);
        }

        // Runs the nested binding's pending work in this same pass.
        executeBindingsOn(this.titleBar);
    }

    /**
     * Uses the default binding component; the four-argument form inflates through DataBindingUtil,
     * with attachToRoot deciding whether the layout is added to root.
     */
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_personal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then checks the root's tag through bind.
     */
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_personal, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker is refused with a RuntimeException that
        // reports the actual tag.
        if(!"layout/fragment_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentPersonalBinding(bindingComponent, view);
        }
    }

    static {
        // The size 21 matches the slot count passed to mapBindings; title_bar is included under
        // the root in slot 0, and its binding lands in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{13}, new int[]{R.layout.title_bar});
        // Views found by resource id rather than by tag, each given a slot from 14 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 14);
        sViewsWithIds.put(R.id.bottom, 15);
        sViewsWithIds.put(R.id.iv_personal_header, 16);
        sViewsWithIds.put(R.id.ll_btn, 17);
        sViewsWithIds.put(R.id.tv_personal_name, 18);
        sViewsWithIds.put(R.id.iv_arrow_right, 19);
        sViewsWithIds.put(R.id.tv_set_nickname, 20);
    }

    /**
     * One listener object shared by all twelve clickable views; executeBindings re-points it
     * whenever the model bit or the full-invalidation bit is set.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MyFragmentModel value;

        public OnClickListenerImpl() {
        }

        public OnClickListenerImpl setValue(MyFragmentModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // The clicked view is passed through, so handleEvent receives which of the twelve
            // views was clicked.
            this.value.handleEvent(arg0);
        }
    }
}
