/*
 * Exercises the headlines models (ToplineModel, InteractModel and DoLikeModel) against endpoints
 * that InteractEndpoints fills with news and header modules. One test also follows a share path
 * through the router and the rich detail screen. Each test publishes its own content, calls a
 * model, and uses one() to subscribe, wait for completion or error, and take the first value. The
 * random tab keeps list queries limited to items this instance published. Header modules are told
 * apart by names that carry the tab string.
 */
package com.syvero.topline;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractCommentInput;
import com.syvero.interact.bean.InteractCommentResult;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.InteractModel;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.model.ToplineModel;
import com.syvero.trends.view.TrendsScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import backendstub.InteractEndpoints;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The headlines jobs through the part's models against the backend stand-in: the list with its
 * paging, the header's modules, an article's detail, like and unlike, comment and delete a
 * comment; an article shared from its page into a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ToplineJobsTest {

    /** A tab of this test's own, so items of other tests never show in its pages. */
    private final String tab = "news" + new Random().nextInt(100000000);

    @Before
    public void setUp() throws Exception {
        // Starts the network support, stores user 700003 and readies the router. The share test
        // opens its page through AndroidRouter, and the comment test's feed id carries the same
        // number.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700003");
        NetTestSupport.routerReady();
    }

    @Test
    public void listPagesNewestFirstWithoutTheHotNewsShown() throws Exception {
        // The last argument is the tag type; "2" marks the hot item, as the getTagType check below
        // shows.
        String first = InteractEndpoints.publishNews(tab, "one", "src", null, "body one", "0");
        String hot = InteractEndpoints.publishNews(tab, "two", "src", null, "body two", "2");
        String third = InteractEndpoints.publishNews(tab, "three", "src", null, "body three", "0");
        ToplineModel model = new ToplineModel();

        // Line "2" asks for two items a page, so the first page holds the two newest, third and
        // then hot, and leaves first for the next page.
        List<ToonTrends> page = one(model.getInteractList(listInput("0", null))).getContentList();
        assertEquals(Arrays.asList(third, hot), ids(page));
        assertEquals("2", page.get(1).getTagType());

        // the next page: after the last item's order id, without the hot news already shown
        String last = page.get(page.size() - 1).getOrderId();
        // With the last item's order id as endId and hot excluded, the page holds only first, the
        // one item older than that order id.
        assertEquals(Arrays.asList(first), ids(one(model.getInteractList(listInput(last, hot))).getContentList()));
        // Starting from the top again with hot excluded, the two-item page skips hot and fills
        // with third and first.
        assertEquals(Arrays.asList(third, first), ids(one(model.getInteractList(listInput("0", hot))).getContentList()));
    }

    @Test
    public void headerLeavesOutAModuleItCannotRead() throws Exception {
        // a topic module whose count comes as text, beside a service module that reads
        JsonObject topic = new JsonObject();
        // participationNumber is given as a string rather than a number, which is what makes this
        // module unreadable.
        topic.addProperty("topicName", "Rivers");
        topic.addProperty("participationNumber", "1.2万");
        JsonArray topics = new JsonArray();
        topics.add(topic);
        // Both module names carry the tab string, so only this test's two modules are checked
        // among whatever else the header returns.
        InteractEndpoints.publishModule("recommend-topic", "Topics " + tab, topics);
        JsonObject app = new JsonObject();
        app.addProperty("appTitle", "Bus");
        JsonArray apps = new JsonArray();
        apps.add(app);
        InteractEndpoints.publishModule("function-application", "Services " + tab, apps);

        List<String> names = new ArrayList<>();
        // getToplineHeaderList takes no tab, so it returns modules that other tests published too.
        for (ToplineHeaderBean module : one(new ToplineModel().getToplineHeaderList())) {
            // the header adapter picks each row's layout by its type
            assertNotNull(module.getModuleType());
            names.add(module.getModuleName());
        }
        // The readable service module is kept, while the topic module is dropped entirely rather
        // than shown with a broken count.
        assertTrue(names.contains("Services " + tab));
        assertFalse(names.contains("Topics " + tab));
    }

    @Test
    public void articleOpensWithItsBody() throws Exception {
        String id = InteractEndpoints.publishNews(tab, "title", "src", null, "the body", "0");
        NewsDetailInput input = new NewsDetailInput();
        input.setContentId(id);
        // The detail's content list holds the title as its first entry and the body as its second.
        NewsDetailResult detail = one(new ToplineModel().getNewsDetailById(input));
        assertEquals("title", detail.getDetailContentList().get(0).getText());
        assertEquals("the body", detail.getDetailContentList().get(1).getText());
    }

    @Test
    public void likeAndCommentAreCountedOnTheArticle() throws Exception {
        String id = InteractEndpoints.publishNews(tab, "like me", "src", null, "body", "0");
        DoLikeInput like = new DoLikeInput();
        like.setContentId(id);
        // Called with 0, the call likes the article, giving status 1 and count 1. Called later
        // with 1, it takes the like back.
        DoLikeBean liked = one(new DoLikeModel().doLikeAndCancel(like, 0));
        assertEquals(1, (int) liked.getLikeStatus());
        assertEquals(1, (int) liked.getLikeCount());

        InteractModel interact = new InteractModel();
        AddCommentInput comment = new AddCommentInput();
        comment.setContentId(id);
        // The feed id is "c_" followed by the user id stored in setUp; the delete below sends the
        // same one.
        comment.setFeedId("c_700003");
        comment.setContent("nice");
        // The add call is only waited on and not checked; the list read next shows the comment.
        one(interact.addComment(comment));
        InteractCommentResult comments = one(interact.getCommentList(commentInput(id)));
        assertEquals("nice", comments.getCommentList().get(0).getContent());

        GetLikeCommentInput counts = new GetLikeCommentInput();
        counts.setIdList(Arrays.asList(id));
        // Asks for the counts of this one id and takes the first entry, which reflects both the
        // like and the comment.
        DoLikeBean count = one(new ToplineModel().getLikeCommentNumList(counts)).get(0);
        assertEquals(1, (int) count.getLikeCount());
        assertEquals(1, (int) count.getCommentCount());

        CommentDeleteInput delete = new CommentDeleteInput();
        // The comment id comes from the list read earlier, so the delete targets the comment just
        // added.
        delete.setCommentId(comments.getCommentList().get(0).getCommentId());
        delete.setFeedId("c_700003");
        // Status 1 is the delete call's success value.
        assertEquals(1, one(interact.deleteComment(delete)).getStatus());
        // Reading the list again shows the comment count back at 0.
        assertEquals(0, (int) one(interact.getCommentList(commentInput(id))).getCommentCount());

        // The like is still on from the first call, so this call with 1 removes it and both values
        // return to 0.
        DoLikeBean unliked = one(new DoLikeModel().doLikeAndCancel(like, 1));
        assertEquals(0, (int) unliked.getLikeStatus());
        assertEquals(0, (int) unliked.getLikeCount());
    }

    @Test
    public void articleIsSharedIntoAChatWithItsTitleAndText() throws Exception {
        String id = InteractEndpoints.publishNews(tab, "Bridge opens", "city desk", null, "Traffic from Monday.", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("contentId", id);
        // The router opens the detail page from the host passed in params. The test then builds
        // BJRichDetailActivity from the intent the host recorded.
        AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
        BJRichDetailActivity detail = Robolectric.buildActivity(BJRichDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the title bar's share icon, which its row takes the tap for
        View share = detail.getHeader().getNormalView();
        // The icon has to be visible before the tap, so a hidden header fails here rather than at
        // the panel wait.
        assertTrue(share.isShown());
        ((View) share.getParent()).performClick();
        // the share panel, not the detail's loading dialog
        NetTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TrendsScreensTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.share_friends)) != null);
        // the panel's entry for the app's friends opens the chat chooser with the article
        View item = (View) TrendsScreensTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.share_friends)).getParent();
        // The entry's parent is the panel's AdapterView. performItemClick with the entry's
        // position runs the panel's item listener as a tap would.
        AdapterView<?> panel = (AdapterView<?>) item.getParent();
        panel.performItemClick(item, panel.getPositionForView(item), 0);
        // The chooser opens asynchronously, so the test peeks, without consuming the start, until
        // one is recorded, and only then takes it.
        NetTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The article travels as a serialized message under the chatMsg extra.
        String message = ((CTNMessage) shadowOf(detail).getNextStartedActivity().getSerializableExtra("chatMsg")).getContent();
        // The message is the assertion text, so a failure shows what was shared.
        assertTrue(message, message.contains("Bridge opens") && message.contains("Traffic from Monday."));
    }

    /**
     * Builds a list request for this test's tab at two items a page, with startId fixed at "0". An
     * endId of "0" starts from the top, and hotNewsIds lists ids to leave out; null leaves none
     * out.
     */
    private InteractMainListInput listInput(String endId, String hotNewsIds) {
        InteractMainListInput input = new InteractMainListInput();
        input.setTabCode(tab);
        input.setLine("2");
        input.setStartId("0");
        input.setEndId(endId);
        input.setHotNewsIds(hotNewsIds);
        return input;
    }

    /**
     * Asks for up to twenty comments of the article, from the top, with both ids at "0".
     */
    private static InteractCommentInput commentInput(String contentId) {
        InteractCommentInput input = new InteractCommentInput();
        input.setContentId(contentId);
        input.setStartId("0");
        input.setEndId("0");
        input.setLine("20");
        return input;
    }

    /**
     * Maps items to their content ids in order, so a page can be compared with a list of published
     * ids.
     */
    private static List<String> ids(List<ToonTrends> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getContentId();
        }
        return Arrays.asList(ids);
    }

    /**
     * Subscribes, waits until the observable completes or errors, fails on any error and returns
     * the first value. Later values are ignored, and an observable that completes empty makes
     * get(0) throw.
     */
    private static <T> T one(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stopping on an error as well makes a failed call surface at assertNoErrors with
                // its own error, instead of waiting out the poll.
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }
}
