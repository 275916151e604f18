/*
 * Receives callbacks from the push SDK: the client id is kept in Constans.channelId and in ACache
 * under "clientid", and each message payload is routed by the static NeedMsg flag. When NeedMsg is
 * true the payload goes straight to the current WaitForMsgActivity's model through setParams;
 * otherwise it is queued in the static MsgList, which other code reads or empties through the
 * static accessors.
 */
package com.garnevia.sslapp.Push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.tryappcore.AppManager;

import java.util.ArrayList;

public class PushService extends GTIntentService {

    /**
     * Static, so queued payloads are shared across service instances until ClearMsg or setMsgList
     * replaces them.
     */
    public static ArrayList<String> MsgList = new ArrayList<>();

    public static boolean NeedMsg = false;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(Constans.LogTag, "onReceiveClientId -> " + "clientid = " + clientid);
        Constans.channelId = clientid;
        ACache.get(context).put("clientid", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset.
        String payload = new String(gtTransmitMessage.getPayload());

        if (NeedMsg)
        {
            // With NeedMsg set but another activity in front, the payload is neither delivered nor
            // queued.
            if (AppManager.getAppManager().currentActivity().getClass().getSimpleName().equals("WaitForMsgActivity"))
            {
                AppManager.getAppManager().currentActivity().getModel().setParams(payload);
            }
        }else
        {
            MsgList.add(payload);
        }

        Log.e(Constans.LogTag,"推送消息str=" + payload);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    public static ArrayList<String> getMsgList() {
        return MsgList;
    }

    public static void setMsgList(ArrayList<String> msgList) {
        MsgList = msgList;
    }

    public static boolean isNeedMsg() {
        return NeedMsg;
    }

    public static void setNeedMsg(boolean needMsg) {
        NeedMsg = needMsg;
    }


    public static void ClearMsg()
    {
        MsgList.clear();
    }
}
