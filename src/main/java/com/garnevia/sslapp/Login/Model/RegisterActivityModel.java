/*
 * Runs the registration screen. setBinding keeps the code, phone, nickname and password fields and
 * the get-code label, and builds a 60-second countdown that ticks each second. handleEvent sends
 * the get-code tap to getCode, which checks the phone, starts the countdown and requests a code;
 * if the request fails, the countdown is stopped and the label reset. register checks the code and
 * password, then sends phone, code, password, nickname and channel id. On success it stores the
 * phone and password hash, stops the countdown and closes the screen. The phone field is shared
 * between the two flows.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.sslapp.Bean.Result;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.Des;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityRegisterBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private String clientid = "";

    private ActivityRegisterBinding binding;

    private EditText et_register_code;
    private EditText et_register_phone;
    private EditText et_register_nickname;
    private EditText et_register_pwd;
    /**
     * Built once in initView, so getCode restarts the same timer on each request.
     */
    private TimeCount time;
    private TextView tv_getcode;
    /**
     * Written by getCode and by register; register's success callback reads this field, not a
     * local copy, when it stores the username.
     */
    private String phone;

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

    public void setBinding(Activity mActivity, ActivityRegisterBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        clientid = Constans.channelId;
        et_register_code = binding.etRegisterCode;
        et_register_phone = binding.etRegisterPhone;
        et_register_nickname = binding.etRegisterNickname;
        et_register_pwd = binding.etRegisterPwd;
        tv_getcode = binding.tvGetcode;
        // 60000 ms in total with a 1000 ms interval; e.g. a tick at 59500 ms left shows 59
        // seconds, since onTick divides by 1000 with integer division.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    public void handleEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Rejects an empty phone or one that fails StringUtils.isMobileNO; register itself does not
     * repeat this format check.
     */
    private void getCode() {
        phone = et_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNO(phone)) {
            ToastUtils.showToast(mActivity, "请输入正确的号码");
            return;
        }
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Started before the request, so the label is disabled from the first tick rather than
        // after the response.
        time.start();//开始计时

        Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).getCode(phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<Result>() {
            @Override
            public void call(final Result result) {
                LogUtil.e("result = " + result);
                final String content = result.getMessage().getContent();
                // The server's content is shown whatever the result type, so success and failure
                // messages both appear as toasts.
                ToastUtils.showToast(mActivity, content);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String message = throwable.getMessage();
                // CountDownTimer.cancel does not call onFinish, so it is called directly to
                // restore the label text and make it clickable again.
                time.cancel();
                time.onFinish();
                ToastUtils.showToast(mActivity, message);
                LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
            }
        });
    }

    /**
     * Declared as an inner (non-static) class so its callbacks can reach tv_getcode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_getcode.setText("重新获取");
            tv_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is switched off on every tick and switched back on only in onFinish,
            // which stops repeated code requests during the countdown.
            tv_getcode.setClickable(false);
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Only the code and password are required here; the nickname may be empty and the phone is
     * sent as typed.
     */
    private void register() {
        phone = et_register_phone.getText().toString().trim();
        String code = et_register_code.getText().toString().trim();
        final String pwd = et_register_pwd.getText().toString().trim();
        String nickename = et_register_nickname.getText().toString().trim();
        // Order of checks: empty code or password first, then length 6 to 12 inclusive; e.g. code
        // "1234" with password "abc12" (5 characters) stops at the length toast.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mActivity, "请输入验证码或密码");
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
        ShowProgress.showProgressDialog("正在提交中...", mActivity);
        Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).register(phone, code, pwd, nickename, clientid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<Result>() {
            @Override
            public void call(final Result result) {
                ShowProgress.closeProgressDialog();
                LogUtil.e("result = " + result);
                final String content = result.getMessage().getContent();
                if (result.getMessage().getType().equals("success")) {
                    // Stores the same "username" and hashed "password" keys that login writes, so
                    // the other screens treat the new account as signed in.
                    SharedPreferencesUtils.setParam(mActivity, "username", phone);
                    SharedPreferencesUtils.setParam(mActivity, "password", Des.passwordHash(phone, pwd));
                    // Cancelling stops further ticks before the activity finishes, so no timer
                    // callback updates the label afterwards.
                    time.cancel();
                    mActivity.finish();
                } else {
                    ToastUtils.showToast(mActivity, content);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Closes the dialog opened before the request, matching the success path.
                ShowProgress.closeProgressDialog();
                String message = throwable.getMessage();
                ToastUtils.showToast(mActivity, message);
                LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
            }
        });
    }
}
