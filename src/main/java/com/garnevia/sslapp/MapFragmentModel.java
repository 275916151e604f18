/*
 * Runs a map screen on the Baidu map SDK. It fetches categorized points and sites from the server
 * for the current filter, draws them through a marker cluster or the show-info utilities, and
 * opens info windows with detail links, spot audio or Baidu navigation when a marker is tapped.
 * The host must call onStart, which builds the views, sensor, location and cluster, before
 * onResume, which selects the default category and sends the first request. MapModel records which
 * data set is on screen (1 point list, 2 site list, 3 search, 4 multi-select or cluster) and
 * steers both marker lookups and zoom redraws. A press-and-hold button records an mp3 for at most
 * 60 seconds and uploads it; a later send posts it with location and tag data.
 */
package com.garnevia.sslapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Tile;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.czt.mp3recorder.MP3Recorder;
import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.MapItem;
import com.garnevia.sslapp.Bean.MapRoute;
import com.garnevia.sslapp.Bean.MapSerachInfo;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.sslapp.Bean.SelectMapInfo;
import com.garnevia.sslapp.Bean.SiteInfo;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.Didi.InputPhoneActivity;
import com.garnevia.sslapp.Didi.SendTextDialogActivity;
import com.garnevia.sslapp.Didi.WaitForMsgActivity;
import com.garnevia.sslapp.Utils.AudioPlayUtils;
import com.garnevia.sslapp.Utils.ClickUtils;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.CustomToast;
import com.garnevia.sslapp.Utils.FindNameForMap;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.MapShowInfoUtil;
import com.garnevia.sslapp.Utils.MapShowSelect;
import com.garnevia.sslapp.Utils.MapShowSiteInfoUtil;
import com.garnevia.sslapp.Utils.MarkerCluster;
import com.garnevia.sslapp.Utils.MoreSelectUtil;
import com.garnevia.sslapp.Utils.OnlineAudioPlay;
import com.garnevia.sslapp.Utils.PermissionUtil;
import com.garnevia.sslapp.Utils.RoutePlanSearchUtil;
import com.garnevia.sslapp.Utils.SensorEventHelper;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.ShowRouteView;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.TimeMethod;
import com.garnevia.sslapp.Utils.TimerUtils;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.View.DialogClick;
import com.garnevia.sslapp.View.DialogUtil;
import com.garnevia.sslapp.View.DialogUtilModel;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.clusterUtil.BitmapCache;
import com.garnevia.sslapp.clusterUtil.clustering.Cluster;
import com.garnevia.sslapp.clusterUtil.clustering.ClusterManager;
import com.garnevia.sslapp.databinding.FragmentMapModelBinding;
import com.garnevia.sslapp.databinding.MapSelectView01Binding;
import com.garnevia.sslapp.databinding.MapSelectViewAllBinding;
import com.garnevia.sslapp.databinding.PopBinding;
import com.garnevia.sslapp.databinding.ViewMapItemBinding;
import com.garnevia.sslapp.databinding.ViewMapItemStoreBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The model registers itself as the click listener for the location, route, text, commit,
 * close-title and shortcut buttons, so a single switch on the view id routes them. setParams from
 * DefaultBaseModel is overridden further down to cancel or send a recorded take.
 */
public class MapFragmentModel extends DefaultBaseModel implements View.OnClickListener {
    public static final String LOCATION_MARKER_FLAG = "mylocation";

    /**
     * Fallback map centre. UpdateMapCenter() and SpotNavigationClose() recentre here, so the
     * selection shortcuts jump to this fixed point rather than to the user's position.
     */
    private LatLng center = new LatLng(25.715874, 104.478374);
    private LatLng mLatlng;
    private MapView myMapView;
    // 是否首次定位
    private boolean mFirstFix = false;
    private BaiduMap mBaiduMap;
    // 提示窗口
    private InfoWindow infoWindow;

    private Marker NavigationWindow;
    /**
     * 用户标记点集合
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    private List<String> list = new ArrayList<>();
    private TextView keyword;
    private Activity mActivity;
    private FragmentMapModelBinding binding;
    // 定位工具
    private LocationUtils utils;
    private LayoutInflater mInflater;
    private DialogUtil dialog;
    private LinearLayout llDidiSendText;
    private LinearLayout ll_all;
    private LinearLayout ll_part;
    //地图显示模式
    private int MapModel;
    /**
     * The last point list from getLocationInfo or setMapData. In MapModel 1, marker taps look
     * names up here, and zoom redraws copy it.
     */
    private ArrayList<MapInfo.Result> resultList;
    /**
     * 传感器工具类
     */
    private SensorEventHelper SensorHelper;
    //记录上次地图层级
    private float MapZoom;
    /**
     * 滴滴访问标签模型
     */
    private DidiTagModel mDidiTagModel;
    /**
     * 地图瓦片链接
     */
    private final String tileUrl = "http://images.maptiles.example/upload/ssl/map/{z}/tile{x}_{y}.png";
    /**
     * Display level range reported by the tile provider in AddTileOverlay, from level 3 up to 21.
     */
    private static final int MAX_LEVEL = 21;
    private static final int MIN_LEVEL = 3;

    /**
     * Streams spot commentary for the spot info window. dismissInfoWindow stops it, so closing or
     * replacing a window also ends its audio.
     */
    OnlineAudioPlay onlineAudioPlay = new OnlineAudioPlay();
    /**
     * 选择模式
     */
    private StringBuffer selectBuffer = new StringBuffer();
    private StringBuffer ceSelectBuffer = new StringBuffer();

