/*
 * Builds a Retrofit proxy for any API interface. Each createApi call makes a new OkHttpClient and
 * Retrofit and reads the base URL at that moment. A change to the server property therefore only
 * affects proxies created afterwards.
 */
package cn.edu.pellazo.gx.chineseculture.network;

import cn.edu.pellazo.gx.chineseculture.account.AccessTokenEntity;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口访问入口：Gson 解析，地址取自 ServerSetting，有 token 时带上 Authorization 头
 */
public class RetrofitClient {

    public static <T> T createApi(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read on every request, not when the client is built, so
                        // logging in or out after createApi still affects later calls.
                        AccessTokenEntity token = UserPrefs.getInstance().getToken();
                        if (token != null && token.getAccessToken() != null) {
                            // header() replaces any Authorization value already on the request
                            // rather than adding a second one.
                            request = request.newBuilder()
                                    .header("Authorization", "Bearer " + token.getAccessToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerSetting.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
