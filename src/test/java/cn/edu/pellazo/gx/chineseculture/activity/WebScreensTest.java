/*
 * Drives the web-page screens under Robolectric: policy pages opened by a numeric tag, a page
 * opened with a given URL, and how accepting, back and a failed sub-resource behave. Each test
 * launches a screen with the inherited host() and fetches it with started(...). It then checks
 * what the screen shows and which URL its WebView was asked to load.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.edu.pellazo.gx.chineseculture.AppTestBase;
import cn.edu.pellazo.gx.chineseculture.R;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class WebScreensTest extends AppTestBase {

    /**
     * Reads the URL last passed to loadUrl from Robolectric's shadow, so no page has to load; a
     * view that is not a WebView makes the cast throw.
     */
    private static String loaded(View webView) {
        return shadowOf((android.webkit.WebView) webView).getLastLoadedUrl();
    }

    /**
     * Starts the policy screen with the given tag through its static starter and returns the
     * activity that launch produced.
     */
    private LoadWebViewActivity policy(int tag) {
        LoadWebViewActivity.startActivity(host(), tag);
        return started(LoadWebViewActivity.class);
    }

    @Test
    public void policyPagesLoadByTag() {
        // Both arrays are indexed by tag - 1: tag 1 expects the first title and page "yszc", and
        // tag 3 expects "yhxy".
        String[] titles = {"隐私政策", "隐私政策", "用户协议", "个人信息收集清单", "第三方共享清单"};
        String[] pages = {"yszc", "yhxyjb", "yhxy", "grxx", "third"};
        for (int tag = 1; tag <= 5; tag++) {
            LoadWebViewActivity page = policy(tag);
            assertEquals(titles[tag - 1], text(page, R.id.tv_title));
            assertEquals("https://docs.example/public/file/" + pages[tag - 1] + ".html",
                    loaded(page.findViewById(R.id.webview)));
            // Only tag 1 shows the agreement bar ll_private; tags 2 to 5 must hide it with GONE,
            // not INVISIBLE.
            assertEquals(tag == 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.ll_private).getVisibility());
        }
    }

    @Test
    public void privacyAgreementOpensTheNextPageAndBackCloses() {
        LoadWebViewActivity privacy = policy(1);
        click(privacy, R.id.tv_ok_private);
        // Accepting on the tag-1 page must start another policy page with extra "tag" 2; a missing
        // extra reads as the default 0 and fails.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("tag", 0));
        click(privacy, R.id.back);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void platformPageLoadsTheGivenUrl() {
        // Started through LogOffActivity's starter, yet the screen that must come up is
        // WebViewActivity, whose WebView is the first child of fl_container rather than a view
        // with its own id.
        LogOffActivity.LaunchHtml5Activity(host(), "https://docs.example/page.html");
        Activity platform = started(WebViewActivity.class);
        assertEquals("https://docs.example/page.html", loaded(((ViewGroup) platform.findViewById(R.id.fl_container)).getChildAt(0)));
    }

    @Test
    public void aFailedImageKeepsTheLinkedPageAndBackReturnsToTheStart() {
        WebViewActivity.LaunchHtml5Activity(host(), null);
        WebViewActivity platform = started(WebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) platform.findViewById(R.id.fl_container)).getChildAt(0);
        web.loadUrl("https://docs.example/linked.html"); // a link followed from the start page
        shadowOf(web).setCanGoBack(true);
        // The handler returns false, so isForMainFrame() reports false and the error counts as a
        // sub-resource failure such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        // Lets work posted by the error callback run before the URL is checked.
        idle();
        assertEquals("https://docs.example/linked.html", web.getUrl());

        // With canGoBack forced true, back must step the WebView back exactly once and leave the
        // screen open.
        platform.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(platform.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
