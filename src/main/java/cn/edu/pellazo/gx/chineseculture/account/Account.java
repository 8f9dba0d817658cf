/*
 * Realm model holding a user id and a status flag; userId is the primary key, so each user id maps
 * to exactly one stored row.
 */
package cn.edu.pellazo.gx.chineseculture.account;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地保存的账号。status 为 1 的是当前登录的账号（至多一个），其他为 0。
 */
public class Account extends RealmObject {

    @PrimaryKey
    private String userId;

    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
