package cn.edu.pellazo.gx.chineseculture.network.api;

import cn.edu.pellazo.gx.chineseculture.entity.ArticleEntity;
import cn.edu.pellazo.gx.chineseculture.entity.CoursePage;
import cn.edu.pellazo.gx.chineseculture.entity.CourseTypes;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 课程相关接口
 */
public interface CourseService {

    /**
     * 首页课程分类
     */
    @GET("course-types")
    Call<CourseTypes> getCourseTypes();

    /**
     * 文章列表，page 从 0 开始
     */
    @GET("articles")
    Call<ArticleEntity> getArticleList(@Query("page") int page, @Query("size") int size, @Query("type") String type);

    /**
     * 课程列表，page 从 1 开始；title、lecturer 为 null 时不过滤
     */
    @GET("courses")
    Call<CoursePage> getCourseList(@Query("page") int page, @Query("size") int size, @Query("title") String title,
                                   @Query("lecturer") String lecturer, @Query("type") String type);

    /**
     * 课程的章节目录
     */
    @GET("courses/{courseId}/chapters")
    Call<List<CourseChapter>> getChapterList(@Path("courseId") String courseId);
}
