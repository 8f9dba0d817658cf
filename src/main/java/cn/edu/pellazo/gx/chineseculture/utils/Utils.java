/*
 * Answers app-wide questions from stored preferences and connectivity: the signed-in user id and
 * login flag are read through SPUtil, network availability comes from NetUtils, and a course
 * counts as audio by its type id.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.edu.pellazo.gx.chineseculture.entity.Course;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 登录状态、网络和课程类型的判断
 */
public class Utils {

    /**
     * 音频课程所属的分类
     */
    private static final String AUDIO_COURSE_TYPE = "guoxue-jdttj";

    /**
     * 当前登录用户的 id，保存在 "user" 中，退出登录后为空
     */
    public static String getUserId(Context context) {
        // The empty-string default also makes SPUtil read the value as a string.
        return (String) SPUtil.get(context, "user", "");
    }

    public static String getUserId() {
        return getUserId(AppContextUtils.getContext());
    }

    public static boolean isLogin(Context context) {
        // With nothing stored this is false; the returned Boolean is unboxed here.
        return (boolean) SPUtil.get(context, "isLogin", false);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.internetType(context) != NetUtils.NETWORK_NONE;
    }

    public static boolean isAudio(Course course) {
        // TextUtils.equals accepts a null type id and gives false for it.
        return TextUtils.equals(course.getCourseTypeId(), AUDIO_COURSE_TYPE);
    }
}
