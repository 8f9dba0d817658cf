/*
 * Lists the chapters of one course for the current user whose downType is 2, 3 or 4, read from
 * Realm, and keeps that list in step with downloads. onCreate registers with EventBus and a
 * broadcast receiver, loads the list into CachingDetailAdapter, then either asks for storage
 * permission or hands the downType 2 rows to CacheFileService. Every download broadcast reloads
 * the list from Realm, which also clears any selection. Selection lives in the adapter's
 * choiceState array, indexed like mChapterList. Edit mode pauses all FileDownloader tasks, and a
 * DeleteInfoEntity event deletes the ticked rows and restarts downloads.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.CachingDetailAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.dialog.MeDeleteDialog;
import cn.edu.pellazo.gx.chineseculture.entity.DeleteInfoEntity;
import cn.edu.pellazo.gx.chineseculture.entity.Task;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.entity.event.ChoiceAllEntity;
import cn.edu.pellazo.gx.chineseculture.service.CacheFileService;
import cn.edu.pellazo.gx.chineseculture.utils.PermissionUtil;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;
import cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 缓存中的课程列表
 */
public class CachingActivity extends BaseMusicIconActivity {

    //是否处于编辑状态
    private boolean isEdit = false;

    private ArrayList<String> tasks = new ArrayList<>();

    //选择所有Item的状态 true与 编辑 状态已选择所有Item，false则相反
    private boolean isSelectAll = false;

    /**
     * Created with the activity, registered in register() and unregistered in onDestroy; whichever
     * of its four actions arrives, it reloads the list.
     */
    private BroadcastReceiver mReceiver = new Receiver();

    private FileDownloadListener downloadListener;

