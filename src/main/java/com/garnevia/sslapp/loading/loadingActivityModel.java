/*
 * Leaves the loading screen for the main screen as soon as an activity is supplied. setContext
 * stores the activity, starts MainActivity from it, then has AppManager finish the loading
 * activity by class.
 */
package com.garnevia.sslapp.loading;

import android.app.Activity;
import android.content.Intent;

import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.MainActivity;
import com.garnevia.tryappcore.AppManager;

public class loadingActivityModel extends DefaultBaseModel {
    private String CacheUri = "";
    private Activity mActivity;

    public loadingActivityModel() {

    }

    private void CacheForMainActivity() {
        go2MainPager();
    }

    private void go2MainPager() {
        Intent mIntent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(mIntent);


        // Runs after startActivity, so the main screen has already been requested when the loading
        // screen closes.
        AppManager.getAppManager().finishActivity(loadingActivity.class);
    }

    /**
     * Stores the activity and navigates in the same call, because go2MainPager reads mActivity.
     */
    public void setContext(Activity activity) {
        this.mActivity = activity;
        CacheForMainActivity();
    }
}
