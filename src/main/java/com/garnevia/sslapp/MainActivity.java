/*
 * Hosts the app's main paged screen. onCreate starts the push service, binds the layout to a
 * MainActivityModel, initialises navigation, runs the version check and then asks a server how
 * many license days remain. Lifecycle, permission and activity-result calls are forwarded to that
 * model, which owns the binding and the page fragments. setParams switches pages by a numeric
 * code, and onKeyDown sends Back through the web pages before allowing a double-press exit.
 * Because the model is created in onCreate, every later callback assumes onCreate has already run.
 */
package com.garnevia.sslapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Application.MyApplication;
import com.garnevia.sslapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.sslapp.AutoUpdate.AutoUpdate;
import com.garnevia.sslapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.sslapp.AutoUpdate.UpdateDialog;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.Bean.LicenseConfigBean;
import com.garnevia.sslapp.Didi.DiDiFragment;
import com.garnevia.sslapp.Push.DemoPushService;
import com.garnevia.sslapp.Push.LocationServer;
import com.garnevia.sslapp.Push.PushService;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.databinding.ActivityMainBinding;
import com.garnevia.sslapp.dialog.NotCancelableDialog;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends DefaultBaseActivity implements CoreActvity, BackHandledInterface {
    /**
     * Created in onCreate and replaceable through setModel; nearly every method reaches the
     * binding and fragments through it.
     */
    private MainActivityModel MyModel;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    private UpdateDialog dialog;
    private MyPagerFragmetn myPagerFragmetn;
    private AutoUpdate update;
    /**
     * Id from the version check result, later sent to getApkUrl when the user confirms the update.
     */
    private int UpdateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager so that AppExit can finish this activity along with the
        // others.
        AppManager.getAppManager().addActivity(this);
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(this.getApplicationContext(), DemoPushService.class);

        pushManager.registerPushIntentService(this.getApplicationContext(), PushService.class);
        // The binding must exist before setBinding, because the model reaches views and fragments
        // through it.
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        MyModel = new MainActivityModel();
        binding.setModel(MyModel);
        MyModel.setBinding(binding, this);
        BaiduNaviUtils.getInstance().initBaiduNavi(this);
        update = AutoUpdate.getInstance();
        update.setmActivity(this);
        update.StartWork(new AutoUpdate.CallBack() {
            @Override
            public void sendResult(VersionResult result) {
                // The result is stored even when it is null, before the null check below.
                MyApplication.setVersion(result);
                if (result != null) {
                    Log.e(Constans.LogTag, "自动更新结果=" + result.toString());
                    UpdateId = result.getId();
                    boolean status = result.isVersionUpdate();
                    if (status) {
                        // The dialog is built only when the server reports a newer version;
                        // otherwise nothing is shown.
                        dialog = new UpdateDialog("修复已知Bug", MainActivity.this);
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    dialog.CloseDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.setUpdateListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Starts the download-URL request first and then closes the
                                // dialog; a failed close is only logged.
                                MainActivity.this.update();
                                try {
                                    dialog.CloseDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            dialog.ShowDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Runs right after the update check starts; both requests are asynchronous, so their
        // dialogs may appear in either order.
        checkLicenseConfig();
    }

    private void update() {
        // When offline, only a toast is shown and no request is made.
        boolean isConnect = NetUtils.isConnected(this);
        if (isConnect) {
            // The request runs on an IO thread and delivers on the main thread, so update.Update
            // and any UI work run on the UI thread.
            Observable<VersionResult> observable = RxService.createApi(CheckVersionApi.class, "http://www.update-server.example/admin/")
                    .getApkUrl(UpdateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<VersionResult>() {
                @Override
                public void call(VersionResult result) {
                    LogUtil.e("apkUrl = " + result.getUrl());
                    String apkUrl = result.getUrl();
                    // A null URL leaves the update undone with no message to the user.
                    if (apkUrl != null) {
                        update.Update(String.valueOf(result.getAppVersion()), apkUrl);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    String message = throwable.getMessage();
                    // Request errors are only logged and are not shown to the user.
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        } else {
            Toast.makeText(this, R.string.NetFail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyModel.onResume();
        MobclickAgent.onResume(this);
        Log.e(Constans.LogTag, "走了onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(Constans.LogTag, "走了onPause");
        MyModel.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        MyModel.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyModel.onStart();
    }

    @Override
    public void setParams(Object object) {
        Log.e(Constans.LogTag, "进入setParams");
        // Unboxing cast: a non-Integer argument throws ClassCastException and null throws
        // NullPointerException.
        int params = (int) object;
        // Code 1 selects page 0, 3 selects page 3, 4 selects page 0 and opens the spot detail for
        // MapClickUrl, 5 selects page 1 and sets MapClickUrl as the last URL; any other value does
        // nothing.
        if (params == 1) {
            MyModel.setSelectPosition(0);
        } else if (params == 3) {
            MyModel.setSelectPosition(3);
        } else if (params == 4) {
            Log.e(Constans.LogTag, "切换到第一个fragment,并且加载详情");
            MyModel.setSelectPosition(0);
            SpotDetailActivity.show(this, Constans.MapClickUrl);
        } else if (params == 5) {
            MyModel.setSelectPosition(1);
            MyModel.setLastUrl(Constans.MapClickUrl);
        }
    }


    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {
        if (model != null) {
            MyModel = (MainActivityModel) model;
        }
    }

    @Override
    public CoreBaseModel getModel() {
        // Returns the DiDi fragment's model, not MyModel, so callers of getModel work with that
        // page.
        return MyModel.getDiDiFragmentModel();
    }

    @Override
    public void CoreFinish() {
        this.finish();
    }

    public MainActivityModel getMainModel() {
        return MyModel;
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down event of Back is handled here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // When the web fragment has no model yet, Back is consumed and nothing happens.
            WebViewPagerModel webViewPagerModel = MyModel.getWebFragment().getModel();

            if (webViewPagerModel != null) {

                WebView webView = MyModel.getDetailWebFragment().getWebView();
                // Steps back in the detail web view only while the pager shows item 4 and the view
                // has history. If that step empties the history, the DiDi page is selected.
                if (webView.canGoBack() && MyModel.getBinding().mainViewpager.getCurrentItem() == 4) {
                    webView.goBack();
                    if (!webView.canGoBack()) {
                        MyModel.selectDiDi();
                    }
                    return true;

                } else {
                    // At the top level, Back needs two presses within 2000 ms to exit. For
                    // example, a press at t=10000 shows the toast and sets firstTime; a second
                    // press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the
                    // toast again. Since firstTime starts at 0, the first press always shows the
                    // toast.
                    if (webViewPagerModel.isHost()) {
                        if (System.currentTimeMillis() - firstTime > 2000) {
                            Resources resources = getResources();
                            String taost = resources.getString(R.string.ExitApp) + resources.getString(R.string.app_name);
                            Toast.makeText(MainActivity.this, taost, Toast.LENGTH_SHORT).show();
                            firstTime = System.currentTimeMillis();
                        } else {
                            AppManager.getAppManager().AppExit(this);
                        }
                        return true;
                    } else {
                        // Below the top level, Back moves the web pager up one level instead of
                        // leaving.
                        webViewPagerModel.returnForHigher();
                        return true;
                    }
                }

            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the location service when this activity is destroyed, whatever the reason for the
        // destroy.
        Intent intent = new Intent(this, LocationServer.class);

        stopService(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the main fragment before the default handling runs.
        MyModel.getMainFragment().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A true flag shows AllContentParent and a false flag hides it.
     */
    public void hideTab(boolean flag) {
        if (flag) {
            MyModel.getBinding().AllContentParent.setVisibility(View.VISIBLE);
        } else {
            MyModel.getBinding().AllContentParent.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    // The DiDi screen calls back into MyModel (re-record, end of playback), which works on this fragment.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records the DiDi fragment in the model each time one attaches, including re-creation
        // after a restore.
        if (fragment instanceof DiDiFragment) {
            MyModel.setDiDiFragment((DiDiFragment) fragment);
        }
    }

    @Override
    public void setSelectedFragment(MyPagerFragmetn selectedFragment) {
        // Stores the page reported through BackHandledInterface; nothing else in this class reads
        // it.
        this.myPagerFragmetn = selectedFragment;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the default handling so the model can act on the grants.
        MyModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void Noting1(View v){

    };

    /**
     * 检查license配置
     */
    private void checkLicenseConfig() {
        // The license check sends an empty JSON object as the request body.
        MediaType json = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(json,"{}");
        Observable<LicenseConfigBean> observable = RxService.createApi(ApplicationApi.sysLicenseConfig.class, "http://license-server.example/")
                .checkLicenseConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<LicenseConfigBean>() {
                                 @Override
                                 public void call(LicenseConfigBean licenseConfigBean) {
                                     // Code 0 means success. A remaining day count above 3 shows
                                     // nothing, while 3 or less (for example 3, 0 or a negative
                                     // count) shows a warning that can only be dismissed.
                                     if(licenseConfigBean.getCode()==0){
                                         if(!(licenseConfigBean.getData().getDay()>3)){
                                             NotCancelableDialog dialog = new NotCancelableDialog();
                                             dialog.setContent("lisence还有"+licenseConfigBean.getData().getDay()+"天过期，请续费");
                                             dialog.setActionListener(new NotCancelableDialog.ActionListener() {
                                                 @Override
                                                 public void onConfirmClick(Context activiy, DialogFragment alertDialogFragment) {
                                                     alertDialogFragment.dismiss();

                                                 }
                                             });
                                             dialog.show(getSupportFragmentManager(), "LicenseConfigDialog");
                                         }

                                     }else{
                                         // A non-zero code shows the server's message, and
                                         // confirming it exits the whole app.
                                         NotCancelableDialog dialog = new NotCancelableDialog();
                                         dialog.setContent(licenseConfigBean.getMsg());
                                         dialog.setActionListener(new NotCancelableDialog.ActionListener() {
                                             @Override
                                             public void onConfirmClick(Context activiy, DialogFragment alertDialogFragment) {
                                                 alertDialogFragment.dismiss();
                                                 AppManager.getAppManager().AppExit(MainActivity.this);
                                             }
                                         });
                                         dialog.show(getSupportFragmentManager(), "LicenseConfigDialog");

                                     }
                                 }
                             }
                , new Action1<Throwable>() {
                    // A failed license request is ignored, so the app keeps running with no
                    // prompt.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

}
