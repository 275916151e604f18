/*
 * Hosts a WebView from the data-bound layout and hands the binding to TouSuActivityModel, which
 * configures the view and loads the page. The activity destroys the WebView in onDestroy and turns
 * the back key into WebView history navigation while history exists.
 */
package com.garnevia.sslapp;

import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebView;
import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.databinding.ActivityTousuBinding;

public class TouSuActivity extends DefaultBaseActivity {
    private WebView webViewTousu;
    private ActivityTousuBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_tousu);
        webViewTousu=binding.webviewTousu;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The window resizes for the soft keyboard and starts with it hidden, so page inputs stay
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TouSuActivityModel model=new TouSuActivityModel(binding, this);
        binding.setModel(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewTousu!=null){
            webViewTousu.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without back history the key goes on to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewTousu.canGoBack()) {
            webViewTousu.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
