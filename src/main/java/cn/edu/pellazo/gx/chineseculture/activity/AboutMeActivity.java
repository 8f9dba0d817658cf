/*
 * About page: a static helper opens it from any activity, getLayoutId names its layout, and
 * onCreate fills the title, app name and version text.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.BuildConfig;
import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;

/**
 * 关于我们：应用名称和版本
 */
public class AboutMeActivity extends BaseMusicIconActivity {

    @BindView(R.id.title_view)
    BaseTitleView mTitleView;
    @BindView(R.id.tv_app_name)
    TextView mAppNameTv;
    @BindView(R.id.tv_version)
    TextView mVersionTv;

    /**
     * Starts with a plain intent and no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutMeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(R.string.label_about_me);
        mAppNameTv.setText(R.string.app_name);
        // Joins the fixed prefix with the build's VERSION_NAME, so the shown version always
        // matches the build that is running.
        mVersionTv.setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
