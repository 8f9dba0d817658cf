/*
 * Searches bulletins by title and shows the results in a list with swipe-to-refresh and load-more,
 * requesting pages of 15. The screen opens by loading page 1 with an empty query. A search tap or
 * a refresh resets page to 1, clears the list and loads again with the current text. Load-more
 * advances page while it is below mTotalPage, and that value is updated by each successful
 * response in loadData. Tapping an item opens HomeWebActivity with that bulletin's id.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.HomeSearchAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseActivity;
import cn.edu.pellazo.gx.chineseculture.entity.Bulletin;
import cn.edu.pellazo.gx.chineseculture.entity.BulletinPage;
import cn.edu.pellazo.gx.chineseculture.network.ServiceGenerator;
import cn.edu.pellazo.gx.chineseculture.network.api.BulletinService;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeSearchActivity extends BaseActivity {


    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.rv_list_view)
    RecyclerView mListView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter by reference. Each loaded page is appended here.
     */
    private List<Bulletin> mDataList;
    /**
     * Total page count from the last successful response. It is 0 until the first one arrives.
     */
    private int mTotalPage;
    private HomeSearchAdapter mSearchAdapter;
    /**
     * One-based number of the last requested page.
     */
    private int page = 1;
    private int size = 15;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and binding must happen before init, because init uses the bound views.
        setContentView(R.layout.avtivity_home_search);
        ButterKnife.bind(this);
        init();
        setMyListener();
    }

    private void init() {
        //初始化
        mDataList = new ArrayList<>();
        mSearchAdapter = new HomeSearchAdapter(R.layout.adapter_home_notice, mDataList);
        mSearchAdapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setAdapter(mSearchAdapter);
        mRefreshLayout.setRefreshing(true);
        loadData(page, "");
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The search button rejects blank input. A refresh, by contrast, runs with
                // whatever the field holds.
                String queryStr = mSearchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(queryStr)) {
                    //刷新数据
                    page = 1;
                    mDataList.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(true);
                    loadData(page, queryStr);
                    // Hides the soft keyboard once a search has started.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    //提示用户输入要搜索的内容
                    ToastUtil.getInstance().showToast("请输入搜索内容!");
                }
                break;
        }
    }

    private void setMyListener() {
        //监听输入文本动态显示清空文本内容的按钮
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hidden before every change. onTextChanged shows it again only when the new text
                // is non-blank, so clearing the field leaves the icon hidden.
                mIvClear.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    mIvClear.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on each change. Either way, a tap
                    // empties the field.
                    mIvClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchEt.setText("");
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh uses the current trimmed text, which may be empty, and reloads from
                // page 1.
                page = 1;
                mDataList.clear();
                mSearchAdapter.notifyDataSetChanged();
                String queryStr = mSearchEt.getText().toString().trim();
                loadData(page, queryStr);
            }
        });
        //加载更多
        mSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                String queryStr = mSearchEt.getText().toString().trim();
                // For example, with mTotalPage 3: at page 2 this loads page 3, and at page 3 it
                // calls loadMoreEnd.
                if (mTotalPage > page) {
                    page++;
                    loadData(page, queryStr);
                } else {
                    mSearchAdapter.loadMoreEnd();
                }
            }
        }, mListView);
        //条目跳转
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeWebActivity.start(HomeSearchActivity.this, mDataList.get(position).getId());
            }
        });
    }

    /**
     * 根据标题查询公告列表,并显示数据
     */
    private void loadData(int page, String query) {
        // The page parameter shadows the field. Callers update the field before calling.
        BulletinService service = ServiceGenerator.createService(BulletinService.class, this);
        service.getBulletinList(page, size, query).enqueue(new retrofit2.Callback<BulletinPage>() {
            @Override
            public void onResponse(Call<BulletinPage> call, Response<BulletinPage> response) {
                // On success, mTotalPage is updated and the page's items are appended.
                // loadMoreComplete then lets the adapter request the next page.
                if (response.isSuccessful()) {
                    BulletinPage bulletinPage = response.body();
                    mTotalPage = bulletinPage.getTotalPages();
                    List<Bulletin> bulletinList = bulletinPage.transform().getContent();
                    Log.i("HomeSearch", "size: " + bulletinList.size());
                    mDataList.addAll(bulletinList);
                    mSearchAdapter.notifyDataSetChanged();
                    mSearchAdapter.loadMoreComplete();
                } else {
                    ToastUtil.getInstance().showToast("加载公告列表失败!");
                    // A non-success response ends load-more for this list.
                    mSearchAdapter.loadMoreEnd();
                }
                // The refresh spinner is stopped for both success and non-success responses.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BulletinPage> call, Throwable t) {
                ToastUtil.getInstance().showToast("加载公告列表失败");
                mRefreshLayout.setRefreshing(false);
                mSearchAdapter.loadMoreEnd();
            }
        });
    }
}
