/*
 * Drives the feedback screen: a text field for the opinion, an optional phone field and a length
 * counter. A text watcher on the feedback field rolls back any multi-character insertion that
 * contains an emoji, restoring the text from before that edit. It updates the counter on every
 * change. A click validates the opinion and phone and posts them to the server; a success reply
 * shows a toast and closes the activity. The CoreBaseModel members are stubs: the getters return
 * null and the setters ignore their argument.
 */
package com.garnevia.sslapp.Login.Model;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.sslapp.Bean.Result;
import com.garnevia.sslapp.Login.API.ApiService;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.Utils.StringUtil;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityFeedbackBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private ActivityFeedbackBinding binding;
    private EditText et_feedback;
    private EditText et_photo;
    private TextView tv_limit;
    /**
     * Text of the feedback field just before the current edit, kept so an emoji insertion can be
     * undone.
     */
    private String inputAfterText;
    /**
     * True while the rollback's own setText is running, so the watcher calls it triggers neither
     * overwrite inputAfterText nor check the restored text again.
     */
    private boolean resetText;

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

    public void setBinding(Activity mActivity, ActivityFeedbackBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;

        initView();
    }

    private void initView() {
        et_feedback = binding.etFeedback;
        et_photo = binding.etPhoto;
        tv_limit = binding.tvLimit;
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // An emoji outside the BMP arrives as a two-char surrogate pair, so only
                    // insertions of two or more chars are tested; single-char insertions pass
                    // unchecked.
                    if (count >= 2) {//只检查一次输入两个及以上字符的情况
                        CharSequence input = s.subSequence(start, start + count);
                        if (isEmoji(input.toString())) {
                            resetText = true;
                            ToastUtils.showToast(mActivity, "不支持输入Emoji表情符号");
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            et_feedback.setText(inputAfterText);
                            CharSequence text = et_feedback.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Moves the cursor to the end of the restored text.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
                // Runs on every change, including the rollback, so the counter follows the field's
                // current length; 37 chars shows "37/200".
                tv_limit.setText(et_feedback.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Any clicked view submits; the view's id is not inspected.
     */
    public void handleEvent(View view) {
        commit();
    }

    /**
     * The pattern is compiled on each call. The first two classes are surrogate-pair ranges, which
     * Java regex matches as whole code points, and the third is a range of single BMP symbols;
     * find() returns true as soon as any part of the string falls in one of them.
     */
    public boolean isEmoji(String string) {
        Pattern p = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }

    private void commit() {
        String content = et_feedback.getText().toString().trim();
        String phone = et_photo.getText().toString().trim();
        // An empty opinion stops here. A non-empty phone must pass isMobile, while an empty phone
        // is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mActivity, "请输入意见");
        } else if (!TextUtils.isEmpty(phone)) {
            if (!StringUtil.isMobile(phone)) {
                ToastUtils.showToast(mActivity, "请输入正确的号码");
            } else {
                pushData(content, phone);
            }
        } else {
            pushData(content, "");
        }
    }

    private void pushData(final String content, String phone) {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect)
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        else {
            ShowProgress.showProgressDialog("正在提交中...", mActivity);
            // The first two advice arguments are always empty strings; only the content and phone
            // vary.
            final Observable<Result> observable = RxService.createApi(ApiService.class,
                    Constans.BaseUrl).advice("", "", content, phone).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    // Only "success" shows the thank-you toast and closes the screen; other types
                    // show the server's content text.
                    if (result.getMessage().getType().equals("success")) {
                        ToastUtils.showToast(mActivity, "提交成功");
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
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        }
    }
}
