/*
 * Chooses base URLs from the JVM system property KEY_SERVER, read fresh on every call. When the
 * property is set, both methods return the same address; when it is not, the API uses the
 * build-time value and downloads use a fixed host.
 */
package cn.edu.pellazo.gx.chineseculture.network;

import cn.edu.pellazo.gx.chineseculture.BuildConfig;

/**
 * 服务器地址设置
 * 系统属性 chineseculture.server（如 http://127.0.0.1:8080/）设置后，接口和章节下载都指向它的 api/，
 * 未设置时使用正式地址
 */
public class ServerSetting {
    public static final String KEY_SERVER = "chineseculture.server";

    private static final String DOWNLOAD_HOST = "https://courses.example/api/";

    public static String getApiBaseUrl() {
        String server = System.getProperty(KEY_SERVER);
        // The property is joined as-is, so it must end with a slash: a value ending "8080/" gives
        // "8080/api/".
        return server == null ? BuildConfig.API_BASE_URL : server + "api/";
    }

    public static String getDownloadHost() {
        String server = System.getProperty(KEY_SERVER);
        return server == null ? DOWNLOAD_HOST : server + "api/";
    }
}
