/*
 * Keeps one shared Toast, so a new message cancels the one still showing instead of queuing behind
 * it. Messages are built with the application context from AppContextUtils.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 全局 Toast，后一条替换前一条
 */
public class ToastUtil {

    private static ToastUtil sInstance;

    private Toast mToast;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ToastUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ToastUtil();
        }
        return sInstance;
    }

    public void showToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppContextUtils.getContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
