/*
 * Shows a looping frame animation as a loading indicator inside a host container. The indicator
 * layout is inflated and added to the container only on the first start; later calls just toggle
 * its visibility and restart or stop the same AnimationDrawable.
 */
package com.garnevia.sslapp.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnevia.sslapp.R;

public class CustomDialog {
    private Context context;
    private ViewGroup view;
    private AnimationDrawable animationDrawable;
    private LayoutInflater mInflater;
    private View content;

    public CustomDialog(Context context, ViewGroup view) {
        this.context = context;
        this.view = view;

        mInflater = LayoutInflater.from(context);
    }

    public void startAnimation() {
        if (content != null) {
            content.setVisibility(View.VISIBLE);
            // Reuses the view and drawable kept from the first call, so nothing is inflated or
            // added twice.
            animationDrawable.start();
        } else {
            content = mInflater.inflate(R.layout.progressdialog, null);
            ImageView imageView = (ImageView) content.findViewById(R.id.id_iv_loadingmsg);
            // The cast only works if the image's background in the layout is an animation
            // drawable; any other drawable throws ClassCastException.
            animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
            view.addView(content);
        }
    }

    public void stopAnimation() {
        if (content != null) {
            // GONE keeps the view in the container, so the next start only has to make it visible
            // again.
            content.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }
}
