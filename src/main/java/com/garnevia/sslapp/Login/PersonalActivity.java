/*
 * Profile screen: binds activity_person with a visible title bar and a PersonalActivityModel, then
 * forwards two lifecycle events to that model. model.onResume runs on every resume, including the
 * first one right after onCreate. Activity results are passed on so the model can handle answers
 * from screens it started.
 */
package com.garnevia.sslapp.Login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.Login.Model.PersonalActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityPersonBinding;

public class PersonalActivity extends AppCompatActivity {
    PersonalActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_person);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("个人信息");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        model = new PersonalActivityModel();
        model.setBinding(this, binding);
        binding.setModel(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before the first onResume, so model is already set here.
        model.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model gets every request code, not only its own; data may be null, for example when
        // the started screen is cancelled.
        model.OnActivityResult(requestCode, resultCode, data);
    }
}
