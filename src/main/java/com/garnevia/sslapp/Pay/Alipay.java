/*
 * Runs an Alipay payment for an order string and reports the outcome through AlipayResultCallBack.
 * doPay calls PayTask.payV2 on a new thread because that call blocks until the payment ends. It
 * then posts resultStatus back to the main thread, where onResult maps it to exactly one callback.
 * Callers can use the static checkAliPayInstalled to check for the Alipay app before paying.
 */
package com.garnevia.sslapp.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: 在子线程调用PayTask,按resultStatus在主线程回调
 * 错误码: 1结果未知, 2支付失败, 3网络错误
 */
public class Alipay {
    private Activity mActivity;
    private String mParams;
    private AlipayResultCallBack mCallback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        mActivity = activity;
        mParams = params;
        mCallback = callback;
    }

    public void doPay() {
        // Bound to the main looper, so every callback runs on the UI thread whichever thread doPay
        // is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(mActivity).payV2(mParams, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * A null or unlisted status falls to the last branch, onError(1), the unknown-result code. For
     * example, 6002 gives onError(3) and 4000 gives onError(2).
     */
    private void onResult(String status) {
        if ("9000".equals(status)) {
            mCallback.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            mCallback.onDealing();
        } else if ("6001".equals(status)) {
            mCallback.onCancel();
        } else if ("4000".equals(status)) {
            mCallback.onError(2);
        } else if ("6002".equals(status)) {
            mCallback.onError(3);
        } else {
            mCallback.onError(1);
        }
    }

    /** 是否装了支付宝(能打开alipays://) */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
