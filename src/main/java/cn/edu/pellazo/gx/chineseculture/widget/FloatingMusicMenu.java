/*
 * An ImageView that shows the audio icon and is visible only if MusicPlayer reports playback at
 * the moment it is attached to a window.
 */
package cn.edu.pellazo.gx.chineseculture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.service.MusicPlayer;

/**
 * 悬浮的音乐图标，只在有音频播放时显示
 */
public class FloatingMusicMenu extends ImageView {

    public FloatingMusicMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_audio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visibility is decided once per attach, so it does not follow later changes in playback
        // while the view stays attached.
        setVisibility(MusicPlayer.isPlaying() ? VISIBLE : GONE);
    }
}