    // 传感器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Redraws the my-location dot using the compass angle from SensorHelper. When
            // LocationUtils has no BDLocation yet, the accuracy circle falls back to a radius of
            // 20.
            double lat = utils.getLat();
            double lon = utils.getLon();
            BDLocation bdLocation = utils.getLatlng();
            // Any exception from building or applying the data is printed and this update is
            // skipped. The next message tries again.
            try {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation != null ? bdLocation.getRadius()
                                : 20).direction(SensorHelper.getAngle())
                        .latitude(lat).longitude(lon).build();
                mBaiduMap.setMyLocationData(locData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private LinearLayout rgSecondMenu;
    private RadioButton rbClassify01;
    private RadioButton rbClassify02;
    private RadioButton rbClassify03;
    private RadioButton rbClassify04;
    private RadioButton rbClassify05;
    private Button btnAllCommit;
    private String selectYanType = "春饼宴";
    private MapSerachInfo mapInfo;
    private LinearLayout didiAudio;
    private ShowRouteView routeView;
    private Overlay drawLine;
    private Overlay startMarker;
    private Overlay stopMarker;
    RoutePlanSearchUtil plan;
    Timer timerForNavigation;
    /**
     * Snapshot of MoreSelectUtil's selection, taken when the all-select panel opens. Closing the
     * panel without committing hands it back to LastSelectView so the buttons return to that
     * state.
     */
    private List<String> lastSelect;
    private AudioPlayUtils playUtils;
    private SelectMapInfo moreSelectInfo;

    MarkerCluster cluster;
    private MoreSelectUtil moreSelectUtil;

    /**
     * Only stores references and the cache helper. The map, the views and location are untouched
     * until onStart() calls init(), so no method that reads myMapView, mBaiduMap or utils may run
     * before that.
     */
    public MapFragmentModel(Activity mActivity, final FragmentMapModelBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        helper = ACache.get(mActivity);
    }


    public void setDidiTag(DidiTagModel model) {
        this.mDidiTagModel = model;
    }

    /**
     * Order matters here. mBaiduMap must exist before initView, which sets its padding and builds
     * the cluster on it. mInflater must be set before initView, because prepareCluster inflates
     * the marker layout with it. GetLocation runs last and assigns utils, which the click handlers
     * and every server request read.
     */
    private void init() {
        //百度地图的监听器
        binding.MapLocation.setOnClickListener(this);
        binding.titleBar.getRoot().findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
        myMapView = binding.mMap;
        mBaiduMap = myMapView.getMap();
        //关闭俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //进行地图配置
        MapConfig();
        //初始化填充器
        mInflater = LayoutInflater.from(mActivity);
        //初始化视图
        initView();

        //开始进行定位
        GetLocation();
    }

    private Map<Integer, Boolean> tvStates;
    private List<RadioButton> tvs;
    private Map<Integer, Boolean> lastStatus;


    /**
     * Caches views from the data binding, wires their listeners and builds MoreSelectUtil over the
     * category buttons. It is called from every onStart, so the helpers and listeners are rebuilt
     * each time the screen starts.
     */
    private void initView() {
        // Touches that arrive while another window covers this view are discarded.
        binding.rootFragment.setFilterTouchesWhenObscured(true);
        ll_all = binding.llAll;
        ll_part = binding.llPart;
        keyword = binding.mapTitleBar.tvSearchKeyword;
        didiSay = binding.didiSay;
        didiSay.setOnClickListener(this);
        didiSay.setOnTouchListener(new Touch());

        llDidiSendText = binding.llDidiSendText;
        binding.UpText.setOnClickListener(this);

        didiAudio = binding.didiAudio;
        audio = binding.audio;

        MapSelectView01Binding select01 = binding.mapSelectView01;
        MapSelectViewAllBinding selectAll = binding.mapSelectViewAll;
        rgSecondMenu = select01.rgSecondMenu;
        rbClassify01 = select01.rbClassify01;
        rbClassify02 = select01.rbClassify02;
        rbClassify03 = select01.rbClassify03;
        rbClassify04 = select01.rbClassify04;
        rbClassify05 = select01.rbClassify05;
        btnAllCommit = selectAll.btnAllCommit;
        btnAllCommit.setOnClickListener(this);
        binding.mapTitleBar.tvSearchKeyword.setOnEditorActionListener(listener);
        // Reserves 200 at the bottom of the map view. onMapStatusChangeFinish applies the same
        // padding again after each gesture, so both places must change together.
        mBaiduMap.setViewPadding(0, 0, 0, 200);
//        导航点击事件
        binding.MapRoute.setOnClickListener(this);
        //导航关闭
        binding.NavigaionClose.setOnClickListener(this);
        //公厕
        binding.GiveMeWC.setOnClickListener(this);
        //景点
        binding.GiveMeSpot.setOnClickListener(this);
        //车站
        binding.GiveMeStation.setOnClickListener(this);
        //停车场
        binding.GiveMeParking.setOnClickListener(this);

        //音频窗口
        audio.AudioWindow.setOnClickListener(this);

        // Each onStart runs this again; the listener of the previous start is unregistered first.
        if (SensorHelper != null) {
            SensorHelper.unRegisterSensorListener();
        }
        SensorHelper = new SensorEventHelper(mActivity);
        SensorHelper.registerSensorListener();


        // Every selectable button, including the four GiveMe shortcuts, goes into one list handed
        // to MoreSelectUtil. Later calls to it pass caption strings, so these labels are the
        // values it tracks.
        List<RadioButton> tvs = new ArrayList<>();
        tvs.add(select01.rbClassify01);
        tvs.add(select01.rbClassify02);
        tvs.add(select01.rbClassify03);
        tvs.add(select01.rbClassify04);
        tvs.add(select01.rbClassify05);

        tvs.add(select01.rbYan01);
        tvs.add(select01.rbYan02);
        tvs.add(select01.rbYan03);
        tvs.add(select01.rbYan04);

        tvs.add(select01.rbYan05);
        tvs.add(select01.rbYan06);
        tvs.add(select01.rbYan07);
        tvs.add(select01.rbYan08);

        tvs.add(binding.GiveMeWC);
        tvs.add(binding.GiveMeSpot);
        tvs.add(binding.GiveMeStation);
        tvs.add(binding.GiveMeParking);

        tvs.add(selectAll.rbAllNear01);
        tvs.add(selectAll.rbAllNear02);
        tvs.add(selectAll.rbAllNear03);
        tvs.add(selectAll.rbAllNear04);
        tvs.add(selectAll.rbAllNear05);
        tvs.add(selectAll.rbAllNear06);
        tvs.add(selectAll.rbAllNear07);
        tvs.add(selectAll.rbAllNear08);
        tvs.add(selectAll.rbAllNear09);
        tvs.add(selectAll.rbAllNear10);
        tvs.add(selectAll.rbAllNear11);


        tvs.add(selectAll.rbAllSpecail01);
        tvs.add(selectAll.rbAllSpecail02);
        tvs.add(selectAll.rbAllSpecail03);
        tvs.add(selectAll.rbAllSpecail04);
        tvs.add(selectAll.rbAllSpecail05);
        tvs.add(selectAll.rbAllSpecail06);

        moreSelectUtil = new MoreSelectUtil(tvs);


        // On a streaming error, the open spot window's label goes back to the play state, playback
        // is stopped and a failure toast is shown. The label is only reset when a spot window has
        // been shown before.
        onlineAudioPlay.setListener(new OnlineAudioPlay.PlayListener() {
            @Override
            public void onError(String what) {
                if (viewMapItemBinding != null) {
                    SpotAudioPlay(viewMapItemBinding);
                }
                onlineAudioPlay.stop();
                ToastUtils.showToast(mActivity, "播放失败");
            }
        });
        // When local playback of the recorded take finishes, the player is stopped and the preview
        // button shows the play icon again.
        playUtils = new AudioPlayUtils(new AudioPlayUtils.IComplete() {
            @Override
            public void OnCompletion() {
                playUtils.PlayStop();
                audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
            }
        });

        // Cluster setup runs last because it needs mBaiduMap and mInflater, both of which init
        // assigns before calling this method.
        prepareCluster();
    }

    @Override
    public void onClick(View v) {
        // Views without a case here fall through and do nothing.
        switch (v.getId()) {
            case R.id.MapLocation:
                // The permission check is started, but the recentre below does not wait for its
                // result. It uses whatever coordinates LocationUtils holds at that moment.
                PermissionUtil.verifyLocationPermissions(mActivity);

                MapStatus.Builder builder = new MapStatus.Builder();
                LatLng latLng = new LatLng(utils.getLat(), utils.getLon());
                builder.target(latLng);
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                break;
            case R.id.MapRoute:
                MapRouteClick();
                break;
            case R.id.UpText:
                Intent go2Text = new Intent(mActivity, SendTextDialogActivity.class);
                mActivity.startActivity(go2Text);
                break;
            // Commit from the all-select panel: the current selection becomes the new snapshot,
            // the panel is toggled closed and the combined request is sent.
            case R.id.btn_all_commit:
                lastSelect = new ArrayList<>();
                lastSelect.addAll(moreSelectUtil.getSelectList());
                showWindow(ll_all);
                commitMoreSelect(moreSelectUtil.getSelectList());
                break;
            case R.id.titlebar_iv_right:
                mActivity.finish();
                break;
            // The four shortcut buttons reach MoreSelectClick's default branch, so each tap
            // toggles its caption and commits the request at once.
            case R.id.GiveMeWC:
            case R.id.GiveMeSpot:
            case R.id.GiveMeStation:
            case R.id.GiveMeParking:
                MoreSelectClick(v);
                break;

        }
    }

    //记录多选模式
    public void MoreSelectClick(View v) {
        // The search box is emptied because the map is about to show category results instead of
        // search results.
        binding.mapTitleBar.tvSearchKeyword.setText("");
        // v must be a RadioButton. Its trimmed label is the value MoreSelectUtil records and,
        // through commitMoreSelect, the value sent to the server.
        RadioButton button = (RadioButton) v;
        String caption = button.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rb_classify01:
                moreSelectUtil.OnClick(caption);
                commitMoreSelect(moreSelectUtil.getSelectList());
                break;
            // Buttons in the all-select panel only toggle their state. The request waits for
            // btn_all_commit, so several choices go out in one call.
            case R.id.rb_all_near01:
            case R.id.rb_all_near02:
            case R.id.rb_all_near03:
            case R.id.rb_all_near04:
            case R.id.rb_all_near05:
            case R.id.rb_all_near06:
            case R.id.rb_all_near07:
            case R.id.rb_all_near08:
            case R.id.rb_all_near09:
            case R.id.rb_all_near10:
            case R.id.rb_all_near11:
            case R.id.rb_all_specail02:
            case R.id.rb_all_specail03:
            case R.id.rb_all_specail04:
            case R.id.rb_all_specail05:
            case R.id.rb_all_specail06:
                moreSelectUtil.OnClick(caption);
                break;
            case R.id.rb_all_specail01:
                moreSelectUtil.OnClick(caption);
                break;
            default:
                moreSelectUtil.OnClick(caption);
                commitMoreSelect(moreSelectUtil.getSelectList());
                break;
        }
    }

    /**
     * Toggles between VISIBLE and GONE. An INVISIBLE layout counts as hidden and becomes VISIBLE.
     */
    private void showWindow(LinearLayout layout) {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the second menu and requests points for the given label, passing 1 as the index
     * argument of getLocationInfo.
     */
    private void GoneView(String type) {
        rgSecondMenu.setVisibility(View.GONE);
        getLocationInfo(1, type);
    }


    private MapShowSelect select;
    private FindNameForMap findNameUtils = new FindNameForMap();

    /**
     * Creates a new MapShowSelect on every start, which replaces any data sets recorded by the
     * previous start. The first dot is drawn with direction 0; the handler above later supplies
     * the sensor angle.
     */
    private void GetLocation() {
        this.select = new MapShowSelect();
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(configuration);
        // utils is assigned only here. Any code that reads utils.getLat() or utils.getLon()
        // therefore depends on init() having run.
        utils = LocationUtils.getInstance();
        double lat = utils.getLat();
        double lon = utils.getLon();
        BDLocation bdLocation = utils.getLatlng();
        //定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation != null ? bdLocation.getRadius()
                        : 20).direction(0)
                .latitude(lat).longitude(lon).build();
        //设置定位数据
        mBaiduMap.setMyLocationData(locData);

        if (!mFirstFix) {
            mFirstFix = true;
        }
    }

    private LatLng newLatLng(double lat, double lon) {
        return new LatLng(lat, lon);
    }

