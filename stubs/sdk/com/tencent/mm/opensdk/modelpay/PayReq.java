// Billing stand-in for the WeChat open SDK's PayReq: the fields the app's Pay.Wexin.WXPay fills.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
