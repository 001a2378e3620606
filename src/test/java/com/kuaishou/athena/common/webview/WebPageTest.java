/*
 * Drives WebViewActivity under Robolectric against the local HTTP server that UgetServer starts
 * once for the class and stops after every test has run. Each test builds the activity through
 * open, which passes the page URL as the intent data. It then calls the shadow WebView's
 * JavaScript bridge, WebViewClient or WebChromeClient directly, because no page script runs on the
 * JVM. What the page would see is read back as the last evaluated JavaScript string, the reload
 * count, cookies, the latest toast, or the URIs handed to the file chooser callback.
 */
package com.kuaishou.athena.common.webview;

import static com.galvivo.uget.server.ServerTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.account.TokenInfo;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.widget.swipe.SwipeLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A page served by the back-end stand-in opens in WebViewActivity; its script (here called as the
 * WebView would call it) signs in and shows a toast through the UGet bridge, a call the bridge
 * can't read is answered with the error result, a uget:// link opens the app's screen, and a
 * picture chosen from the album for the page's file input reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Path on the server; UrlHelper.buildUrl turns it into the full URL that every test loads and
     * the first test also fetches over HTTP, so the server must serve this path.
     */
    private static final String PAGE = "/html/UGet/app/report/index.html";

    /**
     * Started before any test because each test loads PAGE from this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    /**
     * setup() drives the activity through create, start and resume, so the WebView has already
     * been given the URL when this returns.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).setData(Uri.parse(url));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageSignsInAndShowsToast() throws Exception {
        // The page is fetched once over plain HTTP to prove it really calls UGet.login, so the
        // bridge call below matches what its script does.
        String url = UrlHelper.buildUrl(PAGE);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("UGet.login("));
        }
        WebViewActivity activity = open(url);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // The object registered under the name "UGet" is what the page script sees, so calling its
        // methods here is the same call the script would make.
        UGetJsBridge.UGetJsInterface bridge = (UGetJsBridge.UGetJsInterface) web.getJavascriptInterface("UGet");

        // Signed out: the login screen opens; it signs the user in and reports success.
        bridge.login("{\"callback\":\"onLogin\"}");
        // The bridge's work is posted to the main looper; idling runs it, which starts the login
        // screen for a result.
        shadowOf(Looper.getMainLooper()).idle();
        // The token is saved before RESULT_OK is delivered, so when the activity handles the
        // result the current user already holds it.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        TokenInfo token = new TokenInfo();
        token.token = "st-1001";
        token.userId = "1001";
        KwaiApp.currentUser.saveToken(token);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback named in the JSON ("onLogin") gets result 1, the session cookie carries the
        // saved token value st-1001, and the page was reloaded exactly once.
        assertEquals("onLogin({\"result\":1})", web.getLastEvaluatedJavascript());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("nova.api_st=st-1001"));
        assertEquals(1, web.getReloadInvocations());

        bridge.toast("{\"text\":\"感谢你的反馈\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's text is read from the android.R.id.message view inside the toast's own view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("感谢你的反馈", toast.getText().toString());

        // A log call whose type isn't text: answered with the error result, nothing logged.
        bridge.sendLog("{\"type\":[\"CLICK\"],\"callback\":\"onLog\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the prefix is checked: result 0 plus an error_msg field, whose wording the test
        // does not pin.
        assertTrue(web.getLastEvaluatedJavascript().startsWith("onLog({\"result\":0,\"error_msg\":"));
        // Signs the user out again at the end of this test.
        KwaiApp.currentUser.logout();
    }

    /** The picture is decoded and compressed before the page gets it: native graphics decode it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureChosenFromTheAlbumReachesThePage() throws Exception {
        // Both storage permissions are granted up front, so choosing from the album goes on
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity activity = open(UrlHelper.buildUrl(PAGE));
        // A one-element array lets the lambda below store the URIs it receives.
        Uri[][] chosen = new Uri[1][];
        // FileChooserParams is passed as null; the chooser shows a dialog list, and clicking its
        // item at position 1 leads to the ACTION_PICK intent checked below.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, uris -> chosen[0] = uris, null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A fixture image is copied into the cache dir so the pick result can return a file URI.
        File picture = new File(activity.getCacheDir(), "picture.png");
        Files.copy(new File("stubs/server/files/cover.png").toPath(), picture.toPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The callback does not fire as part of receiveResult, so the test polls until chosen[0]
        // has been set.
        await(400, () -> chosen[0] != null);
        // The page receives a URI whose last segment starts with compressed_, not the picked file
        // itself.
        assertTrue(chosen[0][0].getLastPathSegment().startsWith("compressed_"));
    }

    @Test
    public void schemeLinkOpensAppScreen() {
        WebViewActivity activity = open(UrlHelper.buildUrl(PAGE));
        ShadowWebView web = shadowOf(activity.webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "uget://n/hot"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("uget://n/hot"), link.getData());
        // Resolving through the package manager checks that the manifest routes this URI to
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    /** The page is a swipe-back screen: dragging it right past half its width closes it. */
    @Test
    public void swipeRightClosesPage() {
        WebViewActivity activity = open(UrlHelper.buildUrl(PAGE));
        SwipeLayout layout = activity.swipeLayout;
        // A drag at y 100 from x 5 through 60 to 160, moves 100 ms apart, released at t + 300 ms.
        long t = SystemClock.uptimeMillis();
        float[] xs = {5, 60, 160};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, xs[2], 100, 0));
        // Release alone does not finish the activity; the layout still has to scroll out.
        assertFalse(activity.isFinishing());
        // Up to ten 100 ms steps: each advances the main looper clock and calls computeScroll by
        // hand, because nothing draws frames here; the loop stops as soon as the activity is
        // finishing.
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout.computeScroll();
        }
        assertTrue(activity.isFinishing());
    }
}
