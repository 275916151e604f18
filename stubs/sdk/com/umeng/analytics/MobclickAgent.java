// Stand-in for the Umeng analytics SDK's MobclickAgent: page, session and profile calls are only recorded here
// (e.g. "onPageStart:MainActivity"); nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static List<String> getRecordedCalls() {
        return calls;
    }

    public static void onResume(Context context) {
        calls.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("onPause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        calls.add("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd:" + page);
    }

    public static void onProfileSignIn(String userId) {
        calls.add("onProfileSignIn:" + userId);
    }

    public static void onProfileSignOff() {
        calls.add("onProfileSignOff");
    }
}
