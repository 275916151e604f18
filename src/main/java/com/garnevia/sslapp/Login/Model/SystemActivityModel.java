/*
 * Backs the system settings screen, and setBinding must run first because it stores the activity
 * and binding, shows the cache size and starts the version check. The check's callback saves the
 * result in MyApplication, then isUpdate builds a "versionName,flag" string that is split into the
 * shared split field to fill the version labels. handleEvent reads split to decide whether to
 * offer UpdateDialog; it also clears the cache or opens AboutActivity. Confirming the dialog calls
 * update(), which asks the server for the APK address by the stored id and hands it to
 * AutoUpdate.Update.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.sslapp.Application.MyApplication;
import com.garnevia.sslapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.sslapp.AutoUpdate.AutoUpdate;
import com.garnevia.sslapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.sslapp.AutoUpdate.UpdateDialog;
import com.garnevia.sslapp.Login.AboutActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.ClickUtils;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.DataCleanManager;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.databinding.ActivitySystemsetBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private TextView tv_set_clear;
    private TextView tv_curr_version;
    private TextView tv_set_version;
    private AutoUpdate update;
    /**
     * isNew, url, version and id are copied from the stored VersionResult by isUpdate; update()
     * later sends id to the server and passes version to AutoUpdate.
     */
    private boolean isNew = false;
    private ActivitySystemsetBinding binding;
    private int version=0;
    private String url = "";
    /**
     * Holds the parsed pair from isUpdate and stays null until the version callback has run, which
     * the update branch of handleEvent depends on.
     */
    private String[] split;
    private int id=0;
    private UpdateDialog dialog;

    /**
     * The CoreBaseModel net-bean and params hooks do nothing here; this model keeps its state in
     * its own fields.
     */
    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean coreBaseNetBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }

    /**
     * Call this before handleEvent, because every click path uses mActivity or the views that
     * initView takes from the binding.
     */
    public void setBinding(Activity activity, ActivitySystemsetBinding binding) {
        mActivity = activity;
        this.binding = binding;

        initView();
    }

    private void initView() {
        tv_set_clear = binding.tvSetClear;
        tv_curr_version = binding.tvCurrVersion;
        tv_set_version = binding.tvSetVersion;
        // 获得当前缓存
        try {
            // If measuring the cache throws, the error is only printed and the label keeps its
            // layout text.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            tv_set_clear.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getVersionInfo();
    }

    private void getVersionInfo() {
        // Reuses the shared AutoUpdate instance pointed at this activity; the callback stores the
        // result app-wide before isUpdate reads it back through MyApplication.getVersion.
        update = AutoUpdate.getInstance();
        update.setmActivity(mActivity);
        update.StartWork(new AutoUpdate.CallBack() {
            @Override
            public void sendResult(VersionResult result) {
                MyApplication.setVersion(result);
                Log.e(Constans.LogTag, "自动更新结果=" + result);
                String versionInfo = isUpdate();
                if (!TextUtils.isEmpty(versionInfo)) {
                    // For example "2.1.0,true" gives split[0] = "2.1.0" for the current version
                    // label and split[1] = "true", which selects the new-version label; an empty
                    // string leaves both labels and split unchanged.
                    split = versionInfo.split(",");// 分割判断是否为新版
                    tv_curr_version.setText("当前版本V" + split[0]);// 分割取字符

                    if (split[1].equals("false")) {
                        tv_set_version.setText("最新");
                    } else {
                        tv_set_version.setText("有新版本");
                    }
                }
            }
        });


    }

    public void handleEvent(View v) {
        ClickUtils.ClickControl(v);
        switch (v.getId()) {
            // 缓存清理
            case R.id.rl_set_clear:
                tv_set_clear.setText(clear());

                break;

            //版本更新
            case R.id.rl_set_version:
                try {
                    // If the callback has not yet set split, this line throws and the catch below
                    // only logs, so the tap has no effect. Only "true" offers the dialog, and
                    // while AutoUpdate reports Downloading a toast is shown instead of a new
                    // dialog.
                    if (split[1].equals("true")) {
                        if (update != null) {
                            if (update.getDownloadStatus() == update.Downloading)
                                Toast.makeText(mActivity, "正在下载!", Toast.LENGTH_SHORT).show();
                            else {
                                ShowDialog();
                            }
                        } else {
                            ShowDialog();
                        }

                    } else {

                        ToastUtils.showToast(mActivity, R.string.dontUpdate);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(Constans.LogTag, "判断是否更新的数组为空");
                }
                break;

            // 关于
            case R.id.rl_set_about:
                Intent intent = new Intent(mActivity, AboutActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * 清理缓存
     */

    private String clear() {
        // Returns null if clearing or re-measuring throws, and handleEvent then sets the label
        // with that null.
        String totalCacheSize = null;
        try {
            DataCleanManager.clearAllCache(mActivity);
            totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCacheSize;

    }

    /**
     * Pairs the installed versionName with the server's update flag, using "false" when no result
     * is stored, and returns "" if the package lookup fails. When a result exists, it also copies
     * its fields into isNew, url, version and id for update().
     */
    private String isUpdate() {
        String returnMsg = "";

        VersionResult versionResult = MyApplication.getVersion();
        Log.e(Constans.LogTag, "VersionResult=" + versionResult);

        if (versionResult != null) {

            isNew = versionResult.isVersionUpdate();
            url = versionResult.getUrl();
            version = versionResult.getAppVersion();
            id = versionResult.getId();

            PackageManager packageManager = mActivity.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
                LogUtil.e("是否更新 = " + packageInfo.versionName + "," + isNew);
                returnMsg = packageInfo.versionName + "," + isNew;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            PackageManager packageManager = mActivity.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
                returnMsg = packageInfo.versionName + ",false";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        return returnMsg;
    }

    private void update() {
        boolean connected = NetUtils.isConnected(mActivity);
        // Without a connection only a toast is shown and no request is made.
        if (!connected) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            // The request runs on the io scheduler and delivers on the main thread, so the
            // callback can drive AutoUpdate directly; it uses the id saved by isUpdate.
            Observable<VersionResult> observable = RxService.createApi(CheckVersionApi.class, "http://www.update-server.example/admin/")
                    .getApkUrl(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());

            observable.subscribe(new Action1<VersionResult>() {
                @Override
                public void call(VersionResult versionResult) {

                    String apkUrl = versionResult.getUrl();
                    LogUtil.e("apkUrl = " + apkUrl);
                    // A null address in the reply means nothing is downloaded; the version passed
                    // along comes from the earlier check, not from this reply.
                    if (apkUrl != null) {

                        update.Update(String.valueOf(version),apkUrl);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    String message = throwable.getMessage();
                    // Request errors are only logged, with no message to the user.
                    LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
                }
            });
        }

    }

    private void ShowDialog()
    {
        // Each call builds a new dialog with a fixed text; cancel only closes it, while confirm
        // starts update() and then closes it, and errors from showing or closing are printed.
        dialog = new UpdateDialog("修复已知Bug",mActivity);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    dialog.CloseDialog();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        dialog.setUpdateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
                try
                {
                    dialog.CloseDialog();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        try
        {
            dialog.ShowDialog();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
