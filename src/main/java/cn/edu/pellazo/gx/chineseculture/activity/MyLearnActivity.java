/*
 * Shows the signed-in user's courses with an edit mode for deleting them. loadData fills
 * mCourseList and a matching choiceState array in the adapter, so selection is tracked by list
 * position. In edit mode the bar, select-all row and delete button work on that selection; a
 * DeleteInfoEntity event, received only between onStart and onStop, sends one delete request per
 * chosen course and counts the replies. When the last reply arrives the page leaves edit mode and
 * reloads from the server.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.MyLearnAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.dialog.MeDeleteDialog;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.DeleteInfoEntity;
import cn.edu.pellazo.gx.chineseculture.entity.event.ChoiceAllEntity;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.PersonalService;
import cn.edu.pellazo.gx.chineseculture.ui.course.CourseDetailActivity;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;
import cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的学习：用户的课程，可编辑删除
 */
public class MyLearnActivity extends BaseMusicIconActivity {
    private static final String TAG = "MyLearnActivity";

    @BindView(R.id.title_view)
    BaseTitleView titleView;
    @BindView(R.id.lv_learn)
    ListView mListView;
    @BindView(R.id.ll_edit_bar)
    LinearLayout mEditBarLl;
    @BindView(R.id.tv_choice)
    TextView mChoiceTv;
    @BindView(R.id.empty_view)
    CustomEmptyView mEmptyView;

    /**
     * Replaced by the server's list on every load; choiceState in the adapter must have the same
     * length and order.
     */
    private List<Course> mCourseList = new ArrayList<>();
    private MyLearnAdapter mAdapter;
    /**
     * True when select-all is on; choiceAll flips it and onChoiceState shows or hides mChoiceTv
     * from it.
     */
    private boolean mChoiceState;
    /**
     * 本次删除还未返回的请求数
     */
    private int mDeleting;
    /**
     * Becomes true when any request in the current batch fails and stays true until the next batch
     * starts.
     */
    private boolean mDeleteFailed;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyLearnActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_learn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setTitle(R.string.label_my_learn);
        titleView.setRightText(R.string.label_edit);
        titleView.setRightVisible(true);
        mEmptyView.setEmptyImage(R.drawable.ic_empty);
        mEmptyView.setEmptyText("暂无学习课程");
        mAdapter = new MyLearnAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps open course details only outside edit mode.
                if (!mAdapter.editState) {
                    Course course = mCourseList.get(position);
                    CourseDetailActivity.start(MyLearnActivity.this, course.getTitle(), course.getId(), course.getImage());
                }
            }
        });
        loadData();
    }

    /**
     * 只在前台时接收删除确认，避免其他界面的删除事件删到这里的课程
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the register in onStart, so each start/stop cycle registers exactly once and
        // EventBus never sees a double registration.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        RetrofitClient.createApi(PersonalService.class).getMyCourses(Utils.getUserId(this)).enqueue(new Callback<List<Course>>() {
            @Override
            public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                if (response.isSuccessful()) {
                    mCourseList = response.body();
                    // The array is sized to the new list before anything reads it by position,
                    // keeping index i tied to mCourseList.get(i).
                    mAdapter.choiceState = new boolean[mCourseList.size()];
                    mAdapter.initChoiceState(mCourseList, false);
                    mAdapter.clearAddAll(mCourseList);
                } else {
                    ToastUtil.getInstance().showToast("加载学习课程失败");
                    LogUtils.e(TAG, "responseCode = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Course>> call, Throwable t) {
                ToastUtil.getInstance().showToast("加载学习课程失败");
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }

    @OnClick({R.id.tv_base_operation, R.id.rl_choice, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_base_operation:
                onEditClick();
                break;
            case R.id.rl_choice:
                choiceAll();
                break;
            case R.id.tv_delete:
                // With nothing chosen a toast replaces the confirm dialog, so this button never
                // opens the dialog with an empty selection.
                if (getChoiceList().size() == 0) {
                    ToastUtil.getInstance().showToast(getString(R.string.toast_choice_delete));
                } else {
                    MeDeleteDialog.start(this, getString(R.string.toast_sure_delete));
                }
                break;
        }
    }

    private void onEditClick() {
        // An empty list cannot enter edit mode.
        if (mAdapter.getCount() == 0) {
            ToastUtil.getInstance().showToast(getString(R.string.toast_no_edit_choice));
            return;
        }
        setEditState(!mAdapter.editState);
    }

    private void setEditState(boolean editState) {
        mAdapter.editState = editState;
        titleView.setRightText(getString(editState ? R.string.label_cancel : R.string.label_edit));
        mEditBarLl.setVisibility(editState ? View.VISIBLE : View.GONE);
        // Entering or leaving edit mode clears every selection and turns select-all off, so no
        // choice carries over.
        mAdapter.initChoiceState(mCourseList, false);
        // Called directly, not through EventBus, to update mChoiceState and the marker at once.
        onChoiceState(new ChoiceAllEntity(false));
        mAdapter.notifyDataSetChanged();
    }

    private void choiceAll() {
        // Flips select-all: with mChoiceState false all rows become chosen; with it true all are
        // cleared.
        mAdapter.initChoiceState(mCourseList, !mChoiceState);
        onChoiceState(new ChoiceAllEntity(!mChoiceState));
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onChoiceState(ChoiceAllEntity entity) {
        mChoiceState = entity.isChoiceState();
        mChoiceTv.setVisibility(mChoiceState ? View.VISIBLE : View.GONE);
    }

    /**
     * 逐个从服务器删除选中的课程，全部返回后重新加载
     */
    @Subscribe
    public void onDeleteEvent(DeleteInfoEntity entity) {
        List<Course> chosen = getChoiceList();
        // The count is set before any request is enqueued, so no reply can bring it to zero early;
        // Retrofit delivers these callbacks on the main thread, so the decrement needs no lock.
        mDeleting = chosen.size();
        mDeleteFailed = false;
        showLoading("正在删除");
        PersonalService service = RetrofitClient.createApi(PersonalService.class);
        for (Course course : chosen) {
            // One request per course, each carrying the current user id.
            service.deleteMyCourse(Utils.getUserId(this), course.getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    onDeleted(response.isSuccessful());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onDeleted(false);
                }
            });
        }
    }

    private void onDeleted(boolean success) {
        // OR-ing keeps a failure recorded even if later replies succeed.
        mDeleteFailed |= !success;
        // Only the last reply reaches zero: with three chosen courses the counter goes 3, 2, 1, 0
        // and the third reply finishes the batch.
        if (--mDeleting == 0) {
            hideLoading();
            ToastUtil.getInstance().showToast(mDeleteFailed ? "删除失败，请重试" : getString(R.string.toast_delete_success));
            // Edit mode is closed, clearing selections, before the list is fetched again.
            setEditState(false);
            loadData();
        }
    }

    private List<Course> getChoiceList() {
        List<Course> chosen = new ArrayList<>();
        // Walks mCourseList by index and checks the same index in choiceState, so both must have
        // equal length.
        for (int i = 0; i < mCourseList.size(); i++) {
            if (mAdapter.choiceState[i]) {
                chosen.add(mCourseList.get(i));
            }
        }
        return chosen;
    }
}
