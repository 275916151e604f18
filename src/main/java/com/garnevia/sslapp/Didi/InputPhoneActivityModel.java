/*
 * Drives a phone-number login screen: it checks the number, requests a verification code, runs a
 * 60-second resend countdown, and sends the number and code to register. Both requests go through
 * RxService on an io thread, and results arrive on the main thread. The codeRequestBlocked flag,
 * the Timer and the Handler share state. The flag is raised when a code request starts, the timer
 * thread posts countdown ticks and a final reset message to the Handler, and the reset message
 * clears the flag and restores the button label. A successful registration saves the number and
 * hands it to AppManager.
 */
package com.garnevia.sslapp.Didi;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.databinding.ActivityInputphoneBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputPhoneActivityModel extends DefaultBaseModel {
    private ActivityInputphoneBinding binding;
    private ACache helper;
    private Timer timer;
    /**
     * Wall-clock millis at which the countdown ends; the timer task reads it on each tick.
     */
    private long deadline;
    /**
     * True from the moment a code request starts until it fails or the countdown ends; it makes
     * getCheckCode ignore repeat taps.
     */
    private boolean codeRequestBlocked;
    /**
     * Timer ticks run on a background thread, so the task only posts messages here and this
     * Handler, bound to the looper of the thread that builds the model, touches the views. what 0
     * carries the remaining millis as a Long, and what 1 ends the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    long time = (long) msg.obj;
                    UpdateTime(time);
                    break;
                case 1:
                    // Re-enables code requests and puts the original label back.
                    codeRequestBlocked = false;
                    binding.TimerTime.setText("获取验证码");
                    break;

            }
        }
    };
    private ImageView titlebar_iv_left;
    private ImageView titlebar_iv_right;
    private InputPhoneActivity mActivity;


    /**
     * Hides the right title-bar icon and shows a back arrow on the left; initListener runs last
     * because it uses titlebar_iv_left, which is looked up just before.
     */
    public InputPhoneActivityModel(ActivityInputphoneBinding binding, InputPhoneActivity activity) {
        this.binding = binding;
        mActivity = activity;
        titlebar_iv_left = (ImageView) binding.getRoot().findViewById(R.id.titlebar_iv_left);
        titlebar_iv_right = (ImageView) binding.getRoot().findViewById(R.id.titlebar_iv_right);
        titlebar_iv_right.setVisibility(View.GONE);
        titlebar_iv_left.setImageResource(R.drawable.icon_back_black);
        titlebar_iv_left.setVisibility(View.VISIBLE);
        initListener();
    }

    /**
     * The flag is raised before validation so a second tap during the request is ignored; each
     * validation failure lowers it again so the user can retry after fixing the number.
     */
    public void getCheckCode(View v) {
        if (!codeRequestBlocked) {
            codeRequestBlocked = true;
            String phone = binding.phonenumber.getText().toString().trim();
            if (StringUtils.TextIsEmpty(phone)) {
                codeRequestBlocked = false;
                ToastUtils.showToast(mActivity, "电话号码为空");
            } else if (!StringUtils.isMobileNO(phone)) {
                codeRequestBlocked = false;
                ToastUtils.showToast(mActivity, "电话号码格式不正确");
            } else {
                //向服务器发送请求获取验证码
                Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IGetCode.class
                        , Constans.BaseUrl).
                        GetCode(phone).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        unsubscribeOn(Schedulers.io());
                observable.subscribe(new Action1<PushDiDiMsgResult>() {
                    @Override
                    public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                        PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                        // A message type beginning with "s" counts as success and starts the
                        // countdown, which keeps the flag raised; any other type lowers it at once
                        // without showing anything.
                        if (mes.getType().startsWith("s")) {
                            StartTimer();
                        } else {
                            codeRequestBlocked = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors release the flag and show the error text.
                        codeRequestBlocked = false;
                        ToastUtils.showToast(mActivity, throwable.getMessage());
                        Log.d(Constans.LogTag, "联网抛出异常了" + throwable.getMessage());

                    }
                });


            }
        }
    }

    /**
     * Checks the phone format and a non-empty code locally before registering; unlike getCheckCode
     * it has no in-flight guard, so repeated taps each send a request.
     */
    public void Send(View v) {
        String phone = binding.phonenumber.getText().toString().trim();
        String code = binding.CheckCod.getText().toString().trim();
        if (StringUtils.TextIsEmpty(phone)) {
            ToastUtils.showToast(mActivity, "电话号码为空");
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtils.showToast(mActivity, "电话号码格式不正确");
        } else if (StringUtils.TextIsEmpty(code)) {
            ToastUtils.showToast(mActivity, "验证码为空");
        } else {
            Register(phone, code);

        }

    }

    /**
     * The first tick fires after 500 ms, then one follows every second. A countdown started at
     * time T first sees a gap near 59500 ms and shows 59s. Once the gap reaches zero or below, the
     * timer cancels itself and posts the reset message.
     */
    private void StartTimer() {
        codeRequestBlocked = true;
        deadline = System.currentTimeMillis() + 60000;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long gap = deadline - System.currentTimeMillis();
                // The countdown also ends once the screen is closing.
                if (gap <= 0 || mActivity.isFinishing()) {
                    try {
                        timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // cancel stops further ticks, and message 1 then resets the label on the main
                    // thread.
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendMessage(handler.obtainMessage(0, gap));
                }
            }
        };
        timer.schedule(task, 500, 1000);
    }

    /**
     * Shows whole seconds modulo 60, e.g. 42800 ms gives 42 and "42s"; with a 60-second deadline
     * the gap stays below 60000 ms, so the modulo never wraps.
     */
    private void UpdateTime(long milis) {
        long seconds = milis / 1000;
        int s = (int) (seconds % 60);
        String des = s + "s";
        binding.TimerTime.setText(des);

    }

    /**
     * Posts username and code. On success the number is saved under "username" in shared
     * preferences and passed to AppManager.returnForStartTask. On failure the countdown is stopped
     * and the server's content or the error text is shown.
     */
    private void Register(final String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("code", code);
        Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IRegister.class
                , Constans.BaseUrl).
                Register(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                if (mes.getType().startsWith("s")) {
                    //要把当前手机号保存在缓存中
                    helper = ACache.get(mActivity);
                    SharedPreferencesUtils.setParam(mActivity,"username",phone);
                    AppManager.getAppManager().returnForStartTask(phone);
                } else {
                    RegisterError();
                    ToastUtils.showToast(mActivity, mes.getContent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RegisterError();
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * Cancels the countdown and posts the reset message so a new code can be requested. The catch
     * also covers a timer that was never created, since timer is then null.
     */
    private void RegisterError() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }

    private void initListener() {
        binding.CheckCod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blue while the code field holds text, grey when it is empty.
                if (s.length() > 0) {
                    binding.RegisterButton.setBackgroundResource(R.drawable.bg_0da7ff);
                } else {
                    binding.RegisterButton.setBackgroundResource(R.drawable.bg_cccccc);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The back arrow, like onBackPressed, returns to the starting task with an empty name
        // instead of a phone number.
        titlebar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().returnForStartTask("");
            }
        });

    }

    public void onBackPressed() {
        AppManager.getAppManager().returnForStartTask("");
    }
}
