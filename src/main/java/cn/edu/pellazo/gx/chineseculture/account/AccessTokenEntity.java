/*
 * Realm model pairing a lookup key with a token string; getters and setters carry the values, and
 * newInstance copies both fields into a plain object built with new.
 */
package cn.edu.pellazo.gx.chineseculture.account;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地保存的 token。id 固定为 "access_token"（登录后）或 "client_token"（应用），每种只存一行。
 * accessToken 是网络层以 "Authorization: Bearer <token>" 发送的字符串。
 */
public class AccessTokenEntity extends RealmObject {

    /**
     * The primary key makes id unique, so the store can hold only one row per id value.
     */
    @PrimaryKey
    private String id;

    private String accessToken;

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 不属于 Realm 的副本：之后删除或更新存储中的这一行都不会改变它
     */
    public AccessTokenEntity newInstance() {
        AccessTokenEntity copy = new AccessTokenEntity();
        copy.id = id;
        copy.accessToken = accessToken;
        return copy;
    }
}
