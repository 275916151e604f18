/*
 * Shows one progress dialog held in a static field and shared across callers, and dismisses it on
 * request; a show call made while a dialog is held reuses that dialog.
 */
package com.garnevia.sslapp.View;

import android.content.Context;
import android.util.Log;

import com.garnevia.sslapp.Utils.Constans;

public class ShowProgress {
    public static CustomProgressDialog progressDialog = null;

    /**
     * 显示进度条
     */
    public static void showProgressDialog(String msg, Context activity) {
        // msg is applied only when the dialog is created, so a call made while a dialog is held
        // keeps the earlier text.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(activity);
            progressDialog.setMessage(msg);
        }
        try {
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(Constans.LogTag,"activity为空。添加进度条失败");
            // The dialog's window is gone; the next call builds one for its own context.
            progressDialog = null;
        }
    }

    /**
     * 关闭进度条
     */
    public static void closeProgressDialog() {
        // Clearing the field lets the next show call create a dialog for the caller's context.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
