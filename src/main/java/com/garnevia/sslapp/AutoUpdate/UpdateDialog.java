/*
 * Wraps an update prompt dialog that shows the update text, an update button and a cancel image.
 * The dialog is built lazily on the first ShowDialog, which reads the update text and both
 * listeners at that moment, so they must be set beforehand; setter calls after that do not change
 * a dialog already built. Neither the back key nor an outside touch closes it, leaving the
 * listeners and CloseDialog as the way out.
 */
package com.garnevia.sslapp.AutoUpdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevia.sslapp.R;

public class UpdateDialog {
    /**
     * 更新的信息
     */
    private String UpdateInfo;
    /**
     * dialog
     */
    private Dialog dialog;
    /**
     * activity
     */
    private Activity activity;
    /**
     * 更新监听
     */
    private View.OnClickListener updateListener;
    /**
     * 取消更新
     */
    private View.OnClickListener cancelListener;
    public UpdateDialog(String updateInfo, Activity activity) {
        UpdateInfo = updateInfo;
        this.activity = activity;
    }
    /**
     * 显示
     */
    public void ShowDialog(){
        // Later calls reuse the same dialog instead of inflating the layout again.
        if(dialog==null){
            prepare();
        }
        // Failures of show, such as a window token no longer valid because the activity has
        // finished, are printed and swallowed.
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 关闭
     */
    public void CloseDialog(){
        // close reads the dialog field, so ShowDialog must have run at least once first.
        close();
    }

    private void prepare(){
        dialog = new Dialog(activity);
        View view=activity.getLayoutInflater().inflate(R.layout.view_update,null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A BitmapDrawable with no bitmap draws nothing, replacing the default window background
        // so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        Button update=(Button)view.findViewById(R.id.Update);
        ImageView cancel=(ImageView)view.findViewById(R.id.Cancel);
        TextView describe=(TextView)view.findViewById(R.id.updateDescribe);
        describe.setText(UpdateInfo);
        // A null listener leaves that view with no click handler.
        if(updateListener!=null){
            update.setOnClickListener(updateListener);
        }
        if(cancelListener!=null){
            cancel.setOnClickListener(cancelListener);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so the dialog stays open.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }
    private void close(){
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public String getUpdateInfo() {
        return UpdateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        UpdateInfo = updateInfo;
    }

    public View.OnClickListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
