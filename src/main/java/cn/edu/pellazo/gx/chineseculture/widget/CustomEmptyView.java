/*
 * A vertical, centered LinearLayout that inflates its own image and text children; callers set
 * their content to describe an empty list.
 */
package cn.edu.pellazo.gx.chineseculture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * 列表无数据时显示的图片和文字
 */
public class CustomEmptyView extends LinearLayout {

    private ImageView mEmptyIv;
    private TextView mEmptyTv;

    /**
     * This two-argument constructor is the one that layout inflation calls, so the view can be
     * declared in XML.
     */
    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views into this view, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_custom_empty, this, true);
        mEmptyIv = findViewById(R.id.iv_empty);
        mEmptyTv = findViewById(R.id.tv_empty);
    }

    public void setEmptyImage(int resId) {
        mEmptyIv.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        mEmptyTv.setText(text);
    }
}
