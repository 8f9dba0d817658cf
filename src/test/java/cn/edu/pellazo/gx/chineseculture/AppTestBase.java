/*
 * Base class for Robolectric app tests. Before each test it starts a StubApiServer on the sample
 * data, puts its URL in the server system property and clears cached tokens. After each test it
 * tears down every launched activity and stops the server. Helpers drive the main looper, launch
 * and track activities, follow started intents, and look up dialogs, views and toasts.
 */
package cn.edu.pellazo.gx.chineseculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import cn.edu.pellazo.gx.chineseculture.account.Account;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;
import cn.edu.pellazo.gx.chineseculture.network.ServerSetting;
import cn.edu.pellazo.gx.chineseculture.stubserver.StubApiServer;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each test gets a fresh stand-in server on the sample data, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected StubApiServer server;
    /**
     * Holds every controller passed to launch, torn down in insertion order by stopServer.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubApiServer.start("stubs/sample-data.json");
        System.setProperty(ServerSetting.KEY_SERVER, server.getUrl());
        // The UserPrefs singleton outlives each test, so its cached tokens are cleared here.
        UserPrefs.getInstance().setAccessToken(null);
        UserPrefs.getInstance().setClientToken(null);
    }

    /** Screens are destroyed after each test, so none hears the next test's events. */
    @After
    public void stopServer() {
        for (ActivityController<?> activity : activities) {
            // Each controller was set up (created, started, resumed), so it is paused, stopped and
            // destroyed in that order.
            activity.pause().stop().destroy();
        }
        server.stop();
        // Clearing the property leaves no old server URL behind for the next test.
        System.clearProperty(ServerSetting.KEY_SERVER);
    }

    /** What a sign-in writes: the login flag, the user id and the current account. */
    protected void login(String userId) {
        // Writes the same isLogin and user keys that Utils reads back.
        SPUtil.put(app, "isLogin", true);
        SPUtil.put(app, "user", userId);
        Account account = new Account();
        account.setUserId(userId);
        UserPrefs.getInstance().login(account);
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time. Each round runs 50 ms of looper time, checks the
        // condition, then sleeps 20 ms so that threads outside the looper can post their results.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("condition not reached");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An activity to call start methods from, as the app's screens do. */
    protected Activity host() {
        // A plain Activity, launched and tracked like any other, so it is destroyed after the test
        // as well.
        return launch(Robolectric.buildActivity(Activity.class));
    }

    protected <T extends Activity> T launch(ActivityController<T> activity) {
        activities.add(activity);
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the returned
        // activity is on screen.
        return activity.setup().get();
    }

    /** The activity the app asked to start last, created and resumed as Android would. */
    protected <T extends Activity> T started(Class<T> type) {
        // Consumes the next recorded start intent, so each call sees a different one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity with the recorded intent lets it read its extras as it would on a
        // device.
        return launch(Robolectric.buildActivity(type, intent));
    }

    protected static AlertDialog dialog(FragmentActivity activity) {
        // Idling first lets a pending fragment transaction add the dialog fragment.
        idle();
        // The fragment must be tagged AlertDialogFragment; if no fragment has that tag, the call
        // to getDialog throws NullPointerException.
        return (AlertDialog) ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogFragment")).getDialog();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper.
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void confirm(FragmentActivity activity) {
        dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void waitForToast(String text) {
        // Compares only the latest toast's text while polling as waitFor does; a missing toast
        // gives null, which never matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
