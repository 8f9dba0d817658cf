/*
 * Inflates view_base_title into itself, keeps the two right-hand TextViews it contains, and sets
 * the bar and title colors. The setters change only those two views: mRightTv gets text and
 * visibility, and mBgRightTv gets text, a click listener and its enabled state. Both fields are
 * looked up in the constructor, so the layout must contain both ids.
 */
package cn.edu.pellazo.gx.chineseculture.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * 通用标题栏：标题、右侧文字按钮（tv_base_operation）和右侧带底色的按钮（tv_base_bg_right）
 * BaseMusicIconActivity 把它设为 ActionBar，左侧为返回
 */
public class BaseTitleView extends Toolbar {

    private TextView mRightTv;
    private TextView mBgRightTv;

    public BaseTitleView(Context context) {
        // Delegates with null attrs, so both constructors share the same setup path.
        this(context, null);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children directly to this Toolbar.
        LayoutInflater.from(context).inflate(R.layout.view_base_title, this, true);
        mRightTv = findViewById(R.id.tv_base_operation);
        mBgRightTv = findViewById(R.id.tv_base_bg_right);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        setTitleTextColor(ContextCompat.getColor(context, R.color.white));
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
    }

    public void setRightText(int resId) {
        mRightTv.setText(resId);
    }

    public void setRightVisible(boolean visible) {
        mRightTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置带底色按钮的文字并显示它
     */
    public void setBgRightText(int resId) {
        mBgRightTv.setText(resId);
        // This is the only place that sets the button's visibility, and no method here hides it
        // again.
        mBgRightTv.setVisibility(View.VISIBLE);
    }

    public void setBgRightTextClick(OnClickListener listener) {
        // A disabled view does not respond to clicks, so setBgRightTextEnable(false) stops this
        // listener from firing.
        mBgRightTv.setOnClickListener(listener);
    }

    public void setBgRightTextEnable(boolean enable) {
        mBgRightTv.setEnabled(enable);
    }
}
