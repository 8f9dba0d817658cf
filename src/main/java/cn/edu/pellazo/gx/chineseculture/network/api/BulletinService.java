/*
 * Retrofit declarations for the bulletin endpoints: a paged title search that returns a
 * BulletinPage, and a single bulletin fetched by id.
 */
package cn.edu.pellazo.gx.chineseculture.network.api;

import cn.edu.pellazo.gx.chineseculture.entity.Bulletin;
import cn.edu.pellazo.gx.chineseculture.entity.BulletinPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 公告接口
 */
public interface BulletinService {

    /**
     * 按标题查询公告，page 从 1 开始，query 为空时返回全部
     */
    @GET("bulletins")
    Call<BulletinPage> getBulletinList(@Query("page") int page, @Query("size") int size, @Query("title") String query);

    /**
     * Retrofit URL-encodes the id and puts it into the path.
     */
    @GET("bulletins/{id}")
    Call<Bulletin> getBulletin(@Path("id") String id);
}
