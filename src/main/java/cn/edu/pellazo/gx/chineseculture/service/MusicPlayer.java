/*
 * Holds one shared MediaPlayer in a static field. isPlaying is false while no player is held, and
 * release stops, frees and drops the player so the next check sees null.
 */
package cn.edu.pellazo.gx.chineseculture.service;

import android.media.MediaPlayer;

/**
 * 持有当前的音频播放器
 */
public class MusicPlayer {

    private static MediaPlayer sPlayer;

    public static boolean isPlaying() {
        return sPlayer != null && sPlayer.isPlaying();
    }

    /**
     * 停止并释放播放器
     */
    static void release() {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            sPlayer = null;
        }
    }
}
