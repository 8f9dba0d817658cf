/*
 * Shows the account-cancellation notice in a WebView built at runtime. After the user confirms a
 * dialog, it sends a delete request for the current user and, on success, tears down the local
 * session. initData takes the address from a "loading_url" extra or falls back to DEFAULT_URL, and
 * initView creates the WebView, adds it to the container and starts loading. The WebViewClient
 * arms a delayed message on each page start and cancels it on finish, and main-frame load errors
 * reach the same handler case. onDestroy destroys the WebView and nulls the handler, after which
 * the client callbacks do nothing.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.dialog.AlertDialogFragment;
import cn.edu.pellazo.gx.chineseculture.network.ServiceGenerator;
import cn.edu.pellazo.gx.chineseculture.network.api.LoginService;
import cn.edu.pellazo.gx.chineseculture.service.AudioPlayService;
import cn.edu.pellazo.gx.chineseculture.service.MusicPlayer;
import cn.edu.pellazo.gx.chineseculture.service.MusicService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;
import cn.jpush.android.api.JPushInterface;

import com.nd.smartcan.accountclient.UCManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogOffActivity extends BaseMusicIconActivity {

    @BindView(R.id.fl_container)
    FrameLayout container;
    /**
     * Same object as this; used inside anonymous callbacks, where this would mean the callback.
     */
    private Context context;

    /**
     * default loading url
     */
    private static final String DEFAULT_URL = "https://docs.example/public/file/logoff.html";
    /**
     * loading url string key
     */
    private static final String LOADING_URL = "loading_url";
    /**
     * local url
     */
    private static final String LOCAL_URL = "";
    /**
     * AppWebView实例
     */
    private WebView webView;

    private WebSettings settings;

    /**
     * URL to load
     */
    private String loadingUrl;
    /**
     * The what value of the load-timeout message; handleMessage acts on no other value.
     */
    private static final int MSG_LOAD_TIME_OUT = 20;
    /**
     * Milliseconds allowed between onPageStarted and onPageFinished: 60 * 1000 = 60000.
     */
    private long timeout = 60 * 1000; // webView加载最长等待60s
    /**
     * Time of the last accepted log-off request; starting at 0 lets the first confirmation
     * through.
     */
    private long lastRequestTime = 0L;
    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_off;
    }

    /**
     * 启动注销页面
     *
     * @param activity
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LogOffActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // A null bundle or missing key leaves loadingUrl null, and the check below replaces
            // it.
            if (bundle != null && bundle.getString(LOADING_URL) != null) {
                loadingUrl = bundle.getString(LOADING_URL);
            }
            if (TextUtils.isEmpty(loadingUrl)) {
                loadingUrl = DEFAULT_URL;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (TextUtils.isEmpty(loadingUrl)) {
                loadingUrl = DEFAULT_URL;
            }
        }
    }


    private void initView() {
        mTitleTv.setTitle(R.string.label_logoff);
        // Built in code and added to the FrameLayout; onDestroy removes it from that parent again
        // before destroying it.
        webView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        container.addView(webView);
        webView.loadUrl(loadingUrl);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        initWebSetting();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        settings = webView.getSettings();
        // Script runs on the loaded page; zoom is off, while wide viewport plus overview mode fit
        // the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        //页面自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        //是否保存密码
        settings.setSavePassword(false);
        //不允许加载本地文件
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The application cache goes under GuoXue/cache on external storage, capped at 20 * 1024 *
        // 1024 = 20971520 bytes.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/GuoXue/cache";
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheMaxSize(20 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
    }


    /**
     * custom webview client
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Null once onDestroy has run, so late callbacks do nothing.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_LOAD_TIME_OUT);//加载成功,清除消息
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mHandler != null) {
                // Each page start arms a timeout; removeMessages in onPageFinished drops every
                // message with this what, so repeated starts are all cancelled by one finish.
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIME_OUT, timeout);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for images or other subresources are ignored; only a failed main document
            // triggers the fallback.
            if (mHandler != null && request.isForMainFrame()) {
                // Drops the pending timeout and fires the handler at once, so main-page load errors
                // and timeouts share one path.
                mHandler.removeMessages(MSG_LOAD_TIME_OUT);//清除超时消息
                mHandler.sendEmptyMessage(MSG_LOAD_TIME_OUT);//加载失败
            }
        }
    };

    /**
     * Progress updates are received but not used.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * custom key events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when the WebView has history; otherwise the activity handles it
        // as usual.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            // On the start address the activity closes even though history exists; on any other
            // page it steps back one entry.
            if (loadingUrl.equals(webView.getUrl()) || DEFAULT_URL.equals(webView.getUrl())) {
                //起始页直接关闭，否则网页后退
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_logoff)
    void onLogOff() {
        // Confirmation dialog; the request is sent only from its positive button.
        AlertDialogFragment.show(getSupportFragmentManager(), "确定注销", new AlertDialogFragment.OnPositiveClickListener() {
            @Override
            public void onClick() {
                // Drops confirmations within 1000 ms of the last accepted one: a click at 1500 ms
                // after a request at 1000 ms gives a diff of 500 and is ignored.
                long diff = System.currentTimeMillis() - lastRequestTime;
                if (diff >= 1000) {
                    lastRequestTime = System.currentTimeMillis();
                    // Each callback path calls hideLoading, so the indicator clears on success, on
                    // an error status and on failure alike.
                    showLoading("正在注销");
                    ServiceGenerator.createService(LoginService.class, context)
                            .deleteUsersId(Utils.getUserId())
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    hideLoading();
                                    // Only a 2xx status counts as success; any other status shows
                                    // a retry toast and keeps the session.
                                    if (response.isSuccessful()) {
                                        LogUtils.e("onLogOff 账户注销成功");
                                        // Built first but started only after playback is stopped,
                                        // preferences are cleared, push is stopped and the logout
                                        // broadcast is sent.
                                        Intent mainIntent = new Intent(LogOffActivity.this, MainActivity2.class);
                                        mainIntent.setAction("logout.action");
                                        AudioPlayService.logout(context);
                                        // The music service is told to close only if something is
                                        // playing.
                                        if (MusicPlayer.isPlaying()) {
                                            MusicService.startCommand(context, MusicService.ACTION_CLOSE);
                                        }
                                        SPUtil.put(LogOffActivity.this, "isLogin", false);
                                        SPUtil.put(getApplicationContext(), "user", "");
                                        JPushInterface.stopPush(context);//停止推送
                                        sendBroadcast(new Intent("logout.action"));//发送退出登录广播
                                        startActivity(mainIntent);
                                        // The account client's login and cache and the app's own
                                        // user preferences are cleared after the main screen
                                        // starts; this activity is not finished here.
                                        UCManager.getInstance().clearLogin();//清除用户登录信息
                                        UCManager.getInstance().clearCache();//清除用户缓存数据
                                        UserPrefs.getInstance().logOff();
                                        UserPrefs.getInstance().logout();
                                    } else {
                                        LogUtils.e("onLogOff 账户注销失败 " + response.toString());
                                        ToastUtil.getInstance().showToast("账号注销失败，请重试。");
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    hideLoading();
                                    LogUtils.e("onLogOff 账户注销失败");
                                    ToastUtil.getInstance().showToast("账号注销失败，请重试。");
                                }
                            });
                }
            }
        }, null, "账号注销后您在以上APP中所有数据记录都将清空/匿名处理，若需重新使用APP，需重新注册APP，是否确定注销账号？");
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_TIME_OUT:
                    // Reached on a timeout and on a main-frame error; the failed page is replaced
                    // by about:blank and its history cleared before LOCAL_URL is loaded.
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearHistory();
                        webView.stopLoading();
                        webView.loadUrl(LOCAL_URL);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses an indicator that a pending log-off request may still be showing.
        hideLoading();
        // The WebView is blanked, taken out of its container, and its clients are detached before
        // destroy.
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
            // A null token removes every pending message and callback, including an armed timeout;
            // the field is then nulled, which the client callbacks check.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * start new web activity.
     *
     * @param url loading url
     */
    public static void LaunchHtml5Activity(Activity activity, String url) {
        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(LOADING_URL, url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

}
