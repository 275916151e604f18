package com.garnevia.sslapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivitySendtextBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * The text request. It sits on AppManager's stack so that a phone sign-up returns the name to
 * its model, which then sends the stored text.
 */
public class SendTextDialogActivity extends DefaultBaseActivity implements CoreActvity {
    private SendTextModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivitySendtextBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sendtext);
        DidiTagModel tag = new DidiTagModel(this, binding.inputWindow.didiTag);
        binding.setTag(tag);
        model = new SendTextModel(this, binding);
        // SendTextModel reads the tag on every send.
        model.setDidiTag(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close image finishes this screen directly; take it off the stack so a later sign-up
        // answers the screen below.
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
