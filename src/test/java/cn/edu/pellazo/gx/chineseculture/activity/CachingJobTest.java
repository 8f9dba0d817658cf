package cn.edu.pellazo.gx.chineseculture.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.service.CacheFileService;
import cn.edu.pellazo.gx.chineseculture.ui.course.CourseDetailActivity;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Chapters ticked on the course page are cached by CacheFileService, listed by CachingActivity meanwhile. */
public class CachingJobTest extends AppTestBase {

    @Before
    public void hostParts() {
        login("u1");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000); // free space, which FileDownloader checks
        // What Android does for FileDownloader: create its service and hand its binder to bindService.
        Class<? extends FileDownloadService> svc = FileDownloadService.SeparateProcessService.class;
        Intent bind = new Intent(app, svc);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, svc),
                Robolectric.buildService(svc, bind).create().get().onBind(bind));
        // Both of FileDownloader's processes share one JVM here, so one message flow: the new service took
        // it, hand it back to the app's side (else the two sides pass each message back and forth).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** On course c1's page: ticks row 2 by its row view, other rows by their checkbox, then taps cache. */
    private CachingActivity cache(int... positions) {
        CourseDetailActivity.start(host(), "论语导读", "c1", null);
        CourseDetailActivity detail = started(CourseDetailActivity.class);
        ListView chapters = detail.findViewById(R.id.lv_chapter);
        waitFor(() -> chapters.getCount() == 5);
        shadowOf(chapters).populateItems();
        for (int p : positions) {
            tap(chapters.getChildAt(p).findViewById(p == 2 ? R.id.rl_container : R.id.cb_select));
        }
        tap(detail.findViewById(R.id.tv_cache));
        return started(CachingActivity.class);
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click until it has). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The next start of CacheFileService the app asked for (FileDownloader starts its own service too). */
    private Intent cacheServiceStart() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(CacheFileService.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The host's part: Robolectric runs no service by itself. */
    private void runService() {
        Intent intent = cacheServiceStart();
        assertNotNull("no download started", intent);
        Robolectric.buildService(CacheFileService.class, intent).create().startCommand(0, 1);
    }

    private static List<CourseChapter> rows() {
        return Realm.getDefaultInstance().where(CourseChapter.class)
                .equalTo("userId", "u1").equalTo("courseId", "c1").findAll();
    }

    private static String state(ListView list, int position) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_state)).getText().toString();
    }

    /** Starts the downloads, holds them in flight and opens edit mode, which pauses them all. */
    private void pauseInEditMode(CachingActivity caching) {
        synchronized (server) { // the stand-in answers one request at a time: held, downloads stay in flight
            runService();
            waitFor(() -> rows().stream().allMatch(row -> FileDownloader.getImpl()
                    .getStatus(row.getTaskId(), row.getLocalPath()) == FileDownloadStatus.started));
            tap(caching.findViewById(R.id.tv_base_operation));
        }
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "action.pause".equals(i.getAction())).count() == rows().size());
    }

    /** Each row finished, its file equal to the server's bytes (no definition chosen: "definition2" 2, low). */
    private void assertDownloaded(List<CourseChapter> rows) throws Exception {
        for (CourseChapter row : rows) {
            assertEquals(1, row.getDownType());
            URL low = new URL(server.getUrl() + "api/ko/wk/" + row.getId() + "/download?quality=low");
            try (InputStream in = low.openStream()) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(row.getLocalPath())));
            }
        }
    }

    @Test
    public void tickedChaptersAreDownloadedAndLeaveTheList() throws Exception {
        ListView list = cache(2, 4).findViewById(R.id.lv_cached);
        assertEquals(2, list.getCount());
        assertEquals("缓存中", state(list, 0));

        runService();
        waitFor(() -> list.getCount() == 0);

        List<CourseChapter> rows = rows();
        assertEquals("c1-1-1-1", rows.get(0).getId());
        assertEquals("c1-1-1-3", rows.get(1).getId());
        assertEquals(2, rows.size());
        assertDownloaded(rows);
    }

    @Test
    public void leavingEditModeResumesThePausedDownloads() throws Exception {
        CachingActivity caching = cache(2, 3);
        ListView list = caching.findViewById(R.id.lv_cached);
        pauseInEditMode(caching);
        assertEquals(2, list.getCount());

        tap(caching.findViewById(R.id.tv_base_operation));
        runService();
        waitFor(() -> list.getCount() == 0);
        assertEquals(2, rows().size());
        assertDownloaded(rows());
    }

    @Test
    public void deletesTheChosenChapterAndResumesTheRest() throws Exception {
        CachingActivity caching = cache(2, 3, 4);
        ListView list = caching.findViewById(R.id.lv_cached);
        pauseInEditMode(caching);
        shadowOf(list).populateItems();
        tap(list.getChildAt(0).findViewById(R.id.iv_choice));
        tap(caching.findViewById(R.id.tv_delete));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
        // EventBus logs (and swallows) a throwing subscriber, as deleteDownloadFile's nested commit did.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));

        runService();
        waitFor(() -> list.getCount() == 0);
        List<CourseChapter> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("c1-1-1-2", rows.get(0).getId());
        assertDownloaded(rows);
    }

    @Test
    public void aChapterTheServerRefusesEndsInError() {
        CourseChapter unknown = new Gson().fromJson("{id: 'c1-9', title: '未知', level: 2, playable: true,"
                + " userId: 'u1', courseId: 'c1', downType: 2}", CourseChapter.class);
        unknown.setUrl(server.getUrl() + "api/ko/wk/c1-9/download?quality=low");
        unknown.setLocalPath(new File(app.getFilesDir(), "c1-9.mp4").getPath());
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(unknown));

        CachingActivity.start(host(), "c1", "论语导读");
        ListView list = started(CachingActivity.class).findViewById(R.id.lv_cached);
        runService();

        waitFor(() -> rows().get(0).getDownType() == 4);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action.error".equals(i.getAction()) && i.hasExtra("task")));
        assertEquals("缓存失败", state(list, 0));
    }

    @Test
    public void offWifiDownloadsWaitForTheNetworkPreference() {
        network(ConnectivityManager.TYPE_MOBILE);
        CachingActivity caching = cache(3);
        assertNull(cacheServiceStart());
        assertEquals("当前为非WiFi网络，可在设置中允许使用网络下载", ShadowToast.getTextOfLatestToast());

        SPUtil.put(app, SettingActivity.NETWORK_DOWNLOAD, true);
        // Leaving edit mode hands the waiting (downType 2) rows to CacheFileService.start again.
        tap(caching.findViewById(R.id.tv_base_operation));
        tap(caching.findViewById(R.id.tv_base_operation));
        assertNotNull(cacheServiceStart());
    }
}
