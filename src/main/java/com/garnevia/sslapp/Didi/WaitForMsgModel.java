package com.garnevia.sslapp.Didi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garnevia.sslapp.Base.DefaultBaseModel;
import com.garnevia.sslapp.Bean.ItemInfo;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.databinding.ActivityWaitformsgBinding;
import com.garnevia.sslapp.databinding.ViewItemBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Model for the waiting screen: a push payload is a seller's reply (ItemInfo as JSON); a reply
 * carrying this request's appUniqueTag becomes a row under msgList.
 */
public class WaitForMsgModel extends DefaultBaseModel {
    private Activity mActivity;
    private ActivityWaitformsgBinding binding;
    private String appUniqueTag;

    public WaitForMsgModel(Activity activity, ActivityWaitformsgBinding binding, String appUniqueTag) {
        this.mActivity = activity;
        this.binding = binding;
        this.appUniqueTag = appUniqueTag;
    }

    @Override
    public void setParams(Object params) {
        super.setParams(params);
        final ItemInfo info;
        try {
            info = new Gson().fromJson((String) params, ItemInfo.class);
        } catch (JsonSyntaxException e) {
            Log.e(Constans.LogTag, "推送消息不是回复=" + params);
            return;
        }
        if (info != null && TextUtils.equals(appUniqueTag, info.getAppUniqueTag())) {
            // The push service may call from its own thread; rows are added on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewItemBinding item = ViewItemBinding.inflate(mActivity.getLayoutInflater(), binding.msgList, true);
                    item.setItemInfo(info);
                    item.executePendingBindings();
                }
            });
        }
    }
}
