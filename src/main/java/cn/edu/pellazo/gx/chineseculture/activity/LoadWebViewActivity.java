/*
 * Shows one of several fixed web documents in a WebView, chosen by an integer "tag" extra that
 * startActivity writes and initViewAction reads. The tag picks both the page address and the title
 * text. Tag 1 also reveals a panel whose button opens this activity again with tag 2. The back
 * view and that button share one onClick, and the WebView is destroyed with the activity.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;

public class LoadWebViewActivity extends BaseMusicIconActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ok_private)
    TextView mTvPrivate;
    @BindView(R.id.ll_private)
    LinearLayout ll_private;
    /**
     * Set only when the tag matches a case; it stays null for tag 0 or any unknown value, which
     * skips loading.
     */
    private String mUrl;
    private int mTag;

    @Override
    public int getLayoutId() {
        return R.layout.load_webview_layout;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViewAction();
    }

    /**
     * 初始化数据和控件响应
     */
    private void initViewAction() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTvPrivate.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Hidden by default; only tag 1 shows it, so no other page offers the accept button.
        ll_private.setVisibility(View.GONE);
        // A missing extra reads as 0, which falls to default: an empty title and no page load.
        mTag = getIntent().getIntExtra("tag", 0);
        String title = "";
        switch (mTag) {
            case 1:
                //隐私政策
                mUrl = "https://docs.example/public/file/yszc.html";
                title = "隐私政策";
                ll_private.setVisibility(View.VISIBLE);
                break;
            case 2:
                mUrl = "https://docs.example/public/file/yhxyjb.html";
                title = "隐私政策";
                break;
            case 3:
                //用户协议
                mUrl = "https://docs.example/public/file/yhxy.html";
                title = "用户协议";
                break;
            case 4:
                //个人信息收集（授权）清单
                mUrl = "https://docs.example/public/file/grxx.html";
                title = "个人信息收集清单";
                break;
            case 5:
                mUrl = "https://docs.example/public/file/third.html";
                title = "第三方共享清单";
                break;

            default:
                break;
        }
        mTvTitle.setText(title);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebview.loadUrl(mUrl);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.tv_ok_private:
                //同意后打开隐私政策页面
                startActivity(this, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebview.destroy();
    }

    /**
     * Entry point for every page of this activity; only tags 1 to 5 load anything.
     */
    public static void startActivity(Context context, int tag) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }


}
