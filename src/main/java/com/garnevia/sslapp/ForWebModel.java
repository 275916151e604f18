/*
 * Connects a Tencent X5 WebView page to the native app. The constructor sets up the view, a URL
 * filter, a loading overlay driven by page progress and a back-key handler, then loads the start
 * URL. Page JavaScript calls the JsInteration object, registered as "android", to take photos,
 * read the location, start Baidu navigation, pay with Alipay or WeChat, store the username and
 * clear caches. Results go back either as return values to JavaScript or by loading a result page
 * or javascript: URL into the same WebView. Leaving the web content either finishes the host
 * Activity or unwinds to the map screen, depending on the returnModel intent extra.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Pay.Alipay;
import com.garnevia.sslapp.Pay.Wexin.WXPay;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.DataCleanManager;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.databinding.FragmentMainBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * desc:给WebView提供的工具方法
 */
public class ForWebModel extends DefaultBaseModel {


    private Activity mActivity;
    private WebView mWebView;
    /**
     * Always Constans.BaseUrl. It is the prefix of every payment result page and one of the two
     * hosts allowed to load inside the WebView.
     */
    private String hostUrl;

    private ArrayList<String> loadHistoryUrls = new ArrayList<>();

    private FragmentMainBinding binding;
    private LinearLayout ll_dialog;
    private ImageView ImaForAmimation;
    /**
     * Assigned only by showAnimatino, so it stays null until the overlay is first shown;
     * StopAnimation checks for that.
     */
    private AnimationDrawable drawable;
    /**
     * Set when progress reports 0. loadingTime2 is set at progress 20, and their difference
     * decides whether the overlay appears.
     */
    private long loadingTime1;
    private long loadingTime2;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set by photo() just before the camera starts and read when request 13 returns. The camera is
     * expected to have written its image to this file by then.
     */
    private File photo_Ima = null;
    /**
     * Comes from the returnModel extra, default true. True means leaving the web content only
     * finishes the host Activity; false means finishing every Activity above DiDiMapActivity.
     */
    private boolean justFinish;
    /**
     * Start URL. Its host is the second host allowed to stay inside the WebView.
     */
    private String url;
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Full URL of the food list page. When a load of this exact URL starts, the app unwinds to the
     * map.
     */
    private String isList;

    /**
     * All fields are assigned before onCreate runs, because the clients it installs read hostUrl,
     * url and isList.
     */
    public ForWebModel(Activity activity, String url, FragmentMainBinding binding) {
        mActivity = activity;
        hostUrl = Constans.BaseUrl;
        mWebView = binding.mWebView;
        this.binding = binding;
        this.url = url;

        // BaseUrl followed by app/foods/index.jhtml. onPageStarted compares it with a plain
        // equals, so a query string or fragment means no match.
        isList=hostUrl + "app/foods/index.jhtml";
        onCreate(url);
    }


    private void onCreate(String url) {
        // Must run before the clients are installed: it reads justFinish and the overlay views
        // that the progress and back handlers use.
        initView();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);

        //支持应用缓存=======================================================================
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        mWebView.getSettings().setDomStorageEnabled(true); // 开启DOM storage
        // API
        mWebView.getSettings().setDatabaseEnabled(true); // 开启 database storage
        // API
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME; // 设置缓存路径
        // The app-private files directory plus "/webcache", shared by the database and the
        // application cache.
        Log.i(Constans.LogTag, "cacheDirPath=" + cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath); // 设置数据库缓存路径
        mWebView.getSettings().setAppCachePath(cacheDirPath); // 设置 Application
        // Caches 缓存目录
        mWebView.getSettings().setAppCacheEnabled(true); // 开启
        // Application
        // Caches
        // 功能
        //==============================================================================

