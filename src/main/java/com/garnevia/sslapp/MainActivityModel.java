/*
 * Acts as the model behind the main activity. It wires the bottom tab views and a five-page
 * ViewPager from the data binding, switches tabs and pages, and opens the map activity. It also
 * records and uploads a voice clip for the DiDi fragment, and shows a pending-order reminder
 * fetched over the network. setBinding must run first, since the other methods read the binding or
 * activity it stores. onStart builds the tabs, pager and player and onStop drops them, and the
 * page index and URL saved at pause or stop are replayed by onResume.
 */
package com.garnevia.sslapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.czt.mp3recorder.MP3Recorder;
import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Bean.Message;
import com.garnevia.sslapp.Bean.QueryDiOrderMsg;
import com.garnevia.sslapp.Didi.DiDiFragment;
import com.garnevia.sslapp.Didi.DiDiMapActivity;
import com.garnevia.sslapp.Login.WebViewActivity;
import com.garnevia.sslapp.Utils.AudioPlayUtils;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.TimeMethod;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.Utils.Utils;
import com.garnevia.sslapp.View.CustomViewPager;
import com.garnevia.sslapp.View.DialogClick;
import com.garnevia.sslapp.View.DialogUtil;
import com.garnevia.sslapp.View.DialogUtilModel;
import com.garnevia.sslapp.databinding.ActivityMainBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MainActivity 的m层
 */

public class MainActivityModel implements CoreBaseModel {
    private String          inputName        = "";                       // 用户名
    private String          inputPassword    = "";                       // 密码
    /**
     * Tab views taken from the binding in initRadioButton; onStop sets most of them back to null,
     * so they are usable only between onStart and onStop.
     */
    private LinearLayout    MainPager, DiDi, Center, DiDiTalk, Shop;
    /**
     * Holds Shop, MainPager and Center at indexes 0, 1 and 2; DiDi and DiDiTalk are not in it, so
     * selectOne never changes their selected state.
     */
    private LinearLayout[]  buttons;                                     // 底部滑动Button的数组

    private LinearLayout    ll_dialog;
    private ImageView       ImaForAmimation;

    /**
     * Pages in the order initPager adds them: 0 shop web page, 1 home web page, 2 an empty
     * Fragment, 3 myFragment, 4 the detail web page.
     */
    private CustomViewPager pager;                                       // 主Pager
    private boolean         isDiDi;
    private MyPagerFragmetn MapFragmen;

    private ActivityMainBinding binding;                                 // BindingUtils
    private AppCompatActivity   mActivity;
    private MainPagerFragment ShopFragment, WebFragment, DetailWebFragment; // 表示 web Page
    private MyNewPagerFragmet  myFragment;
    private DiDiFragment         fragment;                              // 滴滴界面
    private MainPagerAdapter     adapter;
    private AudioPlayUtils       playUtils;                             // 语音播放管理实体类
    /**
     * Non-null only while a recording runs; Mp3Stop stops it and sets it back to null.
     */
    private MP3Recorder           mp3Recorder = null;                   // 生成mp3文件实体
    /**
     * Local file of the latest recording, set by Mp3Start; AudioPlay reads it, so it is null until
     * a recording has started.
     */
    private File mp3;                                                    // mp3实体
    /**
     * Drives the 60-second automatic stop scheduled in Mp3Start; Mp3Stop cancels it.
     */
    private Timer                timer;                                  // 超时结束
    /**
     * Remote path returned by a successful upload in Mp3Stop; stays empty until an upload
     * succeeds.
     */
    private String               AudioFilePath = "";                     // 录音Url
    private long                 startTime = 0, stopTime = 0;           // 录音开始和结束时间，用于计算录音时长
    /**
     * Cleared by the timeout, and set again when a clip is too short, fails to upload or is
     * missing, or when AudioRefresh is called.
     */
    private boolean              CanRecord = true;                      // 限制可以操作录音  true 可以  false 不可以
    private AnimationDrawable    drawable;

    private boolean isRutern;

