/*
 * Checks the settings screen against values kept in shared preferences and in UserPrefs. It covers
 * the two network switches, the cache definition, logout, the rows that open other screens, and
 * the update check. Logout is tested plainly and while audio plays; in the second case a confirm
 * dialog comes first and a close action is sent to the music service. The update check needs a
 * network and storage permission, then offers the newer version the test server reports. The last
 * test restarts the server with edited data so that no newer version exists.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.BuildConfig;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.account.AccessTokenEntity;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;
import cn.edu.pellazo.gx.chineseculture.network.ServerSetting;
import cn.edu.pellazo.gx.chineseculture.service.AudioPlayService;
import cn.edu.pellazo.gx.chineseculture.service.MusicPlayer;
import cn.edu.pellazo.gx.chineseculture.service.MusicService;
import cn.edu.pellazo.gx.chineseculture.stubserver.StubApiServer;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestBase {

    private SettingActivity open() {
        SettingActivity.startIntent(host());
        return started(SettingActivity.class);
    }

    @Test
    public void showsTheStoredSettingsAndStoresTheSwitches() {
        // Stored values are set before the screen opens, so it shows them as it starts.
        SPUtil.put(app, SettingActivity.NETWORK_DOWNLOAD, true);
        SPUtil.put(app, SettingActivity.NETWORK_PLAY, false);
        // Definition index 1 is shown as the middle quality label; the next test shows that no
        // stored value gives the lowest label and that the high option stores 0.
        SPUtil.put(app, "definition2", 1);
        SettingActivity settings = open();
        SwitchButton download = settings.findViewById(R.id.swb_download);
        SwitchButton play = settings.findViewById(R.id.swb_play);
        assertTrue(download.isChecked());
        assertFalse(play.isChecked());
        assertEquals("标清", text(settings, R.id.tv_clarity));
        assertEquals("检查更新（当前版本 " + BuildConfig.VERSION_NAME + "）", text(settings, R.id.tv_version));

        // Each toggle flips a switch and is written back at once: download becomes false and play
        // becomes true.
        download.toggle(false);
        play.toggle(false);
        assertEquals(false, SPUtil.get(app, SettingActivity.NETWORK_DOWNLOAD, true));
        assertEquals(true, SPUtil.get(app, SettingActivity.NETWORK_PLAY, false));
    }

    @Test
    public void definitionChosenInItsScreenIsStoredAndShown() {
        SettingActivity settings = open();
        // Picking the high option stores 0 and updates the settings screen, while the choice
        // screen finishes.
        assertEquals("流畅", text(settings, R.id.tv_clarity));
        click(settings, R.id.rl_definition);
        CacheDefinitionActivity choice = started(CacheDefinitionActivity.class);
        click(choice, R.id.rb_high);
        assertEquals(0, SPUtil.get(app, "definition2", 2));
        assertEquals("高清", text(settings, R.id.tv_clarity));
        assertTrue(choice.isFinishing());
    }

    /**
     * Adds an access token to the login so logout can be checked to clear it too.
     */
    private SettingActivity openLoggedIn() {
        login("u1");
        AccessTokenEntity token = new AccessTokenEntity();
        token.setAccessToken("user-token");
        UserPrefs.getInstance().saveAccessToken(token);
        return open();
    }

    /**
     * Logout must clear the login flag, the stored user id, the account and the token, and must
     * start the main screen with the logout action.
     */
    private void assertLoggedOut() {
        assertEquals(false, SPUtil.get(app, "isLogin", true));
        assertEquals("", SPUtil.get(app, "user", "u1"));
        assertNull(UserPrefs.getInstance().getAccount());
        assertNull(UserPrefs.getInstance().getAccessToken());
        assertEquals("logout.action", started(MainActivity2.class).getIntent().getAction());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheMainScreen() {
        click(openLoggedIn(), R.id.btn_login_out);
        assertLoggedOut();
    }

    @Test
    public void logoutWhilePlayingAsksFirstAndStopsPlaying() throws Exception {
        // Marks audio as playing and puts a started MediaPlayer with 60 s of media into
        // MusicPlayer, so logout finds something to stop.
        AudioPlayService.isPlaying = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("lesson.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("lesson.mp3");
        player.prepare();
        player.start();
        Field held = MusicPlayer.class.getDeclaredField("sPlayer"); // what a playing screen would hold
        held.setAccessible(true);
        held.set(null, player);

        SettingActivity settings = openLoggedIn();
        click(settings, R.id.btn_login_out);
        // While audio plays, the first click only asks; nothing changes until confirm.
        assertEquals(true, SPUtil.get(app, "isLogin", false));
        confirm(settings);
        assertFalse(AudioPlayService.isPlaying);
        // Robolectric records started services without running them, so the test runs MusicService
        // with the close intent itself.
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.ACTION_CLOSE, close.getAction());
        Robolectric.buildService(MusicService.class, close).create().startCommand(0, 1);
        assertFalse(MusicPlayer.isPlaying());
        assertLoggedOut();
    }

    @Test
    public void rowsOpenAboutAndThePolicyPages() {
        SettingActivity settings = open();
        click(settings, R.id.rl_about_me);
        AboutMeActivity about = started(AboutMeActivity.class);
        assertEquals("国学文化", text(about, R.id.tv_app_name));
        assertEquals("版本 " + BuildConfig.VERSION_NAME, text(about, R.id.tv_version));

        int[] rows = {R.id.tv_web1, R.id.tv_web2, R.id.tv_web3, R.id.tv_web4};
        // The four policy rows open LoadWebViewActivity with tags 1, 3, 4 and 5, in that order.
        int[] tags = {1, 3, 4, 5};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(LoadWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(tags[i], page.getIntExtra("tag", 0));
        }
    }

    @Test
    public void checkUpdateNeedsNetworkAndStoragePermissionThenOffersTheNewVersion() {
        // Keeps the current network info so it can be restored after the offline check.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the check stops at a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingActivity settings = open();
        click(settings, R.id.rl_check_update);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        click(settings, R.id.rl_check_update);
        // Request code 1 is delivered back by hand with both permissions granted, as the system
        // would do after the prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        settings.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The update dialog is a fragment shown once the check returns.
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        assertEquals("发现新版本 1.0.2", ((TextView) dialog(settings).findViewById(R.id.alertTitle)).getText());
        // Confirming opens the APK download through ACTION_VIEW.
        confirm(settings);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.example/download/chineseculture-1.0.2.apk", download.getDataString());
    }

    @Test
    public void upToDateIsToldOnlyWhenMessagesAreShown() throws Exception {
        // Copies the sample data with versionCode lowered from 3 to 2 and restarts the server on
        // it, so the check finds no newer version.
        Path data = Files.createTempFile("same-version", ".json");
        data.toFile().deleteOnExit();
        String sample = new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), UTF_8);
        Files.write(data, sample.replace("\"versionCode\": 3", "\"versionCode\": 2").getBytes(UTF_8));
        server.stop();
        server = StubApiServer.start(data.toString());
        // Points the app at the restarted server, whose URL may differ from the old one.
        System.setProperty(ServerSetting.KEY_SERVER, server.getUrl());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);

        // Two screens run the same check; only the one left with isMessageShow true shows the
        // up-to-date toast, so one toast is shown in all.
        SettingActivity quiet = open();
        SettingActivity told = open();
        quiet.isMessageShow = false;
        click(quiet, R.id.rl_check_update);
        click(told, R.id.rl_check_update);
        waitForToast("已是最新版本");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
