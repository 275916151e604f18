/*
 * Puts itself on AppManager's activity stack, inflates the loading layout through data binding,
 * and sets a new loadingActivityModel as the layout's loading variable before giving the model
 * this activity as its context. Of the CoreActvity methods, only getModel returns real state.
 * setParams and setModel ignore their argument, and getParams_2 returns null.
 */
package com.garnevia.sslapp.loading;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivityLoadingBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * A loading screen that hands itself to its model, which opens the main page and closes it
 * through AppManager.
 */
public class loadingActivity extends DefaultBaseActivity implements CoreActvity {
    private loadingActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivityLoadingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        model = new loadingActivityModel();
        binding.setLoading(model);
        // The model is bound to the layout first and gets its context afterwards.
        model.setContext(this);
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
