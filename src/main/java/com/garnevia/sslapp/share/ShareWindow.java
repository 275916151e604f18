/*
 * Shows the share board as a popup at the bottom of an existing activity instead of as its own
 * screen. The constructor builds the UMWeb from the link, title, description and thumbnail URL.
 * showWindow inflates the board, wires its buttons, dims the host window and shows the popup.
 * onClick shares to the tapped platform, then dismisses the popup and restores full opacity. The
 * listener only shows toasts and leaves the host open. onClick and the cancel button both use
 * mPopupWindow, so showWindow must run before either.
 */
package com.garnevia.sslapp.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garnevia.sslapp.R;

public class ShareWindow implements View.OnClickListener {

    private String url = "";
    private String title = "";
    private String content = "";
    private String imageUrl = "";
    private Activity context;
    private UMImage image;
    private UMWeb web;
    private PopupWindow mPopupWindow;
    private AlertDialog dialog;

    /**
     * Builds the share payload once, so each call to showWindow shares the same link.
     */
    public ShareWindow(Activity context, String newUrl, String title, String content, String imageUrl) {
        this.context = context;
        this.url = newUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        image = new UMImage(context, imageUrl);//资源文件
        web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述

    }


    public void showWindow(View parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.shareboard, null);
        //设置回调监听
        ImageView qqShare = (ImageView) view.findViewById(R.id.qq_share);
        ImageView weixinShare = (ImageView) view.findViewById(R.id.weixin_share);
        ImageView sinaShare = (ImageView) view.findViewById(R.id.sina_share);
        ImageView qzoneShare = (ImageView) view.findViewById(R.id.qzone_share);
        ImageView circleShare = (ImageView) view.findViewById(R.id.circle_share);
        TextView btnShareCancel = (TextView) view.findViewById(R.id.btn_share_cancel);

        qqShare.setOnClickListener(this);
        weixinShare.setOnClickListener(this);
        sinaShare.setOnClickListener(this);
        circleShare.setOnClickListener(this);
        qzoneShare.setOnClickListener(this);
        // Cancel has its own listener, so it closes the popup and undims the window without
        // sharing.
        btnShareCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                backgroundAlpha(context, 1f);
            }
        });

        // The popup spans the full width and is only as tall as the board's content.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);

        mPopupWindow.setBackgroundDrawable(dw);
        // Dims the host to half opacity; onClick and cancel both set it back to 1f.
        backgroundAlpha(context, 0.5f);

        mPopupWindow.setAnimationStyle(R.style.select_anim);
        // Anchored to the bottom of parent's window with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);




    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        // Built on the host activity, since this class is not an activity itself.
        ShareAction shareAction = new ShareAction(context);
        switch (v.getId()) {
            case R.id.circle_share:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq_share:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone_share:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.sina_share:
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.weixin_share:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            default:
                break;
        }

        shareAction.setPlatform(platform).setCallback(umShareListener).withMedia(web).share();
        // The popup is dismissed as soon as the share has been started; the outcome comes later
        // through umShareListener.
        mPopupWindow.dismiss();
        backgroundAlpha(context, 1f);

    }

    /**
     * Unlike in ShareActivity, these callbacks do not finish context, because context is the host
     * activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {//分享回调

        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sets the alpha of the whole activity window, for example 0.5f while the popup is open and 1f
     * after it closes. FLAG_DIM_BEHIND is added on every call and never cleared; only the alpha
     * changes.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