    /**
     * MapModel becomes 1 before the response arrives. A marker tap or zoom redraw in the meantime
     * therefore reads the previous resultList.
     */
    private void getLocationInfo(final int index, String label) {
        MapModel = 1;
        Observable<MapInfo> observable = RxService
                .createApi(ApplicationApi.IgetMapInfo.class, Constans.BaseUrl)
                .getMapInfo(utils.getLon(), utils.getLat(), index, label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Subscriber<MapInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(mActivity, e.toString());
                Log.e(Constans.LogTag, getClass().getSimpleName() + e.toString());
            }

            @Override
            public void onNext(MapInfo mapInfo) {
                Log.e(Constans.LogTag, "mapInfo=" + mapInfo);
                // A message type starting with "s" counts as success. Any other type shows the
                // server's content in a toast and leaves the map unchanged.
                if (mapInfo.getMessage().getType().startsWith("s")) {
                    resultList = (ArrayList<MapInfo.Result>) mapInfo.getResult();
                    // resultList keeps the server list for marker lookups, and the display utility
                    // receives a shallow copy. Adding or removing entries in the drawn list
                    // therefore does not change resultList.
                    ArrayList<MapInfo.Result> copyList = new ArrayList<>(resultList);
                    if (copyList != null) {
                        ShowLocatinoOnMap(copyList, true, true);
                    }
                } else {
                    ToastUtils.showToast(mActivity, mapInfo.getMessage().getContent());
                    Log.d(Constans.LogTag, "服务器返回失败的消息");
                }
            }
        });
    }

    /**
     * 展示用户点位到地图上
     *
     * @param resultList 点位结合
     * @param isClear    是否清空
     * @param isZoom     是否层级调整
     */
    private void ShowLocatinoOnMap(ArrayList<MapInfo.Result> resultList, boolean isZoom, boolean isClear) {
        // Any open info window is closed, and its commentary stopped, before the markers are
        // redrawn.
        dismissInfoWindow();
        MapShowInfoUtil mapShowInfoUtil = getMapShowInfoUtil();
        // select records this list as data set one. onDestroy caches it under selectData1 when
        // dontNull reports 1.
        select.setTheOne(resultList);
        // isClear wipes the site markers drawn by the other utility, so only points remain.
        // setMapData passes true here before adding sites.
        if (isClear) {
            getMapShowSiteInfoUtil().ClearList();
        }
        mapShowInfoUtil.showInfoOnMap(myMapView, resultList, isZoom);
    }

    /**
     * 展示场点位到地图上
     *
     * @param resultList 场所结合
     * @param isZoom     是否层级调整
     * @param isClear    是否清空
     */
    private void ShowSiteOnMap(ArrayList<SiteInfo> resultList, boolean isZoom, boolean isClear) {
        // Any open info window is closed, and its commentary stopped, before the site markers are
        // redrawn.
        dismissInfoWindow();
        MapShowSiteInfoUtil mapShowSiteInfoUtil = getMapShowSiteInfoUtil();
        // Recorded as data set two, which onDestroy caches under selectData2.
        select.setTheTwo(resultList);
        // isClear wipes the point markers from MapShowInfoUtil. setMapData passes false here when
        // it has just drawn points, so both sets stay visible.
        if (isClear) {
            getMapShowInfoUtil().ClearList();
        }
        mapShowSiteInfoUtil.showInfoOnMap(myMapView, resultList, isZoom);
    }

    private List<SiteInfo> allSiteInfo;

    /**
     * 进行场所显示的后台请求数据
     */
    private void getSiteInfoList() {

        // Caches the full site list for selectSite and for "other" and "navigion" taps in MapModel
        // 2. Nothing is drawn here. On error, allSiteInfo keeps its previous value, which is null
        // if it was never loaded.
        Observable<List<SiteInfo>> observable = RxService
                .createApi(ApplicationApi.IgetSiteInfoList.class, Constans.BaseUrl)
                .getSiteInfoList(utils.getLon(), utils.getLat(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<List<SiteInfo>>() {
            @Override
            public void call(List<SiteInfo> siteInfos) {
                allSiteInfo = siteInfos;
                Log.e(Constans.LogTag, "场所信息" + siteInfos.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    private ArrayList<SiteInfo> filterSite;

    /**
     * 根据分类标签来分类数据
     *
     * @param allSiteInfo
     * @param tag
     */
    private List<SiteInfo> SiteFilterType(List<SiteInfo> allSiteInfo, String tag) {
        // Keeps the items whose type equals tag exactly, in their original order. For example,
        // types [a, b, a] with tag a give the first and third items. An item whose getType call
        // fails inside the loop, such as a null type, is printed and skipped, and the loop
        // continues.
        List<SiteInfo> resultList = new ArrayList<>();
        int length = allSiteInfo.size();
        for (int i = 0; i < length; i++) {
            SiteInfo info = allSiteInfo.get(i);
            try {
                String type = info.getType();
                if (type.equals(tag)) {
                    resultList.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }


    /**
     * Must follow onStart, because moreSelectUtil is built in init. The selection is reset to the
     * single "景区" caption and requested, so each resume discards earlier choices.
     */
    public void onResume() {
        initListener();

        moreSelectUtil.Clear();
        moreSelectUtil.OnClick("景区");
        commitMoreSelect(moreSelectUtil.getSelectList());
    }

    /**
     * Removes the tile overlay if one has been added.
     */
    public void onPause() {
        recyclingTileOverlay();
    }

    /**
     * Rebuilds the map setup, views and location on every start.
     */
    public void onStart() {
        init();
    }


    TileOverlay tileOverlay;
    TileProvider tileProvider;
    Tile offlineTile;

    /**
     * 瓦片图更新
     */
    private void AddTileOverlay() {
        // Removes the previous overlay first, so repeated calls do not stack tile layers.
        if (tileOverlay != null && mBaiduMap != null) {
            tileOverlay.removeTileOverlay();
        }

        // The SDK fills the {z}, {x} and {y} placeholders of tileUrl for each tile. The provider
        // reports levels 3 to 21 as its display range.
        tileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return tileUrl;
            }

            @Override
            public int getMinDisLevel() {
                return MIN_LEVEL;
            }

            @Override
            public int getMaxDisLevel() {
                return MAX_LEVEL;
            }
        };
        TileOverlayOptions options = new TileOverlayOptions();
        // Tiles are confined to the rectangle spanned by these two corners. The bounds builder
        // derives the edges from the points it includes.
        LatLng northeast = new LatLng(40.363656, 116.286717);
        LatLng southwest = new LatLng(40.243013, 116.156860);


        options.tileProvider(tileProvider)
                .setPositionFromBounds(new LatLngBounds.Builder()
                        .include(northeast)
                        .include(southwest).build());
        // The returned overlay is kept so that recyclingTileOverlay and the next call here can
        // remove it.
        tileOverlay = mBaiduMap.addTileLayer(options);
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the exception is printed. A
     * successful decode returns a new Bitmap owned by the caller.
     */
    public Bitmap getFromAssets(String fileName) {
        Bitmap bm = null;
        AssetManager am = mActivity.getAssets();
        try {
            InputStream is = am.open(fileName);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Allocates width × height × 4 bytes, or four bytes per pixel; for example, 256 × 256 gives
     * 262144 bytes. copyPixelsToBuffer throws if the bitmap needs more than that. The returned
     * array is the buffer's backing array, because clear() only resets the position.
     */
    byte[] toRawData(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
                * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        buffer.clear();
        return data;
    }

    /**
     * 滴滴显示按钮
     */
    private ImageView didiSay;
    private PopBinding audio;

    /**
     * Needs onStart first, because myMapView is assigned in init. The back arrow finishes the
     * hosting activity.
     */
    public void setFarmStay() {
        ImageView ivLeft = binding.titleBar.titlebarIvLeft;
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        binding.titleBar.titlebarTv.setText("农家乐");

        myMapView.setPadding(0, 0, 0, 0);
    }

    /**
     * Needs onStart first, because myMapView is assigned in init.
     */
    public void setMainModel() {
        binding.titleBar.titlebarTv.setText("大美十三陵");
        myMapView.setPadding(0, 0, 0, 0);
    }

    public void handleEvent(View view) {
        ClickUtils.ClickControl(view);
        switch (view.getId()) {
            case R.id.Map_Back:
                CustomFinish();
                break;
            case R.id.iv_map_select://全选
                //记录打开窗口前的选择状态
                lastSelect = new ArrayList<>();
                lastSelect.addAll(moreSelectUtil.getSelectList());
                Log.e(Constans.LogTag, "打开全选窗口前" + lastSelect);
                LogUtil.d("打开全选窗口前" + lastSelect);
                showWindow(ll_all);
                break;
            // Closing without a commit puts MoreSelectUtil back to the snapshot taken when the
            // panel opened. lastSelect must have been set by an earlier open or commit.
            case R.id.iv_map_select_close:
                showWindow(ll_all);
                Log.e(Constans.LogTag, "打开全选窗口后" + lastSelect);
                LogUtil.d("打开全选窗口后" + lastSelect);
                moreSelectUtil.LastSelectView(lastSelect);
                break;


        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // A tap on empty map closes the info window and stops its audio. POI taps return false.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtil.e("隐藏地图上的窗口");
                dismissInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Resets to center at zoom 13.997601 with no tilt or rotation and clears the search text. The
     * selection shortcuts call this after sending their request.
     */
    private void UpdateMapCenter() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(13.997601f);
        builder.overlook(0);
        builder.target(center);
        builder.rotate(0);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        binding.mapTitleBar.tvSearchKeyword.setText("");
    }

    /**
     * Keeps the caller's zoom but clears any tilt and rotation. SpotNavigationClose passes the
     * current zoom to recentre without a jump.
     */
    private void UpdateMapCenter(LatLng latLng, float MapZoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(MapZoom);
        builder.target(latLng);
        builder.overlook(0);
        builder.rotate(0);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Switches to MapModel 2 even when allSiteInfo is null and nothing is drawn, so later "other"
     * taps index into allSiteInfo.
     */
    private void selectSite(String s) {
        MapModel = 2;
        if (allSiteInfo == null) {
            ToastUtils.showToast(mActivity, "获取场所数据失败");
        } else {
            filterSite = (ArrayList<SiteInfo>) SiteFilterType(allSiteInfo, s);
            ShowSiteOnMap(filterSite, true, true);
        }
    }

    /**
     * 输入键盘按钮
     */
    private TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
        // Handles only the keyboard search action. An empty query returns false. Before searching,
        // MoreSelectUtil receives an empty list, so the category buttons show no selection while
        // search results are up.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = v.getText().toString().trim();
                if (StringUtils.TextIsEmpty(text)) {
                    return false;
                }
                moreSelectUtil.LastSelectView(new ArrayList<String>());
                dismissInfoWindow();
                //开启搜索功能
                SerachInfo(text);
                return true;
            }
            return false;
        }
    };


    /**
     * A progress dialog stays up until one of the branches below closes it, on success, on an
     * empty result and on a network error alike.
     */
    private void SerachInfo(String caption) {
        ShowProgress.showProgressDialog("正在查询...", mActivity);
        Observable<MapSerachInfo> observable = RxService
                .createApi(ApplicationApi.MapSerach.class, Constans.BaseUrl)
                .MapSerach(caption)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<MapSerachInfo>() {
            @Override
            public void call(MapSerachInfo info) {
                // MapModel is 3 while the response is handled. It becomes 4 only when results
                // exist and go to the cluster. An empty or failed search leaves 3 with both
                // display utilities cleared.
                MapModel = 3;
                mapInfo = info;
                Log.e(Constans.LogTag, "地图检索的信息" + info.toString());
                // Success needs a type starting with "su". The result counts as empty only when
                // the point, goods and place lists all have size 0.
                if (info.getMessage().getType().startsWith("su")) {
                    if (info.getResult().size() == 0 && info.getGoodsResult().size() == 0 && info.getPlaceResult().size() == 0) {
                        ToastUtils.showToast(mActivity, "搜索结果为空");
                        ShowProgress.closeProgressDialog();
                        TwoClear();
                    } else {
                        // The three lists are repacked into a SelectMapInfo so the cluster path
                        // used for multi-select can draw search results too. moreSelectInfo then
                        // serves marker taps and zoom redraws.
                        SelectMapInfo selectMapInfo = new SelectMapInfo();
                        selectMapInfo.setGoodsResult(info.getGoodsResult());
                        selectMapInfo.setPlaceResult(info.getPlaceResult());
                        selectMapInfo.setResult(info.getResult());
                        MapModel = 4;
                        moreSelectInfo = selectMapInfo;
                        setMapData(selectMapInfo);
                        ShowProgress.closeProgressDialog();
                    }
                } else {
                    TwoClear();
                    ToastUtils.showToast(mActivity, "搜索结果为空");
                    ShowProgress.closeProgressDialog();
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                TwoClear();
                ShowProgress.closeProgressDialog();
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * Clears the markers of both display utilities, so neither points nor sites from an earlier
     * request stay on screen.
     */
    private void TwoClear() {
        getMapShowSiteInfoUtil().ClearList();
        getMapShowInfoUtil().ClearList();
    }

    /**
     * Destroys the map view, releases the sensor and the route view, then caches the data set that
     * MapShowSelect.dontNull reports. A value of 1 stores the point list under selectData1, 2
     * stores the site list under selectData2, and any other value stores nothing.
     */
    public void onDestroy() {
        myMapView.onDestroy();
        SensorHelper.unRegisterSensorListener();
        if (routeView != null) {
            routeView.onDestroy();
        }
        int index = select.dontNull();
        ACache aCache = ACache.get(mActivity);
        if (index == 1) {
            aCache.put("selectData1", select.getTheOne());
        } else if (index == 2) {
            aCache.put("selectData2", select.getTheTwo());
        }
    }

    /**
     * Tapping the name stores url plus "&from=map" in Constans.MapClickUrl and asks AppManager to
     * return to the main screen with 4. Navigation routes from the current fix to latLng. The
     * window is placed with a y offset of -100 from the marker.
     */
    private void ShowViewOnMap(ViewMapItemStoreBinding itemBinding, final LatLng latLng, final String url) {
        View view = itemBinding.getRoot();
        itemBinding.NameParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("跳转url=" + url);
                Constans.MapClickUrl = url + "&from=map";
                AppManager.getAppManager().ReturnForMain(4);

            }
        });

        itemBinding.Navigaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBaiduNavi(latLng.longitude, latLng.latitude);
            }
        });
        infoWindow = new InfoWindow(view, latLng, -100);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    private void SpotAudioPlay(ViewMapItemBinding itemBinding) {
        itemBinding.explain.setText("解说");
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.icon_jieshuo);
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
        // which are empty on a freshly loaded drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemBinding.explain.setCompoundDrawables(drawable, null, null, null);
    }

    private void SpotAduioPause(ViewMapItemBinding itemBinding) {
        itemBinding.explain.setText("暂停");
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.icon_stop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemBinding.explain.setCompoundDrawables(drawable, null, null, null);
    }

    private ViewMapItemBinding viewMapItemBinding;

    private void ShowSpotViewOnMap(ViewMapItemBinding itemBinding, final LatLng latLng, final String radio, final String url) {
        // Stored so that the streaming error listener set up in initView can reset this window's
        // label.
        this.viewMapItemBinding = itemBinding;
        LogUtil.e("url=" + url);
        View view = itemBinding.getRoot();
        itemBinding.explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing commentary address shows the failure toast without touching the
                // player.
                if (onlineAudioPlay == null || StringUtils.TextIsEmpty(radio)) {
                    ToastUtils.showToast(mActivity, "播放失败");
                } else {
                    // Steps on the player status. Stop starts streaming radio and shows the pause
                    // label only when start returns true. Playing pauses and shows the play label.
                    // Pause resumes. prepareIng only warns that the audio is still buffering.
                    int playStatus = onlineAudioPlay.getPlayStatus();
                    if (playStatus == onlineAudioPlay.Stop) {
                        Log.e(Constans.LogTag, "音频地址" + radio);
                        boolean isShow = onlineAudioPlay.start(radio);
                        if (isShow) {
                            SpotAduioPause(viewMapItemBinding);
                        } else {
                            ToastUtils.showToast(mActivity, "播放失败");
                        }
                    } else if (playStatus == onlineAudioPlay.Playing) {
                        SpotAudioPlay(viewMapItemBinding);
                        onlineAudioPlay.pause();
                    } else if (playStatus == onlineAudioPlay.Pause) {
                        SpotAduioPause(viewMapItemBinding);
                        onlineAudioPlay.play();
                    } else if (playStatus == onlineAudioPlay.prepareIng) {
                        ToastUtils.showToast(mActivity, "缓冲音频中！");
                    }

                }

            }
        });

        // The item body and the detail link both open the same url with "&from=map", just like
        // store cards.
        itemBinding.SpotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                传递点击的地址
                Constans.MapClickUrl = url + "&from=map";
                AppManager.getAppManager().ReturnForMain(4);

            }
        });

        itemBinding.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constans.MapClickUrl = url + "&from=map";
                AppManager.getAppManager().ReturnForMain(4);
            }
        });


        itemBinding.Navigaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBaiduNavi(latLng.longitude, latLng.latitude);
            }
        });
        infoWindow = new InfoWindow(view, latLng, -100);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Does nothing when BaiduNaviUtils reports missing permissions. The start is the last
     * BDLocation from LocationUtils and the end is the given point, both in BD09LL.
     * BNRoutePlanNode takes longitude before latitude.
     */
    private void startBaiduNavi(double enlongitude, double enlatitude) {
        boolean hasPermission = BaiduNaviUtils.getInstance().checkPermissions(mActivity);
        if (hasPermission) {
            BDLocation latlng = utils.getLatlng();
            BNRoutePlanNode start = new BNRoutePlanNode(latlng.getLongitude(), latlng.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode end = new BNRoutePlanNode(enlongitude, enlatitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(start, end);
        }
    }


    /**
     * 退出地图声明周期
     */
    private void recyclingListener() {
        // Detaches the marker tap listener and the map status listener from the map.
        mBaiduMap.removeMarkerClickListener(clickListener);
        mBaiduMap.setOnMapStatusChangeListener(null);
    }

    /**
     * 回收瓦片图
     */
    private void recyclingTileOverlay() {
        if ((tileOverlay != null) && (mBaiduMap != null)) {
            tileOverlay.removeTileOverlay();
        }
    }

    MapShowInfoUtil infoUtil;

    /**
     * Created lazily and then kept, so ClearList calls reach the same instance that drew the point
     * markers.
     */
    private MapShowInfoUtil getMapShowInfoUtil() {
        if (infoUtil == null) {
            infoUtil = new MapShowInfoUtil(mActivity);
        }
        return infoUtil;
    }

    MapShowSiteInfoUtil siteInfoUtil;

    /**
     * Created lazily and then kept, so ClearList calls reach the same instance that drew the site
     * markers.
     */
    private MapShowSiteInfoUtil getMapShowSiteInfoUtil() {
        if (siteInfoUtil == null) {
            siteInfoUtil = new MapShowSiteInfoUtil(mActivity);
        }
        return siteInfoUtil;
    }

    /**
     * 点击点位的监听
     */
    private BaiduMap.OnMarkerClickListener clickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            //拿到marker的标题
            String title = marker.getTitle();
            // Any navigation marker and open info window are removed before the new tap is
            // handled.
            if (NavigationWindow != null) {
                NavigationWindow.remove();
            }
            dismissInfoWindow();
            // The marker title picks the handling. "seller" shows a point card, "other" a
            // navigate-only card, "navigion" starts navigation at once, and "pile" does nothing.
            // Every branch consumes the tap by returning true.
            if (title.equals("seller")) {
                String caption = marker.getExtraInfo().getString("name");
                MapInfo.Result result = null;
                // The tapped point is found by name in the list that MapModel says is on screen:
                // search results for 3, the point list for 1, and results plus goods results for
                // 4.
                if (MapModel == 3) {
                    if (mapInfo.getResult() == null || mapInfo.getResult().size() == 0) {
                        return true;
                    }
                    //在显示结果的结合中找到相同的点
                    int index = findNameUtils.FindName(mapInfo.getResult(), caption);
                    result = mapInfo.getResult().get(index);

                } else if (MapModel == 1) {
                    int index = findNameUtils.FindName(resultList, caption);
                    result = resultList.get(index);
                } else if (MapModel == 4) {
                    List<MapInfo.Result> list = moreSelectInfo.getResult();
                    // addAll appends the goods entries to the list returned by getResult, so the
                    // name search covers both kinds.
                    list.addAll(moreSelectInfo.getGoodsResult());
                    int index = findNameUtils.FindName(list, caption);
                    result = list.get(index);
                }
                // If MapModel matched no branch, result is still null here. The resulting exception
                // lands in the outer catch and shows the empty-point toast.
                try {
                    if (result.getType() != 4) {
                        //使用databind将数据绑定到试图
                        ViewMapItemStoreBinding inflate = DataBindingUtil.inflate(mInflater, R.layout.view_map_item_store, null, false);
                        inflate.characteristic.setText(result.getSummary() != null ? result.getSummary() : "");
                        try {
                            // A caption longer than 9 characters becomes its first 9 characters
                            // plus "…". For example, 12 characters become 10. The Result is
                            // changed in place, so later taps see the shortened caption.
                            if (!StringUtils.TextIsEmpty(result.getCaption()) && result.getCaption().length() > 9) {
                                Log.e(Constans.LogTag, "截取内容" + result.getCaption().substring(0, 9) + "…");
                                result.setCaption(result.getCaption().substring(0, 9) + "…");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        inflate.name.setText(result.getCaption() != null ? result.getCaption() : "");
                        // A missing review score is stored as "暂无" on the Result, so the label
                        // never prints null.
                        if (result.getReviewScore() == null) {
                            result.setReviewScore("暂无");
                        }
                        inflate.koubei.setText("口碑评分：" + result.getReviewScore() + "分");
                        inflate.guanfang.setText("旅委评星：" + result.getScore());
                        // Type 2 results get "&" before id, and other types get "?". For example,
                        // type 2 with url u and id 7 yields u&id=7&longitude=…&latitude=…, using
                        // the current fix.
                        String hrefUrl = result.getUrl() + (result.getType() == 2 ? "&" : "?") + "id=" + result.getId() + "&longitude=" + utils.getLon() + "&latitude=" + utils.getLat();
                        ShowViewOnMap(inflate, marker.getPosition(), hrefUrl);
                    } else {
                        //使用databind将数据绑定到试图
                        ViewMapItemBinding inflate = DataBindingUtil.inflate(mInflater, R.layout.view_map_item, null, false);
                        try {
                            if (!StringUtils.TextIsEmpty(result.getCaption()) && result.getCaption().length() > 9) {
                                result.setCaption(result.getCaption().substring(0, 9) + "…");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        inflate.SpotName.setText(result.getCaption() != null ? result.getCaption() : "");
                        inflate.summary.setText(result.getSummary() != null ? result.getSummary() : "");
                        String hrefUrl = result.getUrl() + "?id=" + result.getId() + "&longitude=" + utils.getLon() + "&latitude=" + utils.getLat();
                        Log.e(Constans.LogTag, "点击信息=" + result);
                        String radio = result.getSpotCommentary();
                        ShowSpotViewOnMap(inflate, marker.getPosition(), radio, hrefUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(Constans.LogTag, e.toString());
                    ToastUtils.showToast(mActivity, "点位获取为空");
                }
            } else if (title.equals("other")) {
                View inflate = mInflater.inflate(R.layout.view_map_item_just_nav, null);
                // The marker's "index" extra points into placeResult for MapModel 3 or 4, or into
                // allSiteInfo for MapModel 2. The card's tag carries the SiteInfo to its click
                // handler, which navigates to it.
                int index = marker.getExtraInfo().getInt("index");
                SiteInfo info = null;
                if (MapModel == 3) {
                    info = mapInfo.getPlaceResult().get(index);
                    Log.e(Constans.LogTag, "MapModel=3,info=" + info);
                } else if (MapModel == 2) {
                    info = allSiteInfo.get(index);
                    Log.e(Constans.LogTag, "MapModel=1,info=" + info);
                } else if (MapModel == 4) {
                    info = moreSelectInfo.getPlaceResult().get(index);
                }
                inflate.setTag(info);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SiteInfo tag = (SiteInfo) v.getTag();
                        startBaiduNavi(tag.getLongitude(), tag.getLatitude());
                    }
                });
                infoWindow = new InfoWindow(inflate, marker.getPosition(), -100);
                mBaiduMap.showInfoWindow(infoWindow);
            } else if (title.equals("navigion")) {
                // Navigates at once without a card, using the same index lookup as above for
                // MapModel 3 and 2.
                int index = marker.getExtraInfo().getInt("index");
                SiteInfo info = null;
                if (MapModel == 3) {
                    info = mapInfo.getPlaceResult().get(index);
                    Log.e(Constans.LogTag, "MapModel=3,info=" + info);
                } else if (MapModel == 2) {
                    info = allSiteInfo.get(index);
                    Log.e(Constans.LogTag, "MapModel=1,info=" + info);
                }
                startBaiduNavi(info.getLongitude(), info.getLatitude());
            } else if (title.equals("pile")) {
            }
            return true;
        }
    };

    /**
     * 更新时间
     *
     * @param time
     */
    private void UpdateTime(long time) {
        // Runs on the UI thread for each timerUtils tick and shows whole seconds; for example,
        // 4500 ms shows 4'. While recording, each call adds one volume sample. The check runs
        // before sampling, so after three samples that sum to 0, the fourth call opens the
        // permission dialog and discards the take through finishRecordAudio(false).
        int sec = (int) (time / 1000);
        String str = sec + "'";
        audio.AudioWaitTime.setText(str);
        if (mp3Recorder != null) {
            if (volumeSamples == 3 && allVolume == 0) {
                dialog = new DialogUtil(mActivity, new DialogUtilModel("提示", "去设置应用录音权限", "前往", "取消"), new DialogClick() {
                    @Override
                    public void ImageClose(View view) {
                        if (dialog != null) {
                            dialog.CloseDialog();
                        }
                    }

                    @Override
                    public void OK(View view) {
                        //去设置权限
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        // Opens the system list of application settings, where the user can grant
                        // microphone access.
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void NO(View view) {
                        if (dialog != null) {
                            dialog.CloseDialog();
                        }

                    }
                });
                dialog.ShowDialog();
                finishRecordAudio(false);
            } else {
                int realVolume = mp3Recorder.getRealVolume();
                allVolume += realVolume;
                volumeSamples++;
                Log.e(Constans.LogTag, "volume=" + realVolume);

            }
        }
    }

    private long start = System.currentTimeMillis();
    private long down = 0;
    /**
     * Set when a press is rejected by ClickControl, so the matching ACTION_UP is swallowed instead
     * of finishing a recording that never started.
     */
    private boolean isAudio = false;

    private class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A rejected press returns true and skips PrepareAudio, so no recording
                    // begins.
                    if (ClickUtils.ClickControl(v)) {
                        isAudio = true;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return true;
                    }
                    //表示录音中
                    PrepareAudio();
                    // PrepareAudio has just refreshed the flag. If the permission was only now
                    // requested, the flag is false and this press records nothing; a later press
                    // after the grant records.
                    if (RECORD_AUDIOPermission) {
                        //表示可以录音
                        initRecordAudio();
                    }


                    Log.e(Constans.LogTag, "按下" + System.currentTimeMillis());
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Constans.LogTag, "移动" + System.currentTimeMillis());
                    break;
                case MotionEvent.ACTION_UP:
                    if (isAudio) {
                        isAudio = false;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return true;
                    }
                    if (RECORD_AUDIOPermission) {
                        finishRecordAudio(true);
                    }


                    Log.e(Constans.LogTag, "抬起" + System.currentTimeMillis());
                    break;
                // A cancelled gesture discards the take through finishRecordAudio(false).
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.e("取消");
                    if (RECORD_AUDIOPermission) {
                        cancelRecord();
                    }
                    break;
            }
            // Other cases return false, so the view still gets its normal touch handling.
            return false;
        }
    }

    /**
     * Each tick is posted to the UI thread before UpdateTime touches the timer text.
     */
    private TimerUtils timerUtils = new TimerUtils(new TimerUtils.CallBack() {
        @Override
        public void OnComplete() {

        }

        @Override
        public void OnCall(final long time) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateTime(time);
                }
            });
        }
    });


    /**
     * Resets the silent-microphone check, so the next recording starts counting samples from zero.
     */
    private void ClearVolume() {
        allVolume = 0;
        volumeSamples = 0;
    }

    /**
     * Starts the mp3 together with a 60-second timerUtils countdown and the recording animation.
     * It hides the playback preview in case one is still open from an earlier take.
     */
    private void initRecordAudio() {
        startRecord();
        audio.Moire.start();
        timerUtils.startTimer(System.currentTimeMillis() + 1000 * 60);
        didiAudio.setVisibility(View.VISIBLE);
        audio.Audiosay.setVisibility(View.VISIBLE);
        audio.AudioAmimation1.setVisibility(View.VISIBLE);
        audio.Moire.setVisibility(View.VISIBLE);
        audio.AudioText1.setVisibility(View.VISIBLE);
        audio.AudioText2.setVisibility(View.VISIBLE);
        audio.AudioText3.setVisibility(View.VISIBLE);

        audio.AudioPrepareView2.ParetView.setVisibility(View.GONE);
        audio.Flower.setVisibility(View.GONE);
    }

    /**
     * startTime is set when recording begins. finishRecordAudio measures the take as (stopTime -
     * startTime) / 1000 whole seconds.
     */
    private long startTime = 0, stopTime = 0;
    /**
     * 标记是否可以再次发送录音，防止重复点击
     */
    private boolean SendAudioStatus;
    private Timer timer;
    private TimerTask task;
    private boolean CanRecord = true;

    /**
     * The cached result of the last PrepareAudio check. The touch handler records, stops and
     * cancels only while it is true.
     */
    private boolean RECORD_AUDIOPermission;

    private void startRecord() {
        startTime = System.currentTimeMillis();
        Mp3Start();
    }


    private MP3Recorder mp3Recorder = null;

    //请求权限码
    private static final int REQUEST_PERMISSION = 0;
    private File mp3;

    public void PrepareAudio() {
        //判断是否已经获取权限

        RECORD_AUDIOPermission = (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        LogUtil.e("是否有录音权限=" + RECORD_AUDIOPermission);
        // Below Android 6 the check result is used as it is, and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有权限时
            if (!RECORD_AUDIOPermission) {
                //请求权限
                requestAudioPermission();
            }
        }
    }

    private void requestAudioPermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
    }

    /**
     * Writes to an SSLAudio folder under external storage, created when absent, with a file name
     * from TimeMethod.getTime(). A failure in start is printed, and the stop timer is still
     * scheduled.
     */
    private void Mp3Start() {
        String BasePath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(BasePath, "/SSLAudio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mp3 = new File(dir, TimeMethod.getTime() + ".mp3");
        // 配置mp3录音机
        mp3Recorder = new MP3Recorder(mp3);
        try {
            mp3Recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开始计时
        timer = new Timer();
        // Runs on the Timer thread 60 seconds after start and posts the stop to the UI thread. It
        // passes true, so the take is kept like a normal release.
        task = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTime = System.currentTimeMillis();
                                finishRecordAudio(true);
                            }
                        });
                    }
                });

            }
        };
        timer.schedule(task, 1000 * 60);// 60秒后自动结束录音
    }


    /**
     * Releasing the recorder stops UpdateTime sampling, because it checks mp3Recorder for null. A
     * take is uploaded only when time_ok is true and the file is non-empty. AudioFilePath is cleared
     * when a take uploads and set only on its success, and SendAudio needs it. didiSay stays
     * disabled until RefreshAudio.
     */
    private void Mp3Stop(File filePath, boolean time_ok) {

        // 停止计时
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 停止录音
        mp3Recorder.stop();
        mp3Recorder = null;
        boolean exists = filePath.exists();
        boolean file = filePath.isFile();
        long audio_length = filePath.length();
        Log.e(Constans.LogTag, "音频长度" + audio_length);
        if (time_ok && audio_length != 0) {
            didiSay.setEnabled(false);
            // The earlier take's address is dropped, so only this take's upload can be sent.
            AudioFilePath = "";
            //上传文件
            boolean isExists = filePath.exists();
            boolean isFile = filePath.isFile();
            if (isExists && isFile) {
                ShowProgress.showProgressDialog("正在上传音频", mActivity);
                UploadImaUtils uploadImaUtils = new UploadImaUtils();
                uploadImaUtils.UploadAmrFile(filePath, new UploadImaUtils.UploadImageCallback() {
                    @Override
                    public void Sucess(String imgPath) {
                        AudioFilePath = imgPath;
                        Log.e(Constans.LogTag, "音频地址" + imgPath);
                        ShowProgress.closeProgressDialog();
                    }

                    @Override
                    public void Error(String error) {
                        CanRecord = true;
                        ShowProgress.closeProgressDialog();
                    }
                });
            } else {
                Log.e(Constans.LogTag, "录音文件生成错误");
            }

        } else {
            CustomToast.showToast(mActivity);
            didiAudio.setVisibility(View.GONE);
            didiSay.setEnabled(true);
        }

    }


    /**
     * 先停止录音，如果状态正常，显示播放界面
     */
    private void finishRecordAudio(boolean time_ok) {
        // Length is counted in whole seconds by integer division. For example, 1999 ms gives 1,
        // which is under 2, so Mp3Stop gets false and drops the take with a toast. 2000 ms gives
        // 2, and time_ok is passed through.
        stopTime = System.currentTimeMillis();
        long audio_length = (stopTime - startTime) / 1000;
        try {
//判断录音时间，如果超过2秒，可以发送，如果不超过2秒，直接舍弃
            if (audio_length < 2) {
                //无效音频
                Mp3Stop(mp3, false);
            } else {
                Mp3Stop(mp3, time_ok);
            }
        } catch (Exception e) {
            // If Mp3Stop throws, the recording views are hidden and timers and samples are reset,
            // but the method returns before the preview is set up.
            e.printStackTrace();
            AudioLength = audio_length;
            audio.Moire.stop();
            timerUtils.Stop();
            ClearVolume();
            audio.Audiosay.setVisibility(View.GONE);
            audio.AudioAmimation1.setVisibility(View.GONE);
            audio.Moire.setVisibility(View.GONE);
            audio.AudioText1.setVisibility(View.GONE);
            audio.AudioText2.setVisibility(View.GONE);
            audio.AudioText3.setVisibility(View.GONE);
            return;
        }
        AudioLength = audio_length;
        audio.Moire.stop();
        timerUtils.Stop();
        ClearVolume();

        // Only when time_ok is true does the preview appear with its length, such as 5″, and the
        // play, close, refresh and send buttons get wired to clicklistener.
        if (time_ok) {
            audio.Audiosay.setVisibility(View.GONE);
            audio.AudioAmimation1.setVisibility(View.GONE);
            audio.Moire.setVisibility(View.GONE);
            audio.AudioText1.setVisibility(View.GONE);
            audio.AudioText2.setVisibility(View.GONE);
            audio.AudioText3.setVisibility(View.GONE);
            binding.getTag().setTag(0);
            audio.AudioPrepareView2.ParetView.setVisibility(View.VISIBLE);
            audio.Flower.setVisibility(View.VISIBLE);
            audio.AudioPrepareView2.AudioLength.setText(audio_length + "″");
            audio.AudioPrepareView2.AduioPlay.setOnClickListener(clicklistener);
            mActivity.findViewById(R.id.close_audio_dialog).setOnClickListener(clicklistener);
            audio.AudioPrepareView2.RefreshAudio.setOnClickListener(clicklistener);
            audio.AudioPrepareView2.SendAudio.setOnClickListener(clicklistener);
        } else {
            audio.Audiosay.setVisibility(View.GONE);
            audio.AudioAmimation1.setVisibility(View.GONE);
            audio.Moire.setVisibility(View.GONE);
            audio.AudioText1.setVisibility(View.GONE);
            audio.AudioText2.setVisibility(View.GONE);
            audio.AudioText3.setVisibility(View.GONE);
        }

    }


    /**
     * Refresh and close both reset the recorder UI. Refresh, close and send run only when
     * ClickControl returns false.
     */
    public View.OnClickListener clicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.AduioPlay:
                    AudioPlay(v);
                    break;
                case R.id.RefreshAudio:
                case R.id.close_audio_dialog:
                    if (!ClickUtils.ClickControl(v)) {
                        RefreshAudio();
                    }
                    break;
                case R.id.SendAudio:
                    if (!ClickUtils.ClickControl(v)) {
                        SendAudio();
                    }
                    break;
            }
        }
    };
    private String AudioFilePath = "";

    /**
     * The icon is chosen from the status before Play is called: 200, 310 and 330 show stop, and
     * 320 shows play. The local mp3 plays, not the uploaded copy.
     */
    public void AudioPlay(View v) {
        int playStatus = playUtils.getPlayStatus();
        Log.e(Constans.LogTag, "PlayStatus=" + playStatus);
        if (playStatus == 310 || playStatus == 200) {
            Log.e(Constans.LogTag, "停止图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
        } else if (playStatus == 320) {
            Log.e(Constans.LogTag, "播放图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
        } else if (playStatus == 330) {
            Log.e(Constans.LogTag, "停止图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
        }
        playUtils.Play(mp3.getAbsolutePath());

    }


    private long AudioLength = 0;

    /**
     * 取消录音
     */
    private void cancelRecord() {
        finishRecordAudio(false);
    }

    private String appUniqueTag = "";

    /**
     * 点击了发送的监听器
     */
    private void SendAudio() {
        // SendAudioStatus blocks a second send while PostMsg is in flight. An empty AudioFilePath
        // means no upload has finished, so nothing is sent. Without a stored username, isLogin
        // opens phone input and nothing is sent.
        if (SendAudioStatus == true) {
            return;
        }
        String path = AudioFilePath;
        if (StringUtils.TextIsEmpty(path)) {
            Log.e(Constans.LogTag, "path");
            return;
        } else {
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (isLogin(username)) {
                PostMsg(prepareAudioParams(username, path, AudioLength));
            }
        }
    }

    /**
     * Returns false and opens phone input when username is empty. The task status flag is set before
     * the activity starts.
     */
    public boolean isLogin(String username) {
        if (StringUtils.TextIsEmpty(username)) {
            AppManager.getAppManager().setTaskStatus(true);
            Intent go2 = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(go2);
            return false;
        }
        return true;
    }

    /**
     * SendAudioStatus is released on success, on server failure and on network error alike. On
     * success the server timestamp is kept for a later resend, and WaitForMsgActivity opens with
     * the appUniqueTag built in prepareAudioParams.
     */
    private void PostMsg(Map<String, String> params) {
        SendAudioStatus = true;
        Log.e(Constans.LogTag, "发送音频");
        Observable<PushDiDiMsgResult> observable = RxService
                .createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl)
                .PostMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                Log.e("TAG", "pushDiDiMsgResult" + pushDiDiMsgResult.toString());
                PushDiDiMsgResult.Message message = pushDiDiMsgResult.getMessage();
                if (message.getType().startsWith("s")) {
                    SendAudioStatus = false;
                    //成功
                    MapFragmentModel.this.timestamp = pushDiDiMsgResult.getTimestamp();
                    Log.d(Constans.LogTag, "成功了");
                    Intent goResult = new Intent(mActivity, WaitForMsgActivity.class);
                    goResult.putExtra("appUniqueTag", appUniqueTag);
                    Log.d(Constans.LogTag, "appUniqueTag=" + appUniqueTag);
                    mActivity.startActivity(goResult);
                } else {
                    SendAudioStatus = false;
                    ToastUtils.showToast(mActivity, R.string.SendError);
                    Log.e(Constans.LogTag, "服务器返回失败pushDiDiMsgResult=" + pushDiDiMsgResult);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SendAudioStatus = false;
                ToastUtils.showToast(mActivity, R.string.SendError);
                Log.e(Constans.LogTag, "连接异常=" + throwable.toString());
            }
        });
    }


    private String channelId = "";

    /**
     * 组装发送音频的参数
     *
     * @param AudioPath 音频路径
     * @param voiceTime 音频时长//int秒
     * @return
     */
    private Map<String, String> prepareAudioParams(String username, String AudioPath, long voiceTime) {
        // appUniqueTag is channelId followed by the current milliseconds; for example, channel c1
        // at 123 gives c1123. It is also kept for WaitForMsgActivity. mDidiTagModel must have been
        // set through setDidiTag beforehand. When IsAddTimestamp is stored as true, it is reset to
        // false and the last timestamp and order id are added, so those fields go out with only
        // one request.
        channelId = Constans.channelId;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("username", username);
        hashMap.put("content", AudioPath);
        LocationUtils instance = LocationUtils.getInstance();
        hashMap.put("longitude", instance.getLon() + "");
        hashMap.put("latitude", instance.getLat() + "");
        hashMap.put("type", "voice");//媒体文件格式
        hashMap.put("voiceTime", voiceTime + "");
        hashMap.put("channelId", channelId);
        hashMap.put("feature", mDidiTagModel.getData());
        appUniqueTag = "";
        appUniqueTag = channelId + System.currentTimeMillis();
        hashMap.put("appUniqueTag", appUniqueTag);

        boolean isAddTimestamp = (boolean) SharedPreferencesUtils.getParam(mActivity, "IsAddTimestamp", false);
        if (isAddTimestamp) {
            SharedPreferencesUtils.setParam(mActivity, "IsAddTimestamp", false);
            hashMap.put("timestamp", timestamp);
            hashMap.put("orderId", Constans.DiAgainWebNeedPrams + "");
        }
        LogUtil.e("params=" + hashMap);
        return hashMap;
    }

    /**
     * 刷新按钮
     */
    private void RefreshAudio() {
        // Re-enables the talk button that Mp3Stop disabled and hides the audio panel.
        // AudioFilePath keeps its value.
        didiSay.setEnabled(true);
        didiAudio.setVisibility(View.GONE);
    }


    /**
     * Picking a route in the list draws it on the map. The item listener is set again on each
     * open.
     */
    private void MapRouteClick() {
        routeView = getShowRouteView();
        routeView.show();
        routeView.setListener(new ShowRouteView.IOnItemClick() {
            @Override
            public void onItemClick(int position, View v, MapRoute.RouteResult info) {
                DrawRoute(info);
            }
        });
    }

    private ShowRouteView getShowRouteView() {
        if (routeView == null) {
            routeView = new ShowRouteView(binding.RouteViewParent, mActivity);
        }
        return routeView;
    }

    private void DrawRoute(MapRoute.RouteResult route) {
        // The earlier route line and pins are removed first. Failures while removing pins, such as
        // before the first route has been drawn, are printed and ignored.
        if (drawLine != null) {
            drawLine.remove();
        }
        try {
            startMarker.remove();
            stopMarker.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<LatLng> list = new ArrayList<>();
        String[] strings = null;
        String lonlats = route.getLonlats();
        // Points are split on the full-width semicolon when present, and on the ASCII one
        // otherwise. Each point is "lat,lon". For example, "1.5,2.5;3.5,4.5" gives a start at
        // (1.5, 2.5) and an end at (3.5, 4.5). A string with neither separator draws nothing.
        if (lonlats.contains("；")) {
            String content = route.getLonlats();
            strings = content.split("；");
        } else if (lonlats.contains(";")) {
            String content = route.getLonlats();
            strings = content.split(";");
        }
        if (strings != null) {
            int length = strings.length;
            for (int i = 0; i < length; i++) {
                try {
                    // A pair that is not numeric or lacks a comma is skipped, so one bad pair does
                    // not drop the whole route.
                    String[] contentsplit = strings[i].split(",");
                    LatLng latlng = new LatLng(Double.valueOf(contentsplit[0]), Double.valueOf(contentsplit[1]));
                    list.add(latlng);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
            Log.e(Constans.LogTag, "线段temp=" + route);
            // The pins go on the first and last pairs that parsed.
            if (!list.isEmpty()) {
                LatLng start = list.get(0);
                OverlayOptions option = new MarkerOptions()
                        .icon(startPoint)
                        .position(start)
                        .title("irritable");
                startMarker = mBaiduMap.addOverlay(option);

                LatLng stop = list.get(list.size() - 1);
                OverlayOptions stopOption = new MarkerOptions()
                        .icon(stopPoint)
                        .position(stop)
                        .title("irritable");
                stopMarker = mBaiduMap.addOverlay(stopOption);

            }

            // ARGB colour: red with alpha 0xAA, about 67 % opaque. A line needs two parsed pairs.
            if (list.size() > 1) {
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(0xAAFF0000).points(list);
                //在地图上画线
                drawLine = mBaiduMap.addOverlay(ooPolyline);
            }
        }

    }

    /**
     * 路线起点、终点图标
     */
    private BitmapDescriptor startPoint = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_st);
    private BitmapDescriptor stopPoint = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_en);


    /**
     * Server timestamp from the last successful send. prepareAudioParams reuses it when
     * IsAddTimestamp is set.
     */
    private String timestamp;

    /**
     * 还原地图
     */
    private void SpotNavigationClose() {
        // Ends route planning and cancels the timer field, which Mp3Start also assigns for its
        // 60-second stop. The location dot returns to NORMAL mode and the map recentres on center
        // at the current zoom. Hiding the close button makes exitNavigation report false from then
        // on, and the compass listener is released.
        if (plan != null) {
            plan.DonePlan();
        }
        if (timer != null) {
            timer.cancel();
        }
        double lat = utils.getLat();
        double lon = utils.getLon();
        BDLocation latlng = utils.getLatlng();
        try {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(latlng != null ? latlng.getRadius()
                            : 20).direction(0)
                    .latitude(lat).longitude(lon).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(configuration);

        float MapZoom = mBaiduMap.getMapStatus().zoom;
        UpdateMapCenter(center, MapZoom);

        //设置地图控件
        binding.NavigaionClose.setVisibility(View.INVISIBLE);
        SensorHelper.unRegisterSensorListener();
    }


    /**
     * 接收外部传入的参数
     *
     * @param params
     */
    @Override
    public void setParams(Object params) {
        super.setParams(params);
        // params must be a String. "view" cancels the pending take, any other non-empty text sends
        // it, and null or empty text does nothing.
        String text = (String) params;
        if (!StringUtils.TextIsEmpty(text)) {
            if (params.equals("view")) {
                //取消上传
                RefreshAudio();
            } else {
                SendAudio();
            }

        }
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 2 is handled as the location result and only logs or shows a toast. Every other
        // code, including REQUEST_PERMISSION 0 from the microphone request, goes to
        // BaiduNaviUtils.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意定位授权
                    Log.e(Constans.LogTag, "用户同意定位授权");
                } else {
                    ToastUtils.showToast(mActivity, "请打开定位权限！");
                    Log.e(Constans.LogTag, "用户拒绝定位授权");
                }
                break;
            default:
                BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Each shortcut replaces the whole selection with one caption, requests it and recentres on
     * center.
     */
    public void selectForSpot() {
        moreSelectUtil.Clear();
        moreSelectUtil.OnClick("景点");
        commitMoreSelect(moreSelectUtil.getSelectList());
        UpdateMapCenter();
    }

    /**
     * commitMoreSelect leaves "特色宴" out of the request, so this default sends an empty selection
     * string: ["特色宴"] becomes "", and the talk button and text row stay hidden.
     */
    public void selectForDefault() {
        moreSelectUtil.Clear();
        moreSelectUtil.OnClick("特色宴");
        commitMoreSelect(moreSelectUtil.getSelectList());
        UpdateMapCenter();
    }


    public void selectWC() {
        selectForText("公厕");
    }

    public void selectStation() {
        selectForText("车站");
    }

    public void SelectParking() {
        selectForText("停车场");
    }


    public void selectForText(String s) {
        moreSelectUtil.Clear();
        moreSelectUtil.OnClick(s);
        commitMoreSelect(moreSelectUtil.getSelectList());
        UpdateMapCenter();
    }


    /**
     * 默认加载
     */
    public void selectForLastSelect() {
        // Clears every overlay first, then loads the default selection.
        mBaiduMap.clear();
        selectForDefault();
    }


    private void MapConfig() {
    }


    /**
     * The visible close button is the only sign of navigation mode here. When it is shown, the map
     * is restored and the method returns true.
     */
    private boolean exitNavigation() {
        int visibility = binding.NavigaionClose.getVisibility();
        if (visibility == View.VISIBLE) {
            SpotNavigationClose();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Without a connection, a toast is shown and the map keeps its markers. The progress dialog
     * closes in both the success and error callbacks.
     */
    private void getSelectAllList(String selectBuffer) {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        ShowProgress.showProgressDialog("正在更新中...", mActivity);
        Observable<SelectMapInfo> observable = RxService
                .createApi(ApplicationApi.selectAll.class, Constans.BaseUrl)
                .getAllSelect(utils.getLon(), utils.getLat(), selectBuffer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<SelectMapInfo>() {
            @Override
            public void call(SelectMapInfo selectInfo) {
                ShowProgress.closeProgressDialog();
                LogUtil.e("SelectMapInfo=" + selectInfo);
                if (selectInfo != null) {
                    com.garnevia.sslapp.Bean.Message message = selectInfo.getMessage();
                    String type = message.getType();//success
                    String content = message.getContent();
                    // Success needs the type to be exactly "success". Any other type clears all
                    // overlays and the cluster, and a network error clears the overlays only.
                    if (TextUtils.equals(type, "success")) {
                        MapModel = 4;
                        moreSelectInfo = selectInfo;
                        setMapData(selectInfo);
                    } else {
                        mBaiduMap.clear();
                        cluster.Clear();
                    }
                }
                Log.e(Constans.LogTag, "全选信息" + selectInfo.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mBaiduMap.clear();
                ShowProgress.closeProgressDialog();
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }


    /**
     * Used for zoom redraws. Points and goods are merged into resultList, and places stay
     * separate. With no points, only sites are drawn, with clearing. Otherwise points are drawn
     * with clearing and then sites without it, so both stay. condition is passed through as the
     * zoom flag.
     */
    private void setMapData(SelectMapInfo selectInfo, boolean condition) {
        List<MapInfo.Result> resultList = new ArrayList<>(selectInfo.getResult());
        filterSite = (ArrayList<SiteInfo>) selectInfo.getPlaceResult();
        List<MapInfo.Result> goodsResult = selectInfo.getGoodsResult();
        resultList.addAll(goodsResult);
        this.resultList = (ArrayList<MapInfo.Result>) resultList;
        List<SiteInfo> copySite = new ArrayList<>(filterSite);
        if (resultList == null || resultList.size() == 0) {
            if (filterSite == null || filterSite.size() == 0) {
                return;
            } else {
                ShowSiteOnMap((ArrayList<SiteInfo>) copySite, condition, true);
                return;
            }
        }

        ShowLocatinoOnMap((ArrayList<MapInfo.Result>) resultList, condition, true);
        if (filterSite == null || filterSite.size() == 0) {
            return;
        } else {
            ShowSiteOnMap((ArrayList<SiteInfo>) copySite, condition, false);
        }

    }

    /**
     * Every fresh multi-select or search response is drawn by the cluster, after all previous
     * overlays are removed.
     */
    private void setMapData(SelectMapInfo selectMapInfos) {
        mBaiduMap.clear();//清除地图所有覆盖物,包括标记图层等
        cluster.showInfo(selectMapInfos);
    }


    /**
     * 提交多选结果
     *
     * @param list
     */
    private void commitMoreSelect(List<String> list) {
        if (list == null) {
            return;
        }
        // Builds a comma list without "特色宴"; for example, [景区, 特色宴, 美食] becomes "景区,美食". A list
        // containing "美食" shows the talk button and the text row, and any other list hides both. A
        // null list returns before anything changes.
        selectBuffer = new StringBuffer();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            if (list.get(i).equals("特色宴")) {
                continue;
            }
            if (selectBuffer.length() == 0) {
                selectBuffer.append(list.get(i));
            } else {
                selectBuffer.append("," + list.get(i));
            }
        }
        Log.e(Constans.LogTag, "选中" + selectBuffer.toString());
        //控制滴滴的按钮
        if (selectBuffer.toString().contains("美食")) {
            didiSay.setVisibility(View.VISIBLE);
            llDidiSendText.setVisibility(View.VISIBLE);
        } else {
            didiSay.setVisibility(View.GONE);
            llDidiSendText.setVisibility(View.GONE);
        }
        getSelectAllList(selectBuffer.toString());
    }

    private void dismissInfoWindow() {
        // Hides the window only if one has been created, and always stops any spot commentary
        // stream.
        if (infoWindow != null) {
            mBaiduMap.hideInfoWindow();
        }
        if (onlineAudioPlay != null) {
            onlineAudioPlay.stop();
        }
    }

    private BaiduMap.OnMapStatusChangeListener MapChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 地图状态变化开始时调用。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            // The zoom at the start of a gesture is the baseline that onMapStatusChangeFinish
            // compares against.
            MapZoom = status.zoom;
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {

        }

        /**
         * 地图状态改变结束后调用。
         *
         * @param status 地图状态改变结束后的的地图状态
         */

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Redraws only when the zoom moved more than one level. For example, 14.0 to 15.5
            // differs by 1.5 and redraws, while 14.0 to 14.8 does not. Pans leave the markers as
            // they are.
            float zoom = status.zoom;
            float zoomChange = Math.abs(zoom - MapZoom);
            if (zoomChange > 1.0) {
                Log.e(Constans.LogTag, "地图层级改变了" + zoom);
                //刷新地图，
                if (MapModel == 1) {
                    // Each mode redraws from its own data without changing the zoom. Failures,
                    // such as a null list, are printed and the old markers stay.
                    try {
                        ArrayList<MapInfo.Result> copyList = new ArrayList<>(resultList);
                        ShowLocatinoOnMap(copyList, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (MapModel == 2) {
                    try {
                        ArrayList<SiteInfo> copyList = new ArrayList<>(filterSite);
                        ShowSiteOnMap(copyList, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (MapModel == 3) {
                    // Search mode prefers points and falls back to places only when there are no
                    // points.
                    int size = mapInfo.getResult().size();
                    if (size > 0) {
                        try {
                            ArrayList<MapInfo.Result> copyList = new ArrayList<>(mapInfo.getResult());
                            ShowLocatinoOnMap(copyList, false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        int placeSize = mapInfo.getPlaceResult().size();
                        if (placeSize > 0) {
                            try {
                                ArrayList<SiteInfo> copyList = new ArrayList<>(mapInfo.getPlaceResult());
                                ShowSiteOnMap(copyList, false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } else if (MapModel == 4) {
                    try {
                        if (moreSelectInfo != null) {
                            setMapData(moreSelectInfo, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mActivity, "多选信息丢失");
                    }

                }
            }
            // The bottom padding is set again after every gesture, whether or not a redraw
            // happened.
            mBaiduMap.setViewPadding(0, 0, 0, 200);
        }
    };

    private void prepareCluster() {
        // Cluster taps return false. Item taps close any open window and build a card from the
        // item's data instead of looking it up by name.
        cluster = new MarkerCluster(mBaiduMap, mActivity, new ClusterManager.OnClusterClickListener<MapItem>() {

            @Override
            public boolean onClusterClick(Cluster<MapItem> cluster) {
                return false;
            }
        }, new ClusterManager.OnClusterItemClickListener<MapItem>() {

            @Override
            public boolean onClusterItemClick(MapItem data) {
                if (NavigationWindow != null) {
                    NavigationWindow.remove();
                }
                dismissInfoWindow();
                // Index 1 carries a point and index 2 a site. Point cards match the marker-tap
                // cards, except that the detail url always uses "?" before id.
                if (data.getIndex() == 1) {
                    MapInfo.Result result = data.getSellerInfo();
                    try {
                        if (result.getType() != 4) {
                            //使用databind将数据绑定到试图
                            ViewMapItemStoreBinding inflate = DataBindingUtil.inflate(mInflater, R.layout.view_map_item_store, null, false);
                            inflate.characteristic.setText(result.getSummary() != null ? result.getSummary() : "");
                            try {
                                if (!StringUtils.TextIsEmpty(result.getCaption()) && result.getCaption().length() > 9) {
                                    Log.e(Constans.LogTag, "截取内容" + result.getCaption().substring(0, 9) + "…");
                                    result.setCaption(result.getCaption().substring(0, 9) + "…");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            inflate.name.setText(result.getCaption() != null ? result.getCaption() : "");
                            if (result.getReviewScore() == null) {
                                result.setReviewScore("暂无");
                            }
                            inflate.koubei.setText("口碑评分：" + result.getReviewScore() + "分");
                            inflate.guanfang.setText("旅委评星：" + result.getScore());
                            String hrefUrl = result.getUrl() + "?id=" + result.getId() + "&longitude=" + utils.getLon() + "&latitude=" + utils.getLat();
                            Log.e(Constans.LogTag, "url=" + hrefUrl);
                            ShowViewOnMap(inflate, data.getPosition(), hrefUrl);
                        } else {
                            //使用databind将数据绑定到试图
                            ViewMapItemBinding inflate = DataBindingUtil.inflate(mInflater, R.layout.view_map_item, null, false);
                            try {
                                if (!StringUtils.TextIsEmpty(result.getCaption()) && result.getCaption().length() > 9) {
                                    result.setCaption(result.getCaption().substring(0, 9) + "…");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            inflate.SpotName.setText(result.getCaption() != null ? result.getCaption() : "");
                            inflate.summary.setText(result.getSummary() != null ? result.getSummary() : "");
                            String hrefUrl = result.getUrl() + "?id=" + result.getId() + "&longitude=" + utils.getLon() + "&latitude=" + utils.getLat();
                            Log.e(Constans.LogTag, "点击信息=" + result);
                            String radio = result.getSpotCommentary();
                            ShowSpotViewOnMap(inflate, data.getPosition(), radio, hrefUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(Constans.LogTag, e.toString());
                        ToastUtils.showToast(mActivity, "点位获取为空");
                    }
                } else if (data.getIndex() == 2) {
                    SiteInfo info = data.getSiteInfo();
                    View inflate = mInflater.inflate(R.layout.view_map_item_just_nav, null);
                    siteInitUi(inflate, info);
                    infoWindow = new InfoWindow(inflate, data.getPosition(), -100);
                    mBaiduMap.showInfoWindow(infoWindow);
                }
                return false;
            }
        });
        //取出布局文件中的条目布局
        BitmapCache.seller = DataBindingUtil.inflate(mInflater, R.layout.view_marker, null, false);
    }


    /**
     * Points the main screen at the base url and returns to it with 4, the same call the info
     * windows use to open details.
     */
    public void CustomFinish() {
        Log.e(Constans.LogTag, "返回到主页面执行特别逻辑");
        Constans.MapClickUrl = Constans.BaseUrl;
        AppManager.getAppManager().ReturnForMain(4);
    }

    private ACache helper;
    private int allVolume;
    private int volumeSamples;

    /**
     * Distance is the straight line from the current fix. Above 1000 m it is shown in km with no
     * decimals: 2350 m becomes 2.35 and is formatted as 2km, while 800 m shows 800m and exactly
     * 1000 stays 1000m.
     */
    private void siteInitUi(View view, final SiteInfo info) {
        TextView tvName = (TextView) view.findViewById(R.id.name);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        LinearLayout Navigaion = (LinearLayout) view.findViewById(R.id.Navigaion);
        tvName.setText(info.getName());
        LocationUtils utils = LocationUtils.getInstance();
        LatLng myPosition = new LatLng(utils.getLat(), utils.getLon());
        LatLng site = new LatLng(info.getLatitude(), info.getLongitude());
        double distance = DistanceUtil.getDistance(myPosition, site);
        String danwei = "m";
        if (distance > 1000) {
            danwei = "km";
            distance = distance / 1000;
        }
        DecimalFormat df = new DecimalFormat("#0");
        tvDistance.setText("距离：" + df.format(distance) + danwei);
        Navigaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBaiduNavi(info.getLongitude(), info.getLatitude());
            }
        });

    }

}
