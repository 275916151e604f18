/*
 * Configures a WebView that shows the site's pages and bridges them to native features. setAttr
 * must run first: it stores the WebView, turns on JavaScript and DOM storage, exposes a
 * JavaScriptInterface under the name "android", loads the start url and installs the navigation,
 * progress, long-press and back-key handlers. Page scripts then call the bridge for payments,
 * photos, location, dialing and navigation. Results go back to the page as loaded result pages or
 * as JavaScript callbacks. The hosting activity must pass its activity results to
 * OnActivityResult, which reads the photo_Ima file set earlier by the camera request.
 */
package com.garnevia.sslapp.Login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Pay.Alipay;
import com.garnevia.sslapp.Pay.Wexin.WXPay;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.upImageUtils.AlbumActivity;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LoadingWebview {
    private WebView wv;
    private Activity activity;
    private String url;
    private AnimationDrawable animationDrawable;
    /**
     * Timestamps of the progress-0 and progress-20 callbacks; their difference decides whether the
     * loading animation is shown.
     */
    private long loadingTime1;
    private long loadingTime2;
    /**
     * Chooses which page function the back-key listener in setAttr calls: 1 calls ForNativeBack, 2
     * calls returnMemberIndex, and any other value consumes the key without calling anything.
     */
    private int index; //1.首页2会员中心
    private View rootView;
    /**
     * Base for both the same-site test in isHostPage and every payment result page, so changing it
     * changes which links stay inside the WebView.
     */
    public String hostUrl = Constans.BaseUrl;

    public LoadingWebview(Activity activity, String url, int index) {
        this.activity = activity;
        this.url = url;
        this.index = index;
    }

    /**
     * Must run before loadUrl, the bridge methods or OnActivityResult, because they all use the wv
     * field assigned here; if they run first, wv is null and they throw NullPointerException.
     */
    public void setAttr(final WebView wv, final LinearLayout loadingLayout, final ImageView imageView) {
        this.wv = wv;
        wv.setBackgroundColor(0x01000000); // 透明背景
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true); //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // This plain client is replaced by the progress-tracking client set further down.
        wv.setWebChromeClient(new WebChromeClient());
        final JavaScriptInterface JSInterface = new JavaScriptInterface(activity);
        // Page scripts reach the bridge methods through the global object named android, for
        // example android.getPosition().
        wv.addJavascriptInterface(JSInterface, "android");
        // The first page load starts here, before the custom clients below are installed.
        wv.loadUrl(url);
        Log.e(Constans.LogTag, "Tag=" + this.getClass().getSimpleName() + ",url=" + url);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true in every case, so the WebView never navigates on its
                // own: tel links are dropped, same-site links are loaded again in this WebView,
                // and any other url goes to a system app.
                if (!url.startsWith("tel")) {
                    if (isHostPage(url)) {
                        wv.loadUrl(url);
                        LogUtil.e("副webViewurl=" + url);
                    } else {
                        openExternally(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load rather than go
                // on.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the layout is hidden here and again in the else-if below, which also
                // stops the animation; the chain reaches that branch because 100 matches neither 0
                // nor 20.
                if (newProgress == 100) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // loadingTime1 keeps the most recent start, so each later 20 is measured against
                // the newest load.
                if (newProgress == 0) {
                    loadingTime1 = System.currentTimeMillis();
                } else if (newProgress == 20) {
                    loadingTime2 = System.currentTimeMillis();
                    // Example: progress 0 at 1000 ms and 20 at 1700 ms gives 700 > 500, so the
                    // animation shows; 20 at 1300 ms gives 300 and nothing is shown. Only an exact
                    // report of 20 reaches this check.
                    if (loadingTime2 - loadingTime1 > 500) { //大于0.5秒才显示正在加载
                        loadingLayout.setVisibility(View.VISIBLE);
                        // The ImageView background must be an AnimationDrawable, or this cast
                        // throws ClassCastException.
                        animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                    }
                } else if (newProgress == 100) {
                    if (animationDrawable != null) { //加载完毕我的时，后加载的，可能上面一个都没有加载，初始化为null
                        animationDrawable.stop();
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        wv.setOnLongClickListener(new View.OnLongClickListener() { //屏蔽长按
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no default long-press action runs.
                return true;
            }
        });

        //判断返回键，拦截返回键的按下事件
        wv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e(Constans.LogTag, "单击事件" + index);
                        // Every back key-down is consumed, even when index is neither 1 nor 2, so
                        // this listener never lets it through and the page decides what back
                        // means.
                        if (index == 1) {
                            wv.loadUrl("javascript:ForNativeBack('')");
                            Log.e(Constans.LogTag, "ForNativeBack");
                        } else if (index == 2) {
                            wv.loadUrl("javascript:returnMemberIndex('')");
                            Log.e(Constans.LogTag, "returnMemberIndex");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 微信付款
     *
     * @param pay_param
     * @param sn
     */
    private void doWXPay(final String pay_param, final String sn) {
        // WXPay is set up with the app id on every payment, before its singleton is used.
        WXPay.init(activity, Constans.WXAppid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Log.d(Constans.LogTag, "微信支付成功");
                ToastUtils.showToast(activity, "支付成功");
                // Each result page is built the same way: hostUrl, a payment/plugin_* path, the
                // order number sn and the suffix from StringUtils.getPayResult. loadUrl posts to
                // the WebView, so the thread this callback runs on does not matter.
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn
                        + StringUtils.getPayResult(activity);
                loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and leaves the page as it is, codes 2 and 3 load the
                // error page, and any other code does nothing.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(activity, "未安装微信或微信版本过低");
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        Log.d(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                Log.d(Constans.LogTag, "微信支付取消");
                // A cancel loads payment/plugin_cancel.jhtml with the same sn and suffix.
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn="
                        + sn + StringUtils.getPayResult(activity));
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param pay_param
     * @param sn
     * @param pluginId
     */
    private void doAlipay(final String pay_param, final String sn, final String pluginId) {
        // Every error code, unknown ones included, loads the same error page; onDealing only shows
        // a toast and loads nothing.
        new Alipay(activity, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn
                        + StringUtils.getPayResult(activity);
                loadUrl(url);
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(activity, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        //支付失败
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        break;
                    default:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn="
                                + sn + StringUtils.getPayResult(activity));
                        break;
                }
            }

            @Override
            public void onCancel() {
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn="
                        + sn + StringUtils.getPayResult(activity));
            }
        }).doPay();
    }

    /**
     * 判断url是否属于本站点（协议、主机、端口一致）
     */
    private boolean isHostPage(String target) {
        // A null target counts as not same-site.
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(hostUrl);
        Uri uri = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    /**
     * 用系统应用打开非本站点的url
     */
    private void openExternally(String target) {
        try {
            // If no app handles the url, the exception is caught and only logged, so the link is
            // dropped.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (ActivityNotFoundException e) {
            Log.e(Constans.LogTag, "无法打开url=" + target);
        }
    }

    /**
     * 在WebView所在线程加载url
     */
    public void loadUrl(final String url) {
        // Posting to the WebView's queue lets payment callbacks and bridge methods, which may run
        // on other threads, load a page on the thread the WebView needs.
        wv.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("url = " + url);
                wv.loadUrl(url);
            }
        });
    }

    /**
     * Js调用安卓代码
     */
    public class JavaScriptInterface {
        Activity mContext;

        // 要定义含壹参吧context为参数的构造函数
        JavaScriptInterface(Activity c) {
            mContext = c;
        }

        ;

        @JavascriptInterface
        public void returnMemberIndex() {
            Log.e(Constans.LogTag, "回调退出");
            // Finishes the outer activity field, which is the same instance passed to this
            // bridge's constructor.
            activity.finish();
        }

        @JavascriptInterface
        public void goHome() {
            Log.e(Constans.LogTag, "返回首页");
            // Passes 1 to AppManager.ReturnForMain; go2SellerPager makes the same call with 5.
            AppManager.getAppManager().ReturnForMain(1);
        }
        /**
         * 跳转到指定商家页面
         *
         * @param url
         */
        @JavascriptInterface
        public void go2SellerPager(String url) {

            Log.e(Constans.LogTag, "跳转到指定商家页面" + url);
            // The relative url is joined to BaseUrl, not hostUrl, and stored in the static
            // Constans.MapClickUrl before ReturnForMain(5) runs, so the value is already set
            // during that call; for example "seller/1.jhtml" becomes BaseUrl followed by
            // "seller/1.jhtml".
            Constans.MapClickUrl = Constans.BaseUrl + url;
            AppManager.getAppManager().ReturnForMain(5);
        }

        @JavascriptInterface
        public String openCall(String value) {
            //android 打开拨号界面
            String string = "";
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, and
            // the method always returns an empty string.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + value);
            intent.setData(data);
            activity.startActivity(intent);
            return string;
        }

        @JavascriptInterface
        public String getUsername() {
            // The saved name defaults to an empty string, which opens LoginActivity and returns
            // null.
            String USER_NAME = (String) SharedPreferencesUtils.getParam(activity, "username", "");
            if (!TextUtils.isEmpty(USER_NAME)) {
                try {
                    // The key is built from the fixed text "username", so it is the same on every
                    // call, and it is returned next to the ciphertext.
                    String key = Des.MD5("username").substring(0, 8); //截取密匙的前八位
                    System.out.println("加密后的key:" + USER_NAME + "\n需加密数据为:" + USER_NAME);
                    // The result is a JSON string {"key": key, "value": uppercase hex of the
                    // encrypted name}; any exception while building it makes the method return
                    // null.
                    String encryptedName = Des.toHexString(Des.encrypt(USER_NAME, key)).toUpperCase(); //加密
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", key);
                    jsonObject.put("value", encryptedName);
                    return jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //跳转到登录页面
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return null;
            }
            return null;
        }

        @JavascriptInterface
        public String openAliPay(String value, String sn) {
            doAlipay(value, sn, null);
            // Both payment entry points return the parameter string unchanged; the payment outcome
            // reaches the page later as a loaded result page, not through this return value.
            return value;
        }

        @JavascriptInterface
        public String wxpay(String value, String sn) {
            doWXPay(value, sn);
            return value;
        }

        @JavascriptInterface
        public void getAlbumPhoto(String value) {
            // Opens AlbumActivity with request code 10. OnActivityResult does not handle that
            // code; setResult is the method that sends chosen images back to the page.
            selectPhoto(value);

        }

        @JavascriptInterface
        public void AlbumPhotoDelete(String url) {
            // Only logs the removed url; no native state changes.
            Log.e(Constans.LogTag, "被去掉的图片url=" + url);
        }

        @JavascriptInterface
        public String headPhoto(String value) {
            // Starts the camera with request 13 and returns value right away, before any photo
            // exists; the uploaded url reaches the page later through headPhotoCallback.
            photo();
            return value;
        }

        @JavascriptInterface
        public String headAlbumPhoto(String value) {
            // Opens the gallery with request 15; as with headPhoto, the result reaches the page
            // later through headPhotoCallback.
            photoAlbum();
            return value;
        }
        /**
         * 获取定位信息
         * @return
         */
        @JavascriptInterface
        public String getPosition() {
            // Returns {"lat": ..., "lon": ...} from the shared LocationUtils instance; if a put
            // fails, the partly filled object is still returned.
            JSONObject data = new JSONObject();
            LocationUtils mLocationUtils=LocationUtils.getInstance();
            try {
                data.put("lat", mLocationUtils.getLat());
                data.put("lon", mLocationUtils.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();
        }

        /**
         * 导航
         * @param longitude 经度
         * @param latitude 纬度
         */
        @JavascriptInterface
        public void getNavigation1(String longitude, String latitude) {
            Log.e(Constans.LogTag, "导航");
            // Double.valueOf throws NumberFormatException for text that is not a number and
            // NullPointerException for null, so such input stops the call before navigation
            // starts.
            startBaiduNavi((Double.valueOf(longitude)), (Double.valueOf(latitude)));
        }
        /**
         * 跳转到评论页面
         * @param url
         */
        @JavascriptInterface
        public void commentPage(final String url) {
            LogUtil.e("加载url=" + url);
            // Only same-site urls load in this WebView, posted because bridge methods run off the
            // WebView's thread; any other url goes to a system app and the method returns.
            if (!isHostPage(url)) {
                openExternally(url);
                return;
            }
            wv.post(new Runnable() {
                @Override
                public void run() {
                    wv.loadUrl(url);
                }
            });
        }
    }

    //拍照得到的图片文件
    private File photo_Ima = null;
    /**
     * A value of "3" marks the album request as refunds and anything else as comment; a null value
     * throws NullPointerException at equals.
     */
    public void selectPhoto(final String value) {
        Intent photoIntent = new Intent(activity, AlbumActivity.class);
        if (value.equals("3")) {
            photoIntent.putExtra("type", "refunds");
        } else {
            photoIntent.putExtra("type", "comment");
        }
        photoIntent.putExtra("requestCode", 10);
        activity.startActivityForResult(photoIntent, 10);
    }

    public void setResult(String images) {
        // images is put between single quotes without escaping, so it must contain no quote or
        // line break for the script to parse.
        loadUrl("javascript:getAlbumPhotoCallback('" + images + "')");
    }


    /**
     * Holds the full path of the last photo file built by getPhotopath.
     */
    String imagepath;

    private String getPhotopath(long date) {
        // Example: date 12345 gives <external storage>/SSL/TempImas/12345random.jpg; mkdirs
        // creates any missing folders first.
        String pathUrl = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";//设置存放图片文件的路径
        File file = new File(pathUrl);
        file.mkdirs();
        imagepath = date + "random.jpg";//设置图片名称
        pathUrl = pathUrl + imagepath;
        imagepath = pathUrl;
        return pathUrl;
    }

    /**
     * 打开相机拍照
     */
    private void photo() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        long date = System.currentTimeMillis();
        // photo_Ima keeps the target file so OnActivityResult can compress and upload it once the
        // camera returns; a second call before that result replaces it.
        photo_Ima = new File(getPhotopath(date));// 通过返回路径实例化一个文件
        Uri uri = Uri.fromFile(photo_Ima);// 实例化图片uri对象
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 将uri装入intent中
        activity.startActivityForResult(intentPhote, 13);
    }

    /**
     * 去相册中选择图片
     */
    private void photoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back as a content uri in the result for request code 15.
        activity.startActivityForResult(intent, 15);
    }

    /**
     * Handles only request 13 (camera, file taken from photo_Ima) and 15 (gallery, path read from
     * the content uri); other codes and results that are not OK do nothing. Both compress with
     * Luban at THIRD_GEAR, upload the smaller file, report through headPhotoCallback with the
     * network url or an empty string, and close the progress dialog opened at the start.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent resultdata) {
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            //显示加载对话框
            ShowProgress.showProgressDialog("正在上传图片", activity);
            try {
                if (photo_Ima != null) {
                    Luban.compress(activity, photo_Ima)
                            .putGear(Luban.THIRD_GEAR)
                            .asObservable().subscribe(new Action1<File>() {
                        @Override
                        public void call(File data) {
                            // A new UploadImaUtils is made for each upload; on success its network
                            // path is placed unescaped between single quotes in the callback
                            // script.
                            UploadImaUtils uploadImaUtils = new UploadImaUtils();
                            uploadImaUtils.UploadImage(data, new UploadImaUtils.UploadImageCallback() {
                                @Override
                                public void Sucess(String ImageNetPath) {
                                    ShowProgress.closeProgressDialog();
                                    Log.e(Constans.LogTag, "ImageNetPath" + ImageNetPath);
                                    wv.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");
                                }

                                @Override
                                public void Error(String errorMsg) {
                                    ShowProgress.closeProgressDialog();
                                    ToastUtils.showToast(activity, "上传图片失败");
                                    Log.e(Constans.LogTag, "上传图片失败了");
                                    wv.loadUrl("javascript:headPhotoCallback('')");
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        // A compression error closes the dialog and reports an empty path, just as
                        // a failed upload does.
                        @Override
                        public void call(Throwable cause) {
                            // accept error result
                            ShowProgress.closeProgressDialog();
                            wv.loadUrl("javascript:headPhotoCallback('')");
                            ToastUtils.showToast(activity, "上传图片失败");
                            Log.e(Constans.LogTag, "压缩图片异常", cause);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(activity, "上传图片失败");
                ShowProgress.closeProgressDialog();
            }
        }
        //相册
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            ShowProgress.showProgressDialog("正在上传图片", activity);
            try {
                // resultdata is only read here, so a null Intent throws and ends in the catch
                // block below.
                Uri uri = resultdata.getData(); //content uri
                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The path comes from the MediaStore DATA column; if the uri's provider has no
                    // such column, getColumnIndexOrThrow throws into the catch block.
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                    File f = new File(filePath);
                    f.exists();
                    f.isFile();
                    // A missing file or a directory skips compression and reports an empty path at
                    // once.
                    if (f.exists() && f.isFile()) {
                        Luban.compress(activity, f)
                                .putGear(Luban.THIRD_GEAR)
                                .asObservable().subscribe(new Action1<File>() {
                            @Override
                            public void call(File data) {
                                UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                uploadImaUtils.UploadImage(data, new UploadImaUtils.UploadImageCallback() {
                                    @Override
                                    public void Sucess(String ImageNetPath) {
                                        ShowProgress.closeProgressDialog();
                                        Log.e(Constans.LogTag, "ImageNetPath" + ImageNetPath);
                                        wv.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");
                                    }

                                    @Override
                                    public void Error(String errorMsg) {
                                        ShowProgress.closeProgressDialog();
                                        ToastUtils.showToast(activity, "上传图片失败");
                                        Log.e(Constans.LogTag, "上传图片失败了");
                                        wv.loadUrl("javascript:headPhotoCallback('')");
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable cause) {
                                // accept error result
                                ShowProgress.closeProgressDialog();
                                wv.loadUrl("javascript:headPhotoCallback('')");
                                ToastUtils.showToast(activity, "上传图片失败");
                                Log.e(Constans.LogTag, "压缩图片异常", cause);
                            }
                        });
                    } else {
                        ShowProgress.closeProgressDialog();
                        wv.loadUrl("javascript:headPhotoCallback('')");
                    }
                } else {
                    ShowProgress.closeProgressDialog();
                    wv.loadUrl("javascript:headPhotoCallback('')");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(activity, "上传图片失败");
                ShowProgress.closeProgressDialog();
            }
        }
    }

    /**
     * 拦截返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the listener in setAttr, this calls ForNativeBack for every index; it returns
        // true only for a back key-down, so the caller can pass other keys on.
        Log.e(Constans.LogTag, "有touch事件");
        boolean isHandler = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {  //表示按返回键
            wv.loadUrl("javascript:ForNativeBack('')");//调用js中的back方法
            Log.e(Constans.LogTag, "调用网页的回退方法");
            isHandler = true;
        }
        return isHandler;
    }
    /**
     * 启动百度地图导航(Native坐标)
     */
    private void startBaiduNavi(double longitude, double latitude) {

        // Without the permissions, no route is planned and only a log line is written.
        if (BaiduNaviUtils.getInstance().checkPermissions(activity)) {
            LocationUtils mLocationUtils = LocationUtils.getInstance();
            // The start point is the last location held by LocationUtils; both nodes use BD09LL,
            // so the page must pass coordinates in that system, longitude first.
            BDLocation bdLocation = mLocationUtils.getLatlng();
            // 构建 导航起点
            BNRoutePlanNode sNode = new BNRoutePlanNode(bdLocation.getLongitude(), bdLocation.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);

            // 构建 导航终点
            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);

            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        } else {
            Log.e(Constans.LogTag, "权限失败");
        }
    }
}