    @BindView(R.id.title_view)
    BaseTitleView titleView;
    @BindView(R.id.lv_cached)
    ListView mListView;
    @BindView(R.id.ll_edit_bar)
    LinearLayout mEditBarLl;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.tv_choice)
    TextView mChoiceTv;
    @BindView(R.id.empty_view)
    CustomEmptyView mEmptyView;

    /**
     * Rebuilt on every loadData; position i here matches choiceState[i] in the adapter, which
     * getChoiceList and deleteDownloadFile rely on.
     */
    private List<CourseChapter> mChapterList;
    private CachingDetailAdapter mAdapter;

    /**
     * True when every row is ticked; choiceAll flips it and ChoiceAllEntity events overwrite it,
     * and it decides whether the next tap on rl_choice ticks or clears all rows.
     */
    private boolean mChoiceState;

    /**
     * Re-read from the intent on each loadData rather than cached once.
     */
    private String courseId;            //课程Id

    public static final String EXTRA_COURSE_ID = "course_id";

    public static final String COURSE_NAME = "course_name";

    /**
     * Puts the course id and name into the extras read by loadData and initView.
     */
    public static void start(Context context, String courseId, String courseName) {
        Intent intent = new Intent(context, CachingActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(COURSE_NAME, courseName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caching;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loading so onChoiceState and onDeleteEvent receive events for the
        // whole life of the activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        register();
        // Must run before the count check below, since the adapter is empty until this fills it.
        loadData();
        // Permission is only requested when rows exist and it is missing; the downloads then wait
        // for onRequestPermissionsResult. With an empty list initDownLoad runs but finds nothing
        // to start.
        if (mAdapter.getCount() > 0 && !PermissionUtil.hasStoragePermission(this)) {
            PermissionUtil.getStoragePermissions(this);
        } else {
            initDownLoad();
        }
    }

    private void initView() {
        titleView.setTitle(getIntent().getStringExtra(COURSE_NAME));
        titleView.setRightText(R.string.label_edit);
        titleView.setRightVisible(true);
        mEmptyView.setEmptyImage(R.drawable.ic_empty);
        mEmptyView.setEmptyText("暂无缓存");
        mChoiceState = false;
        mAdapter = new CachingDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        // ListView shows mEmptyView by itself whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * The receiver hears only broadcasts whose action is one of these four strings, so senders
     * must use exactly these values.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.progress");
        filter.addAction("action.complete");
        filter.addAction("action.pause");
        filter.addAction("action.error");
        registerReceiver(mReceiver, filter);
    }

    private void loadData() {
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        mChapterList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Filters by the logged-in user and this course, and the grouped or-clauses keep only
        // downType 2, 4 or 3.
        RealmResults<CourseChapter> results = realm.where(CourseChapter.class)
                .equalTo("userId", Utils.getUserId(this))
                .equalTo("courseId", courseId)
                .beginGroup()
                .equalTo("downType", 2)
                .or()
                .equalTo("downType", 4)
                .or()
                .equalTo("downType", 3)
                .endGroup()
                .findAll();
        for (CourseChapter courseChapter : results) {
            mChapterList.add(courseChapter);
        }
        // A new all-false array sized to the new list, so any reload drops earlier ticks; for
        // example, a progress broadcast during edit mode unticks every row.
        mAdapter.choiceState = new boolean[mChapterList.size()];
        mAdapter.initChoiceState(mChapterList, false);
        mAdapter.clearAddAll(mChapterList);
    }

    /**
     * One handler for the edit/cancel title button, the select-all row and the delete button,
     * dispatched by view id.
     */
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
                onDeleteClick();
                break;
        }
    }

    /**
     * Deletes whatever is ticked when the event arrives; with nothing ticked deleteDownloadFile
     * goes straight to its finishing branch.
     */
    @Subscribe
    public void onDeleteEvent(DeleteInfoEntity entity) {
        List<CourseChapter> courseList = getChoiceList();
        Log.i("heyn1", "courseList: " + courseList.size());
        deleteDownloadFile(courseList);
    }

    /**
     * Keeps mChoiceState and the tv_choice marker in step with the ChoiceAllEntity event, so the
     * next choiceAll toggles from the right state.
     */
    @Subscribe
    public void onChoiceState(ChoiceAllEntity entity) {
        if (entity.isChoiceState()) {
            mChoiceState = true;
            mChoiceTv.setVisibility(View.VISIBLE);
        } else {
            mChoiceState = false;
            mChoiceTv.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty list it only shows a toast. Otherwise it flips the adapter's editState, swaps
     * the title text between edit and cancel and shows or hides the edit bar.
     */
    void onEditClick() {
        if (mAdapter.getCount() > 0) {
            mAdapter.editState = !mAdapter.editState;
            if (mAdapter.editState) {
                titleView.setRightText(getString(R.string.label_cancel));
                mEditBarLl.setVisibility(View.VISIBLE);
                // Pauses every FileDownloader task, not only this course's; leaving edit mode
                // clears the ticks and restarts this course's rows through initDownLoad.
                FileDownloader.getImpl().pauseAll();
            } else {
                titleView.setRightText(getString(R.string.label_edit));
                mAdapter.initChoiceState(mChapterList, false);
                mEditBarLl.setVisibility(View.GONE);
                initDownLoad();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().showToast(getString(R.string.toast_no_edit_choice));
        }
    }

    /**
     * Ticks or clears every row depending on mChoiceState; e.g. with mChoiceState false and three
     * rows, choiceState becomes all true, tv_choice shows and mChoiceState ends true.
     */
    void choiceAll() {
        if (!mChoiceState) {
            mAdapter.initChoiceState(mChapterList, true);
            mChoiceTv.setVisibility(View.VISIBLE);
        } else {
            mAdapter.initChoiceState(mChapterList, false);
            mChoiceTv.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        mChoiceState = !mChoiceState;
    }

    /**
     * Only shows the confirmation dialog when at least one row is ticked; the deletion itself runs
     * in onDeleteEvent.
     */
    void onDeleteClick() {
        List<CourseChapter> itemList = getChoiceList();
        if (itemList.size() == 0) {
            ToastUtil.getInstance().showToast(getString(R.string.toast_choice_delete));
        } else {
            MeDeleteDialog.start(this, getString(R.string.toast_sure_delete));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collects url and local path for every downType 2 row in adapter order, so urls.get(i) and
     * paths.get(i) always belong to the same chapter.
     */
    private void initDownLoad() {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CourseChapter courseChapter = mAdapter.getItem(i);
            if (courseChapter.getDownType() == 2) {
                urls.add(courseChapter.getUrl());
                paths.add(courseChapter.getLocalPath());
            }
        }
        // The service is started only when there is at least one such row.
        if (urls.size() > 0) {
            CacheFileService.start(CachingActivity.this, urls, paths);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and downloads start only if the first
        // permission in the result was granted.
        if (PermissionUtil.REQUEST_STORAGE == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initDownLoad();
            } else {
                Toast.makeText(this, getString(R.string.toast_getting_root_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Walks mChapterList by index against choiceState; e.g. choiceState [true, false, true] over
     * three chapters returns chapters 0 and 2.
     */
    private List<CourseChapter> getChoiceList() {
        List<CourseChapter> courseInfo = new ArrayList<>();
        for (int i = 0; i < mChapterList.size(); i++) {
            if (mAdapter.choiceState[i]) {
                courseInfo.add(mChapterList.get(i));
            }
        }
        return courseInfo;
    }


    /**
     * Handles the list head-first: each pass pauses the first chapter's download task by its task
     * id, removes the chapter from the list and from Realm, then recurses with the rest.
     */
    private void deleteDownloadFile(final List<CourseChapter> items) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (items.size() > 0) {
                    CourseChapter item = items.get(0);
                    FileDownloader.getImpl().pause(item.getTaskId());
                    items.remove(0);
                    mChapterList.remove(item);
                    item.deleteFromRealm();
                    execute(realm);
                } else {
                    // Once the list is empty it reports success, reloads from Realm, hides the
                    // edit bar and restarts pending downloads.
                    ToastUtil.getInstance().showToast(CachingActivity.this.getString(R.string.toast_delete_success));
                    loadData();
                    titleView.setRightText(getString(R.string.label_edit));
                    mEditBarLl.setVisibility(View.GONE);
                    mAdapter.editState = !mAdapter.editState;
                    initDownLoad();//初始化下载进度
                }
            }
        });
    }

    /**
     * Inner class so onReceive can call loadData directly; the list is reloaded from Realm on
     * every broadcast, including each progress update.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Task task = intent.getParcelableExtra("task");
            switch (action) {
                case "action.progress":
                    loadData();
                    break;
                case "action.complete":
                    //当前任务下载完成
                    loadData();
                    break;
                case "action.pause":
                    //下载暂停
                    loadData();
                    break;
                case "action.error":
                    loadData();
                    break;
            }

        }
    }

}
