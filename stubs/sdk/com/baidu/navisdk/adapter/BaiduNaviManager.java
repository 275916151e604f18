// Stand-in for the Baidu navigation SDK's BaiduNaviManager: a navigation engine that always initialises and always
// plans. init reports auth/start/success to its listener; launchNavigator records the route's nodes and reports
// onJumpToNavigator. Callbacks run on the main looper. Guidance itself is not rebuilt.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BNRoutePlanNode> lastRoute;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
                     Object ttsCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuthResult(0, "");
                    listener.initStart();
                    listener.initSuccess();
                }
            }
        });
    }

    /** Records the nodes; false (no planning) when fewer than two are given. */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   final RoutePlanListener listener) {
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        lastRoute = new ArrayList<>(nodes);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJumpToNavigator();
                }
            }
        });
        return true;
    }

    /** The nodes of the last planned route, or null. */
    public List<BNRoutePlanNode> getLastRoute() {
        return lastRoute;
    }
}
