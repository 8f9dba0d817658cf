/*
 * Downloads chapters in a started service. start checks the network and the user setting, then
 * sends parallel url and path lists in the intent. onStartCommand starts one FileDownloader task
 * per pair, counts it in mRunning and marks the matching Realm chapters as downloading. The shared
 * listener writes progress and state back to Realm and broadcasts a Task. Each completed, paused,
 * error or warn callback decrements mRunning, and the service stops when the count reaches zero.
 */
package cn.edu.pellazo.gx.chineseculture.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.edu.pellazo.gx.chineseculture.activity.SettingActivity;
import cn.edu.pellazo.gx.chineseculture.entity.Task;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.utils.NetUtils;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * 章节缓存：用 FileDownloader 把每个 url 下载到对应路径，
 * 同步更新 Realm 中同一 url 的 CourseChapter（taskId、进度、downType），
 * 并发出 action.progress / complete / pause / error 广播，"task" 为 Task
 * downType：2 等待、下载中或已暂停（保留进度，CachingActivity 的 initDownLoad 据此重新开始），
 * 4 出错，下载完成为 1（不再显示在缓存列表）
 */
public class CacheFileService extends Service {
    /**
     * These values are written to CourseChapter.downType; a paused task also keeps 2, so there is
     * no pause value here.
     */
    public static final int DOWN_TYPE_COMPLETED = 1;
    public static final int DOWN_TYPE_DOWNLOADING = 2;
    public static final int DOWN_TYPE_ERROR = 4;

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_PATHS = "paths";

    /**
     * 正在进行的任务数，全部结束后停止服务
     */
    private int mRunning;

    /**
     * 非 WiFi 网络下只有在设置中允许使用网络下载时才开始
     */
    public static void start(Context context, ArrayList<String> urls, ArrayList<String> paths) {
        // Off WiFi, the download setting must be true, and a missing setting counts as false, so
        // the service is never started.
        if (NetUtils.internetType(context) != NetUtils.NETWORK_WIFI
                && !(boolean) SPUtil.get(context, SettingActivity.NETWORK_DOWNLOAD, false)) {
            ToastUtil.getInstance().showToast("当前为非WiFi网络，可在设置中允许使用网络下载");
            return;
        }
        Intent intent = new Intent(context, CacheFileService.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<String> urls = intent.getStringArrayListExtra(EXTRA_URLS);
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // urls and paths are paired by index, so paths must have at least as many entries as urls.
        for (int i = 0; i < urls.size(); i++) {
            int taskId = FileDownloader.getImpl().create(urls.get(i)).setPath(paths.get(i))
                    .setListener(mListener).start();
            mRunning++;
            // Passing -1 keeps any stored progress, so a resumed chapter shows its old percentage
            // until the first progress callback.
            update(urls.get(i), taskId, -1, DOWN_TYPE_DOWNLOADING);
        }
        // With START_NOT_STICKY the system does not recreate the service after the process is
        // killed, so unfinished downloads wait until start is called again.
        return START_NOT_STICKY;
    }

    private final FileDownloadListener mListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // 排队中的章节在 onStartCommand 里已记为 2，等到有进度时再更新
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task.getUrl(), task.getId(), percent(soFarBytes, totalBytes), DOWN_TYPE_DOWNLOADING);
            send("action.progress", task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            update(task.getUrl(), task.getId(), 100, DOWN_TYPE_COMPLETED);
            // Sends the file's total bytes as both so-far and total, so receivers see a full bar.
            send("action.complete", task, task.getSmallFileTotalBytes(), task.getSmallFileTotalBytes());
            finishOne();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A pause also calls finishOne, so a paused task no longer keeps the service alive.
            update(task.getUrl(), task.getId(), percent(soFarBytes, totalBytes), DOWN_TYPE_DOWNLOADING);
            send("action.pause", task, soFarBytes, totalBytes);
            finishOne();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            update(task.getUrl(), task.getId(), -1, DOWN_TYPE_ERROR);
            send("action.error", task, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            finishOne();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // 同一任务已在下载，由已有的回调继续更新
            finishOne();
        }
    };

    /**
     * Multiplies as a long before dividing, so large byte counts cannot overflow an int. For
     * example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50. A total of
     * zero or less gives 0.
     */
    private static int percent(int soFar, int total) {
        return total > 0 ? (int) (soFar * 100L / total) : 0;
    }

    /**
     * progress 为 -1 时保留原进度
     */
    private void update(final String url, final int taskId, final int progress, final int downType) {
        // Updates every stored chapter whose url matches, all in one transaction; if none match,
        // nothing changes.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (CourseChapter chapter : realm.where(CourseChapter.class).equalTo("url", url).findAll()) {
                    chapter.setTaskId(taskId);
                    chapter.setDownType(downType);
                    if (progress >= 0) {
                        chapter.setProgress(progress);
                    }
                }
            }
        });
    }

    private void send(String action, BaseDownloadTask task, int soFar, int total) {
        Intent intent = new Intent(action);
        // The broadcast is addressed by action name only; receivers filter on the action and read
        // the Task from the "task" extra.
        intent.putExtra("task", new Task(task.getId(), task.getUrl(), task.getTargetFilePath(), soFar, total));
        sendBroadcast(intent);
    }

    private void finishOne() {
        // For example, with 3 tasks started, the third ending callback takes mRunning from 1 to 0
        // and calls stopSelf.
        if (--mRunning <= 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
