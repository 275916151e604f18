package com.garnevia.sslapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivityInputphoneBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * Phone sign-up with an SMS code. It is opened while AppManager's task status is set, so it lands
 * on the task stack and returnForStartTask closes it and hands the name to the screen that asked.
 */
public class InputPhoneActivity extends DefaultBaseActivity implements CoreActvity {
    private InputPhoneActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivityInputphoneBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_inputphone);
        model = new InputPhoneActivityModel(binding, this);
        binding.setModel(model);
    }

    @Override
    public void onBackPressed() {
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
