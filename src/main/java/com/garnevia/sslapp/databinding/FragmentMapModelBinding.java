/*
 * Binds the fragment_map_model layout to a MapFragmentModel and a DidiTagModel using Android data
 * binding. The inflate and bind factories build an instance, and its constructor pulls 27 slots
 * out of the view tree: plain views plus five included child bindings. It then marks everything
 * dirty. Setters and observed-change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits, wires the four RadioButtons to the model's
 * MoreSelectClick through one reused listener, hands the model and tag down to the child bindings,
 * and flushes the children.
 */
package com.garnevia.sslapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.MapFragmentModel;
import com.garnevia.sslapp.R;

public class FragmentMapModelBinding extends ViewDataBinding {
    /**
     * Maps container slots 1, 2, 3, 8 and 9 to the included layouts whose child bindings fill
     * slots 10 to 14; filled in the static block.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 15 to 26 so mapBindings can find those views by id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RadioButton GiveMeParking;
    public final RadioButton GiveMeSpot;
    public final RadioButton GiveMeStation;
    public final RadioButton GiveMeWC;
    public final Button MapListModel;
    public final ImageView MapLocation;
    public final RelativeLayout MapParent;
    public final TextView MapRoute;
    public final ImageView NavigaionClose;
    public final LinearLayout RouteViewParent;
    public final LinearLayout UpText;
    public final PopBinding audio;
    public final LinearLayout didiAudio;
    public final ImageView didiSay;
    public final LinearLayout llAll;
    public final LinearLayout llDidiSendText;
    public final LinearLayout llPart;
    public final MapView mMap;
    public final MapSelectView01Binding mapSelectView01;
    public final MapSelectViewAllBinding mapSelectViewAll;
    public final MapTitleBarBinding mapTitleBar;
    private MapFragmentModel mModel;
    /**
     * Created lazily on the first bind with a non-null model and then reused, so a rebind only
     * changes its target.
     */
    private OnClickListenerImpl mClickListener;
    private final RelativeLayout mboundView1;
    private final LinearLayout mboundView3;
    private DidiTagModel mTag;
    /**
     * Bit set of pending work: 1 mapSelectViewAll, 2 tag, 4 audio, 8 mapSelectView01, 16
     * mapTitleBar, 32 titleBar, 64 model, 128 rebind everything; read and written under
     * synchronized(this).
     */
    private long mDirtyFlags;
    public final FrameLayout rootFragment;
    public final LinearLayout title;
    public final IncludeTitlebarBinding titleBar;
    public final View view;