        mWebView.addJavascriptInterface(new JsInteration(), "android");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && (host.equalsIgnoreCase(Uri.parse(hostUrl).getHost())
                        || host.equalsIgnoreCase(Uri.parse(ForWebModel.this.url).getHost()))) {
                    view.loadUrl(url);
                } else {//本站以外的链接用系统应用打开
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e(Constans.LogTag, "无法打开外部链接", e);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Three exact URLs are intercepted as a page starts. The BaseUrl root leaves the
                // web content following justFinish. BaseUrl plus MyCenter goes to
                // AppManager.ReturnForMain(3). isList unwinds to the map. Every started URL is
                // then logged.
                if (url.equals(Constans.BaseUrl)) {//返回到首页
                    Log.e(Constans.LogTag, "返回到地图");

                    if (justFinish) {
                        mActivity.finish();
                    } else {
                        FinishToDiMap();
                    }

                } else if (url.equals(Constans.BaseUrl + Constans.MyCenter)) {//返回到个人中心
                AppManager.getAppManager().ReturnForMain(3);
            } else if (url.equals(isList)) {//返回到地图
                Log.e(Constans.LogTag, "返回到地图");
                FinishToDiMap();//结束到地图页面
            }

                Log.d(Constans.LogTag, url + "拦截到了");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The overlay appears only if a load needs more than 500 ms to go from 0 to 20
                // percent. For example, 0 at t=1000 and 20 at t=1700 gives 700 and shows it; 20 at
                // t=1300 does not. Only the exact values 0, 20 and 100 act; the others are just
                // logged.
                if (newProgress == 0) {
                    loadingTime1 = System.currentTimeMillis();
                } else if (newProgress == 20) {
                    loadingTime2 = System.currentTimeMillis();
                    if (loadingTime2 - loadingTime1 > 500) {
                        showAnimatino();
                    }
                } else if (newProgress == 100) {
                    StopAnimation();
                }

                Log.e(Constans.LogTag, "i=" + newProgress);
            }

        });


        // Back is handled on ACTION_UP only. WebView history is used first. With no history left,
        // the rule is the same as onBackPressed. The DOWN event returns false.
        mWebView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                       if(justFinish){
                           mActivity.finish();
                       }else {
                           FinishToDiMap();
                       }
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Asks AppManager for its current Activity, matched by simple class name. If that is not
     * DiDiMapActivity, it finishes it and calls itself again. It stops only when currentActivity
     * reports DiDiMapActivity. Example: with stack map, A, B, it finishes B, then A, then stops at
     * the map.
     */
    private void FinishToDiMap() {
        CoreActvity currentActivity = AppManager.getAppManager().currentActivity();
        String simpleName = currentActivity.getClass().getSimpleName();
        if (!simpleName.equals("DiDiMapActivity")) {
            AppManager.getAppManager().finishActivity();

            FinishToDiMap();
        }
    }

    /**
     * 用于JavaScript调用
     * 注意：处理某项功能后，可以根据结果，调用JavaScript中的JS方法
     */
    public class JsInteration {

        /**
         * Starts the camera and returns json unchanged. The uploaded image URL reaches the page
         * later, through headPhotoCallback from OnActivityResult.
         */
        @JavascriptInterface
        public String headPhoto(String json) {
            photo();
            return json;
        }

        /**
         * Returns its argument unchanged and does nothing else.
         */
        @JavascriptInterface
        public String openMap(String json) {
            return json;
        }

        /**
         * Opens the gallery picker with request 15. The result reaches the page through the same
         * headPhotoCallback as the camera.
         */
        @JavascriptInterface
        public String headAlbumPhoto(String json) {
            photoAlbum();
            return json;
        }


        /**
         * Returns JSON text with "lat" and "lon" from the LocationUtils singleton. If a put fails,
         * the exception is printed and the object as built so far is returned.
         */
        @JavascriptInterface
        public String getPosition() {

            JSONObject object = new JSONObject();
            LocationUtils instance = LocationUtils.getInstance();

            try {
                object.put("lat", instance.getLat());
                object.put("lon", instance.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }

        /**
         * Arguments are longitude then latitude, the same order startBaiduNavi expects.
         */
        @JavascriptInterface
        public void getNavigation(double longitude, double latitude) {
            startBaiduNavi(longitude, latitude);
        }


        /**
         * Same as getNavigation, for pages that pass text. Text that is not a number makes
         * Double.valueOf throw before navigation starts.
         */
        @JavascriptInterface
        public void getNavigation1(String longitude, String latitude) {
            startBaiduNavi(Double.valueOf(longitude), Double.valueOf(latitude));
        }


        @JavascriptInterface
        public boolean checkNetWork() {
            return NetUtils.isConnected(mActivity);
        }

        /**
         * Stores an empty username, which getUsername treats as signed out. Always returns true.
         */
        @JavascriptInterface
        public boolean logout() {

            SharedPreferencesUtils.setParam(mActivity, "username", "");
            return true;
        }

        /**
         * Stores the name exactly as given, with no check. Always returns true.
         */
        @JavascriptInterface
        public boolean login(String username) {

            boolean state = true;

            SharedPreferencesUtils.setParam(mActivity, "username", username);

            return state;
        }

        /**
         * Posted to the UI thread because bridge methods run on a WebView background thread.
         */
        @JavascriptInterface
        public void returnMemberIndex() {

            Log.e(Constans.LogTag, "网页跳转个人中心");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppManager.getAppManager().ReturnForMain(3);
                }
            });

        }

        /**
         * json is the Alipay order parameters and sn the order number; no plugin id is given. The
         * outcome shows up as a result page loaded into the WebView, not in the echoed return
         * value.
         */
        @JavascriptInterface
        public String openAliPay(String json, String sn) {

            doAlipay(json, sn, null);
            return json;
        }

        /**
         * Same pattern as openAliPay, for WeChat Pay. The result pages are loaded by doWXPay's
         * callbacks.
         */
        @JavascriptInterface
        public String wxpay(String json, String sn) {

            doWXPay(json, sn);

            return json;
        }

        /**
         * On API 23 and above, asks for CAMERA with request code codescan (1010) if it is not yet
         * granted. Below 23 nothing happens except echoing json.
         */
        @JavascriptInterface
        public String openScan(String json) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查该权限是否已经获取
                int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
                // 权限是否已经 授权 GRANTED---授权  DENIED---拒绝
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, codescan);
                }
            }

            return json;
        }

        @JavascriptInterface
        public String getChannelId() {

            String clientid = Constans.channelId;
            Log.d("wisely", ">------clientid_2:" + clientid);

            return clientid;
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in from json after "tel:". The
         * user still places the call. Always returns an empty string.
         */
        @JavascriptInterface
        public String openCall(String json) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + json);
            callIntent.setData(data);
            mActivity.startActivity(callIntent);

            return "";
        }

        /**
         * Returns DataCleanManager's total cache size text, or null if computing it throws.
         */
        @JavascriptInterface
        public String clearNum() {
            String totalCacheSize = null;
            try {
                totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return totalCacheSize;
        }

        /**
         * Clears all caches, then returns the remaining size. If either step throws, it returns
         * null.
         */
        @JavascriptInterface
        public String clear() {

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
         * 没有返回值，直接跳转到H5页面
         */

        @JavascriptInterface
        public void getSuggest() {
            // Opens a new WebViewActivity; the page to show is passed in the "Content" extra.
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("Content", "http://wx.example/complain/index.jhtml");
            mActivity.startActivity(intent);

        }

        /**
         * 再web页面直接调用函数获得 经过加密的username
         */

        @JavascriptInterface
        public String getUsername() {

            // An empty stored username leads to login. Otherwise the key is the first 8 characters
            // of Des.MD5 of the constant text "username", so it is the same on every call. The
            // name is DES-encrypted with that key, turned into upper-case hex, and returned as
            // JSON with "key" and "value". Returns null on any exception and on the login path.
            String json = null;

            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");

            Log.e(Constans.LogTag, "username=" + username + "进入了加密方法");

            if (!TextUtils.isEmpty(username)) {
                try {

                    //生成动态密钥
                    String key = Des.MD5("username").substring(0, 8);
                    System.out.println("加密后的key:" + username);
                    System.out.println("需加密数据为:" + username);

                    //加密后的值
                    String secretString = Des.toHexString(Des.encrypt(username, key)).toUpperCase();

                    JSONObject object = new JSONObject();
                    object.put("key", key);
                    object.put("value", secretString);

                    LogUtil.e("object=" + object.toString());

                    return object.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(Constans.LogTag, "加密遗产了" + e.getMessage());
                }

            } else {//进入登陆页面并结束
                // Runs on the UI thread because WebView.getUrl and startActivity are called here.
                // The current page URL is saved under the "url" preference before LoginActivity
                // opens.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = getCurrentUrl();
                        SharedPreferencesUtils.setParam(mActivity, "url", url);

                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
            }
            return json;
        }


    }

    /**
     * 微信支付
     *
     * @param pay_param 支付参数
     * @param sn        订单号
     */
    private void doWXPay(final String pay_param, final String sn) {
        // The WeChat API is initialised with the app id on every payment, before getInstance is
        // used.
        WXPay.init(mActivity, Constans.WXAppid); // 初始化微信api
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {

                Log.d(Constans.LogTag, "微信支付成功");
                ToastUtils.showToast(mActivity, "支付成功");
                // For sn "A1" this is hostUrl + "payment/plugin_success.jhtml?sn=A1" followed by
                // the text from StringUtils.getPayResult.
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and keeps the current page. Codes 2 and 3 load the
                // error page. Any other code is ignored.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.d(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                Log.d(Constans.LogTag, "微信支付取消");
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
            }
        });
    }


    /**
     * 支付宝支付
     *
     * @param pay_param 支付参数
     * @param sn        订单号
     */
    private void doAlipay(String pay_param, final String sn, String pluginId) {
        // Every error code, including unknown ones, loads the same error page. onDealing only
        // shows a toast and keeps the page.
        Alipay.AlipayResultCallBack callBack = new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                loadUrl(url);
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(mActivity, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    default:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                }
            }

            @Override
            public void onCancel() {
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
            }
        };
        Alipay alipay = new Alipay(mActivity, pay_param, callBack);
        alipay.doPay();
    }

    /**
     * Posting to the WebView runs the load on the UI thread, whichever thread the payment callback
     * comes from.
     */
    public void loadUrl(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("url = " + url);
                mWebView.loadUrl(url);
            }
        });
    }


    /**
     * After getPhotopath, holds the full path of the latest photo file.
     */
    String imagepath;
    private final int codescan = 1010;
    private final int code = 1009;

    /**
     * Creates the directory if needed and returns the external storage root plus
     * "/SSL/TempImas/<millis>random.jpg". For millis 1700000000000 that ends in
     * "/SSL/TempImas/1700000000000random.jpg".
     */
    private String getPhotopath(long timeMillis) {
        String path = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";
        File file = new File(path);
        file.mkdirs();
        imagepath = timeMillis + "random.jpg";
        path += imagepath;
        imagepath = path;
        return path;
    }


    /**
     * EXTRA_OUTPUT tells the camera to write the full image to photo_Ima. Request code 13 links
     * this call to the camera branch of OnActivityResult.
     */
    private void photo() {
        Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片保存路径（SD卡）
        photo_Ima = new File(getPhotopath(System.currentTimeMillis()));

        Uri imageUri = Uri.fromFile(photo_Ima);
        intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mActivity.startActivityForResult(intent_photo, 13);
    }

    private void photoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, 15);
    }


    /**
     * The host Activity must forward its results here. Only requests 13 (camera) and 15 (gallery)
     * with RESULT_OK are handled; everything else is ignored. Both compress the image with Luban
     * gear 3, upload it, and call headPhotoCallback with the image URL, or with '' when the upload
     * or the compression fails.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {//调用相机

            try {
                new UploadImaUtils();

                if (photo_Ima != null) {

                    Luban.compress(mActivity, photo_Ima)
                            .putGear(3)
                            .asObservable()
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    final UploadImaUtils utils = new UploadImaUtils();
                                    utils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                        @Override
                                        public void Sucess(String ImageNetPath) {
                                            // The URL is placed inside single quotes as a
                                            // JavaScript string literal.
                                            mWebView.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");

                                        }

                                        @Override
                                        public void Error(String errorMsg) {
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
        } else if (requestCode == 15 && resultCode == Activity.RESULT_OK) {//调用相册

            try {

                // The picked content URI is resolved through the MediaStore DATA column to a file
                // path. If the query returns no row, or the path is not an existing regular file,
                // nothing is sent to the page.
                Uri uri = data.getData();
                ContentResolver cr = mActivity.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);

                if (null != cursor && cursor.moveToFirst()) {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();

                    final File image = new File(imagePath);
                    image.exists();
                    image.isFile();
                    if (image.exists() && image.isFile()) {

                        Luban.compress(mActivity, image)
                                .putGear(3)
                                .asObservable()
                                .subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        final UploadImaUtils utils = new UploadImaUtils();
                                        utils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                            @Override
                                            public void Sucess(String ImageNetPath) {
                                                mWebView.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");

                                            }

                                            @Override
                                            public void Error(String errorMsg) {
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
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns whatever the WebView reports as its current URL.
     */
    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    /**
     * True only for an exact, case-sensitive match with BaseUrl.
     */
    public boolean isHost() {
        String url = mWebView.getUrl();
        return url.equals(Constans.BaseUrl);
    }

    public boolean isMyCenter() {
        String url = mWebView.getUrl();
        return url.equals(Constans.BaseUrl + Constans.MyCenter);
    }

    /**
     * Hands back navigation to the page by calling its ForNativeBack(''). Always returns false.
     */
    public boolean returnForHigher() {
        mWebView.loadUrl("javascript:ForNativeBack('')");

        return false;
    }

    /**
     * If the returnModel extra is not set, it defaults to true, so the caller simply finishes the
     * host Activity.
     */
    private void initView() {

        ll_dialog = binding.llDialog;
        ImaForAmimation = binding.ImaForAmimation;

        justFinish = mActivity.getIntent().getBooleanExtra("returnModel", true);

        Log.e(Constans.LogTag, "justFinish=" + justFinish);


    }

    /**
     * The image view's drawable must be an AnimationDrawable. It is kept in drawable so
     * StopAnimation can stop the same instance.
     */
    public void showAnimatino() {
        drawable = (AnimationDrawable) ImaForAmimation.getDrawable();

        drawable.start();

        ll_dialog.setVisibility(View.VISIBLE);

    }

    public void StopAnimation() {

        if (drawable != null) {
            drawable.stop();
        }
        ll_dialog.setVisibility(View.GONE);

    }


    /**
     * Ignores WebView history and applies the same exit rule the back key uses once history is
     * used up.
     */
    public void onBackPressed() {
        if(justFinish){
            mActivity.finish();
        }else {
            FinishToDiMap();
        }
    }


    /****************************************百度导航**************************************************/

    private void startBaiduNavi(double longitude, double latitude) {

        // Does nothing unless BaiduNaviUtils reports the needed permissions. The route starts at
        // LocationUtils' current BDLocation and ends at the given point, both in BD09LL
        // coordinates.
        BaiduNaviUtils instance = BaiduNaviUtils.getInstance();

        if (instance.checkPermissions(mActivity)) {
            LocationUtils location = LocationUtils.getInstance();
            BDLocation latlng = location.getLatlng();

            BNRoutePlanNode sNode = new BNRoutePlanNode(latlng.getLongitude(), latlng.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);

            instance.routePlan(sNode, eNode);

        }

    }


}
