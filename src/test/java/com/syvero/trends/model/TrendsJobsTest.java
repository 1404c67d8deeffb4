/*
 * Drives the trends models directly against the backend reached once NetTestSupport.start has run,
 * and checks each job through the replies alone: posting with a picture block, liking, commenting,
 * deleting, following, the hide lists, and the author's unread notices on TrendsMessageActivity.
 * Each test posts under a fresh author id and acts as a reader id built from it, so tests do not
 * share server state. Every Observable goes through one, assertError and run. These subscribe a
 * TestSubscriber and poll NetTestSupport.waitFor until it completes or errors. setUp must start
 * the network, store the user id and ready the router before any model is used.
 */
package com.syvero.trends.model;

import com.syvero.card.router.TrendsModuleRouter;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentInput;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.DoAndCancelFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsDeleteInput;
import com.syvero.trends.bean.TrendsGetDetailInput;
import com.syvero.trends.bean.TrendsGetDetailResult;
import com.syvero.trends.R;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.view.TrendsMessageActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trends jobs through the part's models against the backend stand-in: post, detail, like,
 * comment, delete, follow, privacy, and the author's notices on their screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsJobsTest {

    /**
     * The random suffix, 0 to 99999999, keeps each test's posts and lists apart on the server.
     * JUnit 4 makes a new instance for every test method, so every test gets its own pair of ids.
     */
    private final String author = "c_" + new Random().nextInt(100000000);
    /**
     * Built from the author id, so c_42 gives c_42_r: the two ids never collide, yet both belong
     * to one test.
     */
    private final String reader = author + "_r";

    /**
     * The order matters: the network support starts first, and the user id is stored before the
     * router is readied.
     */
    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700002");
        NetTestSupport.routerReady();
    }

    /**
     * Posts a text block plus a type 1 block and reads the post back as the reader. The detail
     * must keep the blocks in posted order, text first, with the picture's type and URL unchanged.
     */
    @Test
    public void postWithPictureShowsInItsDetail() throws Exception {
        ContentBean picture = new ContentBean();
        picture.setType(1);
        picture.setImageUrl("http://127.0.0.1:18090/file/p1.png");
        picture.setImageWidth(40);
        picture.setImageHeight(30);
        String rssId = post("a picture", picture);
        TrendsGetDetailResult detail = one(new TrendsRichDetailModel().getDetailContentById(detailInput(rssId)));
        List<ContentBean> blocks = detail.getDetailContentList();
        assertEquals(2, blocks.size());
        assertEquals("a picture", blocks.get(0).getText());
        assertEquals(1, (int) blocks.get(1).getType());
        assertEquals("http://127.0.0.1:18090/file/p1.png", blocks.get(1).getImageUrl());
    }

    /**
     * The second argument is 0 to like and 1 to unlike, as the assertions show. A second like by
     * the same reader leaves the count at 1, so a card's likes count once. The unlike brings both
     * status and count back to 0.
     */
    @Test
    public void likeAndUnlikeCountOncePerCard() throws Exception {
        String rssId = post("like me");
        LikeShareModel model = new LikeShareModel();
        PraiseBean liked = one(model.doLikeAndCancel(praise(rssId, reader), 0));
        assertEquals(1, liked.getLikeStatus());
        assertEquals(1, liked.getLikeCount());
        assertEquals(1, one(model.doLikeAndCancel(praise(rssId, reader), 0)).getLikeCount());
        PraiseBean unliked = one(model.doLikeAndCancel(praise(rssId, reader), 1));
        assertEquals(0, unliked.getLikeStatus());
        assertEquals(0, unliked.getLikeCount());
    }

    /**
     * The reader's comment is listed once. A delete by a third id built from the author fails with
     * code 120005. The writer's own delete returns status 1, and the list is then empty.
     */
    @Test
    public void commentIsListedAndOnlyItsWriterOrTheAuthorDeletesIt() throws Exception {
        String rssId = post("comment me");
        one(new AddCommentModel().sendComment(comment(rssId, reader, "nice")));
        CommentModel comments = new CommentModel();
        List<CommentItemBean> list = one(comments.getDataList(commentList(rssId)));
        assertEquals(1, list.size());
        assertEquals("nice", list.get(0).getContent());

        TrendsRichDetailModel detail = new TrendsRichDetailModel();
        // The comment id comes from the listed item, so the delete targets exactly the comment
        // that was just read back.
        assertError(detail.deleteComment(deleteComment(list.get(0).getCommentId(), author + "_other")), 120005);
        assertEquals(1, one(detail.deleteComment(deleteComment(list.get(0).getCommentId(), reader))).getStatus());
        assertTrue(one(comments.getDataList(commentList(rssId))).isEmpty());
    }

    /**
     * Only the author's delete succeeds: the reader's attempt fails with 120005. After the
     * author's delete, reading the detail fails with 120003.
     */
    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        String rssId = post("delete me");
        TrendsRichDetailModel model = new TrendsRichDetailModel();
        assertError(model.deleteTrends(deletePost(rssId, reader)), 120005);
        assertEquals(1, one(model.deleteTrends(deletePost(rssId, author))).getStatus());
        assertError(model.getDetailContentById(detailInput(rssId)), 120003);
    }

    /**
     * The follow model answers with raw JSON strings, so each status is parsed out. checkFollow
     * mirrors the last action: 1 after doFollow and 0 after cancelFollow. cancelFollow itself
     * answers 0.
     */
    @Test
    public void followThenUnfollow() throws Exception {
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        DoAndCancelFollowInput input = new DoAndCancelFollowInput();
        input.setFeedId(reader);
        input.setBeFeedId(author);
        assertEquals(1, new JSONObject(one(model.doFollow(input))).getInt("status"));
        assertEquals(1, new JSONObject(one(model.checkFollow(input))).getInt("status"));
        assertEquals(0, new JSONObject(one(model.cancelFollow(input))).getInt("status"));
        assertEquals(0, new JSONObject(one(model.checkFollow(input))).getInt("status"));
    }

    /**
     * The second argument chooses between two server lists. The reader is added to list 1 and
     * removed from it, while list 0 stays empty throughout, which shows that the lists are stored
     * separately.
     */
    @Test
    public void hiddenCardsAndPrivacySettingsAreKept() throws Exception {
        TrendsStatusSetModel model = new TrendsStatusSetModel();
        AddFeedNotAllowFollowInput add = new AddFeedNotAllowFollowInput();
        add.setFeedId(author);
        add.setFeedIdList(Arrays.asList(reader));
        assertTrue(one(model.addAllowFollow(add, 1)).isSuccess());
        GetFeedNotAllowFollowInput get = new GetFeedNotAllowFollowInput();
        get.setFeedId(author);
        assertEquals(Arrays.asList(reader), one(model.getAllowFollow(get, 1)).getFeedIdList());
        // the other list, of cards whose posts are not followed, is apart
        assertTrue(one(model.getAllowFollow(get, 0)).getFeedIdList().isEmpty());
        DeleteFeedNotALlowFollowInput delete = new DeleteFeedNotALlowFollowInput();
        delete.setFeedId(author);
        delete.setBeFeedId(reader);
        assertTrue(one(model.deleteAllowFollow(delete, 1)).isSuccess());
        assertTrue(one(model.getAllowFollow(get, 1)).getFeedIdList().isEmpty());

        // the card settings switch strangers off through the trends routes
        TrendsModuleRouter settings = new TrendsModuleRouter();
        // The router takes the status as the string "1" plus the card id, and getTrendsStatus must
        // read back the same string.
        assertTrue(one(settings.updateFeedNotAllowStatus("1", author)).isSuccess());
        assertEquals("1", one(settings.getTrendsStatus(author)).getNotAllowStatus());
    }

    /**
     * One like and one comment should give the author two unread notices. So the stored count must
     * reach 2, and the screen's adapter must reach three items, the third being the row whose more
     * button is clicked below.
     */
    @Test
    public void likesAndCommentsReachTheAuthorAsUnreadNotices() throws Exception {
        String rssId = post("tell me");
        one(new LikeShareModel().doLikeAndCancel(praise(rssId, reader), 0));
        one(new AddCommentModel().sendComment(comment(rssId, reader, "hello")));

        // the prompting sync stores the author's unread count
        IMMessageLogicSync.getInstance().syncMessageNet(Arrays.asList(author));
        // The count is written asynchronously, so the test polls the preference. The key joins the
        // author id with 121, the same value later passed as message_type.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtil.getInstance().getSpInteger("TrendsMsgCount_" + author + "_121") == 2;
            }
        });

        // the author's notice screen lists both, newest first, then offers the older ones
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsMessageActivity.class);
        // The screen is opened with the author, the notice type matching the preference key's
        // suffix, and the unread count of 2.
        intent.putExtra("feedId", author);
        intent.putExtra("message_type", "121");
        intent.putExtra("count", 2);
        // setup() runs create, start and resume, so the screen begins loading as soon as it is
        // built.
        TrendsMessageActivity screen = Robolectric.buildActivity(TrendsMessageActivity.class, intent).setup().get();
        // The pull-to-refresh wrapper holds the RecyclerView that the assertions read.
        final RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.trends_message_list))
                .getRefreshableView();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loop waits for three items: the two unread notices and the row at position
                // 2.
                return list.getAdapter().getItemCount() == 3;
            }
        });
        // Robolectric does not lay out views on its own, so the list is measured and laid out at
        // 480 by 1600. Without this, the RecyclerView has no child views and getChildAt returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The notices are newest first: the comment, sent after the like, is child 0.
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.message_list_content)).getText().toString());
        // once read they are no longer unread, and the older ones hold them
        assertTrue(one(new TrendsMessageModel().getUnreadMessageList(notices())).getMsgList().isEmpty());
        // Child 2 is the third row; its more button loads the older notices.
        list.getChildAt(2).findViewById(R.id.message_list_more).performClick();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the adapter holds exactly 2 items, one for the like and one
                // for the comment.
                return list.getAdapter().getItemCount() == 2;
            }
        });
    }

    /**
     * Builds a post from a type 0 text block followed by any extra blocks, in that order; with no
     * extras it has one block. The post is sent under the author through the create-content route
     * from TrendsConfig. Returns the rssId read from the JSON reply, which later helpers use to
     * address the post.
     */
    private String post(String text, ContentBean... more) throws Exception {
        ContentBean body = new ContentBean();
        body.setType(0);
        body.setText(text);
        List<ContentBean> blocks = new ArrayList<>();
        blocks.add(body);
        blocks.addAll(Arrays.asList(more));
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(author);
        input.setDetailContent(blocks);
        String reply = one(new TrendsRichEditModel().addTrendsContent(input, TrendsConfig.DOMAIN,
                TrendsConfig.CREATE_TRENDS_CONTENT));
        return new JSONObject(reply).getString("rssId");
    }

    /**
     * Detail requests are made as the reader, so the tests see the post as someone other than its
     * author.
     */
    private TrendsGetDetailInput detailInput(String rssId) {
        TrendsGetDetailInput input = new TrendsGetDetailInput();
        input.setRssId(rssId);
        input.setFeedId(reader);
        return input;
    }

    /**
     * Static because it reads no instance field; the caller chooses whose feed id acts.
     */
    private static PraiseInput praise(String rssId, String feedId) {
        PraiseInput input = new PraiseInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    /**
     * The feed id is the comment's writer. It is later matched against the id given to
     * deleteComment.
     */
    private static AddCommentInput comment(String rssId, String feedId, String text) {
        AddCommentInput input = new AddCommentInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        input.setContent(text);
        return input;
    }

    /**
     * Comment lists are also read as the reader.
     */
    private CommentInput commentList(String rssId) {
        CommentInput input = new CommentInput();
        input.setRssId(rssId);
        input.setFeedId(reader);
        return input;
    }

    /**
     * The feed id is the one asking for the delete; the server compares it with the writer and the
     * author.
     */
    private static CommentDeleteInput deleteComment(String commentId, String feedId) {
        CommentDeleteInput input = new CommentDeleteInput();
        input.setCommentId(commentId);
        input.setFeedId(feedId);
        return input;
    }

    /**
     * The feed id is the one asking for the delete; only the author's id succeeds.
     */
    private static TrendsDeleteInput deletePost(String rssId, String feedId) {
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    /**
     * Asks for up to 20 of the author's unread notices; setLine takes the count as a string.
     */
    private TrendsMessageUnreadListInput notices() {
        TrendsMessageUnreadListInput input = new TrendsMessageUnreadListInput();
        input.setFeedId(author);
        input.setLine("20");
        return input;
    }

    /**
     * Returns the first emitted value and fails the test on any error. If an Observable completes
     * without emitting anything, get(0) throws IndexOutOfBoundsException.
     */
    private static <T> T one(Observable<T> observable) throws Exception {
        TestSubscriber<T> s = run(observable);
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    /**
     * Passes only if exactly one error arrives and it carries the given code. An error that is not
     * an RxError fails with a ClassCastException instead.
     */
    private static void assertError(Observable<?> observable, int code) throws Exception {
        TestSubscriber<?> s = run(observable);
        assertEquals(1, s.getOnErrorEvents().size());
        assertEquals(code, ((RxError) s.getOnErrorEvents().get(0)).errorCode);
    }

    /**
     * Subscribes, then waits for either terminal event before returning. This way the subscriber's
     * events are complete whichever thread delivers the reply.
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
