/*
 * Shows a vertical list of articles for a type passed in the launching intent, fetched from the
 * course service 40 at a time. onCreate reads the type and title extras, sets up the views and the
 * adapter, then loads page 0. Swipe-to-refresh and each return to the activity through onRestart
 * load page 0 again, which replaces the list. An empty result shows the empty view, and tapping an
 * item that has a URL opens it with an ACTION_VIEW intent.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.ArticleAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.entity.ArticleEntity;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.CourseService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章列表页
 */
public class ArticleActivity extends BaseMusicIconActivity {
    private static final String TAG = "ArticleActivity";


    /**
     * Extra keys written by start and read in onCreate; a caller that builds its own intent must
     * use the same keys.
     */
    public static final String EXTRA_COURSE_TYPE_ID = "type";
    public static final String EXTRA_COURSE_TITLE = "title";
    /**
     * Page index sent to the service; every load in this class passes 0.
     */
    private int page = 0;
    private int size = 40;
    private ArticleAdapter mAdapter;
    private List<ArticleEntity.Article> mList;
    private String courseType = "";
    private String title = "";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //------------------------------------------------------------------------------------------

    @BindView(R.id.rv_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;
    @BindView(R.id.empty_view)
    CustomEmptyView mEmptyView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }

    //------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView because the title is shown there; a missing extra
        // gives null.
        this.courseType = getIntent().getStringExtra(EXTRA_COURSE_TYPE_ID);
        this.title = getIntent().getStringExtra(EXTRA_COURSE_TITLE);
        // The order matters: loadData runs last because its callback writes into mList and
        // mAdapter, which init creates.
        initView();
        init();
        loadData(page, courseType);
    }

    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(EXTRA_COURSE_TYPE_ID, type);
        intent.putExtra(EXTRA_COURSE_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleTv.setTitle(title);
        mEmptyView.setEmptyImage(R.drawable.ic_empty);
        mEmptyView.setEmptyText("暂无数据");

        // The spinner shows at once for the load started in onCreate; both the response and the
        // failure callback turn it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadData(page, courseType);
            }
        });
    }

    private void init() {
        mList = new ArrayList<>();
        mAdapter = new ArticleAdapter(mList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips taps on an empty list; position indexes mList directly, so the adapter
                // must show exactly these items.
                if (mList.size() > 0) {
                    ArticleEntity.Article article = mList.get(position);
                    // Items with a null or empty URL do nothing on tap.
                    if (!TextUtils.isEmpty(article.getUrl())) {
                        Uri uri = Uri.parse(article.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 当activity重新启动时调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the page opened by a tap, reloads page 0 and
        // replaces the items shown.
        page = 0;
        loadData(page, courseType);
    }

    /**
     * 获取文章列表
     */
    private void loadData(int page, String type) {

        // Retrofit on Android runs enqueue callbacks on the main thread, which the view updates in
        // them need.
        CourseService service = RetrofitClient.createApi(CourseService.class);
        Call<ArticleEntity> call = service.getArticleList(page, size, type);
        call.enqueue(new Callback<ArticleEntity>() {
            @Override
            public void onResponse(Call<ArticleEntity> call, Response<ArticleEntity> response) {
                mRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    List<ArticleEntity.Article> articleList = response.body().getItems();
                    // A null or empty item list shows the empty view; any items hide it.
                    if (articleList == null || articleList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (articleList != null) {
                        // page here is the parameter. At 0 the old items are cleared before the
                        // new ones are added, so a refresh never doubles entries: with 5 items
                        // shown and a reply of 3, the list ends with 3.
                        if (page == 0) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mList.addAll(articleList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-2xx reply shows a toast and logs the status code, and the current list
                    // is kept.
                    ToastUtil.getInstance().showToast("isSuccessful加载课程列表失败");
                    LogUtils.e(TAG, "responseCode = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ArticleEntity> call, Throwable t) {
                // Network or parse failure: the spinner stops, a toast is shown, and the list
                // stays as it was.
                mRefreshLayout.setRefreshing(false);
                ToastUtil.getInstance().showToast("加载课程列表失败");
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }
}
