package com.syvero.interact;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.model.InteractModel;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.interact.view.NewsLayoutOperator;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import backendstub.InteractEndpoints;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news item's detail, opened through the interact route: it shows the article and its comments,
 * and a comment sent from its comment box is listed first.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Each test instance gets a random tab name out of 100000000 possible values, under which it
     * publishes its news.
     */
    private final String tab = "news" + new Random().nextInt(100000000);

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700004");
        NetTestSupport.routerReady();
    }

    @Test
    public void detailShowsTheArticleAndItsCommentsAndTakesAComment() throws Exception {
        // publishNews returns the new item's content id, which both the comment and the route use.
        String id = InteractEndpoints.publishNews(tab, "Spring fair", "city desk", null, "Stalls open at nine.", "0");
        AddCommentInput earlier = new AddCommentInput();
        earlier.setContentId(id);
        earlier.setFeedId("c_700005");
        earlier.setContent("see you there");
        final TestSubscriber<Object> sent = new TestSubscriber<>();
        // The comment is written from card c_700005, a different card from the one used to send
        // later, so the two comments can be told apart by feedId.
        new InteractModel().addComment(earlier).subscribe(sent);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on completion or error; assertNoErrors then fails the test if the
                // add went wrong.
                return !sent.getOnCompletedEvents().isEmpty() || !sent.getOnErrorEvents().isEmpty();
            }
        });
        sent.assertNoErrors();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("contentId", id);
        // The route is addressed by its scheme, provider and path strings and is given the host
        // activity and content id as parameters; call() runs it, and the host records the
        // resulting intent.
        AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
        Intent intent = shadowOf(host).getNextStartedActivity();
        final BJRichDetailActivity detail = Robolectric.buildActivity(BJRichDetailActivity.class, intent).setup().get();

        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the article and at least one comment must have loaded before the asserts
                // read them.
                return detail.headerAdapter.getCount() > 0 && comments(detail) != null && !comments(detail).isEmpty();
            }
        });
        // The header lists the title first and the body second.
        assertEquals("Spring fair", detail.headerAdapter.getItem(0).getText());
        assertEquals("Stalls open at nine.", detail.headerAdapter.getItem(1).getText());
        assertEquals("see you there", comments(detail).get(0).getContent());

        TNPFeed card = new TNPFeed();
        card.setFeedId("c_700004");
        ((NewsLayoutOperator) detail.operator).send("me too", null, card);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two comments means the earlier one plus the new one.
                return comments(detail).size() == 2;
            }
        });
        assertEquals("me too", comments(detail).get(0).getContent());
        // The new comment carries the card it was sent from.
        assertEquals("c_700004", comments(detail).get(0).getFeedId());
        assertEquals("see you there", comments(detail).get(1).getContent());
    }

    private static List<CommentItemBean> comments(BJRichDetailActivity detail) {
        // Returns null until the comments have loaded, which is why the waits check for null
        // first.
        return detail.adapter.getCommentData();
    }
}
