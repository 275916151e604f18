/*
 * Login screen that only wires things up: binds activity_login, creates LoginActivityModel, hands
 * it this activity and the binding, then sets it as the layout's model, which does the screen's
 * work.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garnevia.sslapp.Login.Model.LoginActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ActivityLoginBinding;

public class LoginActivity extends AppCompatActivity {
    LoginActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_login draws its own header (back button btn_back handled by the model), so no Titlebar.
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        model = new LoginActivityModel();
        model.setBinding(this, binding);
        binding.setModel(model);
    }
}
