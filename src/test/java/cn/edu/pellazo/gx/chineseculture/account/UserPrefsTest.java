/*
 * Exercises UserPrefs over Realm: saving client and access tokens, logging accounts in, getToken
 * falling back to the client token, logout, and deleting the account in the background. Tokens are
 * also cached in the singleton, so the cache is cleared before each test, and some tests null it
 * to force a read from the store.
 */
package cn.edu.pellazo.gx.chineseculture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The account store's job through UserPrefs, on the in-memory Realm the application class starts. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private final UserPrefs prefs = UserPrefs.getInstance();

    @Before
    public void forgetCachedTokens() {
        // The singleton outlives each test's fresh (empty) store.
        prefs.setAccessToken(null);
        prefs.setClientToken(null);
    }

    private static AccessTokenEntity token(String value) {
        AccessTokenEntity token = new AccessTokenEntity();
        token.setAccessToken(value);
        return token;
    }

    private static Account account(String userId) {
        Account account = new Account();
        account.setUserId(userId);
        return account;
    }

    @Test
    public void keepsTheLoggedInAccountAndItsToken() {
        prefs.saveClientToken(token("app"));
        prefs.saveAccessToken(token("user-token"));
        prefs.login(account("u1"));

        prefs.setAccessToken(null); // read back from the store, not the cache
        assertEquals("user-token", prefs.getToken().getAccessToken());
        assertEquals("u1", prefs.getAccount().getUserId());
    }

    @Test
    public void getTokenFallsBackToTheClientToken() {
        prefs.saveClientToken(token("app"));
        // With the cache cleared, reads go to the store, where only the client token was saved.
        prefs.setClientToken(null);
        assertNull(prefs.getAccessToken());
        assertEquals("app", prefs.getToken().getAccessToken());
    }

    @Test
    public void loginOfASecondAccountLeavesOneCurrent() {
        prefs.login(account("u1"));
        prefs.login(account("u2"));
        // After two logins exactly one account has status 1 and both accounts stay stored, so
        // logging in u2 marks u1 as no longer current instead of deleting it.
        assertEquals(1, Realm.getDefaultInstance().where(Account.class).equalTo("status", 1).findAll().size());
        assertEquals("u2", prefs.getAccount().getUserId());
        assertEquals(2, Realm.getDefaultInstance().where(Account.class).findAll().size());
    }

    @Test
    public void logoutEndsTheLoggedInState() {
        prefs.saveClientToken(token("app"));
        prefs.saveAccessToken(token("user-token"));
        prefs.login(account("u1"));

        prefs.logout();

        assertNull(prefs.getAccount());
        assertNull(prefs.getAccessToken());
        // The client token survives logout, and getToken now returns it.
        assertEquals("app", prefs.getToken().getAccessToken());
    }

    @Test
    public void logOffDeletesTheCurrentAccountInTheBackground() throws Exception {
        prefs.login(account("u1"));
        prefs.logOff();
        // Polls up to 200 times, sleeping 10 ms and running the main looper each time, until the
        // success message shows up in the log; that line is the signal that the background
        // deletion has finished.
        for (int i = 0; i < 200 && !loggedOnMain("账号删除成功"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loggedOnMain("账号删除成功"));
        assertNull(prefs.getAccount());
        // The account row itself is gone from the store, not only marked as logged out.
        assertEquals(0, Realm.getDefaultInstance().where(Account.class).findAll().size());
    }

    private static boolean loggedOnMain(String msg) {
        // Scans every captured log line for an exact match on the message, ignoring tag and level.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
