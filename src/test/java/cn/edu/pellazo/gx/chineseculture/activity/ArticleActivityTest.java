/*
 * Drives ArticleActivity against the sample data. A type with articles lists three rows and opens
 * the first as an ACTION_VIEW web link. Coming back to the screen reloads the list, and a type
 * with no articles shows the empty view.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;

import org.junit.Test;

public class ArticleActivityTest extends AppTestBase {

    @Test
    public void listsTheArticlesOfItsTypeAndOpensOne() {
        // start is called from a bare host activity; started then launches the intent that the
        // call recorded.
        ArticleActivity.start(host(), "guoxue-jy", "传统文化技艺");
        ArticleActivity activity = started(ArticleActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_course);
        // Three rows is what the sample data holds for type guoxue-jy.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        View first = list.getChildAt(0);
        assertEquals("剪纸艺术入门", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        // A tap opens the article URL in an outside viewer through ACTION_VIEW, not on another
        // screen of the app.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://articles.example/guoxue-jy/a1.html", view.getDataString());
    }

    @Test
    public void comingBackReloadsTheFirstPage() {
        ArticleActivity.start(host(), "guoxue-jy", "传统文化技艺");
        ArticleActivity activity = started(ArticleActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_course);
        waitFor(() -> list.getChildCount() == 3);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Forcing the refreshing state lets the wait below tell when the reload that onRestart
        // triggers has finished.
        refresh.setRefreshing(true);
        activity.onRestart();
        waitFor(() -> !refresh.isRefreshing());
        // The list still has three items after the reload, so the first page replaced the old
        // items instead of being added to them.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aTypeWithoutArticlesShowsTheEmptyView() {
        ArticleActivity.start(host(), "guoxue-none", "空");
        ArticleActivity activity = started(ArticleActivity.class);
        // guoxue-none has no articles in the sample data, so the empty view becomes visible once
        // the response arrives.
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
