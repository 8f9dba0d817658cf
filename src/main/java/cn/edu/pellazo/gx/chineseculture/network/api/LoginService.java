package cn.edu.pellazo.gx.chineseculture.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/**
 * 账号接口
 */
public interface LoginService {

    /**
     * 注销账号
     */
    @DELETE("users/{userId}")
    Call<ResponseBody> deleteUsersId(@Path("userId") String userId);
}
