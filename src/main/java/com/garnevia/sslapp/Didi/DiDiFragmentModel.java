/*
 * Drives the compose area: it gathers a text or recorded-audio message, builds a request parameter
 * map and posts it through RxService, then opens WaitForMsgActivity when the server reports
 * success. Clicks arrive through onClick, and each send first checks the stored username with
 * isLogin; setParams lets an outside caller resume a send with a username, picking audio or text
 * from index. The DontCanPost flag blocks further posts after a success or an empty name and is
 * cleared only by onReseme, which the fragment calls in onResume. Playback and recording state
 * live in MainActivity's main model, which this class reads and updates.
 */
package com.garnevia.sslapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.MainActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.ClickUtils;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LocationUtils;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;
import com.garnevia.sslapp.Utils.StringUtils;
import com.garnevia.sslapp.Utils.TimerUtils;
import com.garnevia.sslapp.databinding.FragmentDidiBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiDiFragmentModel extends DefaultBaseModel implements View.OnClickListener {
    private Activity mActivity;
    private FragmentDidiBinding binding;
    private MainActivity mainActivity;
    /**
     * Cache where "msg" carries the text from SendInputMsg to prepareParams and "clientid"
     * supplies the channelId.
     */
    private ACache helper;
    private String channelId = "";
    /**
     * Chooses which send setParams performs: 1 for audio, 2 for text; the constructor sets it to
     * 1.
     */
    private int index = -1;
    /**
     * While true, PostMsg sends nothing; set after a successful post or an empty name in
     * setParams, reset by onReseme.
     */
    private boolean  DontCanPost;
    /**
     * Seconds set by setAudioLength and sent as voiceTime.
     */
    private long AudioLength = 0;
    /**
     * Rebuilt per request as channelId followed by the current millis, e.g. "abc" and 12345 give
     * "abc12345"; passed to WaitForMsgActivity on success.
     */
    private String appUniqueTag = "";
    DidiTagModel mDidiTagModel;

    /**
     * The cast means the host activity must be a MainActivity; the screen starts with the audio
     * window shown.
     */
    public DiDiFragmentModel(FragmentDidiBinding binding, Activity mActivity) {
        this.binding = binding;
        this.mActivity = mActivity;
        mainActivity = (MainActivity) mActivity;
        initListener();
        helper = ACache.get(mActivity);
        SwitchAudioWindow();
    }

    public void setDidiTag(DidiTagModel didiTag) {
        mDidiTagModel = didiTag;
    }

    private void initListener() {
        binding.inputWindow.RefreshInput.setOnClickListener(this);
        binding.inputWindow.SendMsg.setOnClickListener(this);
        binding.bottomBar.SwitchAudio.setOnClickListener(this);
        binding.bottomBar.SwitchInputMothed.setOnClickListener(this);
        binding.UpText.setOnClickListener(this);
        binding.AudioPrepareView2.AduioPlay.setOnClickListener(this);
        binding.AudioPrepareView2.RefreshAudio.setOnClickListener(this);
        binding.AudioPrepareView2.SendAudio.setOnClickListener(this);
    }

    private void RefreshInput(){
        binding.inputWindow.Input.setText("");
    }

    /**
     * The trimmed text is cached before the params are built because prepareParams reads it back
     * from the cache; empty text sends nothing.
     */
    private void SendInputMsg(){
        String msg = binding.inputWindow.Input.getText().toString().trim();
        if (!StringUtils.TextIsEmpty(msg)) {
            helper.put("msg", msg);
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (!StringUtils.TextIsEmpty(msg) & isLogin(username)) {
                PostMsg(prepareParams(username));
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RefreshInput:
                RefreshInput();
                break;

            case R.id.SendMsg:
                // The send runs only when ClickUtils.ClickControl returns false, and the input is
                // cleared right after the request is started.
                if(!ClickUtils.ClickControl(v)) {
                    SendInputMsg();
                    RefreshInput();
                }
                break;

            case R.id.SwitchAudio:
                SwitchAudioWindow();
                break;

            case R.id.UpText:
                Intent go2Text = new Intent(mActivity,SendTextDialogActivity.class);
                mActivity.startActivity(go2Text);
                break;

            case R.id.SwitchInputMothed:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.isActive();
                // Hides the soft keyboard for the window that holds this layout.
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);//强制隐藏键盘
                break;

            case R.id.AduioPlay:
                // The status comes from the main model: 200 or 310 switch the icon to stop, 320 to
                // play, both then call AudioPlay; any other value does nothing.
                int status = mainActivity.getMainModel().getPlayStatus();
                if(status == 200 || status == 310){
                    binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
                    mainActivity.getMainModel().AudioPlay();
                }else if(status == 320){
                    binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
                    mainActivity.getMainModel().AudioPlay();
                }
                break;
                case R.id.RefreshAudio:
                    // Resets audio in the main model, then OnCompletion restores the play icon.
                    mainActivity.getMainModel().AudioRefresh();
                OnCompletion();
                break;

            case R.id.SendAudio:
                if(!ClickUtils.ClickControl(v)){
                    SendAudio();
                }
                break;
        }
    }

    /**
     * Returns null when the cached message is empty; sets channelId from the cached client id as a
     * side effect and turns the coordinates into strings by concatenation.
     */
    private Map<String, String> prepareParams(String username) {
        Map<String, String> params;
        String clientid = helper.getAsString("clientid");
        channelId = clientid;
        String msg = helper.getAsString("msg");
        if (StringUtils.TextIsEmpty(msg)) {
            params = null;
        } else {

            params = new HashMap<>();
            params.put("username", username);
            params.put("content", msg);
            LocationUtils utils = LocationUtils.getInstance();
            params.put("longitude", "" + utils.getLon());
            params.put("latitude", "" + utils.getLat());
            params.put("type", "text");
            params.put("channelId", channelId);
            appUniqueTag = "";
            appUniqueTag = channelId + System.currentTimeMillis();
            params.put("appUniqueTag", appUniqueTag);
        }
        return params;
    }

    /**
     * Same keys as a text post, with the audio path as content plus voiceTime and feature;
     * mDidiTagModel must already be set through setDidiTag.
     */
    private Map<String, String> prepareAudioParams(String username, String AudioPath,long voiceTime){
        Map<String, String> params;
        String clientid = helper.getAsString("clientid");
        channelId = clientid;
        params = new HashMap<>();
        params.put("username",username);
        params.put("content",AudioPath);
        LocationUtils utils = LocationUtils.getInstance();
        params.put("longitude", ""+utils.getLon());
        params.put("latitude", ""+utils.getLat());
        params.put("type", "voice");
        params.put("voiceTime",""+voiceTime);
        params.put("channelId", channelId);
        params.put("feature", mDidiTagModel.getData());
        appUniqueTag = "";
        appUniqueTag = channelId + System.currentTimeMillis();
        params.put("appUniqueTag", appUniqueTag);
        return params;
    }
    /**
     * The request runs on the io scheduler and results arrive on the main thread. Success is a
     * message type starting with "s". On success it blocks posts, re-enables recording, opens the
     * wait screen and restores the first prepare view. A failure reply or an error only re-enables
     * recording and toasts the content or exception message. appUniqueTag is read from the field
     * when the reply arrives, so it holds the most recently prepared request.
     */
    private void PostMsg(Map<String, String> params) {
        if(!DontCanPost) {
            Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl)
                    .PostMsg(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<PushDiDiMsgResult>() {
                @Override
                public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                    Log.e("TAG", "pushDiDiMsgResult" + pushDiDiMsgResult.toString());
                    PushDiDiMsgResult.Message mes =
                            pushDiDiMsgResult.getMessage();
                    if (mes.getType().startsWith("s")) {
                        DontCanPost = true;
                        Log.d(Constans.LogTag, "成功了");
                        mainActivity.getMainModel().setCanRecord(true);
                        Intent go2 = new Intent(mActivity, WaitForMsgActivity.class);
                        go2.putExtra("appUniqueTag", appUniqueTag);
                        Log.d(Constans.LogTag, "appUniqueTag=" + appUniqueTag);
                        mActivity.startActivity(go2);
                        SwitchAudioPrepareView1();
                    } else {
                        mainActivity.getMainModel().setCanRecord(true);
                        ToastUtils.showToast(mActivity,mes.getContent());
                        Log.d(Constans.LogTag, "服务器返回失败的消息");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mainActivity.getMainModel().setCanRecord(true);
                    ToastUtils.showToast(mActivity,throwable.getMessage());
                    Log.d(Constans.LogTag,getClass().getSimpleName() + throwable.getMessage());
                }
            });
        }

    }
    @Override
    public void setParams(Object params) {
        super.setParams(params);
        String name = (String) params;
        if(StringUtils.TextIsEmpty(name)){
            DontCanPost = true;
            mainActivity.getMainModel().setCanRecord(true);
            Log.d(Constans.LogTag,"成功了");
            SwitchAudioPrepareView1();
        }else{
            if (index ==1){
                String path = mainActivity.getMainModel().getAudioPath();
                PostMsg(prepareAudioParams(name,path,AudioLength));
            }else if (index == 2){
                PostMsg(prepareParams(name));
            }
        }
    }

    public FragmentDidiBinding getBinding(){
        return binding;
    }
    private void SwitchAudioWindow() {
        index = 1;
        ModifyVisibility(1);
    }

    private void SwitchTextWindow(){
        index = 2;
        ModifyVisibility(2);
    }

    /**
     * Any value other than 1 shows the text window.
     */
    private void ModifyVisibility(int i){
        if (i == 1){
            binding.AudioWindow.setVisibility(View.VISIBLE);
            binding.TextWindow.setVisibility(View.GONE);
        }else {
            binding.AudioWindow.setVisibility(View.GONE);
            binding.TextWindow.setVisibility(View.VISIBLE);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Brings back the first prepare view and the UpText button, and tells the main model to set
     * its image with 1.
     */
    public void SwitchAudioPrepareView1(){
        binding.AudioPrepareView1.setVisibility(View.VISIBLE);
        binding.AudioPrepareView2.ParetView.setVisibility(View.GONE);
        binding.UpText.setVisibility(View.VISIBLE);
        mainActivity.getMainModel().setDiDiImage(1);
    }

    public void SwitchAudioPrepareView2(){
        binding.AudioPrepareView1.setVisibility(View.GONE);
        binding.AudioPrepareView2.ParetView.setVisibility(View.VISIBLE);
    }

    public void setAudioLength(long s) {
        AudioLength = s;
        // For example, 12 is shown as "12'".
        binding.AudioPrepareView2.AudioLength.setText(s+"'");
    }

    private void SendAudio(){
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        String path = mainActivity.getMainModel().getAudioPath();
        if (isLogin(username)) {
            PostMsg(prepareAudioParams(username,path,AudioLength));
        }
    }


    /**
     * An empty username sets the task status, opens InputPhoneActivity and returns false so the
     * caller skips the send; otherwise it returns true.
     */
    public boolean isLogin(String username){
        boolean isLogin = true;
        if (StringUtils.TextIsEmpty(username)) {
            AppManager.getAppManager();
            AppManager.setTaskStatus(true);
            Intent go2 = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(go2);
            return false;
        }
        return isLogin;
    }
    /**
     * Idle state: shows the mic images, stops the Moire animation and the timer, and restores the
     * prompt texts.
     */
    public void AudioOne(){
        binding.AudioImage1.setVisibility(View.VISIBLE);
        binding.AudioImage2.setVisibility(View.VISIBLE);
        binding.AudioAmimation1.setVisibility(View.GONE);
        binding.Moire.stop();
        utils.Stop();
        binding.AudioText1.setText(R.string.Down);
        binding.AudioText2.setText(R.string.SayWantEat);
        binding.AudioText3.setVisibility(View.GONE);
    }

    /**
     * Recording state: starts the animation and a timer whose end is 60000 ms (60 s) from now, and
     * hides UpText.
     */
    public void AudioTwo(){
        binding.AudioImage1.setVisibility(View.INVISIBLE);
        binding.AudioImage2.setVisibility(View.GONE);
        binding.AudioAmimation1.setVisibility(View.VISIBLE);
        binding.Moire.start();
        utils.startTimer(System.currentTimeMillis() + 60000);
        binding.UpText.setVisibility(View.GONE);
        binding.AudioText1.setText(R.string.radioing);
        binding.AudioText2.setText(R.string.PlaseSay);
        binding.AudioText3.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the instance, before the constructor body runs; OnCall hands each tick to the
     * UI thread before UpdateTime touches the view.
     */
    TimerUtils utils = new TimerUtils(new TimerUtils.CallBack() {
        @Override
        public void OnCall(long time) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateTime(time);
                }
            });
        }

        @Override
        public void OnComplete() {

        }
    });
    private void UpdateTime(long milis){
        // Integer division truncates, e.g. 59999 ms gives 59 and "59'".
        int s = (int) (milis/1000);
        String des = s +"'";
        binding.AudioWaitTime.setText(des);
    }

    /**
     * Called from the fragment's onResume, so posting is allowed again each time the screen
     * returns.
     */
    public void onReseme(){
        DontCanPost = false;
    }

    public void OnCompletion(){
        binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
    }
}
