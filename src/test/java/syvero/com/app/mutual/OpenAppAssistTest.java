/*
 * Opens apps through AndroidRouter's /openAppDisplay route of appProvider, as the workbench does,
 * and checks which container is started and what page it loads. Each test readies NetTestSupport
 * and the router, then sets up an app in the backend: a registered web app through AppModel, or an
 * engine, manifest or zip app through ToongineEndpoints. open hands the OpenAppInfo to the route
 * from a bare host activity and returns the intent it started. Web apps must land in
 * AppDisplayActivity and the others in ToongineActivity, whose AEWebView's last loaded URL is
 * inspected. assertVisitCode turns the code query back into plain text with
 * ToongineEndpoints.plainTextOf and checks that it names the feed.
 */
package syvero.com.app.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.view.AEWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import backendstub.ToongineEndpoints;
import rx.observers.TestSubscriber;
import syvero.com.app.model.AppModel;

/**
 * An app is opened with its appId: the app service hands back the app's address, its type (a
 * card's web page, or an engine app for toongine) and a cypher text of the visit, which the app's
 * page gets as its code.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppAssistTest {

    /**
     * The feed every app is opened for, and the text expected inside each visit code.
     */
    private static final String FEED = "c_70051";

    @Test
    public void aCardsAppOpensWithTheCypherTextOfTheVisit() throws Exception {
        NetTestSupport.start();
        // Called in every test before any request is made.
        NetTestSupport.routerReady();
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        input.setFeedId(FEED);
        // Register type 1, given as a string here and as an int on OpenAppInfo below.
        input.setRegisterType("1");
        input.setAfTitle("Studio booking");
        // The app's address is on the same local port as the backend, so it serves as the base the
        // opened URL must start with.
        input.setAfUrl("http://127.0.0.1:18090/booking");
        TestSubscriber<Object> added = new TestSubscriber<>();
        new AppModel().addRegisteredApp(input).subscribe(added);
        // Waits for either an item or an error, then requires that there was no error.
        NetTestSupport.waitFor(() -> !added.getOnNextEvents().isEmpty() || !added.getOnErrorEvents().isEmpty());
        added.assertNoErrors();
        TestSubscriber<List<TNPGetRegisteredAppsOutput>> apps = new TestSubscriber<>();
        new AppModel().getRegisteredApps(FEED, 1, 0, 1, 20).subscribe(apps);
        NetTestSupport.waitFor(() -> !apps.getOnNextEvents().isEmpty() || !apps.getOnErrorEvents().isEmpty());
        // The first app of the first emitted list is taken as the one just registered.
        TNPGetRegisteredAppsOutput app = apps.getOnNextEvents().get(0).get(0);

        OpenAppInfo info = new OpenAppInfo();
        // The route is given the id and address the server returned, not the values sent.
        info.appId = String.valueOf(app.getAppId());
        info.url = app.getUrl();
        info.feedId = FEED;
        info.registerType = 1;
        Intent intent = open(info);
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The web container gets the address in the openAppInfo extra, with the visit code
        // appended.
        assertVisitCode(((OpenAppInfo) intent.getSerializableExtra("openAppInfo")).url, "http://127.0.0.1:18090/booking");
    }

    @Test
    public void anEngineAppOpensInToongineAtItsAddressWithTheCypherTextOfTheVisit() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        String address = "http://127.0.0.1:18090/lightapp/index.html";
        OpenAppInfo info = new OpenAppInfo();
        info.url = address;
        // publishEngineApp returns the id the service knows the engine app by.
        info.appId = ToongineEndpoints.publishEngineApp(address);
        info.feedId = FEED;

        Intent intent = open(info);
        assertEquals(ToongineActivity.class.getName(), intent.getComponent().getClassName());
        ToongineActivity app = Robolectric.buildActivity(ToongineActivity.class, intent).setup().get();
        AEWebView webView = app.getToongineView().getAeWebView();
        // The page loads after the app's details arrive, so the test waits for a URL.
        NetTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The engine app is loaded at its own address plus the visit code.
        assertVisitCode(shadowOf(webView).getLastLoadedUrl(), address);
    }

    @Test
    public void anAppWithToongineInItsAddressOpensAtTheStartAddressOfItsCheckedManifest() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        String start = "http://127.0.0.1:18090/lightapp/parking/index.html";
        OpenAppInfo info = new OpenAppInfo();
        info.appId = ToongineEndpoints.publishManifestApp("Parking", start);
        // The URL given is the app's address as the service holds it. The container must load the
        // manifest's start address instead.
        info.url = ToongineEndpoints.addressOf(info.appId);
        info.feedId = FEED;

        Intent intent = open(info);
        assertEquals(ToongineActivity.class.getName(), intent.getComponent().getClassName());
        ToongineActivity app = Robolectric.buildActivity(ToongineActivity.class, intent).setup().get();
        AEWebView webView = app.getToongineView().getAeWebView();
        NetTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // An exact match: here the start address is loaded with no code appended.
        assertEquals(start, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aZipPackagedAppOpensInToongineFromItsCheckedAndUnpackedPage() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        OpenAppInfo info = new OpenAppInfo();
        // given by its id alone, with no url
        info.appId = ToongineEndpoints.publishZipApp("pages/index.html", "<html>Parking</html>");
        info.feedId = FEED;

        Intent intent = open(info);
        assertEquals(ToongineActivity.class.getName(), intent.getComponent().getClassName());
        ToongineActivity app = Robolectric.buildActivity(ToongineActivity.class, intent).setup().get();
        AEWebView webView = app.getToongineView().getAeWebView();
        NetTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The page is loaded from a local file. The unpacked copy sits under a folder named by the
        // app id, in html/, and still gets a code query.
        assertTrue(url, url.startsWith("file:///") && url.contains("/" + info.appId + "/html/pages/index.html?code="));
        // The part between the scheme prefix and the query is read as the page's path on disk.
        String page = url.substring("file:///".length(), url.indexOf('?'));
        // The unpacked page must hold exactly the content that was published.
        assertEquals("<html>Parking</html>", new String(Files.readAllBytes(Paths.get(page)), StandardCharsets.UTF_8));
    }

    /** Opens the app as the workbench does; gives back the container it starts. */
    private static Intent open(OpenAppInfo info) throws Exception {
        // A bare, set-up Activity stands as the workbench, so whatever the route starts can be
        // read from its shadow.
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", workbench);
        params.put("info", info);
        // call() runs the route with the host activity and the app info as its parameters.
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
        // Starting the container can wait on the app service, so the test waits with peek, which
        // keeps the intent for the get below.
        NetTestSupport.waitFor(() -> shadowOf(workbench).peekNextStartedActivity() != null);
        return shadowOf(workbench).getNextStartedActivity();
    }

    /** The address carries a code that the app service made of this visit to the card. */
    private static void assertVisitCode(String url, String address) {
        // The code must follow the address directly as its first query parameter.
        assertTrue(url, url.startsWith(address + "?code="));
        // "code=" is 5 characters long, so the rest of the URL after it is the code. For example,
        // ...?code=abc gives abc.
        String plainText = ToongineEndpoints.plainTextOf(url.substring(url.indexOf("code=") + 5));
        // The plain text must name the feed the app was opened for.
        assertTrue(plainText, plainText.contains(FEED));
    }
}
