/*
 * Follows account deletion from the settings screen: the page shown in the log-off screen, the
 * confirm dialog, and the outcome for a known and an unknown user. open logs the user in first, so
 * a failed deletion can be checked against a login state that stays set.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.account.Account;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.LoginService;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;

import io.realm.Realm;

import org.junit.Test;

public class LogOffActivityTest extends AppTestBase {

    private LogOffActivity open(String userId) {
        login(userId);
        SettingActivity.startIntent(host());
        click(started(SettingActivity.class), R.id.rl_logoff);
        return started(LogOffActivity.class);
    }

    @Test
    public void confirmedLogOffDeletesTheUserAndLogsOut() throws Exception {
        LogOffActivity logOff = open("u1");
        // The page is a WebView added as the first child of the container.
        WebView page = (WebView) ((ViewGroup) logOff.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals("https://docs.example/public/file/logoff.html", shadowOf(page).getLastLoadedUrl());

        click(logOff, R.id.tv_logoff);
        confirm(logOff);
        // The logged-in flag is cleared asynchronously, so the test waits on it.
        waitFor(() -> !(Boolean) SPUtil.get(app, "isLogin", true));
        assertEquals("logout.action", started(MainActivity2.class).getIntent().getAction());
        // A second delete of u1 returning 404 shows the server no longer has the user.
        assertEquals(404, RetrofitClient.createApi(LoginService.class).deleteUsersId("u1").execute().code());
        // The deleted user's account leaves the store (in the background), not just the logged-in state.
        waitFor(() -> Realm.getDefaultInstance().where(Account.class).findAll().isEmpty());
    }

    @Test
    public void unknownUserIsToldTheLogOffFailed() {
        LogOffActivity logOff = open("nobody");
        click(logOff, R.id.tv_logoff);
        confirm(logOff);
        waitForToast("账号注销失败，请重试。");
        // The failed deletion leaves the user logged in.
        assertEquals(true, SPUtil.get(app, "isLogin", false));
    }
}
