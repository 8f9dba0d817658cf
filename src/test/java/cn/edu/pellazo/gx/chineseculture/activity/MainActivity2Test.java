/*
 * Tests the main screen's course types, banner, search and personal centre. Each test starts the
 * screen through an ActivityController, so one test can pause, resume and send a new intent. open
 * waits until the four course type rows are laid out. The first row of the personal centre list
 * holds the learning count and progress; these fill in only for a logged-in user and reset when
 * the screen receives the logout action.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.event.UpdateEntity;
import cn.edu.pellazo.gx.chineseculture.ui.course.CourseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivity2Test extends AppTestBase {

    /**
     * Callers pass the controller so they can keep it for later lifecycle steps.
     */
    private MainActivity2 open(ActivityController<MainActivity2> controller) {
        MainActivity2 activity = launch(controller);
        RecyclerView types = activity.findViewById(R.id.rv_major);
        waitFor(() -> types.getChildCount() == 4);
        return activity;
    }

    /**
     * Reads the count text of the personal centre's first row, which has two spaces on each side
     * of the number.
     */
    private static String count(ListView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void courseTypesOpenCoursesOrArticles() {
        MainActivity2 activity = open(Robolectric.buildActivity(MainActivity2.class));
        RecyclerView types = activity.findViewById(R.id.rv_major);

        // Row 0 is a course type: it opens the course list with its type id and its count of 3.
        types.getChildAt(0).performClick();
        CourseActivity courses = started(CourseActivity.class);
        assertEquals("guoxue-jdttj", courses.getIntent().getStringExtra(CourseActivity.EXTRA_COURSE_TYPE_ID));
        assertEquals(3, courses.getIntent().getIntExtra(CourseActivity.COURSE_COUNT, 0));

        // Row 3 opens the article list, with its type under the plain "type" extra.
        types.getChildAt(3).performClick();
        ArticleActivity articles = started(ArticleActivity.class);
        assertEquals("guoxue-jy", articles.getIntent().getStringExtra("type"));

        activity.findViewById(R.id.tv_search).performClick();
        started(HomeSearchActivity.class);
    }

    @Test
    public void bannerOpensThePlatformPage() {
        MainActivity2 activity = open(Robolectric.buildActivity(MainActivity2.class));
        activity.findViewById(R.id.iv_banner).performClick();
        WebView page = (WebView) ((ViewGroup) started(WebViewActivity.class).findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals("http://webfile.example/gx/assets/img/guoxue/banner/app/guoxue.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void personalCentreShowsMyLearningAndOpensItsScreens() {
        login("u1");
        MainActivity2 activity = open(Robolectric.buildActivity(MainActivity2.class));
        ListView rows = activity.findViewById(R.id.lv_me);
        // Once the count shows both courses, the progress is 1.3 / 3.2 = 0.40625, shown with one
        // decimal as 40.6%.
        waitFor(() -> count(rows).equals("(  2  )"));
        // u1 learns c1 (1.0 of 2.0 hours) and c2 (0.3 of 1.2): 1.3 of 3.2 hours
        assertEquals("40.6%", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        // Row 0 opens My Learning, whose first course is c1; row 2 opens settings.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MyLearnActivity learn = started(MyLearnActivity.class);
        ListView courses = learn.findViewById(R.id.lv_learn);
        waitFor(() -> courses.getAdapter().getCount() == 2);
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        assertEquals("c1", started(CourseDetailActivity.class).getIntent().getStringExtra(CourseDetailActivity.EXTRA_COURSE_ID));

        rows.performItemClick(rows.getChildAt(2), 2, 2);
        started(SettingActivity.class);
    }

    @Test
    public void loggedOutUserIsToldToLogInAndLogoutActionResetsTheCentre() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class);
        MainActivity2 activity = open(controller);
        ListView rows = activity.findViewById(R.id.lv_me);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitForToast("请先登录");
        // A tap while logged out only shows the toast and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        login("u1");
        // Pausing and resuming after login lets the centre reload the count for u1.
        controller.pause().resume();
        waitFor(() -> count(rows).equals("(  2  )"));
        // The logout action, sent as a new intent, resets the count to zero without reopening the
        // screen.
        controller.newIntent(new Intent(app, MainActivity2.class).setAction("logout.action"));
        idle();
        assertEquals("(  0  )", count(rows));
    }

    @Test
    public void updateEventReloadsTheCourseTypes() {
        MainActivity2 activity = open(Robolectric.buildActivity(MainActivity2.class));
        RecyclerView types = activity.findViewById(R.id.rv_major);
        // With the server stopped, the reload triggered by the update event fails, and the four
        // types already shown stay in the adapter.
        server.stop();
        EventBus.getDefault().post(new UpdateEntity());
        waitForToast("加载课程分类失败");
        assertEquals(4, types.getAdapter().getItemCount());
    }
}
