/*
 * Tests FeedProvider against the BackendServer: each test creates cards on the card service over
 * plain HTTP as the signed-in user, then asks the provider for their feeds and reads them back
 * from local storage. setUp stores a fresh user id between starting NetTestSupport and marking the
 * router ready, and createCard sends that same id in its header, so every card belongs to the user
 * the provider works for. run blocks until a stream has ended, so the assertions after it see the
 * whole result.
 */
package com.syvero.feed.provider;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed provider fetches a card's feed from the feed service, keeps it in the feed table and
 * answers later look-ups from there.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedProviderTest {

    private String userId;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // nextInt(300000) gives 0 to 299999, so ids run from 600000 to 899999 and always have six
        // digits; each test gets a new one.
        userId = String.valueOf(600000 + new Random().nextInt(300000));
        SharedPreferencesUtil.getInstance().putUserId(userId);
        NetTestSupport.routerReady();
    }

    @Test
    public void obtainedFeedIsStoredAndReadBackLocally() throws Exception {
        String feedId = createCard("Lin Tao");
        FeedProvider provider = new FeedProvider();
        // Nothing is stored before the first obtainFeed, so the later reads can only return what
        // that call stored.
        assertTrue(!provider.isFeedExist(feedId));

        TestSubscriber<TNPFeed> s = run(provider.obtainFeed(feedId));
        s.assertNoErrors();
        assertEquals("Lin Tao", s.getOnNextEvents().get(0).getTitle());

        // Plain synchronous reads: they must return the feed obtainFeed stored, its owner as the
        // id from setUp, and card type "1" for this card.
        TNPFeed stored = provider.getFeedById(feedId);
        assertEquals("Lin Tao", stored.getTitle());
        assertEquals(userId, provider.getUserIdById(feedId));
        assertEquals("1", provider.getCardType(feedId, null));
    }

    @Test
    public void feedListMixesCacheAndServiceInRequestedOrder() throws Exception {
        String cached = createCard("Cached One");
        String remote = createCard("Remote One");
        FeedProvider provider = new FeedProvider();
        run(provider.obtainFeed(cached)).assertNoErrors();

        // Three ids go in and two feeds come out. The remote one is fetched and the cached one is
        // read from the store; c_missing, which no card has, is dropped without an error. The kept
        // ones stay in the order asked for.
        TestSubscriber<List<TNPFeed>> s = run(provider.obtainFeedList(Arrays.asList(remote, "c_missing", cached), true));
        s.assertNoErrors();
        List<TNPFeed> feeds = s.getOnNextEvents().get(0);
        assertEquals(2, feeds.size());
        assertEquals(remote, feeds.get(0).getFeedId());
        assertEquals(cached, feeds.get(1).getFeedId());
        // the fetched one is now stored too; the unknown id is not
        assertEquals("Remote One", provider.getFeedById(remote).getTitle());
        assertNull(provider.getFeedById("c_missing"));
    }

    /** A card of the signed-in user, created on the card service (the feed service reads it). */
    private String createCard(String title) throws Exception {
        URL url = new URL(BackendServer.running().base() + "/identity-api.example/user/createCard");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Toon-User-ID", userId);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"title\":\"" + title + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The feedId under data in the reply is the id the provider is later asked for.
        String reply = new String(BackendServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("feedId").getAsString();
    }

    private static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on completion or on an error, so a failing stream ends it too and
                // assertNoErrors then reports the failure.
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }
}
