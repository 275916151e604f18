/*
 * Activity that shares one web link to a platform the user picks, through the Umeng share SDK.
 * initView reads the link, title, description and thumbnail URL from the launching intent's
 * extras, packs them into a UMWeb and wires the share buttons to onClick. onClick maps the tapped
 * button to a SHARE_MEDIA value and shares the stored UMWeb. The shared listener shows a toast and
 * finishes the activity on success, error or cancel. onActivityResult hands results to UMShareAPI,
 * and onResume and onPause report page and session timing to analytics.
 */
package com.garnevia.sslapp.share;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ShareboardBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

public class ShareActivity extends Activity implements CoreActvity, View.OnClickListener {

    /**
     * Used as the page name in the analytics start and end calls.
     */
    private String TAG = getClass().getSimpleName();
    private String url = "";
    private String title = "";
    private String content = "";
    private String imageUrl = "";
    private Activity context;
    private UMImage image;
    private UMWeb web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature, because Android rejects window features once content
        // has been set.
        ShareboardBinding binding = DataBindingUtil.setContentView(this, R.layout.shareboard);
        initView(binding);
    }

    private void initView(ShareboardBinding binding) {
        Bundle b = getIntent().getExtras();
        // Without extras nothing is built or wired, so web stays null and the buttons do nothing.
        if (b != null) {
            // These keys must match the extras the launching code puts in the intent.
            url = b.getString("newUrl");
            imageUrl = b.getString("imageUrl");
            title = b.getString("title");
            content = b.getString("content");
            image = new UMImage(this, imageUrl);//资源文件
            web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(content);//描述

            final TextView btnShareCancel = binding.btnShareCancel;
            ImageView circleShare = binding.circleShare;
            ImageView qqShare = binding.qqShare;
            ImageView qzoneShare = binding.qzoneShare;
            ImageView weixinShare = binding.weixinShare;
            ImageView sinaShare = binding.sinaShare;

            btnShareCancel.setOnClickListener(this);
            circleShare.setOnClickListener(this);
            qqShare.setOnClickListener(this);
            qzoneShare.setOnClickListener(this);
            weixinShare.setOnClickListener(this);
            sinaShare.setOnClickListener(this);
        }
    }

    @Override
    public void setParams(Object objs) {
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
        return null;
    }

    @Override
    public void CoreFinish() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);      //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing in onStop means the screen does not stay alive once it is hidden.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }

    @Override
    public void onClick(View v) {
        // Stays null when the id matches none of the share buttons.
        SHARE_MEDIA platform = null;
        ShareAction shareAction = new ShareAction(this);
        switch (v.getId()) {
            case R.id.btn_share_cancel:
                // Cancel returns before the shared share call, so no ShareAction is used.
                this.setResult(RESULT_OK);
                finish();
                return;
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

        // Every platform shares the same UMWeb built in initView, and the result arrives in
        // umShareListener.
        shareAction.setPlatform(platform).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * Each outcome finishes the activity through context, so the share board closes once the share
     * is resolved.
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
            context.finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            context.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            context.finish();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the SDK finish shares that round-trip through another app and
        // then fire umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
