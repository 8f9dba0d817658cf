/*
 * Shows one course's cover and chapter list and lets the user choose chapters to cache. onCreate
 * reads the course extras, loads the cover with Glide and fetches the chapters. Each fetched
 * chapter takes its download state from this user's matching Realm record. The select-all button
 * flips one flag and passes it to the adapter. Caching stamps the selected chapters with user,
 * course, state 2 and a local file path, saves them to Realm and opens CachingActivity for the
 * course.
 */
package cn.edu.pellazo.gx.chineseculture.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.activity.CachingActivity;
import cn.edu.pellazo.gx.chineseculture.adapter.CacheCourseAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.CourseService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程详情：章节目录，选择章节缓存
 */
public class CourseDetailActivity extends BaseMusicIconActivity {
    private static final String TAG = "CourseDetailActivity";

    public static final String EXTRA_COURSE_NAME = "course_name";
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_IMAGE = "course_image";

    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;
    @BindView(R.id.iv_cover)
    ImageView mCoverIv;
    @BindView(R.id.lv_chapter)
    ListView mChapterLv;

    private CacheCourseAdapter mAdapter;
    private String mCourseId;
    private String mCourseName;
    /**
     * Flipped by the select-all button and reset to false after caching, so the first tap after
     * caching selects everything again.
     */
    private boolean mSelectAll;

    /**
     * courseName 为 null 时标题显示“课程详情”，courseImage 为封面地址
     */
    public static void start(Context context, String courseName, String courseId, String courseImage) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_IMAGE, courseImage);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        mCourseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
        if (mCourseName == null) {
            mCourseName = getString(R.string.label_course_detail);
        }
        mTitleTv.setTitle(mCourseName);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_COURSE_IMAGE)).placeholder(R.drawable.default_image).into(mCoverIv);
        mAdapter = new CacheCourseAdapter(this);
        mChapterLv.setAdapter(mAdapter);
        loadChapters();
    }

    /**
     * 加载章节，并标出当前用户已缓存的章节
     */
    private void loadChapters() {
        // Retrofit on Android runs these callbacks on the main thread, so the adapter and the
        // default Realm instance are used on the UI thread.
        RetrofitClient.createApi(CourseService.class).getChapterList(mCourseId).enqueue(new Callback<List<CourseChapter>>() {
            @Override
            public void onResponse(Call<List<CourseChapter>> call, Response<List<CourseChapter>> response) {
                if (response.isSuccessful()) {
                    Realm realm = Realm.getDefaultInstance();
                    for (CourseChapter chapter : response.body()) {
                        // Matches on both id and userId, so another user's record never marks a
                        // chapter as cached for the current user.
                        CourseChapter cached = realm.where(CourseChapter.class)
                                .equalTo("id", chapter.getId())
                                .equalTo("userId", Utils.getUserId(CourseDetailActivity.this))
                                .findFirst();
                        if (cached != null) {
                            // A chapter with no stored record keeps the downType from the
                            // response, which is 0 when the field is absent.
                            chapter.setDownType(cached.getDownType());
                        }
                    }
                    mAdapter.addAll(response.body());
                } else {
                    ToastUtil.getInstance().showToast("加载章节失败");
                    LogUtils.e(TAG, "responseCode = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<CourseChapter>> call, Throwable t) {
                ToastUtil.getInstance().showToast("加载章节失败");
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }

    @OnClick(R.id.tv_select_all)
    void onSelectAllClick() {
        // The first tap selects every chapter and the next tap clears them all.
        mSelectAll = !mSelectAll;
        mAdapter.selectAll(mSelectAll);
    }

    /**
     * 选中的章节存为当前用户的缓存记录（downType 2），再打开缓存列表开始下载
     */
    @OnClick(R.id.tv_cache)
    void onCacheClick() {
        final ArrayList<CourseChapter> selected = mAdapter.getSelected();
        if (selected.isEmpty()) {
            ToastUtil.getInstance().showToast("请选择要缓存的章节");
            return;
        }
        // Files go under the app's private files directory. For example, chapter "c7" of course
        // "42" is stored at files/course/42/c7.mp4.
        File dir = new File(getFilesDir(), "course/" + mCourseId);
        // These chapters were parsed by Gson and are not managed by Realm, so they can be changed
        // outside a transaction. copyToRealmOrUpdate then replaces any stored record with the same
        // id.
        for (CourseChapter chapter : selected) {
            chapter.setUserId(Utils.getUserId(this));
            chapter.setCourseId(mCourseId);
            // 2 is the waiting or downloading state that CacheFileService also uses.
            chapter.setDownType(2);
            chapter.setLocalPath(new File(dir, chapter.getId() + ".mp4").getPath());
        }
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(selected);
            }
        });
        // Clears the selection before leaving, so nothing is selected when the user returns to
        // this screen.
        mSelectAll = false;
        mAdapter.selectAll(false);
        CachingActivity.start(this, mCourseId, mCourseName);
    }
}
