/*
 * Runs LikeShareModel.doLikeAndCancel against the network prepared by NetTestSupport. A user id is
 * stored before the router is marked ready. Each call's Observable is subscribed with a
 * TestSubscriber, and the test waits until it completes or errors, then reads either the
 * PraiseBean or the RxError.
 */
package com.syvero.content.model;

import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.PraiseInput;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Liking a post from the list footer: each card's like is counted once, an unlike takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeShareModelTest {

    private static final int LIKE = 0;
    private static final int UNLIKE = 1;

    /**
     * A random post id for each test instance, between 0 and 999999, so likes left by earlier runs
     * on the same post rarely mix into this run's counts.
     */
    private final String rssId = "rss_" + new Random().nextInt(1000000);

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700001");
        NetTestSupport.routerReady();
    }

    @Test
    public void likesAreCountedOncePerCardAndUnlikeTakesOneBack() throws Exception {
        LikeShareModel model = new LikeShareModel();
        // Trace: c_1 likes (status 1, count 1), c_2 likes (count 2), c_2 likes again (still 2),
        // then c_1 unlikes (status 0, count 1). LIKE and UNLIKE are operation codes; the result's
        // likeStatus is 1 for liked and 0 for not.
        assertLike(run(model.doLikeAndCancel(input("c_1"), LIKE)), 1, 1);
        assertLike(run(model.doLikeAndCancel(input("c_2"), LIKE)), 1, 2);
        // a second like by the same card is not counted again
        assertLike(run(model.doLikeAndCancel(input("c_2"), LIKE)), 1, 2);
        assertLike(run(model.doLikeAndCancel(input("c_1"), UNLIKE)), 0, 1);
    }

    @Test
    public void likeWithoutPostIsRefusedWithServerCode() throws Exception {
        // An input with neither post nor card set. The refusal arrives as an onError event
        // carrying the server's code, not as an exception thrown by the call.
        TestSubscriber<PraiseBean> s = run(new LikeShareModel().doLikeAndCancel(new PraiseInput(), LIKE));
        assertEquals(1, s.getOnErrorEvents().size());
        assertTrue(s.getOnErrorEvents().get(0) instanceof RxError);
        assertEquals(120003, ((RxError) s.getOnErrorEvents().get(0)).errorCode);
    }

    private PraiseInput input(String feedId) {
        PraiseInput input = new PraiseInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    private static void assertLike(TestSubscriber<PraiseBean> s, int status, int count) {
        s.assertNoErrors();
        PraiseBean bean = s.getOnNextEvents().get(0);
        assertEquals(status, bean.getLikeStatus());
        assertEquals(count, bean.getLikeCount());
    }

    /**
     * Subscribes, then polls through NetTestSupport.waitFor until a terminal event arrives. Errors
     * count as terminal, so a failed request returns at once instead of waiting out the poll.
     */
    private static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }
}
