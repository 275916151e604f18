/*
 * Shows the forgotten-password screen: binds activity_forget_pwd, sets a visible title bar, then
 * creates ForgetPwdActivityModel and gives it this activity and the binding before setting it as
 * the layout's model.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.ForgetPwdActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityForgetPwdBinding;

public class ForgetPwdActivity extends AppCompatActivity {
    /**
     * Package-private and assigned only in onCreate; null before that.
     */
    ForgetPwdActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityForgetPwdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("忘记密码");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model = new ForgetPwdActivityModel();
        model.setBinding(this, binding);
        binding.setModel(model);
    }
}
