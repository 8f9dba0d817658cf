/*
 * Keeps the signed-in account and two tokens, a login token and an app-level client token, in
 * Realm's default database, and caches each token in a field of one lazily created shared
 * instance. A token getter reads the Realm row with the fixed id "access_token" or "client_token"
 * only while its cached field is null. The save methods set the field and upsert the row under
 * that id in one step, while the set methods change only the cache. The current account is the row
 * with status 1: login demotes any other status-1 rows before storing the new one, and logout
 * resets them to 0 and deletes the stored login token. getToken prefers the login token and falls
 * back to the client token.
 */
package cn.edu.pellazo.gx.chineseculture.account;

import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 账号信息
 */
public class UserPrefs {
    /**
     * Null means either not read yet or logged out; in both cases the next getAccessToken queries
     * Realm again.
     */
    private AccessTokenEntity accessToken;//登录后token
    private AccessTokenEntity clientToken;//应用token
    //----------------------------------------------------------------------------------

    private static UserPrefs singleton;

    private UserPrefs() {
    }

    /**
     * 获取单例引用
     */
    public static UserPrefs getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (UserPrefs.class) {
                if (singleton == null) {
                    singleton = new UserPrefs();
                }
            }
        }
        return singleton;
    }
    //----------------------------------------------------------------------------------

    /**
     * 获取本地保存的AccessToken
     * 并更新全局变量
     */
    public AccessTokenEntity getAccessToken() {
        // Realm is queried only while the cache is empty, so after the first successful read every
        // call returns the cached object.
        if (accessToken == null) {
            Realm realm = Realm.getDefaultInstance();
            AccessTokenEntity entity = realm.where(AccessTokenEntity.class)
                    .equalTo("id", "access_token")
                    .findFirst();
            if (entity != null) {
                accessToken = entity.newInstance();
            }
            realm.close();
        }
        return accessToken;
    }

    /**
     * 保存AccessToken
     * 更新全局变量
     *
     * @param accessToken accessToken
     */
    public void saveAccessToken(AccessTokenEntity accessToken) {
        this.accessToken = accessToken;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The id is forced to the fixed key before the upsert, so saving again replaces the same
        // row instead of adding a second one; the caller's object is changed too.
        accessToken.setId("access_token");
        realm.copyToRealmOrUpdate(accessToken);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Only the in-memory cache changes; the stored row is untouched, so getAccessToken falls back
     * to it whenever this field is null.
     */
    public void setAccessToken(AccessTokenEntity accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取本地保存的ClientToken
     * 并更新全局变量
     */
    public AccessTokenEntity getClientToken() {
        if (clientToken == null) {
            Realm realm = Realm.getDefaultInstance();
            AccessTokenEntity entity = realm.where(AccessTokenEntity.class)
                    .equalTo("id", "client_token")
                    .findFirst();
            if (entity != null) {
                clientToken = entity.newInstance();
            }
            realm.close();
        }
        return clientToken;
    }

    /**
     * 保存ClientToken
     * 更新全局变量
     *
     * @param clientToken clientToken
     */
    public void saveClientToken(AccessTokenEntity clientToken) {
        this.clientToken = clientToken;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        clientToken.setId("client_token");
        realm.copyToRealmOrUpdate(clientToken);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 设置 appToken
     */
    public void setClientToken(AccessTokenEntity clientToken) {
        this.clientToken = clientToken;
    }
    //--------------------------------------------------------------------------------------

    /**
     * 获取本地保存的当前登录账号信息
     */
    public Account getAccount() {
        // Returns the first account with status 1, or null when no account is logged in.
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Account.class)
                .equalTo("status", 1)
                .findFirst();
    }

    public void login(Account account) {
        // A null account is ignored and nothing is stored.
        if (account != null) {
            account.setStatus(1);
            saveAccount(account);
        }
    }

    /**
     * 退出登录：当前账号不再是 status 1，登录后的 token 从内存和本地删除；ClientToken 保留
     */
    public void logout() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Account> current = realm.where(Account.class)
                        .equalTo("status", 1)
                        .findAll();
                for (Account account : current) {
                    account.setStatus(0);
                }
                AccessTokenEntity stored = realm.where(AccessTokenEntity.class)
                        .equalTo("id", "access_token")
                        .findFirst();
                if (stored != null) {
                    stored.deleteFromRealm();
                }
            }
        });
        // Cleared after the row is gone, so a concurrent getAccessToken cannot cache it again.
        accessToken = null;
    }


    /**
     * 注销
     */
    public void logOff() {
        // The current account is found now, on the caller's thread; the delete runs on a background
        // thread, so the account may still exist when the method returns. The outcome is only logged.
        final Account current = getAccount();
        final String userId = current == null ? null : current.getUserId();
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Account> accounts = realm.where(Account.class)
                        .equalTo("userId", userId)
                        .findAll();
                accounts.deleteFirstFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.e("账号删除成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.e("账号删除失败");
            }
        });
    }

    /**
     * 保存账号到本地
     *
     * @param account 账号对象
     */
    private void saveAccount(Account account) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Every row now marked 1 is demoted before the new account is upserted with status 1, so
        // after the commit exactly one account is current.
        RealmResults<Account> all = realm.where(Account.class)
                .equalTo("status", 1)
                .findAll();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setStatus(0);
        }
        realm.copyToRealmOrUpdate(all);

        account.setStatus(1);
        // If this account already had a row, it was demoted above, but this upsert runs last and
        // leaves it at status 1.
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 优先 AccessToken
     * 如果AccessToken为空则尝试获取ClientToken
     *
     * @return AccessToken，为空时返回 ClientToken
     */
    public AccessTokenEntity getToken() {
        // Example: after logout the login token is null, so this returns the stored client token;
        // if neither is stored it returns null.
        AccessTokenEntity accessToken = getAccessToken();
        if (accessToken == null)
            accessToken = getClientToken();
        return accessToken;
    }
}
