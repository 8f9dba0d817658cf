/*
 * Runs once when the process starts: after the framework's own setup it readies Realm, the shared
 * Context holder and the file downloader for later code.
 */
package cn.edu.pellazo.gx.chineseculture;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.nd.smartcan.frame.util.AppContextUtils;

import io.realm.Realm;

/**
 * 启动时初始化本地数据库、全局 Context 和下载器
 */
public class ChineseCultureApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        AppContextUtils.setContext(this);
        FileDownloader.setup(this);
    }
}
