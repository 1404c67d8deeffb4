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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import backendstub.ToongineEndpoints;
import rx.observers.TestSubscriber;
import syvero.com.app.model.AppModel;

/**
 * A card's own app is opened with its appId: the app service hands back the app's address and a
 * cypher text of the visit, which the app's page gets as its code.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppAssistTest {

    private static final String FEED = "c_70051";

    @Test
    public void aCardsAppOpensWithTheCypherTextOfTheVisit() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        input.setFeedId(FEED);
        input.setRegisterType("1");
        input.setAfTitle("Studio booking");
        input.setAfUrl("http://127.0.0.1:18090/booking");
        TestSubscriber<Object> added = new TestSubscriber<>();
        new AppModel().addRegisteredApp(input).subscribe(added);
        NetTestSupport.waitFor(() -> !added.getOnNextEvents().isEmpty() || !added.getOnErrorEvents().isEmpty());
        added.assertNoErrors();
        TestSubscriber<List<TNPGetRegisteredAppsOutput>> apps = new TestSubscriber<>();
        new AppModel().getRegisteredApps(FEED, 1, 0, 1, 20).subscribe(apps);
        NetTestSupport.waitFor(() -> !apps.getOnNextEvents().isEmpty() || !apps.getOnErrorEvents().isEmpty());
        TNPGetRegisteredAppsOutput app = apps.getOnNextEvents().get(0).get(0);

        OpenAppInfo info = new OpenAppInfo();
        info.appId = String.valueOf(app.getAppId());
        info.url = app.getUrl();
        info.feedId = FEED;
        info.registerType = 1;
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", card);
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
        NetTestSupport.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);

        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        String url = ((OpenAppInfo) intent.getSerializableExtra("openAppInfo")).url;
        assertTrue(url, url.startsWith("http://127.0.0.1:18090/booking?code="));
        String plainText = ToongineEndpoints.plainTextOf(url.substring(url.indexOf("code=") + 5));
        assertTrue(plainText, plainText.contains(FEED));
    }
}
