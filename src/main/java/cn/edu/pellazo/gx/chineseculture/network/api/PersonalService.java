package cn.edu.pellazo.gx.chineseculture.network.api;

import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.VersionEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * 个人中心接口
 */
public interface PersonalService {

    /**
     * 意见反馈，文本字段和图片一起提交
     */
    @Multipart
    @POST("feedback")
    Call<Boolean> feedbackCreate(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * 用户的学习课程
     */
    @GET("users/{userId}/courses")
    Call<List<Course>> getMyCourses(@Path("userId") String userId);

    /**
     * 从用户的学习课程中删除一门
     */
    @DELETE("users/{userId}/courses/{courseId}")
    Call<ResponseBody> deleteMyCourse(@Path("userId") String userId, @Path("courseId") String courseId);

    /**
     * 最新版本
     */
    @GET("version/latest")
    Call<VersionEntity> getLatestVersion();
}
