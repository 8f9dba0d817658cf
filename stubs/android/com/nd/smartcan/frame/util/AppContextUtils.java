/*
 * Stand-in for the sign-in SDK's com.nd.smartcan.frame.util.AppContextUtils: that SDK is not served by the
 * registries this build reaches, and the sign-in service is not rebuilt. Holds the application context the
 * application class hands over at start.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

/**
 * 全局的 Application Context
 */
public final class AppContextUtils {

    private static volatile Context sContext;

    /**
     * 保存 context 的 Application Context（传入的就是 Application 时即它本身）
     */
    public static void setContext(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * 未调用 setContext 时为 null
     */
    public static Context getContext() {
        return sContext;
    }
}
