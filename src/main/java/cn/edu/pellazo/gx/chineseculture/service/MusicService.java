/*
 * A started service that reacts only to ACTION_CLOSE: it releases MusicPlayer's shared player and
 * then stops itself. Any other action, or a null intent, does nothing and leaves the service
 * running. startCommand is the helper for sending it an action.
 */
package cn.edu.pellazo.gx.chineseculture.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音乐播放服务，ACTION_CLOSE 停止并释放 MusicPlayer 的播放器
 */
public class MusicService extends Service {
    public static final String ACTION_CLOSE = "cn.edu.pellazo.gx.chineseculture.action.close";

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLOSE.equals(intent.getAction())) {
            MusicPlayer.release();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
