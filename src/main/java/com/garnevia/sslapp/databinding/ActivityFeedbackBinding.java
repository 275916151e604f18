/*
 * Connects the feedback screen's layout to a Titlebar and a FeedBackActivityModel. Each setter
 * stores its value, ORs a change bit into mDirtyFlags and schedules a rebind. During the binding
 * pass those bits decide whether the commit button gets a new click listener and whether the title
 * is handed to the nested title-bar binding. The title-bar binding is then run within the same
 * pass. The feedback text, photo field and limit label are only exposed as view references; no
 * bound value reaches them.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.sslapp.Login.Model.FeedBackActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 for a new title, 2 for a new model, 4 for invalidate-all; guarded by the instance
     * lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etFeedback;
    @NonNull
    public final EditText etPhoto;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvLimit;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private FeedBackActivityModel mModel;
    /**
     * Lazily created listener that is kept and re-targeted whenever the model changes.
     */
    private ActivityFeedbackBinding.OnClickListenerImpl mModelOnClickListener;

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array has 6 slots: 0 the root, 1 the commit button, 2 the title-bar include, and 3
        // to 5 the id-mapped views listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCommit = (Button)bindings[1];
        // Only views that receive bound values have their mapping tag cleared; the id-mapped views
        // below keep theirs.
        this.btnCommit.setTag(null);
        this.etFeedback = (EditText)bindings[3];
        this.etPhoto = (EditText)bindings[5];
        this.titleBarBinding = (TitleBarBinding)bindings[2];
        // Registers the include as a child so its lifecycle follows this binding.
        this.setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvLimit = (TextView)bindings[4];
        this.setRootTag(root);
        // Leaves only bit 4 set, which makes the first pass apply both the title and the listener.
        this.invalidateAll();
    }

    /**
     * Setting exactly 4 is enough because 4 & 6 and 4 & 5 are both nonzero; the nested title bar
     * is also invalidated so it redraws with this pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Any dirty bit here short-circuits to true; otherwise the answer comes from the nested title
     * bar.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.titleBarBinding.hasPendingBindings();
    }

    /**
     * Returns false for ids other than 8 (title) and 6 (model), so callers can tell the variable
     * is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(8 == variableId) {
            this.setTitle((Titlebar)variable);
        } else if(6 == variableId) {
            this.setModel((FeedBackActivityModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners that property 8 changed, then schedules the rebind that will read bit
        // 1.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    public void setModel(@Nullable FeedBackActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public FeedBackActivityModel getModel() {
        return this.mModel;
    }

    /**
     * No observables are tracked, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are snapshotted and reset atomically, so a setter running at the same time sets new
     * bits that are not lost.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        FeedBackActivityModel model = this.mModel;
        View.OnClickListener modelOnClickListener = null;
        // The listener is only built for a non-null model; when the model is cleared,
        // modelOnClickListener stays null.
        if((dirtyFlags & 6L) != 0L && model != null) {
            if(this.mModelOnClickListener == null) {
                this.mModelOnClickListener = new ActivityFeedbackBinding.OnClickListenerImpl();
            }

            modelOnClickListener = this.mModelOnClickListener.setValue(model);
        }

        // For example, after setTitle alone the flags are 1; 1 & 6 is zero, so the button's
        // listener is left untouched, and 1 & 5 is nonzero, so only the title is pushed.
        if((dirtyFlags & 6L) != 0L) {
            this.btnCommit.setOnClickListener(modelOnClickListener);
        }

        if((dirtyFlags & 5L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // Executes the nested title bar's pending bindings after it has received the title.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the view is inflated detached and then checked and wrapped through
        // bind.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, so a binding is never built over
        // the wrong view tree.
        if(!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityFeedbackBinding(bindingComponent, view);
        }
    }

    static {
        // The include table is sized to the same 6 slots as the constructor's array.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{2}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_feedback, 3);
        sViewsWithIds.put(R.id.tv_limit, 4);
        sViewsWithIds.put(R.id.et_photo, 5);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private FeedBackActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivityFeedbackBinding.OnClickListenerImpl setValue(FeedBackActivityModel value) {
            this.value = value;
            // A null model yields a null listener, which clears the button's click handling.
            return value == null?null:this;
        }

        /**
         * Forwards the clicked view to the current model's handleEvent.
         */
        public void onClick(View arg0) {
            this.value.handleEvent(arg0);
        }
    }
}
