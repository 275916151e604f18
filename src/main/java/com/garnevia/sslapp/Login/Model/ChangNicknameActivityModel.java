/*
 * Drives the nickname-change screen. setBinding pulls the views from the data binding, reads the
 * stored username and derives from it the encrypted username and key that the request carries.
 * Every edit of the nickname field is pushed into the title bar, and the title bar's click
 * callback hands a value to getData, which posts it to the server. On a success reply the new
 * nickname is saved to shared preferences and the activity closes; otherwise the server's message
 * is shown.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnevia.sslapp.Bean.Result;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Titlebar;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityChangNicknameBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangNicknameActivityModel {

    private Activity mActivity;
    private ActivityChangNicknameBinding binding;
    private Titlebar titlebar;
    private EditText et_nick_name;
    private ImageView ivNickDelete;
    private String username = "";
    /**
     * Stays null, together with signKey, when no username is stored or encryption throws; getData
     * then sends them as they are.
     */
    private String encryptedUsername;
    private String signKey;


    /**
     * Must run before any click reaches handleEvent or the title bar, since initView assigns the
     * view fields those paths use.
     */
    public void setBinding(Activity mActivity, ActivityChangNicknameBinding binding, Titlebar titlebar) {
        this.mActivity = mActivity;
        this.binding = binding;
        this.titlebar = titlebar;
        initView();
    }

    private void initView() {
        et_nick_name = binding.etNickName;
        ivNickDelete = binding.ivNickDelete;
        username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (!TextUtils.isEmpty(username)) {
            try {
                // The key is the first 8 characters of the MD5 of the literal text "username", not
                // of the stored value, so it is the same for every account; the stored username is
                // then encrypted with it and hex-encoded in upper case.
                signKey = Des.MD5("username").substring(0, 8);
                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title bar owns the save action; the value its callback delivers is what gets
        // submitted as the new nickname.
        titlebar.setOnClick(new Titlebar.MyOnClicker() {
            @Override
            public void sendValue(String value) {
                getData(value);
            }
        });

        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the title bar's value in step with the field, including when the delete
                // icon clears it to an empty string.
                titlebar.setValue(s.toString());
            }
        });
    }

    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_nick_delete:
                updateNickName();
                break;
        }
    }

    private void updateNickName() {
        // Clearing the field fires the watcher above, so the title bar value is reset to empty as
        // well.
        et_nick_name.setText("");

    }

    private void getData(final String name) {
        // When offline, only a short toast is shown; no dialog and no request.
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect)
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        else {
            ShowProgress.showProgressDialog("正在保存中...", mActivity);
            // The call runs on the io scheduler and its result is delivered on the main thread, so
            // both callbacks may touch views and finish the activity.
            final Observable<Result> observable = RxService.createApi(ApiService.class, Constans
                    .BaseUrl).changName(encryptedUsername, signKey, name).subscribeOn(Schedulers
                    .io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();

                    // Only the type "success" counts; any other type shows the server's content
                    // text and leaves the screen open.
                    if (result.getMessage().getType().equals("success")) {
                        SharedPreferencesUtils.setParam(mActivity, "nickname", name);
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
                    // The user sees a fixed failure toast; the throwable's own message only goes
                    // to the log.
                    ToastUtils.showToast(mActivity, "保存失败");
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        }

    }
}
