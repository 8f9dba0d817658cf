/*
 * Drives the course list screen against the running test server. It checks how each row shows
 * hours, tag, lecturer and learning progress, and what a tap on a row does. Each test opens the
 * screen with a course type id and a count, then waits until rows are laid out before reading
 * them. Progress and click behaviour depend on whether a user is logged in, so tests that need a
 * user call login first. One test collects posted update events in a field through EventBus, and
 * another binds the adapter directly to check that a reused row is reset.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.CourseAdapter;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.event.UpdateEntity;
import cn.edu.pellazo.gx.chineseculture.ui.course.CourseDetailActivity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class CourseActivityTest extends AppTestBase {
    /**
     * Filled by onUpdate only while this object is registered with the default EventBus. JUnit
     * builds a new instance for each test, so every test starts with an empty list.
     */
    private final List<UpdateEntity> updates = new ArrayList<>();

    @Subscribe
    public void onUpdate(UpdateEntity entity) {
        updates.add(entity);
    }

    /**
     * Starts the screen for the given type, passing courseCount through to start. It waits for at
     * least one laid-out child, so callers can read rows at once.
     */
    private RecyclerView open(String type, int courseCount) {
        CourseActivity.start(host(), type, "课程", courseCount);
        RecyclerView list = started(CourseActivity.class).findViewById(R.id.rv_course);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoursesOfItsTypeAndOpensOne() {
        login("u1");
        // Type guoxue-jdttj yields three courses on the test server, and the first one is c1.
        RecyclerView list = open("guoxue-jdttj", 3);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("论语导读", text(first, R.id.tv_content_title));
        assertEquals("学时: 2.0", text(first, R.id.tv_hours));
        assertEquals("T1", text(first, R.id.tv_tag_type));
        assertTrue(text(first, R.id.tv_lecturer).startsWith("主讲人："));
        assertEquals(View.VISIBLE, first.findViewById(R.id.progress).getVisibility());
        // 1.0 of 2.0 hours learned gives the 50 checked on the progress bar below.
        assertEquals("已得1.0学时", text(first, R.id.tv_leaned_progress));
        assertEquals(50, ((NumberProgressBar) first.findViewById(R.id.progress)).getProgress());
        // In this type, the web-only marker appears on the third row but not on the first.
        assertEquals(View.GONE, first.findViewById(R.id.rl_web_look).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.rl_web_look).getVisibility());

        first.performClick();
        assertEquals("c1", started(CourseDetailActivity.class).getIntent().getStringExtra(CourseDetailActivity.EXTRA_COURSE_ID));
    }

    @Test
    public void clickRulesAndProgressOnlyWhenLoggedIn() {
        // No login here, so progress stays hidden and the third row answers a tap with the
        // web-only toast.
        RecyclerView list = open("guoxue-jdttj", 3);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progress).getVisibility());
        list.getChildAt(2).performClick();
        waitForToast("仅支持WEB端查看");

        // A second type: its first row opens a web page through ACTION_VIEW, and its second only
        // shows a toast.
        list = open("guoxue-tszs", 2);
        list.getChildAt(0).performClick();
        // ACTION_VIEW starts are recorded on the application shadow, so the next started intent is
        // this row's page.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://courses.example/guoxue/c4.html", view.getDataString());
        list.getChildAt(1).performClick();
        waitForToast("敬请期待！");
    }

    @Test
    public void backArrowPostsAnUpdateWhenTheCountChanged() {
        // Registration is undone in finally because the default EventBus outlives this test and
        // would keep delivering to a stale object.
        EventBus.getDefault().register(this);
        try {
            // Count 2 is passed while the server returns three courses, so the screen sees a
            // changed count when it closes.
            CourseActivity.start(host(), "guoxue-jdttj", "课程", 2);
            CourseActivity activity = started(CourseActivity.class);
            waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_course)).getChildCount() == 3);
            ViewGroup titleView = activity.findViewById(R.id.title_view);
            // The title view's back arrow is clicked by looking for its ImageButton child rather
            // than by id.
            for (int i = 0; i < titleView.getChildCount(); i++) {
                if (titleView.getChildAt(i) instanceof ImageButton) {
                    titleView.getChildAt(i).performClick();
                }
            }
            // Exactly one update is posted for the change from 2 to 3, and the screen finishes.
            assertEquals(1, updates.size());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aFailedReloadKeepsTheList() {
        CourseActivity.start(host(), "guoxue-jsdd", "课程", 1);
        CourseActivity activity = started(CourseActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_course);
        waitFor(() -> list.getChildCount() == 1);
        // Stopping the server makes the reload started by onRestart fail.
        server.stop();
        activity.onRestart();
        waitForToast("加载课程列表失败");
        // The failed reload must neither clear the adapter nor show the empty view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.empty_view).isShown());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void anAudioCourseShowsItsLecturerInARowThatShowedAVideo() {
        Gson gson = new Gson();
        // The adapter is built directly, with no activity, so one holder can be bound twice.
        RecyclerView.Adapter adapter = new CourseAdapter(Arrays.asList(
                gson.fromJson("{\"courseTypeId\":\"guoxue-tszs\",\"lecturer\":\"甲\"}", Course.class),
                gson.fromJson("{\"courseTypeId\":\"guoxue-jdttj\",\"lecturer\":\"乙\"}", Course.class)));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        // Binding position 0 and then position 1 into the same holder checks that state set for
        // the first course type does not stick to the second. The expected lecturer text ends with
        // a space.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_lecturer).getVisibility());
        assertEquals("主讲人：乙 ", text(row.itemView, R.id.tv_lecturer));
    }
}