    public FragmentMapModelBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of local observable field ids, 0 to 5, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 6);
        this.mDirtyFlags = -1;
        // Fills an array of 27 slots from the tree: tagged views by index, id-only views through
        // sViewsWithIds, and child bindings for includes through sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.GiveMeParking = (RadioButton)bindings[7];
        // Views found by index have their layout tag cleared once captured; the id-only views
        // below keep theirs.
        this.GiveMeParking.setTag(null);
        this.GiveMeSpot = (RadioButton)bindings[5];
        this.GiveMeSpot.setTag(null);
        this.GiveMeStation = (RadioButton)bindings[6];
        this.GiveMeStation.setTag(null);
        this.GiveMeWC = (RadioButton)bindings[4];
        this.GiveMeWC.setTag(null);
        this.MapListModel = (Button)bindings[24];
        this.MapLocation = (ImageView)bindings[20];
        this.MapParent = (RelativeLayout)bindings[15];
        this.MapRoute = (TextView)bindings[19];
        this.NavigaionClose = (ImageView)bindings[25];
        this.RouteViewParent = (LinearLayout)bindings[26];
        this.UpText = (LinearLayout)bindings[23];
        this.audio = (PopBinding)bindings[14];
        this.didiAudio = (LinearLayout)bindings[9];
        this.didiAudio.setTag(null);
        this.didiSay = (ImageView)bindings[21];
        this.llAll = (LinearLayout)bindings[8];
        this.llAll.setTag(null);
        this.llDidiSendText = (LinearLayout)bindings[22];
        this.llPart = (LinearLayout)bindings[18];
        this.mMap = (MapView)bindings[17];
        this.mapSelectView01 = (MapSelectView01Binding)bindings[12];
        this.mapSelectViewAll = (MapSelectViewAllBinding)bindings[13];
        this.mapTitleBar = (MapTitleBarBinding)bindings[11];
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout)bindings[3];
        this.mboundView3.setTag(null);
        this.rootFragment = (FrameLayout)bindings[0];
        this.rootFragment.setTag(null);
        this.title = (LinearLayout)bindings[2];
        this.title.setTag(null);
        this.titleBar = (IncludeTitlebarBinding)bindings[10];
        this.view = (View)bindings[16];
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Starts with the rebind-all bit set, so the first executeBindings pushes model, tag and
        // listeners even though none has been set yet.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because every flag test in executeBindings includes bit
            // 128.
            this.mDirtyFlags = 128;
        }

        // Children are invalidated too, since their own flags decide what they rebind.
        this.titleBar.invalidateAll();
        this.mapTitleBar.invalidateAll();
        this.mapSelectView01.invalidateAll();
        this.mapSelectViewAll.invalidateAll();
        this.audio.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own pending bits are checked first; otherwise any of the five children with pending
            // work makes this return true.
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        if(!this.titleBar.hasPendingBindings() && !this.mapTitleBar.hasPendingBindings() && !this.mapSelectView01.hasPendingBindings() && !this.mapSelectViewAll.hasPendingBindings() && !this.audio.hasPendingBindings()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Id 6 goes to setModel and id 7 to setTag; any other id returns false so the caller knows
     * this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 6:
                this.setModel((MapFragmentModel)variable);
                break;
            case 7:
                this.setTag((DidiTagModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setTag(DidiTagModel Tag) {
        // Registers the tag at local field 1, so its change notifications come back through
        // onFieldChange case 1 and set the same bit 2.
        this.updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        // Notifies observers of this binding, then schedules a rebind instead of binding right
        // away.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public DidiTagModel getTag() {
        return this.mTag;
    }

    public void setModel(MapFragmentModel Model) {
        // Unlike the tag, the model is not registered for observation, so changes inside it cause
        // no rebind; only calling setModel again does.
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 64;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public MapFragmentModel getModel() {
        return this.mModel;
    }

    /**
     * Dispatches on the local field id the object was registered under: 0 mapSelectViewAll, 1 tag,
     * 2 audio, 3 mapSelectView01, 4 mapTitleBar, 5 titleBar. Returns true only when a dirty bit
     * was set.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeMapSelectViewAll((MapSelectViewAllBinding)object, fieldId);
                break;
            case 1:
                changed = this.onChangeTag((DidiTagModel)object, fieldId);
                break;
            case 2:
                changed = this.onChangeAudio((PopBinding)object, fieldId);
                break;
            case 3:
                changed = this.onChangeMapSelectView01((MapSelectView01Binding)object, fieldId);
                break;
            case 4:
                changed = this.onChangeMapTitleBar((MapTitleBarBinding)object, fieldId);
                break;
            case 5:
                changed = this.onChangeTitleBar((IncludeTitlebarBinding)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeMapSelectViewAll(MapSelectViewAllBinding mapSelectViewAll, int fieldId) {
        boolean changed = false;
        // Only field id 0, meaning the whole object changed, sets bit 1; case 0 falls through to
        // default to return true. Other ids return false and leave the flags alone.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                }

                changed = true;
            default:
                return changed;
        }
    }

    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        boolean changed = false;
        // Same pattern, setting bit 2.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2;
                }

                changed = true;
            default:
                return changed;
        }
    }

    private boolean onChangeAudio(PopBinding audio, int fieldId) {
        boolean changed = false;
        // Same pattern, setting bit 4.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4;
                }

                changed = true;
            default:
                return changed;
        }
    }

    private boolean onChangeMapSelectView01(MapSelectView01Binding mapSelectView01, int fieldId) {
        boolean changed = false;
        // Same pattern, setting bit 8.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 8;
                }

                changed = true;
            default:
                return changed;
        }
    }

    private boolean onChangeMapTitleBar(MapTitleBarBinding mapTitleBar, int fieldId) {
        boolean changed = false;
        // Same pattern, setting bit 16.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 16;
                }

                changed = true;
            default:
                return changed;
        }
    }

    private boolean onChangeTitleBar(IncludeTitlebarBinding titleBar, int fieldId) {
        boolean changed = false;
        // Same pattern, setting bit 32.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 32;
                }

                changed = true;
            default:
                return changed;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        DidiTagModel Tag = this.mTag;
        MapFragmentModel Model = this.mModel;
        
        OnClickListenerImpl mModelMoreSelectClickAndroidViewViewOnClickListener = null;
        // 192 is model (64) or rebind-all (128). Example: after setModel(m) the flags are 64, 64 &
        // 192 is nonzero, and the listener is pointed at m.
        if((dirtyFlags & 192) != 0 && Model != null) {
            if(this.mClickListener == null) {
                this.mClickListener = new OnClickListenerImpl();
            }

            // setValue would return null for a null model, but the check above already excludes
            // that; a null model leaves the local null.
            mModelMoreSelectClickAndroidViewViewOnClickListener = this.mClickListener.setValue(Model);
        }

        // Runs even when Model is null, so the four buttons then get a null listener and the
        // children get a null model.
        if((dirtyFlags & 192) != 0) {
            this.GiveMeParking.setOnClickListener(mModelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeSpot.setOnClickListener(mModelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeStation.setOnClickListener(mModelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeWC.setOnClickListener(mModelMoreSelectClickAndroidViewViewOnClickListener);
            this.mapSelectView01.setModel(Model);
            this.mapSelectViewAll.setModel(Model);
            this.mapTitleBar.setModel(Model);
        }

        // 130 is tag (2) or rebind-all (128); a tag change touches only the audio child, not the
        // buttons.
        if((dirtyFlags & 130) != 0) {
            this.audio.setTag(Tag);
        }

        // Children are flushed on every pass regardless of the flags, so values just set on them
        // take effect before this method returns.
        this.titleBar.executePendingBindings();
        this.mapTitleBar.executePendingBindings();
        this.mapSelectView01.executePendingBindings();
        this.mapSelectViewAll.executePendingBindings();
        this.audio.executePendingBindings();
    }

    public static FragmentMapModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which inflates the layout under root and creates
        // this binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_map_model, root, attachToRoot, bindingComponent);
    }

    public static FragmentMapModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapModelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the new root view is not attached to any
        // parent.
        return bind(inflater.inflate(R.layout.fragment_map_model, null, false), bindingComponent);
    }

    public static FragmentMapModelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMapModelBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with a null
        // tag, throws.
        if(!"layout/fragment_map_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMapModelBinding(bindingComponent, view);
        }
    }

    static {
        // 27 matches the slot count passed to mapBindings.
        sIncludes = new IncludedLayouts(27);
        // Each call places one include inside container slot N and stores its child binding at the
        // given slot; here the map_select_view01 include inside slot 3 (mboundView3) lands in slot
        // 12.
        sIncludes.setIncludes(3, new String[]{"map_select_view01"}, new int[]{12}, new int[]{R.layout.map_select_view01});
        sIncludes.setIncludes(8, new String[]{"map_select_view_all"}, new int[]{13}, new int[]{R.layout.map_select_view_all});
        sIncludes.setIncludes(1, new String[]{"include_titlebar"}, new int[]{10}, new int[]{R.layout.include_titlebar});
        sIncludes.setIncludes(2, new String[]{"map_title_bar"}, new int[]{11}, new int[]{R.layout.map_title_bar});
        sIncludes.setIncludes(9, new String[]{"pop"}, new int[]{14}, new int[]{R.layout.pop});
        sViewsWithIds = new SparseIntArray();
        // These id-only views take slots 15 to 26, the upper end of the 27.
        sViewsWithIds.put(R.id.MapParent, 15);
        sViewsWithIds.put(R.id.view, 16);
        sViewsWithIds.put(R.id.mMap, 17);
        sViewsWithIds.put(R.id.ll_part, 18);
        sViewsWithIds.put(R.id.MapRoute, 19);
        sViewsWithIds.put(R.id.MapLocation, 20);
        sViewsWithIds.put(R.id.didi_say, 21);
        sViewsWithIds.put(R.id.ll_didi_send_text, 22);
        sViewsWithIds.put(R.id.UpText, 23);
        sViewsWithIds.put(R.id.MapListModel, 24);
        sViewsWithIds.put(R.id.NavigaionClose, 25);
        sViewsWithIds.put(R.id.RouteViewParent, 26);
    }

    /**
     * A single instance is shared by all four radio buttons and forwards their clicks to the
     * model's MoreSelectClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MapFragmentModel value;

        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the listeners instead of
            // installing one that would call through null.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the clicked view through unchanged.
            this.value.MoreSelectClick(arg0);
        }
    }
}
