/*
 * Drives the personal page bound to FragmentPersonalBinding. setBinding stores the activity and
 * binding, then runs initView, which reads the saved username, nickname and header path from
 * shared preferences. When a username is saved, initView derives a DES key and a hex-encrypted
 * username, hides the login/register buttons and calls initData to fetch the profile through
 * Retrofit and RxJava. The result is posted to a Handler that caches the header image path and
 * nickname in preferences and shows them. handleEvent maps clicks to screens: protected entries
 * send a user with no saved username to LoginActivity, and the order and address links carry the
 * encrypted name and key.
 */
package com.garnevia.sslapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garnevia.sslapp.Bean.Personalresult;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.Login.FeedBackActivity;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Login.PersonalActivity;
import com.garnevia.sslapp.Login.RegisterActivity;
import com.garnevia.sslapp.Login.SysremSetActivity;
import com.garnevia.sslapp.Login.VIPCardActivity;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.databinding.FragmentPersonalBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFragmentModel {

    private FragmentPersonalBinding binding;
    private Activity mActivity;
    private Context context;
    private ImageView iv_header;
    private TextView tv_personal_name,tv_set_nickname;
    private LinearLayout ll_btn;
    private RelativeLayout ll_exit;
    /**
     * Snapshot of preferences taken in initView. A later login or logout is not seen until
     * initView runs again, and every login check in this class tests this username.
     */
    private String username = "", nickname = "", imagePath = "";
    private File photo_Ima = null;
    /**
     * Both are set only in initView when username is non-empty, and are reused by the profile
     * request and by the order and address URLs.
     */
    private String signKey ;
    private String encryptedUsername ;

    /**
     * Must run before handleEvent, since every method reads mActivity and the views that initView
     * takes from the binding.
     */
    public void setBinding(Activity activity, FragmentPersonalBinding binding_personal) {
        mActivity = activity;
        binding = binding_personal;
        initView();
    }

    public void initView() {

        // The same Activity as mActivity; touSuChaXun and the Glide circle transforms use it.
        context = mActivity;

        //此处需要判断登录之后的显示
        username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");

        if(!TextUtils.isEmpty(username)) {
            try {
                // The key is the first 8 characters of Des.MD5 of the literal text "username", not
                // of the user's name, so it is the same for every user; DES works with an 8-byte
                // key.
                signKey =  Des.MD5("username").substring(0, 8);
                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                // The encrypted bytes become an upper-case hex string. If any step throws, the
                // exception is only printed and the page still goes on as logged in.
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        imagePath = (String) SharedPreferencesUtils.getParam(mActivity, "headerImg", "");
        nickname = (String) SharedPreferencesUtils.getParam(mActivity, "nickname", "");


        iv_header = binding.ivPersonalHeader;
        tv_personal_name = binding.tvPersonalName;
        tv_set_nickname = binding.tvSetNickname;
        ll_btn = binding.llBtn;
        ll_exit = binding.llExit;
        // With no saved username, the login/register buttons show and no network request is made.
        // Otherwise the name row shows and the profile is loaded.
        if (TextUtils.isEmpty(username)) {
            ll_btn.setVisibility(View.VISIBLE);
            tv_personal_name.setVisibility(View.GONE);


        } else {
            ll_btn.setVisibility(View.GONE);
            tv_personal_name.setVisibility(View.VISIBLE);
            initData();
        }

    }

    //create Observer&subscribe
    private void initData() {
        // Without a connection only a toast is shown, and no retry is scheduled.
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        }else {
            // The request runs on the io scheduler and its callbacks are delivered on the main
            // thread.
            Observable<Personalresult> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .personal(encryptedUsername, signKey)
                    .subscribeOn(Schedulers.io())  //被观察者，发射数据串在io线程
                    .observeOn(AndroidSchedulers.mainThread())  //订阅者，处理数据串在mainThread
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Personalresult>() {
                @Override
                public void call(Personalresult result) {
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    // Only a message type of "success" updates the page; any other type shows the
                    // server's content text as a toast.
                    if (result.getMessage().getType().equals("success")) {

                        // 200 is the what value that handleMessage switches on, and the whole
                        // result travels in msg.obj.
                        Message msg = handler.obtainMessage(200, result);
                        handler.sendMessage(msg);


                    } else {
                        ToastUtils.showToast(mActivity, content);
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Failures are only logged, so the views keep whatever they showed before.
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        }

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this model, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 200:
                    Personalresult result = (Personalresult) msg.obj;
                    String imgpath = result.getResult().getImgpath();
                    String nickname = result.getResult().getNickname();
                    result.getResult().getUsername();
                    try {
                        // A non-empty image path is cached and loaded as a circle with
                        // R.drawable.tx as placeholder. An empty one clears the cached path and
                        // shows tx itself, also as a circle.
                        if (!TextUtils.isEmpty(imgpath)) {
                            SharedPreferencesUtils.setParam(mActivity, "headerImg", imgpath);
                            Glide.with(mActivity)
                                    .load(imgpath)
                                    .placeholder(R.drawable.tx)
                                    .transform(new GlideCircleTransform(context))
                                    .into(iv_header);
                        } else {
                            SharedPreferencesUtils.setParam(mActivity, "headerImg", "");
                            Glide.with(mActivity)
                                    .load(R.drawable.tx)
                                    .transform(new GlideCircleTransform(context))
                                    .into(iv_header);
                        }


                        // An empty nickname clears the cached value and the name label but leaves
                        // tv_set_nickname unchanged.
                        if (!TextUtils.isEmpty(nickname)) {
                            SharedPreferencesUtils.setParam(mActivity, "nickname", nickname);
                            tv_personal_name.setText(nickname);
                            tv_set_nickname.setText(nickname);

                        } else {
                            SharedPreferencesUtils.setParam(mActivity, "nickname", "");
                            tv_personal_name.setText("");
                        }
                    } catch (Exception e) {
                        //这里有可能会因为acitivity已经退出销毁。而导致崩溃.
                        e.printStackTrace();
                        Log.e(Constans.LogTag, "这里有可能会因为acitivity已经退出销毁。而导致崩溃.");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches on the clicked view's id, and ids not listed do nothing. Login, register,
     * complaint, feedback and settings open without a login check; the vip, order, address and
     * nickname entries test username first.
     */
    public void handleEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_personal_login:
                Intent login = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(login);
                break;
            case R.id.btn_personal_register:
                Intent register = new Intent(mActivity, RegisterActivity.class);
                mActivity.startActivity(register);
                break;

            case R.id.ll_tousuchaxun:
                touSuChaXun();
                break;
            case R.id.ll_feedback:
                Intent feedback = new Intent(mActivity, FeedBackActivity.class);
                mActivity.startActivity(feedback);
                break;

            case R.id.ll_vip:
                VipCard();
                break;
            case R.id.ll_check_myorder:
                myOrder();
                break;
            case R.id.ll_set_addr:
                myAddr();
                break;
            case R.id.ll_change_nickname:
                changeNickname();

                break;
            case R.id.ll_setting:
                Intent system = new Intent(mActivity, SysremSetActivity.class);
                mActivity.startActivity(system);
                break;
        }

    }

    private void touSuChaXun(){
        context.startActivity(new Intent(context, TouSuActivity.class));
    }



    /**
     * index goes with the url to WebViewActivity: myOrder passes 1 and myAddr passes 2.
     */
    private void skipWeb(String url, int index) {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mActivity, com.garnevia.sslapp.Login.WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("index", index);
            mActivity.startActivity(intent);
        }
    }

    /**
     * A logged-in user goes to PersonalActivity to edit the nickname; anyone else goes to login.
     */
    private void changeNickname() {
        if (TextUtils.isEmpty(username)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            mActivity.startActivity(new Intent(mActivity, PersonalActivity.class));
        }

    }

    private void myOrder() {
        if (TextUtils.isEmpty(username)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // The encrypted name is appended directly after Constans.myorder, followed by signKey
            // as a key parameter.
            String url = Constans.myorder+ encryptedUsername+"&key="+signKey;
            LogUtil.e("我的订单url="+url);
            skipWeb(url,1);
        }
    }

    private void myAddr() {
        if (TextUtils.isEmpty(username)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // Built the same way as the order link, but from Constans.address and with index 2.
            skipWeb(Constans.address + encryptedUsername+"&key="+signKey, 2);
        }
    }

    private void myAdvice() {
    }

    private void VipCard() {
        if (TextUtils.isEmpty(username)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            Intent go = new Intent(mActivity, VIPCardActivity.class);
            mActivity.startActivity(go);
        }
    }
}
