/*
 * Sends WeChat payments and turns the returned code into WXPayResultCallBack calls. init creates
 * one shared instance registered under the app id and must run before getInstance, which otherwise
 * returns null. doPay stores the callback, checks that WeChat is installed, copies the server's
 * order JSON into a PayReq and sends it with this object as handler. onResp later reports to that
 * stored callback.
 */
package com.garnevia.sslapp.Pay.Wexin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付: 支付参数(服务端下单返回的json)转成PayReq发给微信,按微信返回的errCode回调
 * 错误码: 1未安装微信, 2参数错误, 3支付失败
 */
public class WXPay implements IWXAPIEventHandler {
    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wx_appid) {
        // Uses the application context, so the shared static instance does not hold on to the
        // caller's activity.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wx_appid);
    }

    public static void init(Context context, String wx_appid) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context, wx_appid);
        }
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    public void doPay(String pay_param, WXPayResultCallBack callback) {
        // Stored before any check, so onResp reports to the most recent caller. A second doPay
        // before the first answer replaces the first caller's callback.
        mCallback = callback;
        if (!mWXApi.isWXAppInstalled()) {
            callback.onError(1);
            return;
        }
        PayReq req = new PayReq();
        try {
            // Any missing key or malformed JSON throws inside this block and ends in onError(2)
            // without sending anything.
            JSONObject param = new JSONObject(pay_param);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (Exception e) {
            callback.onError(2);
            return;
        }
        mWXApi.sendReq(req, this);
    }

    /** 微信返回的支付结果: 0成功, -2取消, 其它失败 */
    @Override
    public void onResp(int errCode) {
        if (errCode == 0) {
            mCallback.onSuccess();
        } else if (errCode == -2) {
            mCallback.onCancel();
        } else {
            mCallback.onError(3);
        }
    }
}
