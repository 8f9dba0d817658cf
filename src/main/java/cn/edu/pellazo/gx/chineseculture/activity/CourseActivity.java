/*
 * Shows the courses of one type in a two-column grid, loaded in a single request from
 * CourseService through Retrofit. onCreate reads the type and title from the intent, builds the
 * views and list, then fetches page 1; pull-to-refresh and onRestart fetch page 1 again, which
 * replaces the list. A tapped course is sent to a toast, an external viewer or
 * CourseDetailActivity depending on its fields. When the options menu is used, an UpdateEntity is
 * posted if the adapter's count differs from the course count passed to start.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.CourseAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.CoursePage;
import cn.edu.pellazo.gx.chineseculture.entity.event.UpdateEntity;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.CourseService;
import cn.edu.pellazo.gx.chineseculture.ui.course.CourseDetailActivity;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView;
import cn.edu.pellazo.gx.chineseculture.widget.FloatingMusicMenu;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/*
* 课程展示界面
*
* */
public class CourseActivity extends BaseMusicIconActivity {

    @BindView(R.id.rv_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    CustomEmptyView mEmptyView;
    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;
    @BindView(R.id.fm_menu)
    FloatingMusicMenu mMusicMenu;
    /**
     * Starts at 1 and is only ever set back to 1, so every load in this code replaces the list.
     */
    private int page = 1;
    /**
     * Sent as the page size, so one request can return up to 999 courses.
     */
    private int size = 999;

    private ArrayList<Course> mList;
    private CourseAdapter mAdapter;

    private static final String TAG = "CourseFragment";

    /**
     * Replaced in onCreate by the intent extra, which is null when start was not used.
     */
    private String courseType = "type";

    public static final String EXTRA_COURSE_TYPE_ID = "noticeId";
    public static final String EXTRA_COURSE_TITLE = "title";
    public static final String COURSE_COUNT = "courseCount";

    private String title = "";

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView and loadData, which need the title and the type.
        courseType = getIntent().getStringExtra(EXTRA_COURSE_TYPE_ID);
        title = getIntent().getStringExtra(EXTRA_COURSE_TITLE);
        initView();
        init();
        loadData(page, courseType);
    }

    /**
     * courseCount is stored so onOptionsItemSelected can compare it with the loaded list.
     */
    public static void start(Context context, String noticeId, String title, int courseCount) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra(EXTRA_COURSE_TYPE_ID, noticeId);
        intent.putExtra(EXTRA_COURSE_TITLE, title);
        intent.putExtra(COURSE_COUNT, courseCount);
        context.startActivity(intent);
    }

    private void initView() {
        mTitleTv.setTitle(title);
        mEmptyView.setEmptyImage(R.drawable.ic_empty);
        mEmptyView.setEmptyText("暂无数据");
        // Shows the spinner for the first load; both callbacks in loadData turn it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page, courseType);
            }
        });
    }

    private void init() {
        mList = new ArrayList<>();
        mAdapter = new CourseAdapter(mList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Decides in order: out == 1 shows a web-only toast; a non-empty url opens in
                // whatever app handles ACTION_VIEW; otherwise an unreleased course shows a
                // coming-soon toast and a released one opens CourseDetailActivity by id.
                if (mList.size() > 0) {
                    Course course = mList.get(position);
                    if (course.getOut() == 1) {
                        ToastUtil.getInstance().showToast("仅支持WEB端查看");
                    } else if (!TextUtils.isEmpty(course.getUrl())) {
                        Uri uri = Uri.parse(course.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        if (course != null && !course.isReleased()) {
                            ToastUtil.getInstance().showToast("敬请期待！");
                        } else {
                            CourseDetailActivity.start(CourseActivity.this, null, course.getId(), null);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 each time the activity comes back from being stopped, so changes made in
        // screens opened from here show up.
        loadData(1, courseType);
    }


    /**
     * The page parameter shadows the field; only a page of 1 clears the list before the new
     * courses are appended, any other page only appends.
     */
    private void loadData(final int page, String type) {
        CourseService service = RetrofitClient.createApi(CourseService.class);
        service.getCourseList(page, size, null, null, type).enqueue(new retrofit2.Callback<CoursePage>() {
            @Override
            public void onResponse(Call<CoursePage> call, Response<CoursePage> response) {
                mRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    CoursePage coursePage = response.body();
                    List<Course> courseList = coursePage.transform().getContent();
                    // The empty view follows this response alone: no courses shows it, any courses
                    // hide it.
                    if (courseList == null || courseList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (courseList != null) {
                        if (page == 1) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mList.addAll(courseList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-2xx reply shows a toast and logs the HTTP code; the current list is
                    // left as it was.
                    ToastUtil.getInstance().showToast("isSuccessful加载课程列表失败");
                    LogUtils.e(TAG, "responseCode = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<CoursePage> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                ToastUtil.getInstance().showToast("加载课程列表失败");
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }


    private void sortList(ArrayList<Course> mList) {
        Iterator<Course> it = mList.iterator();
        List<Course> list = new ArrayList<>();
        while (it.hasNext()) {
            Course course = it.next();
            if (!course.isReleased()) {
                list.add(course);
                it.remove();
            }
        }
        for (int i = 0; i < list.size(); i++) {
            Course course = list.get(i);
            mList.add(course);
        }
    }

    /**
     * Compares the adapter's item count with the COURSE_COUNT extra, 0 if missing; e.g. started
     * with 5 and now showing 6, an UpdateEntity is posted before the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // if are updated
        if (mAdapter.getItemCount() != getIntent().getIntExtra(COURSE_COUNT, 0)) {
            EventBus.getDefault().post(new UpdateEntity());
        }

        return super.onOptionsItemSelected(item);
    }
}
