/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: the SDK works only against its
 * vendor's push service with a registered app key, and no push service is part of this build. Plain
 * stand-in: stopPush records in the SDK's own preferences that push is stopped.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * 推送 SDK 入口
 */
public final class JPushInterface {

    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "push_stopped";

    /**
     * 停止推送
     */
    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, true).apply();
    }
}
