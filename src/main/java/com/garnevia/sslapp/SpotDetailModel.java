/*
 * Hosts a web page in a WebView from com.tencent.smtt and lets that page call into native code.
 * onCreate sets up the WebView settings, the cache, the page clients and the first load. The
 * JsInteration bridge is registered as "android" only while the target URL is on the host of
 * Constans.BaseUrl. Page scripts call the bridge to start payments, camera or album picks,
 * navigation, sharing and screen changes. Results go back to the page either by loading payment
 * result pages or by running javascript: callbacks such as headPhotoCallback and getDate. The
 * hosting activity must forward OnActivityResult, onResume, BackClick and onDestory, because
 * request codes 13, 15, 17 and 18 and flags set by bridge calls are only acted on there.
 */
package com.garnevia.sslapp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.sslapp.AutoUpdate.AutoUpdate;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Didi.DiDiMapActivity;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Pay.Alipay;
import com.garnevia.sslapp.Pay.Wexin.WXPay;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.Utils.Utils;
import com.garnevia.sslapp.databinding.ActivitySpotDetailBinding;
import com.garnevia.sslapp.share.ShareActivity;
import com.garnevia.tryappcore.utils.DisplayUtils;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class SpotDetailModel {
    /**
     * File URI on external storage that startPhotoZoom passes as the crop output through imageUri.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//定义final String变量IMAGE_FILE_LOCATION,指定缓存路径的文件名
    /**
     * Appended to the app's private files directory to form the path used for both the database
     * and the app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";//定义final String变量APP_CACAHE_DIRNAME,指定缓存名

    private WebView mWebView;
    /**
     * The host of this URL decides in isAppUrl whether a page gets the bridge, and the payment
     * result pages are built on it.
     */
    private String hostUrl = Constans.BaseUrl;

    private Activity mActivity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * loadingTime1 is stamped at progress 0 and loadingTime2 at progress 20 by MyWebClient to
     * decide whether the loading animation is worth showing.
     */
    private long loadingTime1, loadingTime2;
    /**
     * Set by showAnimatino so that StopAnimation can stop the same drawable later.
     */
    private AnimationDrawable drawable;
    private AutoUpdate update;
    private ActivitySpotDetailBinding binding;
    /**
     * Activity class started by both OpenNewActivity methods, so the caller decides which screen a
     * new URL opens in.
     */
    private Class<?> cls;

    /**
     * onCreate runs right inside the constructor, so webView and mBinding must already be usable;
     * showAnimatino reads binding before any page loads.
     */
    public SpotDetailModel(Activity activity, String url, WebView webView, ActivitySpotDetailBinding mBinding, Class<?> mcls) {
        super();
        this.mActivity = activity;
        this.mWebView = webView;
        binding = mBinding;
        cls = mcls;
        onCreate(url);

    }

    /**
     * The order of steps matters: settings and cache paths are set first, then updateJsInterface
     * runs before loadUrl. An injected interface only becomes visible to pages loaded after it is
     * added, so this order gives the first page the right bridge state.
     */
    private void onCreate(String url) {
        try {
            // Wrapped so that a failed cast or a missing view in showAnimatino cannot stop the
            // WebView setup that follows.
            showAnimatino();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(true);
        // Connectivity is checked only once, here, so the cache mode stays the same for the life
        // of this model even if the network changes later.
        boolean CheckState = NetUtils.isConnected(mActivity);

        if (CheckState) {
            // 有网络时不使用缓存,从网络上取数据
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // 无网络时只使用缓存
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // 获取本地缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // For example, if the files directory is /data/x/files, both caches go to
        // /data/x/files/webcache.
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.i(Constans.LogTag, "cacheDirPath=" + cacheDirPath);
        // settings 的设计
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);

        // Adds or removes the "android" bridge for the first URL before the load starts.
        updateJsInterface(url);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link the page follows is loaded in this same WebView after the bridge is reset
            // for the new URL. Returning true stops the WebView from also handling it, so leaving
            // the app host drops the bridge before the foreign page loads.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                updateJsInterface(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(Constans.LogTag, url + "加载的地址");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The view is made visible once the page is done. The script then hands the
                // document markup, wrapped in head tags, to the bridge's showSource. That call
                // only reaches native code if the bridge is registered for the current page.
                view.setVisibility(View.VISIBLE);
                view.loadUrl("javascript:window.android.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        mWebView.setWebChromeClient(new MyWebClient());
    }

    /**
     * Returns true only when the target scheme is http or https and its host equals the host of
     * hostUrl, ignoring case. Ports, paths and the scheme of hostUrl are not compared. A null or
     * empty url, a file or javascript URL, or a hostUrl without a host all give false.
     */
    private boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(hostUrl);
        String scheme = target.getScheme();
        String baseHost = base.getHost();
        return baseHost != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * javascript: URLs return early, so running a script keeps the current page's bridge in place.
     * A null url falls through to isAppUrl, gets false, and the bridge is removed. Each app URL
     * registers a new JsInteration under "android", which replaces the earlier object of that
     * name.
     */
    private void updateJsInterface(String url) {
        if (url != null && url.startsWith("javascript:")) {
            return;
        }
        if (isAppUrl(url)) {
            mWebView.addJavascriptInterface(new SpotDetailModel.JsInteration(), "android");
        } else {
            mWebView.removeJavascriptInterface("android");
        }
    }

    /**
     * The progress checks use exact values, so a load that never reports exactly 20 never shows
     * the animation from here. For example, with loadingTime1 at 5000 ms and progress 20 reached
     * at 6200 ms, dTime is 1200, which is above 1000, so the animation is shown. It stays visible
     * until progress 100 hides it.
     */
    private class MyWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 0) {
                loadingTime1 = System.currentTimeMillis();
            } else if (progress == 20) {     //当进度到20时,去计算网页加载时间
                loadingTime2 = System.currentTimeMillis();
                long dTime = loadingTime2 - loadingTime1;
                if (dTime > 1000) {
                    showAnimatino();
                }
            } else if (progress == 100) {
                StopAnimation();
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    }

    /**
     * 支付成功通知全局变量
     */
    private boolean JsPaySuccess;
    /**
     * Set by the isCanceled bridge call; BackClick reads it once and clears it.
     */
    private boolean JsIsCancelSuccess;
    /**
     * Order number from the latest openAliPay or wxpay call; BackClick puts it into the order
     * detail URL after a successful payment.
     */
    private String PublicSn;
    /**
     * Set by the isReviewPage bridge call; BackClick sends the user to the order list and then
     * clears it.
     */
    private boolean isReviewPage;

    /**
     * Called by BackClick when the current URL ends with "&002".
     */
    private void Go2PersonalCenter() {
        Log.e(Constans.LogTag, "跳转个人中心");
        Intent go2Main = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(go2Main);
    }

    private void Go2First() {
        Log.e(Constans.LogTag, "跳转首尔");
        Intent go2Main = new Intent(mActivity, MainActivity.class);
        go2Main.putExtra("isFirst", true);
        mActivity.startActivity(go2Main);
    }

    /**
     * With no stored username the login screen opens instead. Otherwise the order URL is built
     * from the "value" and "key" of Utils.getUserName. "&002" is appended so that BackClick on the
     * order list goes on to the personal center. A JSONException leaves TheUrl null, which only
     * shows a toast.
     */
    private void Go2OrderList() {
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (TextUtils.isEmpty(username)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            JSONObject jsonObject = Utils.getUserName(mActivity);
            String TheUrl = null;
            try {
                TheUrl = Constans.myorder + jsonObject.getString("value") + "&key=" + jsonObject.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TheUrl == null) {
                ToastUtils.showToast(mActivity, "跳转订单列表失败");
            } else {
                Intent go2New = new Intent(mActivity, SpotDetailActivity.class);
                go2New.putExtra(Constans.TheUrl, TheUrl + "&002");
                Log.e(Constans.LogTag, "跳转订单列表");
                mActivity.startActivity(go2New);
            }
        }
    }

    /**
     * 跳转到新的Activity
     *
     * @param URL
     */
    public void OpenNewActivity(String URL, boolean Invalid) {
        Intent go2New;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing cls instance in the task to the front and
        // closes the activities above it, instead of stacking a new copy.
        go2New = new Intent(mActivity, cls);
        go2New.putExtra(Constans.TheUrl, URL);
        go2New.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.e(Constans.LogTag, "OpenNewActivityURL=" + URL);
        mActivity.startActivity(go2New);
    }

    /**
     * 微信支付
     *
     * @param pay_param
     */
    private void doWXPay(String pay_param, final String sn) {
        WXPay.init(mActivity, Constans.WXAppid);//要在支付前调用
        // Every handled outcome resets isPaying so that a later openAliPay or wxpay call can start
        // again. The outcome is shown by loading the plugin_success, plugin_error or plugin_cancel
        // page for sn, with the suffix from StringUtils.getPayResult.
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {//订单支付成功，调到成功页
                isPaying = false;
                ToastUtils.showToast(mActivity, "支付成功");
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag, "微信支付成功");
                loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and loads no result page. Codes 2 and 3 load the error
                // page. Any other code matches no case and leaves isPaying unchanged.
                switch (error_code) {
                    case 1:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "参数错误");
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "支付失败");
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                isPaying = false;
                String weixinUrl = StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag, "微信支付取消weixinUrl=" + weixinUrl);
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + weixinUrl);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private boolean isPaying;//保证,支付状态唯一

    /**
     * The install check runs first; if it fails, isPaying is cleared right away because no
     * callback will ever arrive. onDealing only shows a toast and keeps isPaying set, so further
     * payment requests are ignored until a final callback arrives.
     */
    private void doAlipay(String pay_param, final String sn, String url) {
        Log.e(Constans.LogTag, "调用支付宝支付");
        boolean isAliPayInstalled = Alipay.checkAliPayInstalled(mActivity);
        if (!isAliPayInstalled) {
            isPaying = false;
            ToastUtils.showToast(mActivity, R.string.AliPayToast);
            Log.e(Constans.LogTag, "未安装支付宝");
        } else {
            new Alipay(mActivity, pay_param, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {//订单支付成功，调到成功页
                    isPaying = false;
                    String loadUrl = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                    loadUrl(loadUrl);
                }

                @Override
                public void onDealing() {
                    ToastUtils.showToast(mActivity, "支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    // All error codes lead to the same result: the error page for sn is loaded and
                    // isPaying is cleared.
                    switch (error_code) {
                        case 1:
                            isPaying = false;
                            loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            break;
                        case 2:
                            loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            isPaying = false;
                            break;
                        case 3:
                            loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            isPaying = false;
                            break;
                        default:
                            loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            isPaying = false;
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    isPaying = false;
                    loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                }
            }).doPay();
        }
    }


    /**
     * Bridge methods and payment callbacks can run off the WebView's thread. Posting moves both
     * the bridge update and the load onto the thread the WebView runs on. Calling
     * updateJsInterface first makes the bridge match the page being loaded.
     */
    public void loadUrl(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(Constans.LogTag, "url = " + url);
                updateJsInterface(url);
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Set by photo() before the camera starts and read in OnActivityResult case 13 to find the
     * captured picture.
     */
    private File photo_Ima = null;
    /**
     * Request code that openScan passes with its CAMERA permission request.
     */
    private final int codescan = 1010;//二维码
    private final int code = 1009;

    /**
     * html调用Js传值类
     */
    public class JsInteration {
        /**
         * 获取网页的源码
         *
         * @param html
         */

        @JavascriptInterface
        public void showSource(String html) {
        }

        /**
         * Starts the camera for the page and returns str unchanged. The picture goes back later
         * through headPhotoCallback in OnActivityResult case 13.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public String headPhoto(String str) {
            photo();
            return str;
        }

        /**
         * Opens the gallery picker and returns str unchanged; the chosen picture goes back through
         * OnActivityResult case 15.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public String headAlbumPhoto(String str) {
            photoAlbum();
            return str;
        }

        /**
         * 获取坐标， 格式为JSON， 如： {"lat": 0.0, "lon": 0.0}
         */
        @JavascriptInterface
        public String getPosition() {
            // Reads the last known coordinates from LocationUtils. If put throws, the returned
            // JSON lacks the key that failed.
            JSONObject jo = new JSONObject();

            LocationUtils locationUtils = LocationUtils.getInstance();

            try {
                jo.put("lat", locationUtils.getLat());
                jo.put("lon", locationUtils.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        /**
         * 启动百度导航
         *
         * @param longitude 导航目的地经度
         * @param latitude  导航目的地纬度
         */
        @JavascriptInterface
        public void getNavigation(double longitude, double latitude) {
            // Coordinates go straight to startBaiduNavi, which does nothing unless its permission
            // check passes.
            startBaiduNavi(longitude, latitude);
        }

        /**
         * 启动百度导航
         *
         * @param longitude 导航目的地经度
         * @param latitude  导航目的地纬度
         */
        @JavascriptInterface
        public void getNavigation1(String longitude, String latitude) {
            // Double.valueOf throws NumberFormatException on text that is not a number, so
            // navigation is never started for such input.
            startBaiduNavi(Double.valueOf(longitude), Double.valueOf(latitude));
        }

        @JavascriptInterface
        public boolean checkNetWork() {
            return NetUtils.isConnected(mActivity);
        }

        /**
         * PublicSn is updated even while another payment is still running. The isPaying guard
         * drops the second request without telling the page. pay_param is returned as given,
         * whatever the outcome.
         */
        @JavascriptInterface
        public String openAliPay(String pay_param, String sn) {
            PublicSn = sn;//公共之共享sn
            if (!isPaying) {
                isPaying = true;
                doAlipay(pay_param, sn, null);
            }
            return pay_param;
        }

        /**
         * Works like openAliPay: sn is always recorded, the payment starts only if none is in
         * progress, and vaule is echoed back.
         */
        @JavascriptInterface
        public String wxpay(String vaule, String sn) {
            PublicSn = sn;
            if (!isPaying) {
                isPaying = true;
                doWXPay(vaule, sn);
            }
            return vaule;
        }

        @JavascriptInterface
        public String openScan(String vaule) {
            // Only on API 23 and later, and only when CAMERA is not yet granted, a permission
            // request with code codescan is made. The page always gets vaule back at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasPhotoPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
                if (hasPhotoPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, codescan);
                }

            }

            return vaule;
        }


        /**
         * 获取channelId
         * @return
         */
        @JavascriptInterface
        public String getChannelId() {
            // Returns the static Constans.channelId as it is and logs it.
            String ClientID = Constans.channelId;
            Log.d("wisely", ">------clientid:" + ClientID);

            return ClientID;
        }


        /*调用拨号界面*/
        @JavascriptInterface
        public String openCall(String call) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. The
            // page always gets an empty string back.
            Uri data = Uri.parse("tel:" + call);
            intent.setData(data);
            mActivity.startActivity(intent);
            return "";
        }

        /*调用分享功能*/
        @JavascriptInterface
        public void ShareUrl(String newUrl, String title, String imageUrl, String content) {
            // UrlHader is BaseUrl up to, but not including, its last '/', so newUrl is expected to
            // start with '/'. When newUrl has ';', it is split there and "amp" is removed from
            // each piece. For example, "/a?x=1&amp;y=2" splits into "/a?x=1&amp" and "y=2", which
            // join to "/a?x=1&y=2".
            String UrlHader = Constans.BaseUrl.substring(0, Constans.BaseUrl.lastIndexOf("/"));
            String ServerUrl = UrlHader + newUrl;
            String ap = "amp";
            //处理url的amp去掉;符号
            if (!newUrl.contains(";")) {
                ServerUrl = UrlHader + newUrl;
            } else {
                String[] UrlStr = newUrl.split(";");
                StringBuilder url = new StringBuilder();
                for (int i = 0; i < UrlStr.length; i++) {
                    url.append(UrlStr[i].replace(ap, ""));
                }
                ServerUrl = UrlHader + url.toString();
            }
            Intent go2New = new Intent(mActivity, ShareActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("newUrl", ServerUrl);
            mbundle.putString("title", title);
            mbundle.putString("content", content);
            mbundle.putString("imageUrl", imageUrl);
            go2New.putExtras(mbundle);
            // Request code 17 leads to OnActivityResult case 17, which reloads the URL saved just
            // below if the share ends with RESULT_OK.
            mActivity.startActivityForResult(go2New, 17);
            // getCurrentUrl reads mWebView.getUrl, which has to run on the UI thread, while this
            // bridge method may be called on another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtils.setParam(mActivity, "shareUrl", getCurrentUrl());//保存分享的url地址,用在分享取消时跳回的界面
                }
            });

        }

        @JavascriptInterface
        public void NativeMapModel(final int index) {
            // Posted through the WebView so that the activity start runs on its thread; index is
            // passed as the "Model" extra.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
                    Log.e(Constans.LogTag, "切换地图模式index=" + index);
                    go2Map.putExtra("Model", index);
                    mActivity.startActivity(go2Map);
                }
            });

        }

        /*跳转意见反馈页面*/
        @JavascriptInterface
        public void getSuggest(String content) {
            // Opens WebViewActivity with the page's text in the "Content" extra.
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", content);
            mActivity.startActivity(go);
        }

        /*返回加密后的用户名*/
        @JavascriptInterface
        public String getUsername() {
            // Returns a JSON string with "key" and "value", where "value" is the stored username
            // encrypted with Des and written as upper-case hex. With no stored username, the
            // current URL is saved under "url" and the login screen opens on the UI thread. Both
            // that case and any exception return null to the page.
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (!TextUtils.isEmpty(username)) {
                try {
                    // The key is the first 8 characters of Des.MD5 of the fixed text "username",
                    // matching the 8-byte key length of DES. It is therefore the same for every
                    // user.
                    String key = Des.MD5("username").substring(0, 8);
                    System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                    // Des.encrypt()输出的是二进制，需要转十六进制toHexString
                    String encryptedUsername = Des.toHexString(Des.encrypt(username, key)).toUpperCase();
                    JSONObject jo = new JSONObject();
                    jo.put("key", key);
                    jo.put("value", encryptedUsername);
                    LogUtil.e("object=" + jo.toString());
                    return jo.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = getCurrentUrl();
                        SharedPreferencesUtils.setParam(mActivity, "url", url);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    }
                });
            }
            return null;
        }

        /*跳转投诉页面*/
        @JavascriptInterface
        public void complain(String content) {
            // Same launch as getSuggest: WebViewActivity with "Content" set to the page's text.
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", content);
            mActivity.startActivity(go);
        }

        /*跳转到指定商家页面*/
        @JavascriptInterface
        public void go2SellerPager(String content) {
            Log.e(Constans.LogTag, "跳转到指定商家页面" + content);
            // content is appended to BaseUrl as is and goes through loadUrl, so the bridge stays
            // registered for the seller page.
            loadUrl(Constans.BaseUrl + content);

        }

        /**
         * 跳转到新的Activity
         *
         * @param URL
         */
        @JavascriptInterface
        public void OpenNewActivity(String URL, boolean Invalid) {
            // Same behaviour as the outer OpenNewActivity, made callable from the page.
            Intent go2New;
            go2New = new Intent(mActivity, cls);
            go2New.putExtra(Constans.TheUrl, URL);
            go2New.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.e(Constans.LogTag, "OpenNewActivityURL=" + URL);
            mActivity.startActivity(go2New);
        }


        /**
         * 跳转到列表Activity
         *
         * @param URL
         */
        @JavascriptInterface
        public void OpenListActivity(String URL, boolean Invalid) {
            // Always starts a new SpotDetailActivity without flags, so each call stacks another
            // screen.
            Intent go2New = new Intent(mActivity, SpotDetailActivity.class);
            go2New.putExtra(Constans.TheUrl, URL);
            Log.e(Constans.LogTag, "OpenListActivityURL=" + URL);
            mActivity.startActivity(go2New);


        }

        @JavascriptInterface
        public void OpenKeepActivity(String URL, boolean Invalid) {
            // Same launch as OpenListActivity, with only a different log label.
            Intent go2New = new Intent(mActivity, SpotDetailActivity.class);
            go2New.putExtra(Constans.TheUrl, URL);
            Log.e(Constans.LogTag, "OpenKeepActivity=" + URL);
            mActivity.startActivity(go2New);
        }


        @JavascriptInterface
        public void detailPages(boolean isShowTitle) {

        }

        /*关闭页面*/
        @JavascriptInterface
        public void Finish() {
            // Finishes the hosting activity; onDestory still has to be called by that activity to
            // release the WebView.
            mActivity.finish();
            Log.e(Constans.LogTag, "关闭页面");

        }

        /**
         * 跳转到个人中心
         */
        @JavascriptInterface
        public void Go2PersonalCenter() {
            Log.e(Constans.LogTag, "跳转个人中心");
            Intent go2Main = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(go2Main);
        }

        @JavascriptInterface
        public void Go2OrderList() {
            // Same flow as the private Go2OrderList, including the "&002" suffix that BackClick
            // later turns into a jump to the personal center.
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (TextUtils.isEmpty(username)) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                JSONObject jsonObject = Utils.getUserName(mActivity);
                String TheUrl = null;
                try {
                    TheUrl = Constans.myorder + jsonObject.getString("value") + "&key=" + jsonObject.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TheUrl == null) {
                    ToastUtils.showToast(mActivity, "跳转订单列表失败");
                } else {
                    Intent go2New = new Intent(mActivity, SpotDetailActivity.class);
                    go2New.putExtra(Constans.TheUrl, TheUrl + "&002");
                    Log.e(Constans.LogTag, "跳转订单列表");
                    mActivity.startActivity(go2New);
                }
            }
        }

        @JavascriptInterface
        public void Go2First() {
            // MainActivity gets "isFirst" set to true; with no other flags a new MainActivity is
            // stacked.
            Log.e(Constans.LogTag, "跳转首尔");
            Intent go2Main = new Intent(mActivity, MainActivity.class);
            go2Main.putExtra("isFirst", true);
            mActivity.startActivity(go2Main);
        }

        @JavascriptInterface
        public void setDate(String str) {
            // Stored in the static Constans.JsSelectTime rather than a field, so the value reaches
            // whichever SpotDetailModel runs onResume next.
            Log.e(Constans.LogTag, "接收网页选中的时间值" + str);
            Constans.JsSelectTime = str; //保存web界面传递过来的时间,等待onResume时再次访问

        }

        @JavascriptInterface
        public void PaySuccessNotice(boolean payState) {
            // Read by BackClick, which then opens the order detail for PublicSn and clears the
            // flag.
            Log.e(Constans.LogTag, "到了支付成功页");
            JsPaySuccess = payState; //保存web界面传递过来的支付状态,返回时使用
        }

        @JavascriptInterface
        public void isCanceled(boolean isCancel) {
            JsIsCancelSuccess = isCancel; //保存web界面传递过来的取消状态,返回时使用
        }

        @JavascriptInterface
        public void isReviewPage(boolean isComment) {
            Log.e(Constans.LogTag, "是评论页面");
            isReviewPage = isComment; //保存是否为评论页面,返回时使用
        }

    }

    /**
     * Holds the full path of the last photo file after getPhotopath has run.
     */
    String imagepath;

    /**
     * Makes sure the folder exists, then builds the name from the time in milliseconds. For
     * example, a time of 123 gives .../SSL/TempImas/123random.jpg, so two calls in the same
     * millisecond give the same file.
     */
    private String getPhotopath(long time) {
        String pathUrl = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";
        File file = new File(pathUrl);
        file.mkdirs();// 创建文件夹
        imagepath = time + "random.jpg";
        String fileName = pathUrl + imagepath;// 文件名称
        imagepath = fileName;

        return fileName;
    }

    //拍照获取头像
    private void photo() {
        // 调用android的图像捕获能
        Intent intentPhote = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        photo_Ima = new File(getPhotopath(System.currentTimeMillis()));
        // The camera writes its full-size picture to this file URI instead of returning a
        // thumbnail.
        Uri uri = Uri.fromFile(photo_Ima);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mActivity.startActivityForResult(intentPhote, 13);
    }

    /*从相册取一张图片*/
    private void photoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 15 sends the result to the album branch of OnActivityResult.
        mActivity.startActivityForResult(intent, 15);
    }

    /**
     * 拍照、相册、分享和裁剪的回调
     *
     * @param requestCode 请求标识
     * @param resultCode  结果标识
     * @param data        返回的意图
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting activity's onActivityResult. Codes 13 and 15 compress
        // and upload an image and report the server path to headPhotoCallback. Code 17 returns to
        // the page saved before sharing. Code 18 belongs to startPhotoZoom.
        switch (requestCode) {
            case 13:
                if (resultCode == Activity.RESULT_OK) {//无论拍照与取消,都会调用onActivityResult()此处做判断
                    try {
                        UploadImaUtils uploadImaUtils = new UploadImaUtils();
                        // If photo_Ima is null, for example because this model was created again
                        // after photo() ran, nothing is compressed and the page gets no callback.
                        if (photo_Ima != null) {
                            // Luban compresses with gear 3 and UploadImaUtils uploads the result.
                            // The page gets the server path on success and an empty string on an
                            // upload or compression error, so the script can tell the two apart.
                            Luban.compress(mActivity, photo_Ima)
                                    .putGear(3)
                                    .asObservable()
                                    .subscribe(new Action1<File>() {
                                        @Override
                                        public void call(File file) {
                                            final UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                            uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                                @Override
                                                public void Sucess(String imageNetPath) {
                                                    mWebView.loadUrl("javascript:headPhotoCallback('" + imageNetPath + "')");//给html用于显示的图片地址
                                                }

                                                @Override
                                                public void Error(String msg) {
                                                    mWebView.loadUrl("javascript:headPhotoCallback('')");

                                                }
                                            });
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                            mWebView.loadUrl("javascript:headPhotoCallback('')");
                                        }
                                    });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 15://处理相册调用
                if (resultCode == Activity.RESULT_OK) {
                    // The picked URI is looked up in the content provider to get a filesystem path
                    // from the DATA column. A null or empty cursor skips everything, and the page
                    // gets no callback.
                    Uri uri = data.getData();
                    ContentResolver cr = mActivity.getContentResolver();
                    // contentResolover:提供应用模块的Content解析。获取ContentResolover实例：getContentResolover
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        cursor.close();
                        File file = new File(imagePath);
                        // Only an existing regular file is compressed; any other path is silently
                        // ignored.
                        Boolean isExists = file.exists();
                        Boolean isFile = file.isFile();
                        try {
                            if (isExists && isFile) {
                                Luban.compress(mActivity, file)
                                        .putGear(3)
                                        .asObservable()
                                        .subscribe(new Action1<File>() {
                                            @Override
                                            public void call(File file) {
                                                final UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                                uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                                    @Override
                                                    public void Sucess(String imageNetPath) {
                                                        mWebView.loadUrl("javascript:headPhotoCallback('" + imageNetPath + "')");//给html用于显示的图片地址
                                                    }

                                                    @Override
                                                    public void Error(String msg) {
                                                        mWebView.loadUrl("javascript:headPhotoCallback('')");

                                                    }
                                                });
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                                mWebView.loadUrl("javascript:headPhotoCallback('')");
                                            }
                                        });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    // shareUrl was saved by ShareUrl just after the share screen started, so a
                    // successful share returns the WebView to that page.
                    String sharepage = (String) SharedPreferencesUtils.getParam(mActivity, "shareUrl", "");
                    loadUrl(sharepage);//调用分享返回的页面,分享
                }
                break;
            case 18://剪切图片结果
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(imageUri.getEncodedPath());

                }
                break;

        }

    }

    /*裁剪图片的输出地址*/
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * 调用系统裁剪 图片
     *
     * @param uri 通过这个来获取需要裁剪的图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop. The output edge is 78 dp in pixels, for
        // example 234 px at density 3.
        Intent intent = new Intent("com.android.camera.action.CROP");//调用Android中的图片裁剪
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //宽度
        int Width = DisplayUtils.dp2px(mActivity, 78);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", Width);
        intent.putExtra("outputY", Width);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is not placed in the result intent; it is
        // written to imageUri through EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        mActivity.startActivityForResult(intent, 18);
    }

    /**
     * 处理返回键逻辑
     */
    public void BackClick() {
        // The checks run in order and the first match wins. An order detail URL ending in "&001"
        // goes to the order list, and an order list ending in "&002" goes to the personal center.
        // After that come the payment success, cancel and review flags, each cleared once used;
        // otherwise the activity finishes. An empty URL does nothing at all.
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "进入back逻辑,url=" + url);
        if (!StringUtils.TextIsEmpty(url)) {
            //取url末尾4位作为跳转标记
            String params = url.substring(url.length() - 4);
            Log.e(Constans.LogTag, "截取的部分=" + params);
            if (params.equals("&001")) {
                Go2OrderList();
            } else if (params.equals("&002")) {
                Go2PersonalCenter();
            } else if (JsPaySuccess) {
                // "&001" is appended so that pressing back on the order detail page leads to the
                // order list through the first branch above.
                String orderDetail = Constans.BaseUrl + "app/member/order/viewSn.jhtml?sn=" + PublicSn
                        + StringUtils.getPayResult(mActivity) + "&001";
                OpenNewActivity(orderDetail, false);
                JsPaySuccess = false;
            } else if (JsIsCancelSuccess) {
                Go2OrderList();
                JsIsCancelSuccess = false;
            } else if (isReviewPage) {
                Go2OrderList();
                isReviewPage = false;
            } else if (mActivity != null) {
                mActivity.finish();
            }
        }
    }


    public String getCurrentUrl() {//获取当前的网址
        // Returns whatever mWebView.getUrl returns, so it must be called on the UI thread.
        return mWebView.getUrl();

    }

    //判断当前url是否为首页
    public boolean isHost() {
        // Exact string match against BaseUrl, so the same page reached with a different case,
        // query or missing trailing slash counts as not the home page.
        String url = mWebView.getUrl();//跳转到首页时的url，带末尾的斜杠
        Log.e(Constans.LogTag, "url=" + url);
        if (!StringUtils.TextIsEmpty(url)){
            if (url.equals(Constans.BaseUrl)) {
                return true;
            } else {
                return false;
            }
        }
        return false;

    }

    public boolean isMyCenter() {
        // Exact match against BaseUrl joined with Constans.MyCenter; a null URL gives false.
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "url=" + url);
        if (url == null) {
            return false;
        } else {
            if (url.equals(Constans.BaseUrl + Constans.MyCenter)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 调用网页的后退方法
     */
    public boolean returnForHigher() {
        // Runs the page's ForNativeBack script but does not wait for it. The method therefore
        // returns false in every case.
        boolean isJumpHtmlBack = false;
        mWebView.loadUrl("javascript:ForNativeBack('')");
        return isJumpHtmlBack;

    }

    //刷新
    public void Refresh() {
        // Reloads the current URL with the cache mode chosen in onCreate.
        mWebView.reload();

    }


    //显示ErrorPage
    private void ShowErrorPager() {
        binding.ErroePager.ErroePagerAll.setVisibility(View.VISIBLE);
    }

    //隐藏ErrorPage
    private void GoneErrorPager() {
        binding.ErroePager.ErroePagerAll.setVisibility(View.GONE);
    }


    /**
     * 响应ErrorPage监听
     */
    private void initListener() {
        //点击检测网络
        binding.ErroePager.CheckNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isConnect = NetUtils.isConnected(mActivity);
                if (!isConnect) {
                    ToastUtils.showToast(mActivity, R.string.NetError);
                } else {
                    ToastUtils.showToast(mActivity, R.string.NetOk);
                }

            }
        });
        //点击刷新
        binding.ErroePager.RefreshPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });

    }


    //显示动画
    private void showAnimatino() {
        // A missing image view only logs. Otherwise the image's drawable is cast to
        // AnimationDrawable, so the layout must use an animation-list there.
        if (binding.ImaForAmimation == null) {
            Log.e(Constans.LogTag, "加载进度条时ImaForAmimation=" + R.id.ImaForAmimation);
            return;
        } else {
            drawable = (AnimationDrawable) binding.ImaForAmimation.getDrawable();
            drawable.start();
            binding.llDialog.setVisibility(View.VISIBLE);

        }

    }

    /*停止动画*/
    private void StopAnimation() {
        // drawable is still null if showAnimatino never got past its null check, but the dialog is
        // hidden anyway.
        if (drawable != null) {
            drawable.stop();
        }
        binding.llDialog.setVisibility(View.GONE);
    }

    /**
     * 开始导航
     *
     * @param longitude
     * @param latitude
     */
    private void startBaiduNavi(double longitude, double latitude) {
        // Without the permissions BaiduNaviUtils checks for, nothing happens and the page is not
        // told. The start point is the last location in LocationUtils. Both nodes use BD09LL, so
        // the page must send coordinates in that system.
        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {//检查权限
            LocationUtils locationUtils = LocationUtils.getInstance();
            BDLocation start = locationUtils.getLatlng();
            //定义开始节点
            BNRoutePlanNode sNode = new BNRoutePlanNode(start.getLongitude(), start.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            //定义结束节点
            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            //开始导航
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmWebView(WebView mWebView) {
        // Swapping the WebView does not reapply the settings, clients or bridge set in onCreate.
        this.mWebView = mWebView;
    }

    public void onResume() {
        // Delivers any date that setDate stored while this screen was in the background.
        SetJsTimeData();
    }

    public void onPause() {
    }

    /**
     * The stored value is cleared after it is pushed to getDate, so each selected date reaches a
     * page once.
     */
    private void SetJsTimeData() {
        if (!TextUtils.isEmpty(Constans.JsSelectTime)) {
            Log.e(Constans.LogTag, "对js传递时间值=" + Constans.JsSelectTime);
            mWebView.loadUrl("javascript:getDate('" + Constans.JsSelectTime + "')");
            Constans.JsSelectTime = null;
        }


    }


    /**
     * Destroys the WebView and drops both references, so no other method of this model may be
     * called afterwards.
     */
    public void onDestory() {
        mWebView.destroy();
        mWebView = null;
        mActivity = null;

    }
}
