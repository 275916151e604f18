/*
 * Logs messages at five levels to Logcat under the tag "sslTour" and copies each one through
 * LogWriter into pxLog.txt at the root of external storage, gated by a single debug flag.
 */
package com.garnevia.sslapp.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {
    // 调试开关
    private static final boolean debug = true;

    // log标签，用于筛选log输出
    private static final String tag = "sslTour";

    public static void e(String msg) {
        if (debug) {
            Log.e(tag, msg);
            writerLog(msg);
        }
    }

    //警告
    public static void w(String msg) {
        if (debug) {
            Log.w(tag, msg);
            writerLog(msg);
        }
    }

    //信息
    public static void i(String msg) {
        if (debug) {
            Log.i(tag, msg);
            writerLog(msg);
        }
    }
    //调试
    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
            writerLog(msg);
        }
    }
    //详细
    public static void v(String msg) {
        if (debug) {
            Log.v(tag, msg);
            writerLog(msg);
        }
    }

    //写入日志文件
    public static void writerLog(String msg) {
        // The file is opened, written and closed on each call; an exception such as unavailable
        // storage is caught and printed, so a write failure does not reach the caller.
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            String path = sdCard.getPath();
            LogWriter mLogWriter = LogWriter
                    .open(path + "/pxLog.txt");
            mLogWriter.print(msg);
            mLogWriter.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
