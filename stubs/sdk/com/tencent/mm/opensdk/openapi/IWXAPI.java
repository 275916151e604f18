// Billing stand-in for the WeChat open SDK's IWXAPI (and the WeChat app behind it): no payment is
// made. A pay request is answered on the main thread, as WeChat answers on return to the app, with
// errCode -2 (cancelled, unpaid). Only test code may set payAnswer (e.g. 0, paid).
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    /** Test only: the errCode every pay request gets. */
    public static int payAnswer = -2;

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean sendReq(PayReq req, final IWXAPIEventHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(payAnswer);
            }
        });
        return true;
    }
}
