/*
 * Registration screen: binds activity_register, shows a visible title bar, and creates
 * RegisterActivityModel, giving it this activity and the binding before setting it on the layout
 * so that the layout's expressions read this model.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.RegisterActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityRegisterBinding;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate; null before that.
     */
    RegisterActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("注册");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model = new RegisterActivityModel();
        model.setBinding(this, binding);
        binding.setModel(model);
    }
}
