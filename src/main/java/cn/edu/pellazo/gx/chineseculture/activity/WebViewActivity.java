/*
 * Shows a web page in a WebView that initView creates at run time and places in the container. It
 * loads the address passed in by LaunchHtml5Activity, or a default page when none is given.
 * Loading is guarded by a timeout: the WebViewClient schedules a message on mHandler when a page
 * starts, removes it when the page finishes, and sends it at once on a main-frame error, after
 * which the handler blanks the view, clears its history and loads LOCAL_URL. Back walks the page
 * history except on the start or default page, and onDestroy tears down the WebView and any
 * pending messages.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;

/**
 * 平台WebView
 */

public class WebViewActivity extends BaseMusicIconActivity {
    private static final String LOCAL_URL = "";
    /**
     * Extras key shared by LaunchHtml5Activity, which writes it, and initData, which reads it.
     */
    private static final String LOADING_URL = "loading_url";
    private static final String DEFAULT_URL = "http://webfile.example/gx/assets/img/guoxue/banner/app/guoxue.html";
    /**
     * Message code for the timeout on mHandler; the delay itself comes from timeout.
     */
    private static final int MSG_LOAD_TIME_OUT = 20;
    /**
     * 60 * 1000 ms, so a page that has not finished 60 seconds after starting is treated as timed
     * out.
     */
    private long timeout = 60 * 1000L;
    private WebSettings settings;
    private WebView webView;
    /**
     * Address to load, also compared in onKeyDown to decide whether back closes the screen.
     */
    private String loadingUrl;

    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;
    @BindView(R.id.fl_container)
    FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }


    private void initData() {
        /**
         * 获得上一级的跳转地址
         */
        try {
            // A missing bundle, a missing extra or an empty string all end with the default page;
            // for example, launching with an empty address loads DEFAULT_URL.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getString(LOADING_URL) != null) {
                    loadingUrl = bundle.getString(LOADING_URL);
                }
            }
            if (TextUtils.isEmpty(loadingUrl)) {
                loadingUrl = DEFAULT_URL;
            }
        } catch (Exception e) {
            // Any failure while reading the extras falls back to the default page in the same way.
            e.printStackTrace();
            if (TextUtils.isEmpty(loadingUrl)) {
                loadingUrl = DEFAULT_URL;
            }
        }

    }

    private void initView() {
        /**
         * 设置titleView
         */
        mTitleTv.setTitle(R.string.label_platform);

        /**
         * 动态创建WebView并加入容器
         */
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // The view exists only in code, so it must be added to the container before it can show
        // anything.
        container.addView(webView);
        webView.loadUrl(loadingUrl);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The settings are applied after the first load request has been issued.
        initWebSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        settings = webView.getSettings();
        // 开启js支持
        settings.setJavaScriptEnabled(true);
        // 不设置缩放
        settings.setSupportZoom(false);
        // 不设置缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Set wide viewport support
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 是否加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        // 不保存密码
        settings.setSavePassword(false);
        // 不允许访问文件
        settings.setAllowFileAccess(false);
        // 不允许file URL中的js访问文件
        settings.setAllowFileAccessFromFileURLs(false);
        // LOAD_DEFAULT uses cached copies when the HTTP cache rules allow, and fetches otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The app cache lives under external storage. Its size is capped at 20 MB.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/GuoXue/cache";
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheMaxSize(1024 * 1024 * 20);
        settings.setAppCacheEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back is only taken over when there is history. Without history the default key handling
        // applies. When the start page or the default page is showing, back closes the screen
        // instead of going back in history.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingUrl.equals(webView.getUrl()) || DEFAULT_URL.equals(webView.getUrl())) {
                finish();
            } else {
                webView.goBack();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check guards against mHandler having been cleared in onDestroy.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_LOAD_TIME_OUT);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mHandler != null) {
                // Each started page schedules its own timeout; onPageFinished removes every
                // pending one with this code.
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIME_OUT, timeout);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload also fires for failed sub-resources, which leave the page as it is.
            // Pending timeouts are removed first so that exactly one is handled at once.
            if (mHandler != null && request.isForMainFrame()) {
                mHandler.removeMessages(MSG_LOAD_TIME_OUT);
                mHandler.sendEmptyMessage(MSG_LOAD_TIME_OUT);
            }
        }
    };

    /**
     * A Handler made with no Looper argument runs on the thread that creates it, here the thread
     * that constructs the activity, so handleMessage touches the WebView on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_TIME_OUT:
                    if (webView != null) {
                        // Blanking the view and clearing its history drops the failed page before
                        // LOCAL_URL is loaded.
                        webView.loadUrl("about:blank");
                        webView.clearHistory();
                        webView.stopLoading();
                        webView.loadUrl(LOCAL_URL);
                    }
                    break;
            }
        }
    };

    /**
     * Progress updates are received but ignored.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    @Override
    protected void onDestroy() {
        // The view is blanked and detached from its parent before destroy, and the field is nulled
        // so that the handler's null check skips it afterward.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message and callback, so no timeout runs after
            // the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 打开WebView页面并加载指定地址
     */
    public static void LaunchHtml5Activity(Activity activity, String loadingUrl) {
        // Starts WebViewActivity with the address under LOADING_URL; a null or empty address makes
        // it load the default page.
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(LOADING_URL, loadingUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
