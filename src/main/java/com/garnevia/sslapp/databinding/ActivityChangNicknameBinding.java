/*
 * Binds the change-nickname screen layout to a Titlebar and a ChangNicknameActivityModel. Each
 * setter stores its variable, sets a dirty bit (1 for the title, 2 for the model) and requests a
 * rebind, while invalidateAll sets bit 4. executeBindings later clears the bits and pushes only
 * what changed: the title goes into the included title bar binding, and a click listener wrapping
 * the model goes onto the delete icon. The included TitleBarBinding is invalidated, checked and
 * executed together with this one. Instances come from the static inflate and bind methods, which
 * require the root view to carry this layout's tag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnevia.sslapp.Login.Model.ChangNicknameActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;

public class ActivityChangNicknameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText etNickName;
    @NonNull
    public final ImageView ivNickDelete;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private Titlebar mTitle;
    @Nullable
    private ChangNicknameActivityModel mModel;
    /**
     * The listener is reused across rebinds, so it is allocated once, and setValue changes the
     * model it forwards to.
     */
    private ActivityChangNicknameBinding.OnClickListenerImpl mModelClickListener;

    static {
        // The root at slot 0 includes title_bar, which is stored in slot 2; the nickname EditText
        // is found by its id and stored in slot 3, and slot 1 holds the delete icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{2}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_nick_name, 3);
    }

    public ActivityChangNicknameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps the view tree into 4 slots as laid out by sIncludes and sViewsWithIds; the tags on
        // the delete icon and the root are then cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etNickName = (EditText) bindings[3];
        this.ivNickDelete = (ImageView) bindings[1];
        this.ivNickDelete.setTag(null);
        this.titleBarBinding = (TitleBarBinding) bindings[2];
        this.setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 belongs to neither variable, but both masks 6 and 5 include it, so a full
            // invalidation refreshes both the listener and the title.
            this.mDirtyFlags = 4L;
        }

        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included title bar also counts, because its views belong to this
        // layout.
        if (this.titleBarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 8 and 6 go to the title and model setters; any other id returns false,
        // telling the caller this layout has no such variable.
        if (8 == variableId) {
            this.setTitle((Titlebar) variable);
        } else if (6 == variableId) {
            this.setModel((ChangNicknameActivityModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable Titlebar Title) {
        this.mTitle = Title;
        synchronized (this) {
            // The rebind is only scheduled here; the views change when executeBindings runs.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Titlebar getTitle() {
        return this.mTitle;
    }

    public void setModel(@Nullable ChangNicknameActivityModel Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ChangNicknameActivityModel getModel() {
        return this.mModel;
    }

    /**
     * No observable fields are tracked, so a field change never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a setter that runs afterwards sets
            // its bit again and schedules a new rebind rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar title = this.mTitle;
        ChangNicknameActivityModel model = this.mModel;
        ActivityChangNicknameBinding.OnClickListenerImpl modelClickListener = null;
        // Mask 6 means the model changed or everything was invalidated; after setModel alone
        // dirtyFlags is 2, and 2 & 6 = 2 refreshes the listener, while 2 & 5 = 0 leaves the title
        // untouched.
        if ((dirtyFlags & 6L) != 0L && model != null) {
            if (this.mModelClickListener == null) {
                this.mModelClickListener = new ActivityChangNicknameBinding.OnClickListenerImpl();
            }
            modelClickListener = this.mModelClickListener.setValue(model);
        }

        // With a null model the listener stays null, which removes any listener from the delete
        // icon.
        if ((dirtyFlags & 6L) != 0L) {
            this.ivNickDelete.setOnClickListener(modelClickListener);
        }

        if ((dirtyFlags & 5L) != 0L) {
            this.titleBarBinding.setTitle(title);
        }

        // Runs the included title bar's pending bindings after its title has been set.
        executeBindingsOn(this.titleBarBinding);
    }

    @NonNull
    public static ActivityChangNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_chang_nickname, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChangNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chang_nickname, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangNicknameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangNicknameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag ties bind to the activity_chang_nickname layout, and any other view throws a
        // RuntimeException that names its tag.
        if (!"layout/activity_chang_nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityChangNicknameBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ChangNicknameActivityModel value;

        public OnClickListenerImpl() {
        }

        public ActivityChangNicknameBinding.OnClickListenerImpl setValue(ChangNicknameActivityModel value) {
            this.value = value;
            // Returns null for a null model, so the caller installs no listener at all.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the click, with the clicked view, on to the model's handleEvent.
            this.value.handleEvent(arg0);
        }
    }
}
