/*
 * Runs the personal-profile screen. setBinding keeps the views and, if a username is stored,
 * derives signKey and encryptedUsername, which the logout and head-image calls send in place of
 * the plain name. onResume closes the screen when no username is saved; otherwise it shows the
 * stored avatar and nickname. handleEvent routes taps to the avatar change, the nickname and
 * password screens, or logout. The avatar change opens a camera/album pop-up. The hosting activity
 * must pass its results to OnActivityResult, which compresses the picked image, uploads it and
 * hands the returned URL to setImage. setImage saves the path, shows it and reports it to the
 * server, and a successful logout clears the stored credentials and returns to login.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Bean.Result;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.Login.ChangNicknameActivity;
import com.garnevia.sslapp.Login.ChangPwdActivity;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Login.WebViewActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.ClickUtils;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.PhotoUtils;
import com.garnevia.sslapp.Utils.SelectPopWindow;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.UploadImaUtils;
import com.garnevia.sslapp.databinding.ActivityPersonBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalActivityModel implements CoreBaseModel {

    /**
     * Set from Constans.channelId in initView and sent with the logout request.
     */
    private String clientid;
    private Activity mActivity;
    private ActivityPersonBinding binding;

    private ImageView iv_header;
    private TextView tv_change_nickname;

    /**
     * Both this and encryptedUsername stay null when no username was stored at setBinding time,
     * because initView sets them only in that case.
     */
    private String signKey;//签名
    private String encryptedUsername;//加密后的用户名

    /**
     * Created anew by each upLoadPhoto call; itemsOnClick dismisses it, so its clicks assume
     * upLoadPhoto has already run.
     */
    private SelectPopWindow mPopWindow;

    /**
     * Set by photo() just before the camera starts; OnActivityResult reads it for the camera
     * request, and while it is null that branch does nothing.
     */
    private File photo_Ima = null;

    /**
     * Both this and imagePath are read again from preferences on every onResume.
     */
    private String nickname = "";
    private String imagePath = "";

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }

    /**
     * Must run before onResume and handleEvent, which use mActivity, the cached views and the
     * derived key.
     */
    public void setBinding(Activity mActivity, ActivityPersonBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        clientid = Constans.channelId;
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (!TextUtils.isEmpty(username)) {
            try {

                // The MD5 input is the fixed text "username", not the stored name, so signKey is
                // the same for every account; only its first 8 characters are kept.
                signKey = Des.MD5("username").substring(0, 8);

                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);

                // Encrypts the stored name with signKey, hex-encodes the bytes and uppercases
                // them; if an exception occurs, encryptedUsername stays null while signKey may
                // already be set.
                encryptedUsername = Des.toHexString(Des.encrypt(username,
                        signKey)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        iv_header = binding.ivChangeHeader;
        tv_change_nickname = binding.tvChangeNickname;
    }

    /**
     * Must be called from the activity's onResume; reading preferences here means values written
     * while another screen was open are shown when the user comes back.
     */
    public void onResume() {
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (TextUtils.isEmpty(username)) {
            mActivity.finish();
        } else {
            imagePath = (String) SharedPreferencesUtils.getParam(mActivity, "headerImg", "");
            nickname = (String) SharedPreferencesUtils.getParam(mActivity, "nickname", "");
            // An empty path makes setImage do nothing; a non-empty one is also sent to the server
            // again on each resume.
            setImage(imagePath);
            tv_change_nickname.setText(nickname != null ? nickname : "");
        }
    }

    public void handleEvent(View v) {
        ClickUtils.ClickControl(v);
        switch (v.getId()) {
            case R.id.ll_change_header:             //修改头像
                changeHeader(v);
                break;
            case R.id.ll_change_nickname:             //修改昵称
                changeNickname();
                break;
            case R.id.ll_change_pwd:                //修改密码
                changePwd();
                break;
            case R.id.btn_exit:                    //退出当前账号
                exitApp();
                break;
        }
    }

    private void changeNickname() {
        Intent it_change_nickname = new Intent(mActivity, ChangNicknameActivity.class);
        mActivity.startActivity(it_change_nickname);
    }

    /**
     * With no stored username the login screen opens instead; while offline a toast is shown and
     * no pop-up appears.
     */
    private void changeHeader(View v) {
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (TextUtils.isEmpty(username)) {
            Intent it_go_login = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(it_go_login);
        } else {
            boolean isConnect = NetUtils.isConnected(mActivity);
            if (!isConnect) {
                Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
                return;
            }
            upLoadPhoto(v);
        }
    }

    //弹出选择框样式
    private void upLoadPhoto(View v) {
        // The two labels map to ll_select01 (camera) and ll_select02 (album), which itemsOnClick
        // handles.
        mPopWindow = new SelectPopWindow(mActivity, itemsOnClick, mActivity.getString(R.string.take_photo), mActivity.getString(R.string.album));
        mPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void photo() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photo_Ima = new File(PhotoUtils.getPhotopath(System.currentTimeMillis()));
        // The camera writes the photo to this file URI, which is why photo_Ima is kept in a field
        // for OnActivityResult.
        Uri uri = Uri.fromFile(photo_Ima);// 拍照图片的保存位置
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0x0d pairs this launch with the camera branch of OnActivityResult; the
        // album uses 0x0f.
        mActivity.startActivityForResult(intentPhote, 0x0d);
    }

    private void photoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, 0x0f);
    }


    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopWindow.dismiss();
            // Resets the window background to full opacity after the pop-up closes.
            mPopWindow.backgroundAlpha(mActivity, 1f);
            switch (v.getId()) {
                case R.id.ll_select01://相机
                    photo();
                    break;
                case R.id.ll_select02://相册
                    photoAlbum();
                    break;

            }
        }
    };

    private void changePwd() {
        Intent it_change_pwd = new Intent(mActivity, ChangPwdActivity.class);
        mActivity.startActivity(it_change_pwd);
    }

    /**
     * Opens WebViewActivity with the URL under the "url" extra, but only when a connection is
     * available.
     */
    private void skipWeb(String url) {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it_web = new Intent(mActivity, WebViewActivity.class);
        it_web.putExtra("url", url);
        mActivity.startActivity(it_web);
    }

    /**
     * Sends the logout request with encryptedUsername, signKey and clientid; no progress dialog is
     * shown.
     */
    private void exitApp() {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).exit(encryptedUsername,signKey, clientid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<Result>() {
            @Override
            public void call(final Result result) {
                LogUtil.e("result = " + result);
                final String content = result.getMessage().getContent();
                if (result.getMessage().getType().equals("success")) {
                    // Empty username and password are what onResume and changeHeader treat as
                    // signed out; headerImg, nickname and VipNum are left as they are.
                    SharedPreferencesUtils.setParam(mActivity, "password", "");
                    SharedPreferencesUtils.setParam(mActivity, "username", "");
                    MobclickAgent.onProfileSignOff();
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    mActivity.finish();
                } else {
                    ToastUtils.showToast(mActivity, content);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error path only logs, so the user gets no feedback when logout fails.
                String message = throwable.getMessage();
                LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
            }
        });
    }

    /**
     * Must be called from the activity's onActivityResult; codes other than 0x0d and 0x0f, and any
     * non-OK result, are ignored.
     */
    public void OnActivityResult(int requestCode, int resultCode, final Intent data) {
        //读取对应的图片
        if (requestCode == 0x0d && resultCode == Activity.RESULT_OK) {
            try {
                final UploadImaUtils uploadImaUtils = new UploadImaUtils();
                if (photo_Ima != null) {
                    // Luban compresses the captured file at THIRD_GEAR and emits the compressed
                    // File, which is uploaded; the uploaded URL goes to setImage, and compression
                    // or upload errors are only logged.
                    Luban.compress(mActivity, photo_Ima).putGear(Luban.THIRD_GEAR).asObservable().subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            final UploadImaUtils uploadImaUtils2 = new UploadImaUtils();
                            uploadImaUtils2.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                @Override
                                public void Sucess(final String ImageNetPath) {
                                    LogUtil.e("ImageNetPath1=" + ImageNetPath);
                                    setImage(ImageNetPath);

                                }

                                @Override
                                public void Error(String errorMsg) {
                                    LogUtil.e("errorMsg1=" + errorMsg);
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(Constans.LogTag, "压缩图片异常", throwable);
                        }
                    });
                }
            } catch (Exception E) {
                E.printStackTrace();
            }

        } else if (requestCode == 0x0f && resultCode == Activity.RESULT_OK) {
            try {
                // The picked image's URI is queried, and its file path comes from the DATA column
                // of the first row.
                Uri uri = data.getData();
                Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    File image = new File(path);
                    image.exists();
                    image.isFile();
                    // Only an existing regular file is compressed and uploaded; otherwise the pick
                    // is silently dropped.
                    if (image.exists() && image.isFile()) {
                        Luban.compress(mActivity, image).putGear(Luban.THIRD_GEAR).asObservable().subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                final UploadImaUtils uploadImaUtils2 = new UploadImaUtils();
                                uploadImaUtils2.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                    @Override
                                    public void Sucess(final String ImageNetPath) {
                                        LogUtil.e("ImageNetPath2=" + ImageNetPath);
                                        setImage(ImageNetPath);

                                    }

                                    @Override
                                    public void Error(String errorMsg) {
                                        LogUtil.e("errorMsg2=" + errorMsg);
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(Constans.LogTag, "压缩图片异常", throwable);
                            }
                        });

                    }

                }
                // Closing here is fine because the compression works from the File object, not
                // from the cursor.
                if (cursor != null) {
                    cursor.close();
                }

            } catch (Exception E) {
                E.printStackTrace();
            }
        }

    }

    /**
     * Does nothing for an empty path; otherwise it saves the path under "headerImg", shows it in
     * iv_header as a circle with the tx placeholder, and posts it with the encrypted name and key
     * to ModifyHeadImage, whose result is only logged.
     */
    private void setImage(final String imgpath) {
        if (!TextUtils.isEmpty(imgpath)) {
            SharedPreferencesUtils.setParam(mActivity,"headerImg",imgpath);
            Glide.with(mActivity).load(imgpath).placeholder(R.drawable.tx).
                    transform(new GlideCircleTransform(mActivity)).
                    into(iv_header);
            Log.e(Constans.LogTag, "s=" + encryptedUsername + ",signKey=" + signKey + ",imgpath" + imgpath);
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).ModifyHeadImage(encryptedUsername,signKey, imgpath)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            observable.subscribe(new Subscriber<Result>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e(Constans.LogTag, "修改头像返回错误" + e.toString());
                }

                @Override
                public void onNext(Result result) {
                    Log.e(Constans.LogTag, "修改头像结果=" + result);
                }
            });
        }
    }

}
