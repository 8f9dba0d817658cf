/*
 * Writes error-level log lines under a fixed app tag unless a tag is given; String.valueOf turns a
 * null message into "null".
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.util.Log;

/**
 * 错误日志，写到 android.util.Log.e
 */
public class LogUtils {

    private static final String TAG = "ChineseCulture";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
