/*
 * Builds the settings screen: it inflates activity_systemset through data binding and gives it a
 * visible title bar, then creates a SystemActivityModel and binds it to the layout.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.SystemActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivitySystemsetBinding;

public class SysremSetActivity extends AppCompatActivity {
    SystemActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySystemsetBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_systemset);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("设置");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model = new SystemActivityModel();
        // The model gets the activity and the binding before binding.setModel runs, so it is wired
        // up by the time the layout reads it.
        model.setBinding(this, binding);
        binding.setModel(model);
    }
}
