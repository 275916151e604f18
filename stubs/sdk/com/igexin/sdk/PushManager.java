// Stand-in for the Getui push SDK's PushManager: a push server in the process. Once initialize and
// registerPushIntentService have both been called, it creates the registered GTIntentService subclass and gives it a
// client id (onReceiveServicePid, onReceiveClientId, onReceiveOnlineState). deliverPayload hands a pushed payload to
// that service's onReceiveMessageData. All callbacks run on the main looper.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Context context;
    private GTIntentService service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        this.context = context;
        giveClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        try {
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + serviceClass, e);
        }
        giveClientId();
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        return this.context == null ? null : clientId;
    }

    private void giveClientId() {
        final GTIntentService target = service;
        final Context ctx = context;
        if (target == null || ctx == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveServicePid(ctx, Process.myPid());
                target.onReceiveClientId(ctx, clientId);
                target.onReceiveOnlineState(ctx, true);
            }
        });
    }

    /** Pushes a payload to the registered service's onReceiveMessageData; false when none is registered yet. */
    public boolean deliverPayload(Context context, final byte[] payload) {
        final GTIntentService target = service;
        final Context ctx = context != null ? context : this.context;
        if (target == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveMessageData(ctx, new GTTransmitMessage(payload));
            }
        });
        return true;
    }
}
