/*
 * Opens an H5 app in AppDisplayActivity under Robolectric, backed by a temporary local HTML page.
 * Setup initialises the app context and image loader and empties the activity stack before each
 * test. Each test opens the screen through open(), then polls the web view's last loaded URL with
 * waitForLoad, idling the main looper between checks, until the page, or later a javascript: URL
 * sent into it, has loaded. The tests check the loaded URL, a pay result broadcast turned into a
 * page event, the pay receiver's registration flags, and the result of pressing back.
 */
package com.syvero.toon.apps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * An H5 app opened in the classic container: AppDisplayActivity hosts AppDisplayFragment, whose
 * TNBWebView loads the app's URL; a pay result broadcast reaches the page as an event, and back on
 * the first page closes the screen with the container's result code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDisplayActivityTest {

    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(app);
        // the screen clears the image loader's memory cache when it closes; the app sets it up
        ToonImageLoader.getInstance().init(new ToonImageConfig.Builder(app)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .diskCache(new ToonUnlimitedDiskCache(new File(app.getCacheDir(), "images")))
                .build());
        // The activity stack is static, so activities left by earlier tests are popped until none
        // is current.
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        // A real HTML file, so the web view has a local page to load.
        File page = File.createTempFile("app", ".html");
        FileWriter writer = new FileWriter(page);
        writer.write("<html><head><title>Demo app</title></head><body>demo</body></html>");
        writer.close();
        pageUrl = "file://" + page.getAbsolutePath();
    }

    private ActivityController<AppDisplayActivity> open() {
        // The app info carries the page URL the fragment loads.
        OpenAppInfo info = new OpenAppInfo(null, "1", "demo.app", pageUrl, null, "Back", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDisplayActivity.class);
        intent.putExtra(AppDisplayFragment.OPEN_APP_INFO, info);
        return Robolectric.buildActivity(AppDisplayActivity.class, intent).setup();
    }

    /** Idles the main looper until the web view has loaded something other than {@code before}. */
    private static String waitForLoad(TNBWebView webView, String before) throws InterruptedException {
        // Polls for up to 5000 ms; if the time runs out, the last URL seen is returned anyway, so
        // the caller's assertion fails on that value.
        long end = System.currentTimeMillis() + 5000;
        String url = shadowOf(webView).getLastLoadedUrl();
        while ((url == null || url.equals(before)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Loads are posted to the main looper, so it is idled on each round or the URL would
            // never change.
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(webView).getLastLoadedUrl();
        }
        return url;
    }

    @Test
    public void opensTheAppUrlInItsWebView() throws Exception {
        ActivityController<AppDisplayActivity> controller = open();
        TNBWebView webView = TNBToonBrowser.getInstance().getCurrentwebview();
        assertNotNull(webView);
        // Passing null as the previous URL makes any first load end the wait.
        assertEquals(pageUrl, waitForLoad(webView, null));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void payResultReachesThePageAsCheckoutEvent() throws Exception {
        ActivityController<AppDisplayActivity> controller = open();
        TNBWebView webView = TNBToonBrowser.getInstance().getCurrentwebview();
        waitForLoad(webView, null);

        Intent result = new Intent("com.syvero.toon.pay.buy.result");
        result.putExtra("buyResult", "1");
        RuntimeEnvironment.getApplication().sendBroadcast(result);
        // Waiting for a URL other than the page itself catches the javascript: URL the broadcast
        // produces.
        String js = waitForLoad(webView, pageUrl);

        assertTrue(js, js.startsWith("javascript:"));
        assertTrue(js, js.contains("'syvero:business::checkout'"));
        assertTrue(js, js.contains("\"buyResult\":\"1\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void payResultIsTakenOnlyFromThisApp() throws Exception {
        ActivityController<AppDisplayActivity> controller = open();
        waitForLoad(TNBToonBrowser.getInstance().getCurrentwebview(), null);

        int payReceivers = 0;
        // Counts every receiver registered for the pay action; exactly one must exist, and each
        // must carry the not-exported flag.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("com.syvero.toon.pay.buy.result")) {
                payReceivers++;
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertEquals(1, payReceivers);
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnTheFirstPageClosesWithContainerResult() throws Exception {
        ActivityController<AppDisplayActivity> controller = open();
        AppDisplayActivity activity = controller.get();
        waitForLoad(TNBToonBrowser.getInstance().getCurrentwebview(), null);

        // Back on the first page finishes the screen rather than going back in the web view's
        // history.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // The result code is compared exactly as the container sets it.
        assertEquals(1113, shadowOf(activity).getResultCode());
    }
}
