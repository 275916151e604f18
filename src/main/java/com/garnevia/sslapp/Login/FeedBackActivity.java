/*
 * Builds a data-bound screen from a layout, a title bar and a model. The title bar shows no save
 * button, and the model gets the activity and binding before being set on the layout.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.FeedBackActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityFeedbackBinding;

public class FeedBackActivity extends AppCompatActivity {
    FeedBackActivityModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFeedbackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("意见反馈");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        // The model is kept in a field, so it lives as long as this activity instance.
        model = new FeedBackActivityModel();
        model.setBinding(this,binding);
        binding.setModel(model);
    }
}
