/*
 * Builds a title-less loading dialog in code: the inflated progressdialog layout stacked above a
 * TextView inside a vertical LinearLayout. createDialog is the only way to get an instance, since
 * the constructor is private; callers chain setMessage and then show it. The animation taken from
 * the image's background is started on window focus changes, which come once the dialog's window
 * is up.
 */
package com.garnevia.sslapp.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.sslapp.R;

/**
 * A progress dialog: the looping loading animation of the progressdialog layout above a message.
 */
public class CustomProgressDialog extends Dialog {
    private TextView message;
    private AnimationDrawable animation;

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true puts the layout's views inside content, so the
        // findViewById on content below can reach the loading image.
        LayoutInflater.from(context).inflate(R.layout.progressdialog, content, true);
        ImageView image = (ImageView) content.findViewById(R.id.id_iv_loadingmsg);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        dialog.animation = (AnimationDrawable) image.getBackground();
        dialog.message = new TextView(context);
        content.addView(dialog.message);
        dialog.setContentView(content);
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public CustomProgressDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        animation.start();
    }
}
