/*
 * Web page screen, opened through show with the URL in the TheUrl extra. onCreate builds a
 * SpotDetailModel around the page's web view and binding. Resume, pause, destroy, activity results
 * and back presses are forwarded to that model. Permission results go to the shared
 * BaiduNaviUtils.
 */
package com.garnevia.sslapp;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.databinding.ActivitySpotDetailBinding;

/**
 * 景点详情等网页(SpotDetailModel的宿主),地址在Constans.TheUrl
 */
public class SpotDetailActivity extends DefaultBaseActivity {
    private SpotDetailModel model;

    /**
     * The URL travels as an intent extra and is read back in onCreate; a null url is passed on
     * unchanged.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, SpotDetailActivity.class);
        intent.putExtra(Constans.TheUrl, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySpotDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_spot_detail);
        // Created in onCreate, so the model exists before any of the forwarded callbacks below
        // runs.
        model = new SpotDetailModel(this, getIntent().getStringExtra(Constans.TheUrl), binding.wv, binding, SpotDetailActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestory();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the model alone decides what back does.
        model.BackClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
