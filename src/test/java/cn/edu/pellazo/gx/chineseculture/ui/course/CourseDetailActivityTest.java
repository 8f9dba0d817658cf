/*
 * Exercises the course detail screen's chapter list and its cache action, with Realm holding the
 * chapters chosen for caching. open() starts the screen for course "c1" and waits until the list
 * shows five rows. Tests then tick rows or tap select-all and cache, and check the toast, the
 * CachingActivity launch and the stored CourseChapter rows.
 */
package cn.edu.pellazo.gx.chineseculture.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.activity.CachingActivity;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;

public class CourseDetailActivityTest extends AppTestBase {

    private CourseDetailActivity open() {
        CourseDetailActivity.start(host(), "论语导读", "c1", null);
        CourseDetailActivity activity = started(CourseDetailActivity.class);
        ListView chapters = activity.findViewById(R.id.lv_chapter);
        // The list fills asynchronously, so rows are touched only after all five are shown.
        waitFor(() -> chapters.getChildCount() == 5);
        return activity;
    }

    @Test
    public void cacheActionNeedsASelection() {
        open().findViewById(R.id.tv_cache).performClick();
        // With nothing ticked, the cache action must only show this toast.
        waitForToast("请选择要缓存的章节");
    }

    @Test
    public void chaptersThisUserCachedAreMarkedAndLeftOutOfSelectAll() {
        login("u1");
        CourseDetailActivity activity = open();
        activity.findViewById(R.id.tv_select_all).performClick();
        idle();
        activity.findViewById(R.id.tv_cache).performClick();
        started(CachingActivity.class);

        // Opening the screen again rebuilds the list, so the downloaded mark must come from what
        // was stored for u1.
        activity = open();
        ListView chapters = activity.findViewById(R.id.lv_chapter);
        assertEquals(View.VISIBLE, chapters.getChildAt(2).findViewById(R.id.tv_downloaded).getVisibility());
        List<CourseChapter> rows = Realm.getDefaultInstance().where(CourseChapter.class).equalTo("userId", "u1").findAll();
        // Select-all stored three of the five rows, each with downType 2 and a low-quality
        // download URL built from its own id.
        assertEquals(3, rows.size());
        for (CourseChapter row : rows) {
            assertEquals(2, row.getDownType());
            assertTrue(row.getUrl().endsWith("/api/ko/wk/" + row.getId() + "/download?download=true&quality=low"));
        }

        // Chapters already cached by u1 are left out of select-all, so select-all followed by
        // cache finds nothing and shows the same toast.
        activity.findViewById(R.id.tv_select_all).performClick();
        idle();
        activity.findViewById(R.id.tv_cache).performClick();
        waitForToast("请选择要缓存的章节");
    }

    @Test
    public void aSecondCacheActionStoresOnlyWhatIsTickedThen() {
        login("u1");
        CourseDetailActivity activity = open();
        ListView chapters = activity.findViewById(R.id.lv_chapter);
        chapters.getChildAt(2).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.tv_cache).performClick();
        Realm realm = Realm.getDefaultInstance();
        // Setting downType 1 on the chapter just stored shows whether the next cache action writes
        // it again.
        realm.executeTransaction(r -> r.where(CourseChapter.class).equalTo("id", "c1-1-1-1").findFirst().setDownType(1));

        idle();
        chapters.getChildAt(3).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.tv_cache).performClick();
        // It still reads 1, so the second action stored only c1-1-1-2, with downType 2, and did
        // not re-store the earlier tick.
        assertEquals(1, realm.where(CourseChapter.class).equalTo("id", "c1-1-1-1").findFirst().getDownType());
        assertEquals(2, realm.where(CourseChapter.class).equalTo("id", "c1-1-1-2").findFirst().getDownType());
    }
}
