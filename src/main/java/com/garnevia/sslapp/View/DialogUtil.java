/*
 * Wraps a title-less Dialog that is built on first use and whose content is the view_dialog
 * data-binding layout, bound to the DialogUtilModel and DialogClick handler given at construction.
 * ShowDialog builds the dialog once and then reuses it, and CloseDialog dismisses it if it is
 * showing. The dialog ignores touches outside it and consumes the back key, so CloseDialog or the
 * click handler has to close it.
 */
package com.garnevia.sslapp.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.view.KeyEvent;
import android.view.Window;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ViewDialogBinding;

public class DialogUtil
{
    private Dialog dialog;
    private Activity activity;
    private DialogUtilModel model;
    private DialogClick click;
    public DialogUtil(Activity activity, DialogUtilModel model, DialogClick click)
    {
        this.activity = activity;
        this.model = model;
        this.click = click;
    }
    public void ShowDialog() // 显示Dialog
    {
        // The dialog is built once per instance, and later calls reuse the same dialog and
        // binding.
        if (dialog == null)
        {
            prepare();
        }
        // show() can throw when the activity's window is no longer valid; the exception is printed
        // and the dialog stays hidden.
        try
        {
            dialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Call this only after ShowDialog, because close reads the dialog field, which stays null
     * until prepare runs.
     */
    public void CloseDialog()
    {
        close(); // 隐藏Dialog
    }
    /**
     * 初始化Dialog<br>
     * <P>
     */
    private void prepare()
    {
        dialog = new Dialog(activity); // 创建Dialog
        ViewDialogBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.view_dialog, null, false);//绑定一下dialog_Layout
        binding.setDialog(model);
        binding.setClick(click);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        dialog.setContentView(binding.getRoot()); // 设置布局文件
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        { // 设置屏蔽返回
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes the back key, so back never cancels the dialog, while
                // other keys fall through to the default handling.
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
    }
    /**
     * 隐藏Dialog
     * <p>
     */
    private void close()
    {
        if (dialog.isShowing())
        {
            dialog.dismiss();// 隐藏Dialog
        }
    }

}
