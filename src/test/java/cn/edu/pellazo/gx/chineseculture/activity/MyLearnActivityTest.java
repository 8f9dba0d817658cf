/*
 * Tests deleting courses from the My Learning list of user u1, who has two courses on the test
 * server. Deleting needs the edit mode switched on by the title button, a selection, and a
 * confirmed dialog. The tests check that either all rows or only the ticked ones leave the list.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.Course;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyLearnActivityTest extends AppTestBase {

    @Test
    public void selectAllAndDeleteRemovesTheCoursesOnTheServer() {
        login("u1");
        MyLearnActivity.start(host());
        MyLearnActivity activity = started(MyLearnActivity.class);
        ListView list = activity.findViewById(R.id.lv_learn);
        waitFor(() -> list.getChildCount() == 2);

        // Delete before any selection only shows a toast.
        activity.findViewById(R.id.tv_delete).performClick();
        waitForToast("请选择要删除的内容");

        // The title operation button enters edit mode and shows a choice icon on each row; idle
        // lets the list redraw.
        activity.findViewById(R.id.tv_base_operation).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_choice).getVisibility());
        // Selecting all, deleting and confirming empties the list, shows the empty view and hides
        // the edit bar.
        activity.findViewById(R.id.rl_choice).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.tv_choice).isShown());
        activity.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor(() -> activity.findViewById(R.id.empty_view).isShown());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit_bar).getVisibility());
    }

    @Test
    public void oneTickedRowIsAllThatIsDeleted() {
        login("u1");
        MyLearnActivity.start(host());
        MyLearnActivity activity = started(MyLearnActivity.class);
        ListView list = activity.findViewById(R.id.lv_learn);
        waitFor(() -> list.getChildCount() == 2);
        activity.findViewById(R.id.tv_base_operation).performClick();
        idle();
        // Ticking only the second row leaves just the first, c1, after the delete.
        list.getChildAt(1).findViewById(R.id.iv_choice).performClick();
        idle();
        activity.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("c1", ((Course) list.getAdapter().getItem(0)).getId());
    }
}
