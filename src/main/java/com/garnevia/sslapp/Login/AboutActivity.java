package com.garnevia.sslapp.Login;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.databinding.ActivityAboutBinding;

/**
 * The About page opened from the settings screen: the app's name and its version. It has no model.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        Titlebar titlebar = new Titlebar(this);
        String version = "";
        try {
            version = " V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // activity_about shows the app's name; the title bar carries the version.
        titlebar.setTitle("关于我们" + version);
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
    }
}