    public String getInputName() {
        return inputName;
    }
    public void setInputName(String inputName) {
        this.inputName = inputName;
    }
    public String getInputPassword() {
        return inputPassword;
    }
    public void setInputPassword(String inputPassword) {
        this.inputPassword = inputPassword;
    }

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }


    public ActivityMainBinding getBinding() {
        return binding;
    }

    /**
     * Must be called before any other method that touches views or the activity. It also starts
     * the order-reminder query at once, so the activity passed here is used for preferences and
     * dialogs right away.
     */
    public void setBinding(ActivityMainBinding binding, AppCompatActivity activity) {
        this.binding = binding;
        this.mActivity = activity;
        ShowDiDiOrderDialog();
    }

    /**
     * ToDo -- 底部Button
     */
    private void initRadioButton() {
        // Views are read fresh from the binding on each start because onStop nulls these fields.
        MainPager = binding.views.MainPager;
        DiDi = binding.views.DiDi;
        Shop = binding.views.Shop;
        Center = binding.views.Center;
        DiDiTalk = binding.views.DiDiTalk;
        ll_dialog = binding.llDialog;
        ImaForAmimation = binding.ImaForAmimation;

        buttons = new LinearLayout[3];
        buttons[0] = Shop;
        buttons[1] = MainPager;
        buttons[2] = Center;
    }

    private void recyclingRadioButton() {
        MainPager = null;
        DiDi = null;
        Center = null;
        DiDiTalk = null;
        buttons = null;
        ll_dialog = null;
        ImaForAmimation = null;
    }

    /**
     * Selects only the button at index and shows the page with the same index. For example,
     * selectOne(1) selects MainPager and shows page 1, the home web page. An index outside 0..2
     * leaves every button unselected but still moves the pager.
     */
    public void selectOne(int index) {
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            if (i == index) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        pager.setCurrentItem(index);
    }

    /**
     * Selects buttons[0], which is the Shop button, and shows page 0, the shop web page.
     */
    public void switchToHomePage() {
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            buttons[i].setSelected(false);
        }
        buttons[0].setSelected(true);
        pager.setCurrentItem(0);
    }
    public void switchToMapPage() {
        MapClick();
    }

    /**
     * In initPager's list, page 4 is DetailWebFragment.
     */
    public void switchToDetailWebPage() {
        // Only the page changes; the bottom buttons keep their current selection.
        pager.setCurrentItem(4);
    }

    /**
     * Like selectOne(int), but the page may differ from the button index. CenterClick passes (2,
     * 3) because page 2 is an empty Fragment and the center page sits at 3.
     */
    public void selectOne(int index, int PagerIndex) {
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            if (i == index) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        pager.setCurrentItem(PagerIndex);
    }

    public void selectDiDi() {
        // Each map entry point sends a different Model extra: 0 here, 1 in MapClickForSpot, and
        // none in MapClick.
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        go2Map.putExtra("Model", 0);
        mActivity.startActivity(go2Map);
    }

    /**
     * 跳转 地图页面
     */
    private void MapClick() {
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        mActivity.startActivity(go2Map);
    }

    /**
     * ToDo -- 滴滴界面录音操作完选取定位信息Click事件
     */
    public void MapClickForSpot() {
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        go2Map.putExtra("Model", 1);
        mActivity.startActivity(go2Map);
    }

    /**
     * 跳转 地图页面
     */
    public void MapCLickForSelect() {
        MapClick();
    }

    /**
     * 回调
     * 主页加载网页
     * @param v
     */
    public void MainPagerClick(View v) {
        // Selects tab 1 and reloads the home URL into WebFragment, then shows the DiDi button and
        // hides DiDiTalk.
        Log.e(Constans.LogTag, "加载网页为首页");
        setIsdDiDi(false);
        selectOne(1);
        // getModel() is null until the fragment has created its view, so a failed load is only
        // printed and the tab switch still stands.
        try {
            WebFragment.getModel().loadUrl(Constans.BaseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);

    }

    /**
     * Unlike the View overload, this also makes AllContentParent visible; onStart and onResume
     * call this version.
     */
    public void MainPagerClick() {//从其他 webfragment 切换过来时网页不初始化直接切换
        Log.e(Constans.LogTag, "MainPagerClick加载网页为首页");
        binding.AllContentParent.setVisibility(View.VISIBLE);
        setIsdDiDi(false);
        selectOne(1);
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
    }


    /**
     * 个人中心
     * 点击事件
     * @param v
     */
    public void CenterClick(View v) {
        // The View argument is not read, so onResume passes null.
        setIsdDiDi(false);
        selectOne(2, 3);
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
        binding.AllContentParent.setVisibility(View.VISIBLE);
    }

    /**
     * 加载网页的地址
     * @param v
     */
    public void ShopClick(View v) {
        // This reloads the shop URL every time, so resuming on page 0 returns to the shop start
        // page rather than the page that was left.
        setIsdDiDi(false);
        selectOne(0);
        try {

            ShopFragment.getModel().loadUrl(Constans.newShopUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
        binding.AllContentParent.setVisibility(View.VISIBLE);
    }


    public void DiDiClick(View v) {
        // Opens the map with Model 0, then sends a usage count in the background that does not
        // affect navigation.
        selectDiDi();
        DiDiStatistics();
    }

    private void initPager() {
        pager = binding.mainViewpager;

        ArrayList<Fragment> data = new ArrayList<>();


        Log.e(Constans.LogTag, "WebFragment=" + WebFragment);
        // The three web fragments are created once and reused across stop and start, so their
        // WebViews keep their state. The empty page and myFragment are made new each time.
        if (ShopFragment==null) {
            ShopFragment = new MainPagerFragment();
        }
        data.add(ShopFragment);
        if (WebFragment==null) {
            WebFragment = new MainPagerFragment();
        }
        data.add(WebFragment);
        data.add(new Fragment());
        myFragment = new MyNewPagerFragmet();
        data.add(myFragment);
        if (DetailWebFragment==null) {
            DetailWebFragment = new MainPagerFragment();
        }
        data.add(DetailWebFragment);
        adapter = new MainPagerAdapter(mActivity.getSupportFragmentManager(), data);
        pager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every other page alive off screen, so web fragments
        // are not destroyed and rebuilt when tabs change.
        pager.setOffscreenPageLimit(4);
    }

    private void recyclingPager() {
        pager = null;
        MapFragmen = null;
    }

    /**
     * 语音播放管理类的初始化工作
     */
    private void InitVoiceManager() {
        // Playback completion is passed to the DiDi fragment's model, so setDiDiFragment must have
        // been called before any clip finishes playing.
        playUtils = new AudioPlayUtils(new AudioPlayUtils.IComplete() {
            /**
             * 播放结束回调
             */
            @Override
            public void OnCompletion() {
                fragment.getModel().OnCompletion();
            }
        });
    }

    private void recyclingVoiceManager() {
        playUtils = null;
    }

    /**
     * 录音时更改滴滴按钮背景
     * 1 可录音状态  其余 不可录音状态
     */

    public void setDiDiImage(int index) {
        // onStop may have nulled DiDiTalk, so it is fetched from the binding again instead of
        // assumed present.
        if (DiDiTalk == null) {
            DiDiTalk = binding.views.DiDiTalk;
        }
        // 1 gives the recording-allowed background; any other value, such as the 2 used on
        // timeout, gives the disabled one.
        if (index == 1) {
            DiDiTalk.setBackgroundResource(R.drawable.circle_bg_ff6022);
        } else {
            DiDiTalk.setBackgroundResource(R.drawable.circle_bg_999999);
        }
    }

    private void setIsdDiDi(boolean IsdDiDi) {
        isDiDi = IsdDiDi;
    }

    public CoreBaseModel getDiDiFragmentModel() {
        return null;
    }

    public void setDiDiFragment(DiDiFragment fragment) {
        this.fragment = fragment;
    }


    public MainPagerFragment getWebFragment() {
        return WebFragment;
    }

    public MainPagerFragment getDetailWebFragment() {
        return DetailWebFragment;
    }

    public MyNewPagerFragmet getMyFragment() {
        return myFragment;
    }

    public MainPagerFragment getMainFragment() {
        return WebFragment;
    }


    /**
     * 语音权限判断
     */

    private static final int REQUEST_PERMISSION = 0;

    private void PrepareAudio() {
        // Asks for microphone access only on Android 6.0 and later, and only when it is not
        // already granted, using request code REQUEST_PERMISSION (0).
        boolean hasPermission = (ContextCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            requestAudioPermission();
        }
    }

    private void requestAudioPermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.RECORD_AUDIO},
                REQUEST_PERMISSION);
    }

    /**
     * ToDo -- 滴滴界面录音操作提交后调用播放
     */
    public void AudioPlay() {
        // Plays the local recording, not the uploaded AudioFilePath; both mp3 and the player must
        // already exist.
        playUtils.Play(mp3.getAbsolutePath());
    }

    /**
     * ToDo -- 滴滴界面录音操作提交后让重新录音
     */
    public void AudioRefresh() {
        // Re-enables recording and the active button image, then tells the DiDi fragment to show
        // its first prepare view.
        CanRecord = true;
        setDiDiImage(1);
        fragment.getModel().SwitchAudioPrepareView1();
    }

    public String getAudioPath() {
        return AudioFilePath;
    }

    public boolean isCanRecord() {
        return CanRecord;
    }

    public void setCanRecord(boolean canRecord) {
        CanRecord = canRecord;
    }

    public int getPlayStatus() {
        // Delegates to the player, which onStop sets to null, so this works only between onStart
        // and onStop.
        return playUtils.getPlayStatus();
    }

    /**
     * Page index saved in onPause and onStop and replayed by onResume; setSelectPosition can
     * change it before resume.
     */
    private int SelectPosition;
    /**
     * === Activie 生命周期方法 ===
     */
    public void onResume() {
        // Restores the saved page. 1 reopens the home web page, 0 reloads the shop, and 2 opens
        // the map activity because page 2 is empty. 3 shows the center page, and any other value,
        // such as 4 for the detail page, does nothing.
        LogUtil.e("Resume时页面下标是" + SelectPosition);
        if (SelectPosition == 1) {
            //微信支付返回后加载支付结果页
            if (Constans.isWexinPay) {
                WebFragment.getModel().loadUrl(
                        Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + Constans.OrderSn + StringUtils.getPayResult(mActivity));
                Constans.isWexinPay = false;
                Constans.OrderSn = "";
            } else {
                Log.e(Constans.LogTag, "lastUrl=" + lastUrl);
                // A URL saved at stop is reloaded once and the tabs are left as they are. Clearing
                // lastUrl and the stored "url" preference keeps the next resume from reloading it.
                if (!TextUtils.isEmpty(lastUrl)) {


                    //重新加载后保存的页面
                    WebFragment.getModel().loadUrl(lastUrl);
                    lastUrl = null;
                    SharedPreferencesUtils.setParam(mActivity, "url", "");
                    Log.e(Constans.LogTag, "只加载网页,不对底部导航做控制");

                } else {
                    // With no saved URL, tab 1 is selected and the content shown without reloading
                    // the page.
                    Log.e(Constans.LogTag, "切换到第一个，并且显示控制");
                    //显示控制和底部导航
                    MainPagerClick();
                }
            }
        } else if (SelectPosition == 0) {
            ShopClick(null);
        } else if (SelectPosition == 2) {
            MapCLickForSelect();
        } else if (SelectPosition == 3) {
            CenterClick(null);
        }

    }
    public void onStop() {
        // Saves the page and the home web page's current URL before the views are released. If
        // WebFragment's model was never created, lastUrl keeps its earlier value.
        SelectPosition = pager.getCurrentItem();
        if (WebFragment.getModel() != null) {
            lastUrl = WebFragment.getModel().getCurrentUrl();
        }
        LogUtil.e("Stop时当前下标是" + SelectPosition);
        // After these three calls the tab, pager and player fields are null until onStart rebuilds
        // them.
        recyclingRadioButton();
        recyclingPager();
        recyclingVoiceManager();
        System.gc();
    }

    int visibility;

    public void onPause() {
        // Records the page and the content visibility; getVisibility returns this until
        // setVisibility replaces it.
        SelectPosition = pager.getCurrentItem();
        visibility = binding.AllContentParent.getVisibility();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void onStart() {
        // initRadioButton and initPager must run first, since MainPagerClick reads the buttons,
        // pager and DiDi views they set.
        initRadioButton();
        initPager();
        MainPagerClick();
        InitVoiceManager();
    }


    private TimerTask task;

    /**
     * 录音文件生成
     */
    private void Mp3Start() {
        // Creates the SSLAudio folder on external storage if needed and names the file from
        // TimeMethod.getTime(). A failure to start the recorder is only printed, and the timer is
        // still scheduled.
        String BasePath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(BasePath, "/SSLAudio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mp3 = new File(dir, TimeMethod.getTime() + ".mp3");
        mp3Recorder = new MP3Recorder(mp3);
        try {
            mp3Recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startTime = System.currentTimeMillis();
        //超过六十秒自动结束
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the stop work is posted to the UI
                // thread, where views and the fragment can be touched.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CodeStopAudio = true;
                        CanRecord = false;
                        stopTime = System.currentTimeMillis();
                        // Whole seconds, truncated: 60,400 ms gives 60.
                        long seconds = (stopTime - startTime) / 1000;
                        setDiDiImage(2);
                        fragment.getModel().AudioOne();
                        // Passing true makes Mp3Stop upload the clip instead of rejecting it as
                        // too short.
                        Mp3Stop(mp3, true);
                        fragment.getModel().setAudioLength(seconds);
                    }
                });
            }
        };
        // One-shot: the task runs once after 60,000 ms unless Mp3Stop cancels the timer first.
        timer.schedule(task, 60000);//60秒会执行task的run方法一次
    }

    /**
     * 是否由超时自动结束录音
     */
    private boolean CodeStopAudio;

    /**
     * 录音结束
     */

    private void Mp3Stop(File mp3, boolean timeOk) {
        // The cancel sits in a try so a null timer cannot block the rest; Timer allows cancel from
        // inside its own running task.
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mp3Recorder must be non-null here, so Mp3Stop is valid only after Mp3Start.
        mp3Recorder.stop();
        mp3Recorder = null;
        // false rejects the clip as too short: the button and recording are re-enabled, the UpText
        // hint shown again and a toast raised.
        if (!timeOk) {
            setDiDiImage(1);
            CanRecord = true;
            fragment.getModel().getBinding().UpText.setVisibility(View.VISIBLE);
            ToastUtils.showToast(mActivity, "时间太短了");
        } else {
            long length = mp3.length();
            Log.d(Constans.LogTag, "音频长度" + length);
            // Only an existing regular file is uploaded. On success the remote path is kept for
            // getAudioPath and the fragment moves to its second prepare view. An upload error or a
            // missing file re-enables recording.
            if (mp3.exists() && mp3.isFile()) {
                UploadImaUtils utils = new UploadImaUtils();
                utils.UploadAmrFile(mp3, new UploadImaUtils.UploadImageCallback() {
                    @Override
                    public void Sucess(String AudioPath) {
                        AudioFilePath = AudioPath;
                        Log.e(Constans.LogTag, "音频地址" + AudioPath);
                        fragment.getModel().SwitchAudioPrepareView2();
                    }

                    @Override
                    public void Error(String errorMsg) {
                        setDiDiImage(1);
                        CanRecord = true;
                    }
                });
            } else {
                setDiDiImage(1);
                CanRecord = true;
                Log.d(Constans.LogTag, "录音文件生成错误");
            }
        }
    }


    public int getSelectPosition() {
        return SelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        SelectPosition = selectPosition;
    }

    private String lastUrl;

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
        Log.e(Constans.LogTag, "lastUrl=" + lastUrl);
    }

    /**
     * Every permission result goes to BaiduNaviUtils' shared instance, whatever the request code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 是否提示嘀嘀订单的弹窗
     */
    DialogUtil dialogUtil;

    private void ShowDiDiOrderDialog() {
        // DiOrderRemind defaults to false, so the reminder query runs on every setBinding until
        // the OK callback stores true.
        boolean status = (boolean) SharedPreferencesUtils.getParam(mActivity, "DiOrderRemind", false);
        //false的时候 为 需要显示
        if (!status) {
            try {
                Map<String,String> params = new HashMap<>();
                // Without a stored user token nothing is requested. A token lacking key or value
                // throws JSONException, which the outer catch prints.
                JSONObject token = Utils.getUserName(mActivity);
                if (token != null) {
                    params.put("key", token.getString("key"));
                    params.put("value", token.getString("value"));
                    Log.e(Constans.LogTag, "key loaded");
                    // The request runs on an IO thread and the result arrives on the main thread,
                    // where the dialog can be shown.
                    Observable<QueryDiOrderMsg> observable = RxService.createApi(ApplicationApi.USBInterface.class, Constans.BaseUrl).QueryDiOrder(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());
                    observable.subscribe(new Subscriber<QueryDiOrderMsg>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(Constans.LogTag, "显示嘀嘀提醒支付窗口error" + e);
                        }

                        @Override
                        public void onNext(final QueryDiOrderMsg queryDiOrderMsg) {
                            String num = queryDiOrderMsg.getNum();
                            // A count of "0" shows nothing; any other count, such as "3", is
                            // inserted into the reminder text.
                            if (!num.equals("0")) {
                                StringBuffer buffer = new StringBuffer();
                                buffer.append("您有");
                                buffer.append(num);
                                buffer.append("个嘀一下美食订单，线上买单有优惠哦！");
                                DialogUtilModel model = new DialogUtilModel(buffer.toString(), null, "不再提示", "查看订单");
                                // Any dialog opened here earlier is closed first, so at most one
                                // reminder is open at a time.
                                if (dialogUtil != null) {
                                    dialogUtil.CloseDialog();
                                }
                                dialogUtil = new DialogUtil(mActivity, model, new DialogClick() {
                                    @Override
                                    public void ImageClose(View view) {
                                        dialogUtil.CloseDialog();
                                    }

                                    @Override
                                    public void OK(View view) {
                                        // Storing true makes later ShowDiDiOrderDialog calls skip
                                        // the query entirely.
                                        SharedPreferencesUtils.setParam(mActivity, "DiOrderRemind", true);
                                        dialogUtil.CloseDialog();
                                    }

                                    @Override
                                    public void NO(View view) {
                                        Intent web = new Intent(mActivity, WebViewActivity.class);
                                        // The token is read again at click time; its key and value
                                        // are appended as query parameters to the order URL from
                                        // the response.
                                        JSONObject token = Utils.getUserName(mActivity);
                                        Log.e(Constans.LogTag, "key loaded=" + (token != null));
                                        String keyAndValue = null;
                                        try {
                                            keyAndValue = "?key=" + token.getString("key") + "&value="+token.getString("value");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        web.putExtra("url", queryDiOrderMsg.getUrl() + keyAndValue);
                                        web.putExtra("index", 1);
                                        mActivity.startActivity(web);
                                        dialogUtil.CloseDialog();
                                    }
                                });
                                dialogUtil.ShowDialog();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //记录滴滴打开次数
    private void DiDiStatistics() {
        // Sends one usage count labelled with the DiDi name. Errors are ignored and the reply is
        // only logged, so a failed count never reaches the user.
        Observable<Message> observable = RxService.createApi(ApplicationApi.USBInterface.class, Constans.BaseUrl)
                .Statistics("滴滴")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Subscriber<Message>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(com.garnevia.sslapp.Bean.Message message) {
                Log.e(Constans.LogTag, "返回消息" + message);
            }
        });
    }

}
