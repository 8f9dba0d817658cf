/*
 * A non-bindable service whose static isPlaying flag is cleared by both logout and onDestroy. The
 * flag is therefore false once the service has stopped, whichever way it stopped.
 */
package cn.edu.pellazo.gx.chineseculture.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 课程音频播放服务，isPlaying 为它的播放状态
 */
public class AudioPlayService extends Service {

    public static boolean isPlaying;

    /**
     * 退出登录时停止播放
     */
    public static void logout(Context context) {
        isPlaying = false;
        context.stopService(new Intent(context, AudioPlayService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPlaying = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
