/*
 * Drives the forgot-password screen in two steps. getCode validates the phone, starts a 60-second
 * countdown that locks the code button and asks the server to send a code; confirm sends the
 * phone, code and the new password typed twice. The phone is kept in a field that both steps
 * overwrite. On a success reply confirm stores a hash of the new password keyed by that phone,
 * stops the countdown and closes the activity.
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
import com.garnevia.sslapp.Utils.StringUtil;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityForgetPwdBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgetPwdActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private ActivityForgetPwdBinding binding;
    private EditText et_forget_code;
    private EditText et_forget_phone;
    private EditText et_forget_rpwd;
    private EditText et_forget_pwd;
    private TextView tv_getcode;
    /**
     * One countdown of 60 s ticking every second; getCode starts it, and both the getCode error
     * path and confirm's success stop it.
     */
    private TimeCount time;
    /**
     * Last phone read from the field; confirm's success callback reads it when the reply arrives,
     * not when the request was sent.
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

    public void setBinding(Activity mActivity, ActivityForgetPwdBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;

        initView();
    }

    private void initView() {
        et_forget_code = binding.etForgetCode;
        et_forget_phone = binding.etForgetPhone;
        et_forget_rpwd = binding.etForgetRpwd;
        et_forget_pwd = binding.etForgetPwd;
        tv_getcode = binding.tvGetcode;
        time = new TimeCount(60000, 1000);
    }

    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
        }
    }

    private void getCode() {
        phone = et_forget_phone.getText().toString().trim();
        // Empty and malformed numbers get the same toast; isMobile is the only format check.
        if (TextUtils.isEmpty(phone) || !StringUtil.isMobile(phone)) {
            ToastUtils.showToast(mActivity, "请输入正确的号码");
        } else {
            boolean isConnect = NetUtils.isConnected(mActivity);
            if (!isConnect)
                Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            else {
                // The countdown starts before the request is sent, so the code button is locked
                // from its first tick while the request is in flight.
                time.start();
                ShowProgress.showProgressDialog("正在提交中...", mActivity);
                final Observable<Result> observable = RxService.createApi(ApiService.class,
                        Constans.BaseUrl).getForgetCode(phone).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
                observable.subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        ShowProgress.closeProgressDialog();
                        LogUtil.e("result = " + result);
                        String content = result.getMessage().getContent();
                        // Whatever the reply type, the server's message is shown and the countdown
                        // keeps running.
                        ToastUtils.showToast(mActivity, content);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ShowProgress.closeProgressDialog();
                        String message = throwable.getMessage();
                        // CountDownTimer.cancel() does not call onFinish, so it is called by hand
                        // to restore the label and re-enable the button right after a failed
                        // request.
                        time.cancel();
                        time.onFinish();
                        ToastUtils.showToast(mActivity, message);
                        LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                    }
                });
            }
        }
    }

    private void confirm() {
        phone = et_forget_phone.getText().toString().trim();
        final String code = et_forget_code.getText().toString().trim();
        final String pwd = et_forget_pwd.getText().toString().trim();
        final String rpwd = et_forget_rpwd.getText().toString().trim();
        // Checks run in order: all three fields filled, both passwords equal, length 6 to 12
        // inclusive. For example, "abc123" and "abc124" stop at the mismatch toast. The length is
        // checked on pwd alone, which equals rpwd by then.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rpwd)) {
            ToastUtils.showToast(mActivity, "请输入验证码或密码");
        } else if (!rpwd.equals(pwd)) {
            ToastUtils.showToast(mActivity, "输入密码不一致");
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.showToast(mActivity, "请输入6-12位密码");
        } else {
            boolean isConnect = NetUtils.isConnected(mActivity);
            if (!isConnect)
                Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            else {
                // Unlike getCode, no progress dialog is shown for this request.
                final Observable<Result> observable = RxService.createApi(ApiService.class,
                        Constans.BaseUrl).forgetPwd(phone, code, pwd, rpwd).subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
                observable.subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        LogUtil.e("result = " + result);
                        String content = result.getMessage().getContent();
                        if (result.getMessage().getType().equals("success")) {
                            // Here the stored hash is keyed by the phone number, where the
                            // change-password screen keys it by the stored username.
                            SharedPreferencesUtils.setParam(mActivity, "password", Des.passwordHash(phone, rpwd));
                            // Stops the countdown before the activity finishes.
                            time.cancel();
                            mActivity.finish();
                        } else {
                            ToastUtils.showToast(mActivity, content);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String message = throwable.getMessage();
                        ToastUtils.showToast(mActivity, message);
                        LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                    }
                });
            }
        }
    }

    /**
     * Each tick keeps the code button unclickable and shows the whole seconds left; onFinish
     * restores the retry label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getcode.setText("重新获取");
            tv_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setClickable(false);
            // Integer division truncates: 59,400 ms left shows 59.
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
