/*
 * Delegates to RetrofitClient.createApi, so services from either entry point share the base URL,
 * the Gson converter and the token header.
 */
package cn.edu.pellazo.gx.chineseculture.network;

import android.content.Context;

/**
 * 与 RetrofitClient 相同的接口配置
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return RetrofitClient.createApi(serviceClass);
    }
}
