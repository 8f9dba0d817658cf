/*
 * Checks the feedback screen reached from the settings screen: the detail counter and submit
 * button, the picture grid, and the request sent on submit. Each test starts from a fresh screen
 * and a small PNG written to a temp file, which is handed back as the picked image. Picking a
 * picture taps the last tile, lets the main looper run past the picker's delay, and answers the
 * recorded ACTION_PICK request with that file's URI. The submit tests read what the test server
 * recorded, or stop the server to force a failure.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.BuildConfig;
import cn.edu.pellazo.gx.chineseculture.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestBase {
    private FeedbackActivity feedback;
    private RecyclerView pictures;
    private View submit;
    /**
     * A 6 by 4 RGB image written in openFromSettings and deleted when the JVM exits. Its name and
     * byte length are what the submit test expects the server to receive.
     */
    private File png;

    @Before
    public void openFromSettings() throws Exception {
        SettingActivity.startIntent(host());
        click(started(SettingActivity.class), R.id.rl_feedback);
        feedback = started(FeedbackActivity.class);
        pictures = feedback.findViewById(R.id.rv_picture);
        // Submit is the right-hand button of the title bar.
        submit = feedback.findViewById(R.id.tv_base_bg_right);
        png = File.createTempFile("picked", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
    }

    private void detail(String text) {
        ((EditText) feedback.findViewById(R.id.edt_detail)).setText(text);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the picker opens 100 ms after a tap
    }

    /**
     * Idles first so the grid has laid out any change from the last action before the child is
     * read.
     */
    private View row(int position) {
        settle();
        return pictures.getChildAt(position);
    }

    private void addPicture() {
        // The last item is the add tile while fewer than three pictures are picked.
        row(pictures.getAdapter().getItemCount() - 1).findViewById(R.id.iv_img).performClick();
        settle();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the result straight to the activity, as if the picker had returned the file.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void counterAndSubmitFollowTheDetail() {
        assertEquals("0/500", text(feedback, R.id.tv_count));
        assertFalse(submit.isEnabled());
        // Whitespace alone must keep submit disabled, while a character with spaces around it
        // enables it.
        detail("   ");
        assertFalse(submit.isEnabled());
        detail(" 好 ");
        assertTrue(submit.isEnabled());
        // Builds 500 copies of one character by replacing the NUL chars of a fresh array.
        detail(new String(new char[500]).replace('\0', '字'));
        assertEquals("500/500", text(feedback, R.id.tv_count));
        assertEquals("字数上限500字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesPickedShowUpToThreeAndCanBeDeleted() {
        addPicture();
        // One picture plus the add tile. Only picture rows show a delete icon.
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_del).getVisibility());
        addPicture();
        addPicture();
        assertEquals(3, pictures.getAdapter().getItemCount()); // no add tile left

        // Deleting from a full grid brings the add tile back, so the count stays 3 and the last
        // row has no delete icon.
        row(0).findViewById(R.id.iv_del).performClick();
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals(View.GONE, row(2).findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void submitSendsTheFeedbackWithThePictureAndCloses() {
        addPicture();
        detail("课程很好");
        ((EditText) feedback.findViewById(R.id.edt_contact)).setText("13800000000");
        submit.performClick();
        waitForToast("反馈成功，感谢您的宝贵建议。");
        assertTrue(feedback.isFinishing());

        // The first feedback request the test server recorded.
        Map<String, Object> sent = server.getFeedback().get(0);
        assertEquals("课程很好", sent.get("content"));
        assertEquals("13800000000", sent.get("phone"));
        // Extras join the device model, OS release and app version with the 、 separator.
        assertEquals(Build.MODEL + "、" + Build.VERSION.RELEASE + "、" + BuildConfig.VERSION_NAME, sent.get("extras"));
        assertEquals("2", sent.get("internet")); // mobile data, Robolectric's default network
        Map<?, ?> file = (Map<?, ?>) ((List<?>) sent.get("files")).get(0);
        assertEquals(png.getName(), file.get("filename"));
        // The upload's size is compared as an int against the file length.
        assertEquals((int) png.length(), file.get("size"));
    }

    @Test
    public void submitFailureIsTold() {
        detail("课程很好");
        // With the server stopped the submit fails, and the screen stays open for a retry.
        server.stop();
        submit.performClick();
        waitForToast("意见反馈提交失败，请重试。");
        assertFalse(feedback.isFinishing());
    }
}
