/*
 * Hosts a ForWebModel on the fragment_main layout, with the page address taken from the "Content"
 * intent extra. The activity forwards activity results and the back key to the model and exposes
 * it through getModel; setParams and setModel do nothing and getParams_2 returns null.
 */
package com.garnevia.sslapp;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.databinding.FragmentMainBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * 投诉、意见反馈等网页(ForWebModel的宿主),地址在extra "Content"
 */
public class WebViewActivity extends DefaultBaseActivity implements CoreActvity {
    private ForWebModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        FragmentMainBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_main);
        // The model is built after the binding because it receives it; a missing extra passes null
        // as the address.
        model = new ForWebModel(this, getIntent().getStringExtra("Content"), binding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the model alone decides what the back key does.
        model.onBackPressed();
    }

    @Override
    public void setParams(Object object) {
    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {
    }

    @Override
    public CoreBaseModel getModel() {
        return model;
    }
}
