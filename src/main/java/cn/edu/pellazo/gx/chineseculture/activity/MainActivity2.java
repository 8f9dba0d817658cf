/*
 * Home screen: a two-column grid of course categories, a search entry, a banner and a three-row
 * personal list. onCreate registers for EventBus, builds both adapters and loads categories;
 * onResume reloads the personal figures each time the screen returns; an UpdateEntity event
 * reloads categories and a logout intent resets the figures to zero. The category list object is
 * shared with its adapter and refilled in place.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.MainPageMajorAdapter;
import cn.edu.pellazo.gx.chineseculture.adapter.MeBaseInfoAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.CourseTypes;
import cn.edu.pellazo.gx.chineseculture.entity.MeBaseInfoEntity;
import cn.edu.pellazo.gx.chineseculture.entity.event.UpdateEntity;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.CourseService;
import cn.edu.pellazo.gx.chineseculture.network.api.PersonalService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页：课程分类、公告搜索入口和个人中心
 */
public class MainActivity2 extends BaseMusicIconActivity {
    private static final String TAG = "MainActivity2";

    /**
     * Intent action that onNewIntent treats as a logout; other actions only replace the stored
     * intent.
     */
    public static final String ACTION_LOGOUT = "logout.action";

    @BindView(R.id.rv_major)
    RecyclerView mMajorRv;
    @BindView(R.id.lv_me)
    ListView mMeLv;

    /**
     * Passed to MainPageMajorAdapter as-is, so refills must change this same list rather than
     * assign a new one.
     */
    private List<CourseTypes.ChildrenBean> mTypeList = new ArrayList<>();
    private MainPageMajorAdapter mMajorAdapter;
    private MeBaseInfoAdapter mMeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        loadCourseTypes();
    }

    private void initView() {
        mMajorAdapter = new MainPageMajorAdapter(this, mTypeList);
        mMajorRv.setLayoutManager(new GridLayoutManager(this, 2));
        mMajorRv.setAdapter(mMajorAdapter);
        mMajorAdapter.setListener(new MainPageMajorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index mTypeList because the adapter was built on that same list.
                CourseTypes.ChildrenBean type = mTypeList.get(position);
                // Article categories open ArticleActivity; every other type opens CourseActivity
                // with the category's course count.
                if (TextUtils.equals(type.getType(), CourseTypes.TYPE_ARTICLE)) {
                    ArticleActivity.start(MainActivity2.this, type.getId(), type.getTitle());
                } else {
                    CourseActivity.start(MainActivity2.this, type.getId(), type.getTitle(), type.getCourseCount());
                }
            }
        });
        mMeAdapter = new MeBaseInfoAdapter(this);
        mMeLv.setAdapter(mMeAdapter);
        mMeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is my-learn and needs a login; the last row (position 2 with the three
                // rows from showMyInfo) is settings; the blank middle row does nothing.
                if (position == 0) {
                    if (Utils.isLogin(MainActivity2.this)) {
                        MyLearnActivity.start(MainActivity2.this);
                    } else {
                        ToastUtil.getInstance().showToast("请先登录");
                    }
                } else if (position == mMeAdapter.getCount() - 1) {
                    SettingActivity.startIntent(MainActivity2.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the course count and progress current after the user
        // comes back from another screen.
        loadMyInfo();
    }

    /**
     * 退出登录或注销后以 logout.action 回到首页，个人中心按未登录重新显示
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        if (ACTION_LOGOUT.equals(intent.getAction())) {
            showMyInfo(0, 0);
        }
    }

    @OnClick(R.id.tv_search)
    void onSearchClick() {
        HomeSearchActivity.start(this);
    }

    @OnClick(R.id.iv_banner)
    void onBannerClick() {
        WebViewActivity.LaunchHtml5Activity(this, null);
    }

    /**
     * 课程数量有变化时重新加载课程分类
     */
    @Subscribe
    public void onUpdateEvent(UpdateEntity entity) {
        loadCourseTypes();
    }

    private void loadCourseTypes() {
        RetrofitClient.createApi(CourseService.class).getCourseTypes().enqueue(new Callback<CourseTypes>() {
            @Override
            public void onResponse(Call<CourseTypes> call, Response<CourseTypes> response) {
                // Success also needs a non-null children list; otherwise the old categories stay
                // and a toast is shown.
                if (response.isSuccessful() && response.body().getChildren() != null) {
                    mTypeList.clear();
                    mTypeList.addAll(response.body().getChildren());
                    mMajorAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.getInstance().showToast("加载课程分类失败");
                }
            }

            @Override
            public void onFailure(Call<CourseTypes> call, Throwable t) {
                ToastUtil.getInstance().showToast("加载课程分类失败");
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }

    /**
     * 个人中心：已登录时按学习课程统计课程数和学时进度
     */
    private void loadMyInfo() {
        if (!Utils.isLogin(this)) {
            // Logged out: show zeros without a network call.
            showMyInfo(0, 0);
            return;
        }
        RetrofitClient.createApi(PersonalService.class).getMyCourses(Utils.getUserId(this)).enqueue(new Callback<List<Course>>() {
            @Override
            public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                if (response.isSuccessful()) {
                    // Sums hours over all courses: courses with 4 of 10 and 11 of 20 hours give 15
                    // / 30 = 0.5 progress and a count of 2.
                    int classHour = 0;
                    int haveClassHour = 0;
                    for (Course course : response.body()) {
                        classHour += course.getClasshour();
                        haveClassHour += course.getHaveClassHour();
                    }
                    // With no class hours at all the progress is set to 0, since 0.0 / 0 in double
                    // arithmetic would give NaN.
                    showMyInfo(classHour == 0 ? 0 : (double) haveClassHour / classHour, response.body().size());
                } else {
                    // On error the rows already shown are kept; only a log line is written.
                    LogUtils.e(TAG, "loadMyInfo responseCode = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Course>> call, Throwable t) {
                LogUtils.e(TAG, "loadMyInfo onFailure " + t.toString());
            }
        });
    }

    private void showMyInfo(double progress, int count) {
        // Rows are rebuilt each time in the order the click handler expects: my-learn with
        // progress and count, a spacer with icon -1 and empty text, then settings.
        List<MeBaseInfoEntity> rows = new ArrayList<>();
        rows.add(new MeBaseInfoEntity(R.drawable.ic_my_learn, getString(R.string.label_my_learn), progress, count));
        rows.add(new MeBaseInfoEntity(-1, "", 0, 0));
        rows.add(new MeBaseInfoEntity(R.drawable.ic_setting, getString(R.string.label_setting), 0, 0));
        mMeAdapter.clearAddAll(rows);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
