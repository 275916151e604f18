/*
 * Handles a text-message compose screen: it shows the soft keyboard on open, checks the typed
 * text, and sends it with location, channel and tag data to the server, then opens a waiting
 * screen. A message goes out only when a username is stored in shared preferences; otherwise the
 * code starts the phone login screen and waits for setParams to deliver the name. The sendStatus
 * flag blocks new sends while a post is in flight, and every outcome of the post clears it. The
 * timestamp from a successful post is attached to a later post only while the IsAddTimestamp
 * preference is set.
 */
package com.garnevia.sslapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.databinding.ActivitySendtextBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendTextModel extends DefaultBaseModel implements View.OnClickListener {
    private Activity mActivity;
    private ActivitySendtextBinding binding;
    private ACache helper;
    /**
     * Trimmed text of the latest send attempt; prepareParams reads it, including when setParams
     * posts after login.
     */
    private String msg;
    private String channelId = "";
    /**
     * True while a post is in flight; SendInputMsg does nothing while it is set.
     */
    private boolean sendStatus;
    /**
     * Server timestamp from the last successful post, sent on the next post when IsAddTimestamp is
     * true; null until a post succeeds.
     */
    private String timestamp;
    /**
     * Tag of the latest request, built in prepareParams and handed to the waiting screen on
     * success.
     */
    private String appUniqueTag = "";
    /**
     * Must be set through setDidiTag before any send, since prepareParams reads its data.
     */
    DidiTagModel mDidiTagModel;

    public SendTextModel(Activity mActivity, ActivitySendtextBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initListener();
        helper = ACache.get(mActivity);
    }

    public void setDidiTag(DidiTagModel didiTagModel) {
        mDidiTagModel = didiTagModel;
    }

    private void initListener() {
        // Clicks on all four controls go to onClick, which dispatches on view id.
        binding.inputWindow.RefreshInput.setOnClickListener(this);
        binding.inputWindow.SendMsg.setOnClickListener(this);
        binding.bottomBar.SwitchAudio.setOnClickListener(this);
        binding.bottomBar.SwitchInputMothed.setOnClickListener(this);

        binding.inputWindow.Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, including the setText call in
                // RefreshInput.
                binding.inputWindow.Input.setSelection(s.length());

            }
        });
        final EditText Input = binding.inputWindow.Input;
        Input.setFocusable(true);
        Input.setFocusableInTouchMode(true);
        Input.requestFocus();
        // The keyboard is requested after the first layout pass, once the field is laid out and
        // focused; the listener removes itself first so this happens only once.
        Input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Input.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.inputWindow.Input, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RefreshInput:
                RefreshInput();
                break;
            case R.id.SendMsg:
                SendInputMsg();
                break;
            case R.id.SwitchAudio:
                // Closes this screen through AppManager; the cast requires the host activity to be
                // a CoreActvity.
                AppManager.getAppManager().finishActivity((CoreActvity) mActivity);
                break;
            case R.id.SwitchInputMothed:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.isActive();
                // Hides the keyboard using the root view's window token.
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                break;
        }

    }


    private void RefreshInput() {
        binding.inputWindow.Input.setText("");
    }

    /**
     * Checks in order that no post is in flight, the text is non-empty, channelId is non-empty and
     * a username is stored. Only when all four hold is the message posted; a missing username
     * opens the login screen instead.
     */
    private void SendInputMsg() {
        //首先拿到输入框的值
        if (!sendStatus) {
            msg = binding.inputWindow.Input.getText().toString().trim();
            if (StringUtils.TextIsEmpty(msg)) {
                ToastUtils.showToast(mActivity, "内容不能为空呢!");
            } else {

                //获取用户名称
                String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
                channelId = Constans.channelId;
                if (TextUtils.isEmpty(channelId)) {
                    ToastUtils.showToast(mActivity, "channelId为空");
                } else {
                    if (!StringUtils.TextIsEmpty(msg)) {
                        if (isLogin(username)) {
                            PostMsg(prepareParams(username));
                        }

                    }
                }
            }
        }
    }


    /**
     * An empty username sets the AppManager task status and starts InputPhoneActivity, then
     * returns false so the caller does not post.
     */
    private boolean isLogin(String username) {
        boolean result = true;
        if (StringUtils.TextIsEmpty(username)) {
            //要开始登录
            AppManager.getAppManager().setTaskStatus(true);
            Intent go = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(go);
            result = false;
        }
        return result;
    }

    /**
     * 接受回调值我登录成功了
     */
    @Override
    public void setParams(Object params) {
        super.setParams(params);
        String name = (String) params;
        if (!StringUtils.TextIsEmpty(name)) {
            String clientid = helper.getAsString("clientid");
            if (!TextUtils.isEmpty(clientid)) {
                //执行发送消息的动作
                PostMsg(prepareParams(name));
            }
        }

    }

    /**
     * Builds the request fields, turning LocationUtils longitude and latitude into strings.
     * appUniqueTag is channelId followed by the current millis, e.g. channel "ch" at 1234 ms gives
     * "ch1234".
     */
    private Map<String, String> prepareParams(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("content", msg);
        LocationUtils utils = LocationUtils.getInstance();
        params.put("longitude", utils.getLon() + "");
        params.put("latitude", utils.getLat() + "");
        params.put("type", "text");
        params.put("channelId", channelId);
        params.put("feature", mDidiTagModel.getData());
        appUniqueTag = "";
        appUniqueTag = channelId + System.currentTimeMillis();
        params.put("appUniqueTag", appUniqueTag);

        //重发的话要传递过去
        boolean status = (boolean) SharedPreferencesUtils.getParam(mActivity, "IsAddTimestamp",false);
        if(status){
            SharedPreferencesUtils.setParam(mActivity,"IsAddTimestamp",false);
            params.put("timestamp",timestamp);
            params.put("orderId", "" + Constans.DiAgainWebNeedPrams);
        }
        LogUtil.e("params="+ params);
        return params;
    }

    /**
     * sendStatus is raised before subscribing and cleared on success, on a failure type and on
     * error, so SendInputMsg accepts a new send after any outcome.
     */
    private void PostMsg(Map<String, String> params) {
        sendStatus = true;
        Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.PushDiDiMsg.class
                , Constans.BaseUrl).
                PostMsg(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                if (mes.getType().startsWith("s")) {
                    Log.d(Constans.LogTag, "成功了");
                    Log.e("TAG", "成功了");
                    // Stores the server timestamp for a later resend, then opens
                    // WaitForMsgActivity with the tag this post was sent under.
                    timestamp = pushDiDiMsgResult.getTimestamp();
                    Intent go = new Intent(mActivity, WaitForMsgActivity.class);
                    go.putExtra("appUniqueTag", appUniqueTag);
                    Log.d(Constans.LogTag, "appUniqueTag=" + appUniqueTag);
                    mActivity.startActivity(go);
                    sendStatus = false;
                } else {
                    sendStatus = false;
                    ToastUtils.showToast(mActivity, mes.getContent());
                    Log.d(Constans.LogTag, "服务器返回失败的消息");
                    Log.e("TAG", "失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                sendStatus = false;
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.e(Constans.LogTag, "连接异常=" + throwable.getMessage());
            }
        });
    }


}
