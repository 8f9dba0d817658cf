/*
 * Exercises the bulletin search screen. It covers the first page loaded on opening, a keyword
 * search, paging as the footer row scrolls into view, and the refusals for an empty query or an
 * unknown bulletin id. open waits for the first page before any test acts.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;

import org.junit.Test;

public class HomeSearchActivityTest extends AppTestBase {

    private HomeSearchActivity open() {
        HomeSearchActivity.start(host());
        HomeSearchActivity activity = started(HomeSearchActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 16); // page 1 of 15 and the footer
        return activity;
    }

    @Test
    public void searchesBulletinsAndOpensOne() {
        HomeSearchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        ((EditText) activity.findViewById(R.id.et_search)).setText("国学讲座");
        activity.findViewById(R.id.tv_search).performClick();
        list.getChildAt(0).performClick(); // a row still on screen while the search loads
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        list.getChildAt(0).performClick();
        // Opening a result loads the bulletin detail, so the title is checked only once content
        // has arrived.
        HomeWebActivity notice = started(HomeWebActivity.class);
        TextView content = notice.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("国学讲座：《论语》中的君子之道", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loadsMorePagesAsTheFooterShowsUntilTheLast() {
        HomeSearchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        // Scrolling to the footer at position 15 loads page two: 18 rows plus the footer gives 19.
        list.scrollToPosition(15);
        waitFor(() -> list.getAdapter().getItemCount() == 19);
        // Scrolling away and back to the new footer at 18 asks for another page; the end marker
        // shows and the count stays at 19.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(18);
        waitFor(() -> list.findViewById(R.id.tv_load_end).isShown());
        assertEquals(19, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryAndUnknownBulletinAreRefused() {
        HomeSearchActivity activity = open();
        activity.findViewById(R.id.tv_search).performClick();
        waitForToast("请输入搜索内容!");

        // b99 is an id the server does not know.
        HomeWebActivity.start(activity, "b99");
        started(HomeWebActivity.class);
        waitForToast("加载公告失败");
    }
}
