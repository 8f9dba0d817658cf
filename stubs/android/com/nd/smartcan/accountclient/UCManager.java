/*
 * Stand-in for the sign-in SDK's com.nd.smartcan.accountclient.UCManager: that SDK is not served by the
 * registries this build reaches, and the sign-in service is not rebuilt. It clears only what this stand-in SDK
 * itself would keep: its login preferences ("uc_login") and its cache folder (cache dir/"uc").
 */
package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * 登录 SDK 的入口（单例）
 */
public final class UCManager {

    private static final String PREFS_LOGIN = "uc_login";
    private static final String CACHE_DIR = "uc";

    private static UCManager sInstance;

    public static synchronized UCManager getInstance() {
        if (sInstance == null) {
            sInstance = new UCManager();
        }
        return sInstance;
    }

    /**
     * 清除 SDK 保存的登录信息
     */
    public void clearLogin() {
        context().getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 删除 SDK 自己的缓存目录
     */
    public void clearCache() {
        delete(new File(context().getCacheDir(), CACHE_DIR));
    }

    private static Context context() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("AppContextUtils.setContext(Context) was not called.");
        }
        return context;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
