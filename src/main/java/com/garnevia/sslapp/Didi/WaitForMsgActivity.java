package com.garnevia.sslapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.Push.PushService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivityWaitformsgBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * Waits for the replies to a DiDi request (extra "appUniqueTag"). While it shows, PushService hands
 * each push payload to its model; payloads queued while it did not show are shown on resume.
 */
public class WaitForMsgActivity extends DefaultBaseActivity implements CoreActvity {
    private WaitForMsgModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivityWaitformsgBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_waitformsg);
        model = new WaitForMsgModel(this, binding, getIntent().getStringExtra("appUniqueTag"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (String msg : PushService.getMsgList()) {
            model.setParams(msg);
        }
        PushService.ClearMsg();
        PushService.setNeedMsg(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushService.setNeedMsg(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Off the stack, so PushService and a later sign-up see the screen below.
        AppManager.getAppManager().finishActivity(this);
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
