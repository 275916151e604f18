/*
 * Runs the login screen: the hosting activity passes its binding to setBinding, which keeps the
 * name and password fields and the channel id, and then forwards clicks to handleEvent. The back,
 * register and forgot-password buttons only finish or navigate. The login button runs local checks
 * and a connectivity check, then sends an asynchronous login request on an IO thread and handles
 * the result on the main thread. On success it saves the username, a derived password hash and the
 * member code to shared preferences, signs in the analytics profile and closes the activity; a
 * server message or error is shown as a toast. The CoreBaseModel members return null or do
 * nothing.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Bean.LoginResult;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.Login.ForgetPwdActivity;
import com.garnevia.sslapp.Login.RegisterActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtil;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityLoginBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivityModel implements CoreBaseModel {

    /**
     * Stays "" until initView copies Constans.channelId into it; it is sent as the third login
     * parameter.
     */
    private String clientid = "";
    private Activity mActivity;

    private EditText et_login_user;
    private EditText et_login_pwd;
    private ActivityLoginBinding binding;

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
     * Must run before handleEvent, because login() reads the EditText fields and mActivity that
     * only this call sets.
     */
    public void setBinding(Activity mActivity, ActivityLoginBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        clientid = Constans.channelId;
        et_login_user = binding.etLoginName;
        et_login_pwd = binding.etLoginPwd;
    }


    /**
     * Dispatches on the view id; ids not listed here are ignored.
     */
    public void handleEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                mActivity.finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_go_register:
                Intent it_go_register = new Intent(mActivity, RegisterActivity.class);
                mActivity.startActivity(it_go_register);
                break;
            case R.id.btn_forget_pwd:
                Intent it_go_forget = new Intent(mActivity, ForgetPwdActivity.class);
                mActivity.startActivity(it_go_forget);
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so surrounding spaces are never sent or hashed as part of the
        // name or password.
        final String username = et_login_user.getText().toString().trim();
        final String pwd = et_login_pwd.getText().toString().trim();
        // Checks run in order (empty, mobile format, then length 6 to 12 inclusive), and each
        // failure returns before any network work; e.g. a 5-character password stops at the third
        // check, while a 12-character one passes.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mActivity, "请输入用户名或密码");
            return;
        } else if (!StringUtil.isMobile(username)) {
            ToastUtils.showToast(mActivity, "请输入正确的号码");
            return;
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.showToast(mActivity, "请输入6-12位密码");
            return;
        }
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callbacks below close this dialog, so it is dismissed whether the request succeeds
        // or fails.
        ShowProgress.showProgressDialog("正在提交中...", mActivity);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can show toasts and finish the activity directly.
        Observable<LoginResult> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).login(username, pwd, clientid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<LoginResult>() {
            @Override
            public void call(final LoginResult result) {
                ShowProgress.closeProgressDialog();
                LogUtil.e("result = " + result.toString());
                final String content = result.getMessage().getContent();
                // Only the exact type "success" counts as logged in; any other type shows the
                // server's content text.
                if (result.getMessage().getType().equals("success")) {
                    // Stores Des.passwordHash(username, pwd) rather than the typed password; the
                    // "username" key is what PersonalActivityModel later reads to decide whether a
                    // user is signed in.
                    SharedPreferencesUtils.setParam(mActivity, "password", Des.passwordHash(username, pwd));
                    SharedPreferencesUtils.setParam(mActivity, "username", username);
                    SharedPreferencesUtils.setParam(mActivity, "VipNum", result.getMemberCode());
                    MobclickAgent.onProfileSignIn(username);
                    mActivity.finish();
                } else {
                    ToastUtils.showToast(mActivity, content);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ShowProgress.closeProgressDialog();
                String message = throwable.getMessage();
                ToastUtils.showToast(mActivity, message);
                LogUtil.e("Tag=LoginActivityModel," + message);
            }
        });
    }

}
