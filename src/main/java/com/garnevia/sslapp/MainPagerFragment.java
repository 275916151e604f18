/*
 * Hosts one web page in a pager tab: it inflates a layout with a WebView and hands that view and
 * hostUrl to a WebViewPagerModel, reached through getModel. Lifecycle and activity-result events
 * are forwarded to that model, and page start and end are reported to analytics under the class's
 * simple name.
 */
package com.garnevia.sslapp;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.databinding.FragmentMainBinding;

public class MainPagerFragment extends Fragment{
    private String TAG=this.getClass().getSimpleName();
    private WebViewPagerModel model;
    private WebView mWebView;
    private Activity mActivity;
    /**
     * Read only in onCreateView, so a new value must be set before the view is created to change
     * the starting page.
     */
    public String hostUrl=Constans.newShopUrl;
    public String centerUrl=Constans.BaseUrl+"app/member/index.jhtml";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity= getActivity();
        // Inflated without a parent; the fragment manager attaches the returned root.
        FragmentMainBinding binding=DataBindingUtil.inflate(inflater, R.layout.fragment_main,null,false);
        mWebView= binding.mWebView;
        // The model is built here, so getModel returns null until the view exists and callers must
        // allow for that.
        model= new WebViewPagerModel(mActivity,hostUrl,mWebView,binding);
        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public WebViewPagerModel getModel() {
        return model;
    }

    public WebView getWebView(){
        return mWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (model!=null) {
            // Skips forwarding when the view, and so the model, was never created.
            model.OnActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        model.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        model.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
