// Billing stand-in for the WeChat open SDK's event handler: receives WeChat's answer to a pay
// request (errCode 0 paid, -1 failed, -2 cancelled).
package com.tencent.mm.opensdk.openapi;

public interface IWXAPIEventHandler {
    void onResp(int errCode);
}
