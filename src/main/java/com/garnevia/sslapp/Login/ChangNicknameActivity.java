/*
 * Builds a data-bound screen from a layout, a title bar that shows a save button, and a model. The
 * model gets the activity, the binding and the title bar, and the layout gets both the title bar
 * and the model as its variables.
 */
package com.garnevia.sslapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.ChangNicknameActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityChangNicknameBinding;

public class ChangNicknameActivity extends AppCompatActivity {

    ChangNicknameActivityModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangNicknameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chang_nickname);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("个人昵称");
        titlebar.setVisible(View.VISIBLE);
        // The save button appears only on this screen's title bar.
        titlebar.setSaveButtonVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model= new ChangNicknameActivityModel();
        // The model is wired to the activity, binding and title bar before the layout receives it,
        // so its references are in place when binding runs.
        model.setBinding(this,binding,titlebar);
        binding.setModel(model);
    }
}
