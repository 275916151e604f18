/*
 * Keeps one shared helper between the app's activity and BaiduNaviManager. initBaiduNavi checks
 * the storage and location permissions and initialises the engine when both are granted. Otherwise
 * the permission answer must be passed to onRequestPermissionsResult, which initialises the engine
 * only on a full grant. routePlan needs the engine to be ready: it retries initialisation once and
 * then launches the navigator with a two-node list. The last activity handed in is kept for toasts
 * and for launching, so callers pass a live activity first.
 */
package com.garnevia.sslapp.Baidu.Navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the Baidu navigation engine once its permissions are granted, and plans and launches a
 * route between two BD09LL points.
 */
public class BaiduNaviUtils {
    /**
     * Folder under the external storage root that the engine is given for its data; initNavi
     * creates it when absent.
     */
    private static final String APP_FOLDER_NAME = "SSLNavi";
    /**
     * onRequestPermissionsResult matches this code and ignores answers to any other request.
     */
    private static final int AUTH_BASE_REQUEST_CODE = 1;
    private static final String[] AUTH_BASE_ARR = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Created lazily under the synchronized getInstance, so every caller shares one activity
     * reference and one init flag.
     */
    private static BaiduNaviUtils instance;
    private Activity mActivity;
    /**
     * Set only by the engine's initSuccess callback; it stops a second init and gates routePlan.
     */
    private boolean hasInitSuccess;

    private BaiduNaviUtils() {
    }

    public static synchronized BaiduNaviUtils getInstance() {
        if (instance == null) {
            instance = new BaiduNaviUtils();
        }
        return instance;
    }

    public void initBaiduNavi(Activity activity) {
        mActivity = activity;
        if (checkPermissions(activity)) {
            initNavi();
        }
    }

    /**
     * True when the navigation permissions are granted; otherwise asks for them and returns false.
     */
    public boolean checkPermissions(Activity activity) {
        mActivity = activity;
        // Below API 23 permissions are granted at install, so there is nothing to ask at runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : AUTH_BASE_ARR) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The first missing permission asks for the whole array at once; the answer comes
                // later through the activity, not from this call.
                ActivityCompat.requestPermissions(activity, AUTH_BASE_ARR, AUTH_BASE_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private void initNavi() {
        if (hasInitSuccess) {
            return;
        }
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(sdcardPath, APP_FOLDER_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BaiduNaviManager.getInstance().init(mActivity, sdcardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                Log.d(Constans.LogTag, "导航授权结果 " + status + " " + msg);
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
                hasInitSuccess = true;
            }

            @Override
            public void initFailed() {
                ToastUtils.showToast(mActivity, "百度导航引擎初始化失败");
            }
        }, null);
    }

    /**
     * Routes from start to end. When the flag is unset it calls initNavi again and, if the flag is
     * still unset right after, shows a toast and launches nothing.
     */
    public void routePlan(BNRoutePlanNode start, BNRoutePlanNode end) {
        if (!hasInitSuccess) {
            initNavi();
            if (!hasInitSuccess) {
                ToastUtils.showToast(mActivity, "导航引擎还未初始化");
                return;
            }
        }
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(start);
        list.add(end);
        // The list order is start first, then end; a failed route plan shows a toast, while a
        // successful jump only logs.
        BaiduNaviManager.getInstance().launchNavigator(mActivity, list, 1, true, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                Log.d(Constans.LogTag, "开始导航");
            }

            @Override
            public void onRoutePlanFailed() {
                ToastUtils.showToast(mActivity, "算路失败");
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != AUTH_BASE_REQUEST_CODE) {
            return;
        }
        // One denial shows a toast and leaves the engine uninitialised. An empty grantResults
        // array passes the loop and goes on to initNavi.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(mActivity, "缺少导航基本的权限!");
                return;
            }
        }
        initNavi();
    }
}
