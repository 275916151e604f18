/*
 * Drives the change-password screen. On setup it reads the stored username and derives the
 * encrypted username and key, the same way the nickname screen does. A click on the confirm button
 * validates the old and new passwords locally, against the hash kept in shared preferences, before
 * any request is made. Only when every check passes and the device is online is the change sent to
 * the server; a success reply replaces the stored hash and closes the activity.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnevia.sslapp.Bean.Result;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityChangPwdBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangPwdActivityModel {

    private Activity mActivity;
    private ActivityChangPwdBinding binding;
    private EditText et_old_pwd;
    private EditText et_new_pwd;
    private String username = "";
    private String encryptedUsername;
    private String signKey;

    public void setBinding(Activity mActivity, ActivityChangPwdBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        et_old_pwd = binding.etOldPwd;
        et_new_pwd = binding.etNewPwd;

        // Same derivation as the nickname screen: a fixed 8-character key from the MD5 of the
        // literal "username", used to DES-encrypt the stored username into upper-case hex.
        username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (!TextUtils.isEmpty(username)) {
            try {
                signKey = Des.MD5("username").substring(0, 8);
                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // The stored value is Des.passwordHash(username, password), so the old password is checked
        // by hashing the typed one the same way and comparing strings.
        String password = (String) SharedPreferencesUtils.getParam(mActivity, "password", "");
        // trim() means leading and trailing spaces are neither checked nor sent.
        final String oldPwd = et_old_pwd.getText().toString().trim();
        final String newPwd = et_new_pwd.getText().toString().trim();
        // Checks run in order: both fields filled, old password matches the stored hash, new
        // differs from old, new length 6 to 12 inclusive. The first failing check shows its toast
        // and stops. For example, a correct old password with new "abc12" (5 chars) ends at the
        // length toast.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd)) {
            if (!Des.passwordHash(username, oldPwd).equals(password)) {
                ToastUtils.showToast(mActivity, "原密码不正确");
            } else if (oldPwd.equals(newPwd)) {
                ToastUtils.showToast(mActivity, "原密码和新密码不可以一样");
            } else if (newPwd.length() >= 6 && newPwd.length() <= 12) {
                boolean isConnect = NetUtils.isConnected(mActivity);
                if (!isConnect)
                    Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
                else {
                    ShowProgress.showProgressDialog("正在修改中...", mActivity);
                    // Both the old and new passwords go out in plain form alongside the encrypted
                    // username and key; results come back on the main thread.
                    final Observable<Result> observable = RxService.createApi(ApiService.class,
                            Constans.BaseUrl).changPwd(encryptedUsername, signKey, oldPwd, newPwd)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
                            ()).unsubscribeOn(Schedulers.io());
                    observable.subscribe(new Action1<Result>() {
                        @Override
                        public void call(Result result) {
                            ShowProgress.closeProgressDialog();
                            LogUtil.e("result = " + result);
                            String content = result.getMessage().getContent();

                            if (result.getMessage().getType().equals("success")) {
                                // The local hash is replaced only after the server accepts, so
                                // later local old-password checks compare against the new
                                // password.
                                SharedPreferencesUtils.setParam(mActivity, "password", Des.passwordHash(username, newPwd));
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
                            // Unlike the nickname screen, the error toast shows the throwable's
                            // own message.
                            ToastUtils.showToast(mActivity, message);
                            LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                        }
                    });
                }
            } else {
                ToastUtils.showToast(mActivity, "请输入6-12位密码");
            }
        } else {
            ToastUtils.showToast(mActivity, "密码不能为空");
        }


    }
}
