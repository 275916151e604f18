/*
 * Runs the app's main embedded browser. It sets up a Tencent X5 WebView, loads the host page and
 * registers a JavaScript bridge named "android", through which page script starts native payments,
 * Baidu navigation, camera or album uploads, sharing, login and tab changes. Links stay inside the
 * WebView only when they share scheme, host and port with Constans.BaseUrl or hostUrl; other links
 * go to an external viewer. Camera, album and share screens are started with request codes 13, 15
 * and 17, and their results take effect only when the owning activity forwards them to
 * OnActivityResult. Payment wrapper callbacks become loads of plugin_success, plugin_error or
 * plugin_cancel pages under hostUrl.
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
import com.garnevia.sslapp.Cache.ACache;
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
import com.garnevia.sslapp.databinding.FragmentMainBinding;
import com.garnevia.sslapp.share.ShareActivity;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Keeps the activity, view binding and WebView for the whole screen. photo_Ima and drawable carry
 * state from the step that starts an action to the step that finishes it: from photo() to the
 * camera result, and from showAnimatino to StopAnimation.
 */
public class WebViewPagerModel {
    /**
     * Request code passed only with the camera permission request in openScan.
     */
    private final int codescan=1010;
    private  Activity mActivity;
    private  FragmentMainBinding binding;
    private  WebView mWebView;
    /**
     * Timestamps taken at progress 0 and progress 20. onProgressChanged compares them to decide
     * whether a page is slow enough to need the loading animation.
     */
    private long loadingTime1;
    private long loadingTime2;
    private final int code=1009;
     private  AutoUpdate update;
     private MainActivity mainActivity;
    private String hostUrl;
    private AnimationDrawable drawable;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Setup runs inside the constructor, so the WebView has already been asked to load hostUrl
     * when the constructor returns.
     */
    public WebViewPagerModel(Activity mActivity, String hostUrl, WebView webView, FragmentMainBinding binding) {
        this.mActivity=mActivity;
        this.hostUrl=hostUrl;
        this.mWebView=webView;
        this.binding=binding;
        onCreate(hostUrl);
    }

    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private void onCreate(String url){
        // The cast throws ClassCastException unless the activity passed in is a MainActivity.
        // Several bridge methods depend on it through hideTab and getMainModel.
        mainActivity= (MainActivity) mActivity;

        try {
            // Shows the loading overlay while the first page loads. Any exception from the
            // drawable cast is printed and does not stop the WebView setup.
            showAnimatino();
        }catch (Exception e){
            e.printStackTrace();
        }
       WebSettings localWebSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setAllowFileAccess(true);

        //设置支持HTML5本地缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置从网络获取数据，不使用缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // The HTML5 database and app cache both go to a "webcache" folder under the app's private
        // files directory.
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath()+ APP_CACAHE_DIRNAME;
        Log.i(Constans.LogTag, "cacheDirPath="+cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);

     // 给webivew添加JS接口类
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        //读取本地缓存
        ACache aCache = ACache.get(mActivity);
        String html = aCache.getAsString(Constans.HtmlCachePath);
        if(!StringUtils.TextIsEmpty(html)){
            Log.e(Constans.LogTag,"跳转地址");
            mWebView.loadUrl(url);
        }else{
            mWebView.loadUrl(url);
        }



        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("主webviewUrl="+url);
                // Returning true in both branches means the WebView never handles a navigation
                // itself. For example, a link with the same scheme, host and port as hostUrl is
                // reloaded in place, while a link to another domain or a tel: link is handed to an
                // ACTION_VIEW intent.
                if (isAppUrl(url)){
                   view.loadUrl(url);
               }else {
                    try {
                        // If no installed app accepts the URI, the exception is logged and the
                        // current page stays as it is.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e(Constans.LogTag, "无法打开外部链接", e);
                    }
               }
                return true;
            }
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // This is an exact string match, so the home URL with an added query string or
                // fragment does not bring back the bottom tabs.
                if (url.equals(Constans.BaseUrl)) {
                    mainActivity.hideTab(true);
                    LogUtil.e("加载首页显示底部栏");
                }
                Log.e(Constans.LogTag,url+"加载的地址");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e(Constans.LogTag,"加载完成");

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the exact progress values 0, 20 and 100 are acted on. For example, 0 at t=0
                // ms and 20 at t=1500 ms gives a gap of 1500 > 1000, so the animation shows until
                // progress reaches 100. A gap of 800 ms shows nothing.
                if (newProgress==0){
                    loadingTime1=System.currentTimeMillis();
                }else if (newProgress ==20){
                loadingTime2=System.currentTimeMillis();
               if ((loadingTime2 - loadingTime1)>1000) {
                   showAnimatino();
               }
           }else if (newProgress==100){
                 // Also hides the overlay that the constructor showed, because StopAnimation hides
                 // llDialog even when drawable is null.
                 StopAnimation();
           }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
    }

    /**
     * 微信支付
     */
    private void doWXPay(String pay_param, final String sn){
        // Stores the pay flag and order number in static Constans fields before starting, so they
        // can be read outside this instance.
        Constans.isWexinPay = true;
        Constans.OrderSn =sn;
        // init must come before getInstance(), because doPay is called on the instance that init
        // set up with the app id.
        WXPay.init(mActivity,Constans.WXAppid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack(){
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mActivity,"支付成功");
                String url=hostUrl+"payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付成功");
                loadUrl(url);
            }
            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and leaves the page unchanged. Codes 2 and 3 load the
                // error page, and any other code is ignored.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(mActivity,"未安装微信或微信版本过低");
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        //"参数错误";
                        loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        //"支付失败";
                        loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                Log.d(Constans.LogTag,  "微信支付取消");
                // The cancel page gets the same sn plus getPayResult suffix as the success and
                // error pages.
                String url=StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付取消weixinUrl=");
             loadUrl(hostUrl+"payment/plugin_cancel.jhtml?sn=" + sn + url);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void doAlipay(String pay_param, final String sn,String pluginId){
        Log.e(Constans.LogTag,"调用支付宝支付");

        // If Alipay is not installed, only a toast is shown and no result page is loaded.
        boolean status= Alipay.checkAliPayInstalled(mActivity);
        if (!status){
            ToastUtils.showToast(mActivity,R.string.AliPayToast);
            Log.e(Constans.LogTag,"未安装支付宝");
        }else {
           LogUtil.e("支付参数="+pay_param);
            // Every callback goes through loadUrl, which posts to the WebView. The result pages
            // therefore load correctly whatever thread the wrapper calls back on.
            new Alipay(mActivity, pay_param, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    String url=hostUrl+"payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                    loadUrl(url);
                }

                @Override
                public void onDealing() {
                    ToastUtils.showToast(mActivity,"支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    // All error codes, including unknown ones, lead to the same plugin_error page.
                    switch (error_code) {
                        case 1:
                            loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn+StringUtils.getPayResult(mActivity));
                            break;
                        case 2:
                            loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            break;
                        case 3:
                            loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            break;
                        default:
                            loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    loadUrl(hostUrl+"payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                }
            }).doPay();
        }
    }

    /**
     * A null URL counts as external. Otherwise the URL is internal when it matches the origin of
     * either BaseUrl or hostUrl.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        return isSameOrigin(target, Constans.BaseUrl) || isSameOrigin(target, hostUrl);
    }

    private boolean isSameOrigin(Uri target, String base) {
        if (TextUtils.isEmpty(base)) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        return baseUri.getScheme() != null && baseUri.getHost() != null
                && baseUri.getScheme().equalsIgnoreCase(target.getScheme())
                && baseUri.getHost().equalsIgnoreCase(target.getHost())
                && baseUri.getPort() == target.getPort();
    }

    /**
     * Posting to the WebView lets bridge methods and SDK callbacks, which may run off the UI
     * thread, trigger page loads.
     */
    public void loadUrl(final String url){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(Constans.LogTag,"url == " + url);
                mWebView.loadUrl(url);
            }
        });
    }
  /**
   * Every annotated public method can be called from page script. The bridge calls them on its own
   * thread, so methods that touch views or the WebView hand that work to the UI thread.
   */
  public class JsInteration {
        @android.webkit.JavascriptInterface
        public void showSource(String html) {
        }

        @android.webkit.JavascriptInterface
       public String headPhoto(String url){
            // Opens the camera and returns its argument at once. The uploaded image address
            // reaches the page later, through headPhotoCallback from OnActivityResult.
            photo();
            return  url;
       }

        @android.webkit.JavascriptInterface
        public String headAlbumPhoto(String url){
            // Same pattern as headPhoto, but it opens the gallery picker. Its result arrives under
            // request code 15.
            photoAlbum();
            return  url;
        }

        @android.webkit.JavascriptInterface
        public String  getPosition(){
               // Returns the latest coordinates held by LocationUtils, for example
               // {"lat":30.5,"lon":114.3}. If put fails, the key is left out of the JSON.
               JSONObject json =new JSONObject();
               LocationUtils utils=LocationUtils.getInstance();
            try {
                json.put("lat",utils.getLat());
                json.put("lon",utils.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return   json.toString();
    }
        /**
         * 打开百度导航
         * @param longitude  终点经度
         * @param latitude  终点纬度
         */
        @android.webkit.JavascriptInterface
        public void getNavigation(double longitude,double latitude){
            // Both coordinates are the destination. The start point always comes from the device's
            // current location.
            startBaiduNavi(longitude,latitude);
        }

        //打开导航
        private void startBaiduNavi(double longitude, double latitude) {
            Log.e("test", "longitude: " + longitude + " latitude: " + latitude);
            // Route planning happens only when the navigation permission check passes; otherwise
            // the call returns silently. Start and end nodes both use BD09LL coordinates.
            if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {
                LocationUtils utils = LocationUtils.getInstance();
                BDLocation  location = utils.getLatlng();
                //如果是百度地图POI的话，BNRoutePlanNode.CoordinateType.BD09LL;
                //需要地图上任何一个Marker或者点的经纬度的话，BNRoutePlanNode.CoordinateType.GCJ02

                BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(),
                        location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
            }
        }

        @android.webkit.JavascriptInterface
        public void getNavigation1(String longitude,String latitude){
            // Double.valueOf turns "114.3" into 114.3. A non-numeric string throws
            // NumberFormatException back into the bridge call.
            startBaiduNavi(Double.valueOf(longitude), Double.valueOf(latitude));
        }

        @android.webkit.JavascriptInterface
        public boolean checkNetWork(){
            return NetUtils.isConnected(mActivity);
        }

        @android.webkit.JavascriptInterface
         public String openAliPay(String pay_param, final String sn){
            // No plugin id is passed. The return value is the payment parameter, unchanged; the
            // payment outcome reaches the page only as a result-page load.
            doAlipay(pay_param,sn,null);
            return pay_param;
        }

        @android.webkit.JavascriptInterface
          public  String wxpay(String pay_param,final String sn){
            LogUtil.e("value="+pay_param+",sn="+sn);
              // Returns pay_param at once. The outcome arrives later as a plugin result page
              // loaded by doWXPay's callbacks.
              doWXPay(pay_param,sn);
            return  pay_param ;
        }

        @android.webkit.JavascriptInterface
         public   String openScan(String url){
            // 6.0以上动态添加调用摄像头权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},
                            codescan);
                 }
            }
            return url;
        }

        @android.webkit.JavascriptInterface
         public String getChannelId(){
               // Passes on whatever channel id the app stored in Constans.
               String clientid = Constans.channelId ;
               Log.d("wisely", ">------clientid:" + clientid);
            return clientid;
        }

        @android.webkit.JavascriptInterface
        public String openCall(String url){
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // For example, "123" becomes "tel:123".
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + url);
            intent.setData(data);
            mActivity.startActivity(intent);
            return "";
        }

        @android.webkit.JavascriptInterface
        public void ShareUrl(String url,String title,String ImageUrl,String ShareContnt){
            LogUtil.e("title="+title+",imageUrl"+ImageUrl);
            String newUrl=null;
            String Url= Constans.BaseUrl.substring(0,Constans.BaseUrl.lastIndexOf("/"));//取出接口地址路径
            if (!url.contains(";")){
                newUrl = Url + url;   //组成分享需要的Url
            }else {
                // When the path has ';', the pieces are joined without it and "amp" is removed
                // from each piece. "/g?a=1&amp;b=2" splits into "/g?a=1&amp" and "b=2" and joins
                // as "/g?a=1&b=2".
                String[] strs = url.split(";");
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0, size = strs.length; i < size; i++) {
                    strBuilder.append(strs[i].replace("amp",""));
                }
                String addStr = strBuilder.toString();
                newUrl = Url + addStr;
            }
            Intent go = new Intent(mActivity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("newUrl", newUrl);
            bundle.putString("title",title );
            bundle.putString("content", ShareContnt);
            bundle.putString("imageUrl", ImageUrl);
            go.putExtras(bundle);
            // Request code 17 matches the OnActivityResult branch that reloads the page saved
            // below.
            mActivity.startActivityForResult(go,17);//转到分享界面
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getUrl is read on the UI thread. The saved "shareUrl" is what gets reloaded
                    // after the share screen returns RESULT_OK.
                    SharedPreferencesUtils.setParam(mActivity,"shareUrl",getCurrentUrl());
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void NativeMapModel(final int index){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the WebView so the map activity starts from the UI thread. index
                    // is passed as the "Model" extra.
                    Intent go2Map=new Intent(mActivity, DiDiMapActivity.class);
                    Log.e(Constans.LogTag,"切换地图模式index="+index);
                    go2Map.putExtra("Model",index);
                    mActivity.startActivity(go2Map);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void toNativeMap(){
              Log.e(Constans.LogTag,"返回到地图模式");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Switches the main screen to its map page, on the UI thread.
                    mainActivity.getMainModel().switchToMapPage();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void detailPages(final boolean isVisible){
            LogUtil.e("isVisible = "+isVisible);
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // The page's flag goes straight through to hideTab, on the UI thread.
                    mainActivity.hideTab(isVisible);
                }
            });

        }

      @android.webkit.JavascriptInterface
      public void getSuggest(String url){
            // Opens this package's WebViewActivity with the page-supplied address as the "Content"
            // extra; complain does the same.
            Intent go=new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content",url);
            LogUtil.e("咨询投诉url="+url);
            mActivity.startActivity(go);
      }

      @JavascriptInterface
      public String getUsername(){
          // With a stored username, the method returns JSON holding "key" and "value". The key is
          // the first 8 characters of Des.MD5("username"), and the value is the DES-encrypted
          // username as uppercase hex. If encryption fails it returns null.
          String username= (String)SharedPreferencesUtils.getParam(mActivity, "username", "");
          if (!TextUtils.isEmpty(username)){
              //加密
              try{
                  String key = Des.MD5("username").substring(0, 8);
                  System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                  String kaMiUsername = Des.toHexString(Des.encrypt(username, key)).toUpperCase();
                  JSONObject object = new JSONObject();
                  object.put("key", key);
                  object.put("value", kaMiUsername);
                  LogUtil.e("object="+object.toString());
                  return object.toString();
              }catch (Exception e){
                  e.printStackTrace();
              }
          }else {
              // With no username, the current page is saved under "url" and LoginActivity opens.
              // The call returns null to the page straight away.
              mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      String CurrentUrl=getCurrentUrl();
                      SharedPreferencesUtils.setParam(mActivity,"url",CurrentUrl);
                      mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                  }
              });
          }
          return null;
      }

        /**
         * 跳转个人中心
         */
        @JavascriptInterface
        public void returnMemberIndex(){
            Log.e(Constans.LogTag,"网页跳转个人中心");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Triggers the main screen's member-centre tab, on the UI thread, the same as
                    // tapping it with no view.
                    mainActivity.getMainModel().CenterClick(null);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void complain(String connent){
            Intent go=new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content",connent);
            LogUtil.e("咨询投诉url="+connent);
            mActivity.startActivity(go);
        }

        /**
         * 返回首页
         */
        @android.webkit.JavascriptInterface
        public void goHome(){
            Log.e(Constans.LogTag,"返回首页");
            // Loads the home page through the posted loadUrl and makes the main model's view
            // visible again.
            loadUrl(Constans.BaseUrl);
            mainActivity.getMainModel().setVisibility(View.VISIBLE);
        }

      /**
       * 跳转到指定商家页面
       */
      @android.webkit.JavascriptInterface
      public void go2SellerPager(String Seller){
          Log.e(Constans.LogTag,"跳转到指定商家页面"+Seller);
          loadUrl(Constans.BaseUrl+Seller);
      }


      @android.webkit.JavascriptInterface
      public void commentPage(String url){
            // This uses the WebViewActivity from the Login package, not the one opened by
            // getSuggest and complain, and passes "url" plus index 1.
            Intent web=new Intent(mActivity,com.garnevia.sslapp.Login.WebViewActivity.class);
            web.putExtra("url",url);
              web.putExtra("index",1);
            mActivity.startActivity(web);
      }
  }

    //拍照 start
    private File photo_Ima=null;
    /**
     * After getPhotopath runs, this holds the full path of the latest camera target file.
     */
    String imagepath;

    /**
     * 获取头像图片 拍照
     */
    private String getPhotopath(long time){
        // Builds a path in the /SSL/TempImas/ folder on external storage. A time of 1700000000000
        // gives ".../SSL/TempImas/1700000000000random.jpg". The result of mkdirs is not checked.
        String pathUrl=Environment.getExternalStorageDirectory()+"/SSL/TempImas/";
        File file = new File(pathUrl);
        file.mkdirs();
        imagepath=time+"random.jpg";
        pathUrl =pathUrl+ imagepath;
        imagepath=pathUrl;
        return pathUrl;
    }

    private void photo() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The target file is kept in photo_Ima because the camera writes the picture there through
        // EXTRA_OUTPUT. The request-13 result reads it back from that field.
        photo_Ima=new File(getPhotopath(System.currentTimeMillis()));
        Uri uri = Uri.fromFile(photo_Ima);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mActivity.startActivityForResult(intentPhote, 13);
     }

    //拍照 end

    //相册 start
    private void photoAlbum() {
        // Opens the gallery for external images. The chosen content Uri comes back in the
        // request-15 result.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, 15);
     }
    //相册 end

    public void OnActivityResult(int requestCode, int resultCode, final Intent data){
        // Request 13 compresses photo_Ima with Luban and uploads the compressed file. The page's
        // headPhotoCallback then gets the image address, or '' on a failed upload or compression.
        // Nothing is sent when photo_Ima is null.
        if (requestCode==13&&resultCode==mActivity.RESULT_OK){
            try {
                UploadImaUtils uploadImaUtils = new UploadImaUtils();
                if (photo_Ima != null) {

                    Luban.compress(mActivity, photo_Ima)
                            .putGear(3)      //设定压缩档次
                            .asObservable()
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    UploadImaUtils utils = new UploadImaUtils();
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode==15&&resultCode==Activity.RESULT_OK){
            try {
                // Resolves the picked content Uri to a file path through the DATA column. If that
                // column is missing, getColumnIndexOrThrow throws and the catch below prints the
                // error.
                Uri uri=data.getData();
                String path=null;
                ContentResolver resolver=mActivity.getContentResolver();
                Cursor cursor=resolver.query(uri,null,null,null,null);
                if (cursor!=null&&cursor.moveToFirst()){
                    path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                    final File ima=new File(path);
                    // A path that does not point to an existing file sends nothing back to the
                    // page, so headPhotoCallback is never called.
                    if (ima.exists()&&ima.isFile()){
                        //选中相册后启动异步进行压缩
                        Luban.compress(mActivity, ima)
                                .putGear(3)      //设定压缩档次
                                .asObservable()
                                .subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        UploadImaUtils utils=new UploadImaUtils();
                                        utils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                            @Override
                                            public void Sucess(String ImageNetPath) {
                                                mWebView.loadUrl("javascript:headPhotoCallback('"+ImageNetPath+"')");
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
                                        Log.e(Constans.LogTag,"压缩图片异常",throwable);
                                        mWebView.loadUrl("javascript:headPhotoCallback('')");
                                    }
                                });
                         }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==17&&resultCode==Activity.RESULT_OK){
            // Reloads the page saved by ShareUrl. If nothing was saved, the default is "".
            String sharepage=(String)SharedPreferencesUtils.getParam(mActivity,"shareUrl","");
            loadUrl(sharepage);
        }
    }

    public void onResume(){
        // Attaches the error-page click handlers on every resume; each call replaces the earlier
        // listeners.
        initListener();
    }

    public void onPause(){

    }

    public String getCurrentUrl(){
       // getUrl must run on the WebView's thread, which is why the bridge calls this inside
       // runOnUiThread.
       return  mWebView.getUrl();
    }

    public boolean isHost(){
      String url= mWebView.getUrl();
        Log.e(Constans.LogTag,"url="+url);
        if (StringUtils.TextIsEmpty(url)){
            return false;
        }
      // Only an exact match with BaseUrl counts as the home page. A null or empty URL returns
      // false.
      if (url.equals(Constans.BaseUrl)){
          return  true;
      }else {
          return false;
      }
    }

    public boolean isMyCenter(){
        String url= mWebView.getUrl();
        Log.e(Constans.LogTag,"url="+url);
        if (url==null){
            return false;
        }
        // True only when the current URL equals BaseUrl followed by Constans.MyCenter.
        if (url.equals(Constans.BaseUrl+Constans.MyCenter)){
            return  true;
        }else {
            return false;
        }
    }

    public boolean returnForHigher(){
     // Asks the page to run its ForNativeBack handler without waiting for a reply. It always
     // returns false.
     mWebView.loadUrl("javascript:ForNativeBack('')");

        return false;
    }

    public void Refresh(){
        mWebView.reload();
    }


    private  void  ShowErrorPager(){
        binding.ErroePager.ErroePagerAll.setVisibility(View.VISIBLE);
    }

    private void  GoneErrorPager(){
        binding.ErroePager.ErroePagerAll.setVisibility(View.GONE);
    }

    private void initListener(){
        // The network button only reports the current connection state in a toast. The refresh
        // button reloads the current page.
        binding.ErroePager.CheckNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isConnected=NetUtils.isConnected(mActivity);
                if (!isConnected){
                    ToastUtils.showToast(mActivity,R.string.NetError);
                }else {
                    ToastUtils.showToast(mActivity,R.string.NetOk);
                }
            }
        });
        binding.ErroePager.RefreshPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
    }

    /**
     * 开始 显示加载动画
     */
    private void showAnimatino() {
        // If the binding has no animation view, the method only logs. Otherwise the frame
        // animation starts, the overlay shows, and the drawable is kept so StopAnimation can stop
        // it.
        if (binding.ImaForAmimation==null){
        Log.e(Constans.LogTag,"加载进度条时ImaForAmimation="+R.id.ImaForAmimation);
        }else {
            drawable = (AnimationDrawable) binding.ImaForAmimation.getDrawable();
            drawable.start();
            binding.llDialog.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 结束动画
     */
    private  void StopAnimation(){
        // drawable stays null until an animation has started, so the null check protects the first
        // stop. The overlay is hidden in every case.
        if (drawable != null) {
            drawable.stop();
        }
        binding.llDialog.setVisibility(View.GONE);
    }

}
