/*
 * Builds a data-bound screen from a layout, a title bar and a model. The model receives the
 * activity and the binding but not the title bar, and the layout is given both as variables.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.ChangPwdActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityChangPwdBinding;

public class ChangPwdActivity extends AppCompatActivity {
    ChangPwdActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView inflates the layout and returns its generated binding class.
        ActivityChangPwdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chang_pwd);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("修改密码");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model=new ChangPwdActivityModel();
        // setBinding comes before setModel so the model already holds the binding when the layout
        // binds to it.
        model.setBinding(this,binding);
        binding.setModel(model);
    }
}
