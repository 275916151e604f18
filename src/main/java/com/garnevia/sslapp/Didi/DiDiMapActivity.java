package com.garnevia.sslapp.Didi;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garnevia.sslapp.BackHandledInterface;
import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.MyPagerFragmetn;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * The map screen (DiDi tab, the web pages' map bridges): hosts MyPagerFragmetn. It sits on AppManager's stack and
 * hands out the fragment's MapFragmentModel, so a phone sign-up started from the map returns the name to it.
 */
public class DiDiMapActivity extends DefaultBaseActivity implements CoreActvity, BackHandledInterface {
    private MyPagerFragmetn fragment;
    /**
     * "Model" 1 (MainActivityModel.MapClickForSpot) opens on the scenic spots; 0 or none keeps the screen's own
     * default, the scenic area that every resume loads.
     */
    private int mapModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mapModel = getIntent().getIntExtra("Model", 0);
        fragment = (MyPagerFragmetn) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new MyPagerFragmetn();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Runs after the fragment's onResume, whose default selection would replace the preset.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mapModel == 1) {
            mapModel = 0;
            fragment.getModel().selectForSpot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.getModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setSelectedFragment(MyPagerFragmetn selectedFragment) {
        this.fragment = selectedFragment;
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
        return fragment.getModel();
    }
}
