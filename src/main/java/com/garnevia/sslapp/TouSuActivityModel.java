/*
 * Configures the activity's WebView, loads Constans.TousuUrl in it, and keeps navigation inside
 * the WebView only for links on that URL's host. It exposes a JavaScript bridge named android that
 * lets the page close the activity. It also shows a loading animation when a page is slow to reach
 * 20 percent progress and hides it at 100 percent. The constructor does all of this setup, so the
 * model must be created after the binding's WebView exists.
 */
package com.garnevia.sslapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.databinding.ActivityTousuBinding;

public class TouSuActivityModel {
    private ActivityTousuBinding binding;
    private TouSuActivity mActivity;
    /**
     * webview
     */
    private WebView mWebView;
    /**
     * 开启Loading动画
     */
    private AnimationDrawable loading_drawable;
    /**
     * 加载网页时长记录器
     */
    private long loadingTime1;
    private long loadingTime2;
    /**
     * 缓存目录名称
     */
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    public TouSuActivityModel(ActivityTousuBinding binding, TouSuActivity mActivity) {
        this.binding = binding;
        this.mActivity = mActivity;
        this.mWebView=binding.webviewTousu;
        initWeb();
    }
    /**
     * 初始化webview
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许运行JavaScript脚本。
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setAllowFileAccess(true);//启用或禁止WebView中的内容开启对文件的访问。
        //设置Webview缓存  LOAD_NO_CACHE(不使用缓存，只从网络获取)
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // The database and app cache share one directory under the app's private files folder.
        String cacheDirPath =mActivity.getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        Log.i(Constans.LogTag, "cacheDirPath="+cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Page scripts can call the annotated methods of JsInterface through the global object
        // named android.
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        //打开请求连接
        ACache aCache=ACache.get(mActivity);
        String CacheUrl=aCache.getAsString(Constans.HtmlCachePath);
        String url=Constans.TousuUrl;
        // Both branches load TousuUrl; the cached value only decides whether the extra log line is
        // written.
        if (!StringUtils.TextIsEmpty(CacheUrl)){
            Log.e(Constans.LogTag, "跳转地址");
            mWebView.loadUrl(url);
        }else{
            mWebView.loadUrl(url);
        }
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean Back=false;
                // Acts only on key-down and only when the WebView has no back history; then the
                // activity is finished and the key consumed.
                if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN && !mWebView.canGoBack()){
                    mActivity.finish();
                    Back=true;
                }
                return Back;
            }
        });
        // 设置WeViewClient,拦截url并在当前WebView中加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host matches TousuUrl's host, ignoring case, stays in this WebView;
                // anything else goes to the system. For tel:123 the host is null, so
                // equalsIgnoreCase returns false and an ACTION_VIEW intent is sent.
                if (Uri.parse(Constans.TousuUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);//跳转查看
                } else {//本站以外的链接用系统应用打开
                    try {
                        // A link no app can handle throws, and the exception is logged instead of
                        // crashing the page.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e(Constans.LogTag, "无法打开外部链接", e);
                    }
                }
                // Returning true stops the WebView from loading the URL itself, since both
                // branches have already handled it.
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(url.equals(Constans.BaseUrl)){
                    LogUtil.e("加载首页显示底部栏");
                }
                Log.e(Constans.LogTag,url+"加载的地址");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(Constans.LogTag,"加载完成");
            }
        });
        // 设置WebChromeClient，根据加载进度显示或关闭Loading动画
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The animation needs progress reported as exactly 0 and then exactly 20: with 0
                // at t=0 and 20 at t=1500 ms, 1500 exceeds 1000 and it shows, while 20 at t=800 ms
                // shows nothing.
                if (newProgress == 0) {
                    loadingTime1 = System.currentTimeMillis();
                } else if (newProgress == 20) {
                    loadingTime2 = System.currentTimeMillis();
                    if ((loadingTime2 - loadingTime1) > 1000) {
                        showAnimatino();
                    }
                } else if (newProgress == 100) {
                    // StopAnimation hides the overlay even if it was never shown.
                    StopAnimation();
                }
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }
    private void showAnimatino(){
        if (binding.ImaForAmimation==null){
            Log.e(Constans.LogTag, "加载进度条时ImaForAmimation="+R.id.ImaForAmimation);
        }else{
            // The image's drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            loading_drawable = (AnimationDrawable) binding.ImaForAmimation.getDrawable();
            loading_drawable.start();
            binding.llDialog.setVisibility(View.VISIBLE);
        }
    }
    private void StopAnimation(){
        if(loading_drawable!=null){
            loading_drawable.stop();
        }
        binding.llDialog.setVisibility(View.GONE);
    }
    /**
     * js交互
     */
    private class JsInterface {

        /**
         * 供js调用，关闭当前页面
         */
        @JavascriptInterface
        public void returnMemberIndex() {
            // Runs when page script calls android.returnMemberIndex(), and finishes the activity.
            Log.e(Constans.LogTag, "回调退出");
            mActivity.finish();
        }

        @JavascriptInterface
        public void showSource(String html) {
        }
    }
}
