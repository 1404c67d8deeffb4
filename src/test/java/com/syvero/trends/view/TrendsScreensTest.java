/*
 * Robolectric tests that drive the trends screens (comment composer, comment list, topic
 * subscription, hidden-from list, share page, main feed and notices) against a backend reached
 * through BackendServer.running(). Each test seeds data over plain HTTP with send and createCard,
 * or through the app's own model classes, whose observables one() runs to their first item. It
 * then builds the screen with Robolectric and polls with waitItems or waitComments until the
 * asynchronous network results appear. setUp must run before each test: it starts network support,
 * stores the user id that send also puts in its header, readies the router and clears the click
 * throttle. The package-visible static helpers (findText, click, layout, openFeed, createCard,
 * post, one) can be called from other tests in this package.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interact.trends.bean.CommentItemBean;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.DoAndCancelFollowInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.model.DoAndCancelFollowModel;
import com.syvero.trends.module.TrendsTabFragment;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.R;
import com.syvero.content.bean.ImageItem;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.trends.bean.CommentInput;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.model.AddCommentModel;
import com.syvero.trends.model.CommentModel;
import com.syvero.trends.model.LikeShareModel;
import com.syvero.trends.model.TrendsRichEditModel;
import com.syvero.trends.model.TrendsStatusSetModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backendstub.BackendServer;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trends screens against the backend stand-in: writing a comment and a reply, and the list of
 * cards that may not see my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsScreensTest {

    /**
     * The signed-in user id. setUp stores it in shared preferences for the app's own requests, and
     * send puts it in the X-Toon-User-ID header, so cards made over raw HTTP and requests made by
     * the screens belong to the same user.
     */
    private static final String USER = "700002";

    @Before
    public void setUp() throws Exception {
        // Network support is started before the user id is stored and the router is readied, so
        // the later steps act on a running setup.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        NetTestSupport.routerReady();
        // clicks are throttled against the last one, which an earlier test may have left
        Field last = ClickDelayUtil.class.getDeclaredField("sLastClickTime");
        // The field is static, so setLong takes a null target. Zero puts the last click far in the
        // past, so the first click of this test is not swallowed by the throttle.
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void commentThenReplyOnTheCommentScreen() throws Exception {
        // Both cards belong to USER. The reader's feed id is the one the first comment is sent as,
        // and the one whose view of the comment list is read back.
        String author = createCard("Author");
        String reader = createCard("Reader");
        String rssId = post(author, "comment me");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", reader);
        AddCommentActivity screen = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        // findText matches the button by its exact label and returns null when no view carries it.
        TextView send = findText(screen.getWindow().getDecorView(), "发表");
        // blank text sends nothing
        type(screen, "   ");
        // A text of only spaces leaves the send button disabled, so the screen checks trimmed text
        // and not just length.
        assertFalse(send.isEnabled());
        type(screen, "nice");
        // click first advances the main looper by one second, so the throttle window cleared in
        // setUp cannot block it.
        click(send);
        // Polls the reader's comment list on the server until it holds exactly one comment, so the
        // screen's send has really reached the backend.
        List<CommentItemBean> comments = waitComments(rssId, reader, 1);
        assertEquals("nice", comments.get(0).getContent());

        // the author answers it
        intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        // The same post is opened again, now as the author. to_feed_id and to_comment_id make the
        // new comment a reply to the reader's comment.
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", author);
        intent.putExtra("to_feed_id", reader);
        intent.putExtra("to_comment_id", comments.get(0).getCommentId());
        screen = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        type(screen, "thanks");
        click(findText(screen.getWindow().getDecorView(), "发表"));
        comments = waitComments(rssId, reader, 2);
        assertEquals("thanks", comments.get(0).getContent());
        assertEquals(comments.get(1).getCommentId(), comments.get(0).getToCommentId());
    }

    @Test
    public void leavingTheCommentScreenWhileItsPictureUploadsSendsNothing() throws Exception {
        String author = createCard("Author");
        String reader = createCard("Reader");
        String rssId = post(author, "a cup");
        // ImageIO writes a 40 by 30 black PNG into the app cache directory, and the screen
        // receives it as a file Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", reader);
        ActivityController<AddCommentActivity> controller = Robolectric.buildActivity(AddCommentActivity.class, intent).setup();
        AddCommentActivity screen = controller.get();
        // the album hands back the picture
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(screen, "nice cup");
        click(findText(screen.getWindow().getDecorView(), "发表"));
        // the user leaves before the picture is up, and its upload ends after that
        controller.destroy();
        // The loop always runs the full eight seconds, idling the main looper every 20 ms so that
        // callbacks from the upload, which finishes after destroy, still get to run. It cannot
        // wait on a condition because the expected outcome is that nothing arrives.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After that window the reader's comment list on the server must still be empty.
        assertTrue(one(new CommentModel().getDataList(commentList(rssId, reader))).isEmpty());
    }

    @Test
    public void commentScreenClosesOnCancelWhenNoFieldHasFocus() throws Exception {
        // No card or post is created. This test only needs the screen to open and close.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("rssId", "r_cancel");
        intent.putExtra("feedId", "c_reader");
        AddCommentActivity screen = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        // nothing typed and the field not tapped: no view holds the focus
        screen.findViewById(R.id.addcomment_comment_content).clearFocus();
        assertNull(screen.getCurrentFocus());
        click(findText(screen.getWindow().getDecorView(), "取消"));
        // isFinishing reports that the activity called finish in response to the cancel click.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCommentWithAGifPictureShowsItInTheCommentList() throws Exception {
        String author = createCard("Author");
        String reader = createCard("Reader");
        String rssId = post(author, "a smile");
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.gif");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", gif);
        ImageItem picture = new ImageItem();
        picture.setUrl("file://" + gif.getAbsolutePath());
        AddCommentInput comment = new AddCommentInput();
        comment.setRssId(rssId);
        comment.setFeedId(reader);
        comment.setContent("ha");
        comment.setPictureList(Collections.singletonList(picture));
        one(new AddCommentModel().sendComment(comment));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", reader);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // PullToRefreshRecyclerView wraps the list, and getRefreshableView returns the inner
        // RecyclerView whose adapter waitItems polls.
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.trends_comment_list)).getRefreshableView();
        waitItems(list, 1);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would return null.
        layout(list);
        final ImageView shown = list.getChildAt(0).findViewById(R.id.follow_myfollow_comment_picture_gif);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The image loads asynchronously, so the test polls until the view holds a drawable. The
        // lambda captures shown, which is why it is final.
        NetTestSupport.waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void theTopicPagesLoadAgainWhenTheSubscriptionScreenIsRecreated() throws Exception {
        final String reader = createCard("Reader");
        // the reader's topics, as the topic service gives them
        for (String path : new String[]{"/user/getAllTopics", "/user/getSubscribeTopics"}) {
            // The same handler serves both paths. It returns three topics, t_1 to t_3, only when
            // the request body's feedId equals the reader's. For any other feedId the loop
            // condition fails at once and resultList is empty.
            BackendServer.running().route("api.topiccontent.example", path, call -> {
                List<Map<String, String>> topics = new ArrayList<>();
                for (int i = 1; reader.equals(call.json().get("feedId").getAsString()) && i <= 3; i++) {
                    Map<String, String> topic = new HashMap<>();
                    topic.put("topicId", "t_" + i);
                    topic.put("title", "Topic " + i);
                    topics.add(topic);
                }
                return Collections.singletonMap("resultList", topics);
            });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSubscriptionActivity.class);
        intent.putExtra("feedId", reader);
        ActivityController<TopicSubscriptionActivity> controller = Robolectric.buildActivity(TopicSubscriptionActivity.class, intent).setup();
        // Before recreation, the test waits until the topic page shows its two rows for the three
        // topics.
        waitItems(((PullToRefreshRecyclerView) controller.get().findViewById(R.id.ptrrv_subscription)).getRefreshableView(), 2);

        // the system rebuilds the screen (a turn of the device) with the pages it had
        controller.recreate();
        // two topics share the first row of the topic page; the subscribed page lists each
        waitItems(((PullToRefreshRecyclerView) controller.get().findViewById(R.id.ptrrv_subscription)).getRefreshableView(), 2);
        // After recreate, both pages have to reload: waitItems waits until each new list reaches
        // exactly its count, two rows on the topic page and three on the subscribed page.
        waitItems(((PullToRefreshRecyclerView) controller.get().findViewById(R.id.ptrrv_subscribed)).getRefreshableView(), 3);
        controller.destroy();
    }

    @Test
    public void cardsHiddenFromMyPostsAreListedAndRemoved() throws Exception {
        String me = createCard("Me");
        String other = createCard("Zhao Min");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsStatusSetActivity.class);
        intent.putExtra("feedId", me);
        // The screen is opened with type 1, the same value hidden passes to getAllowFollow as its
        // second argument.
        intent.putExtra("trends_status_set_type", 1);
        TrendsStatusSetActivity screen = Robolectric.buildActivity(TrendsStatusSetActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.trends_status_set_list))
                .getRefreshableView();
        // The list already holds one item before any card has been chosen.
        waitItems(list, 1);

        // the contact picker hands back the chosen card
        ContactHeadBean chosen = new ContactHeadBean();
        chosen.setFeedId(other);
        chosen.setTitle("Zhao Min");
        Intent picked = new Intent();
        // The chosen cards go in as an ArrayList under contact_feed, and they are returned with
        // request code 0 and RESULT_OK.
        picked.putExtra("contact_feed", new ArrayList<>(Collections.singletonList(chosen)));
        screen.onActivityResult(0, Activity.RESULT_OK, picked);
        waitItems(list, 2);
        // The server-side list for my card now holds exactly the chosen card's feed id, and the
        // list on screen has grown to two items.
        assertEquals(Collections.singletonList(other), hidden(me));
        layout(list);
        // The row at index 1 is the newly added card, shown by its title.
        assertEquals("Zhao Min", ((TextView) list.getChildAt(1).findViewById(R.id.trends_status_set_item_name)).getText().toString());

        click(list.getChildAt(1).findViewById(R.id.trends_status_set_item_delete));
        // The delete tap opens a confirmation dialog. ShadowDialog.getLatestDialog returns the
        // dialog shown most recently, and its confirm label is then clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(findText(dialog.getWindow().getDecorView(), "确定"));
        // After confirming, the list drops back to its single item and the server list is empty.
        waitItems(list, 1);
        assertTrue(hidden(me).isEmpty());
    }

    @Test
    public void aLinkIsSharedFromOutsideByAUserWithNoCardYet() throws Exception {
        // No card is created in this test, so the signed-in user has none to share as.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", "https://news.example/today");
        intent.putExtra("textContent", "today's news");
        ShareToTrendsActivity screen = Robolectric.buildActivity(ShareToTrendsActivity.class, intent).setup().get();
        // the page shows the link; with no card to share as, send stays off
        assertTrue(findText(screen.getWindow().getDecorView(), "today's news") != null);
        // The header's right button is the send control checked here.
        assertFalse(screen.getHeader().getRightButton().isEnabled());
    }

    private static List<String> hidden(String feedId) throws Exception {
        // Reads, through the app's own model with type 1, the feed ids barred from the given
        // card's posts, taken from the first emitted result.
        GetFeedNotAllowFollowInput get = new GetFeedNotAllowFollowInput();
        get.setFeedId(feedId);
        return one(new TrendsStatusSetModel().getAllowFollow(get, 1)).getFeedIdList();
    }

    /** Types into the comment field, which has the focus as after a tap. */
    @Test
    public void feedListsFollowedPostsNewestFirstPageByPage() throws Exception {
        // Twenty-five posts are made so the first page, which holds 20, cannot show them all.
        // newest keeps the rssId of the last post, post 25.
        String author = createCard("Author");
        final String reader = createCard("Reader");
        follow(reader, author);
        String newest = null;
        for (int i = 1; i <= 25; i++) {
            newest = post(author, "post " + i);
        }

        ActivityController<TrendsMainActivity> controller = openFeed(reader);
        TrendsMainActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_content_view);
        // The first page is expected to hold exactly 20 items.
        waitItems(list, 20);
        layout(list);
        ContentAdapter adapter = (ContentAdapter) list.getAdapter();
        // Binder 0 must be the last post made, which shows that the feed is ordered newest first.
        assertEquals(newest, ((TrendsHomePageListItem) adapter.getBinder(0).getItemBean()).getTrends().getRssId());

        // a pull up brings the rest, and there is no more after it
        RefreshLoadLayout refresh = (RefreshLoadLayout) screen.findViewById(R.id.trends_main_refresh_layout);
        // pullUp invokes the list's load listener directly rather than simulating a drag gesture.
        pullUp(refresh);
        waitItems(list, 25);
        // A second pull at the end must add nothing: after one idle second the count is still 25.
        pullUp(refresh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, adapter.getItemCount());
        // Item 24 is the oldest post. The content holds the text as a quoted JSON string, so
        // matching with the quotes keeps post 1 from also matching post 10 to post 19.
        assertTrue(((TrendsHomePageListItem) adapter.getBinder(24).getItemBean()).getTrends().getRssContent()
                .contains("\"post 1\""));
        // the screen lets go of the draft center it joined
        controller.destroy();
    }

    @Test
    public void feedRecommendsCardsAndGroupsOfTheCardsIFollowAndOpensThem() throws Exception {
        String me = createCard("Me");
        String friend = createCard("Friend");
        String other = createCard("Li Lei");
        follow(me, friend);
        follow(friend, other);
        // The group id is read from data.feedId of the reply, like every send result, and is later
        // compared with the forumId extra.
        String group = send("/rooms.example/user/createGroup", "{\"cardFeedId\":\"" + friend + "\",\"name\":\"Hikers\"}");

        ActivityController<TrendsMainActivity> controller = openFeed(me);
        TrendsMainActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_content_view);
        waitItems(list, 2);
        // The list is laid out, posted main-thread work is run, and the list is laid out again, so
        // rows bound by that work are in place before findText searches them.
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        // a tap on the card opens its frame, one on the group the group's page
        click((View) findText(list, "Li Lei").getParent());
        assertEquals(other, shadowOf(screen).getNextStartedActivity().getStringExtra("beVisitFeedId"));
        click((View) findText(list, "Hikers").getParent());
        assertEquals(group, shadowOf(screen).getNextStartedActivity().getStringExtra("forumId"));
        controller.destroy();
    }

    @Test
    public void likeAndCommentOnMyPostShowUnreadHeadUntilRead() throws Exception {
        String me = createCard("Me");
        String other = createCard("Other");
        String rssId = post(me, "my post");
        PraiseInput like = new PraiseInput();
        like.setRssId(rssId);
        like.setFeedId(other);
        // The other card likes my post, then comments on it, which gives me two notices.
        one(new LikeShareModel().doLikeAndCancel(like, 0));
        AddCommentInput comment = new AddCommentInput();
        comment.setRssId(rssId);
        comment.setFeedId(other);
        comment.setContent("hello");
        one(new AddCommentModel().sendComment(comment));

        // my feed shows the head with 2 new notices above my post
        ActivityController<TrendsMainActivity> controller = openFeed(me);
        TrendsMainActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_content_view);
        waitItems(list, 2);
        layout(list);
        // The head row at index 0 must show this exact text, and the list holds two items: the
        // head and my post.
        assertEquals("2条新消息", ((TextView) list.getChildAt(0)
                .findViewById(R.id.trends_home_page_ac_group_message_content)).getText().toString());

        // the head opens my notices: both are listed (with "more")
        click(list.getChildAt(0).findViewById(R.id.trends_home_page_ac_group_message_parent));
        // Robolectric records the intent without starting the activity, so the notices screen is
        // built here from that intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrendsMessageActivity.class.getName(), opened.getComponent().getClassName());
        TrendsMessageActivity notices = Robolectric.buildActivity(TrendsMessageActivity.class, opened).setup().get();
        waitItems(((PullToRefreshRecyclerView) notices.findViewById(R.id.trends_message_list)).getRefreshableView(), 3);

        // back on the feed the head is gone
        controller.pause().resume();
        waitItems(list, 1);
        controller.destroy();
    }

    /** The trends home as the trends route opens it, read as the card visitant. */
    static ActivityController<TrendsMainActivity> openFeed(final String visitant) {
        // A plain host activity is passed as the activity parameter of the router call. The intent
        // it starts is captured and built into a real controller, because Robolectric only records
        // started activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        AndroidRouter.open("toon", "trendsProvider", "/openTrendsList", params).call();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TrendsMainActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<TrendsMainActivity> controller = Robolectric.buildActivity(TrendsMainActivity.class, opened).setup();
        // The tab fragment in the main container only learns the visitant through onFeedsFetched.
        // The supplier given here returns the chosen card and null for any feed lookup.
        TrendsTabFragment tabs = (TrendsTabFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.trends_main_container);
        // the cards of the user, as the card service gives them
        tabs.onFeedsFetched(new FeedSupplier() {
            @Override
            public String currentVisitant() {
                return visitant;
            }

            @Override
            public TNPFeed getFeed(String feedId) {
                return null;
            }
        });
        // The main looper is idled so the fragment's reaction to the supplier has run before the
        // controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What a pull up at the end of the list tells the list's owner. */
    private static void pullUp(RefreshLoadLayout refresh) throws Exception {
        // Reads the private mListenerInfo holder and its loadListener through reflection, then
        // reports to the listener the state change the layout itself would send at the end of the
        // list.
        Field info = RefreshLoadLayout.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(refresh);
        Field load = listeners.getClass().getDeclaredField("loadListener");
        load.setAccessible(true);
        ((RefreshLoadLayout.LoadListener) load.get(listeners)).onStateChanged(refresh, 524288, 0);
    }

    private static void type(Activity screen, String text) {
        // The field is focused before the text is set, as after a tap. The cancel test relies on
        // the opposite case, where nothing has focus.
        EditText field = (EditText) screen.findViewById(R.id.addcomment_comment_content);
        field.requestFocus();
        field.setText(text);
    }

    /** A click after the throttle's pause. */
    static void click(View view) {
        // idleFor moves the main looper's clock forward one second and runs what falls due, which
        // also clears the click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static void waitItems(final RecyclerView list, final int count) throws Exception {
        // Waits for an exact match, so a list that passes the count never satisfies the wait.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The post's comments once the screen has sent them (newest first). */
    private static List<CommentItemBean> waitComments(String rssId, String feedId, int count) throws Exception {
        // Polls for up to 15 seconds. Each round idles the main looper so the screen's send
        // callbacks run, then re-reads the list from the server through one(). The count is
        // asserted exactly after the loop, so a timeout or extra comments both fail the test.
        long end = System.currentTimeMillis() + 15000;
        List<CommentItemBean> comments = one(new CommentModel().getDataList(commentList(rssId, feedId)));
        while (comments.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            comments = one(new CommentModel().getDataList(commentList(rssId, feedId)));
        }
        assertEquals(count, comments.size());
        return comments;
    }

    static void layout(RecyclerView list) {
        // A fixed 480 by 1600 exact size gives the list enough room to create its first rows as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    public static TextView findText(View view, String text) {
        // Searches depth first in child order, matches only the full text exactly, and returns the
        // first match or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String post(String author, String text, ContentBean... more) throws Exception {
        // The first content element is a text block of type 0, followed by any extra ContentBean
        // in the order given.
        ContentBean body = new ContentBean();
        body.setType(0);
        body.setText(text);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(author);
        // The single-element list is copied into an ArrayList because Collections.singletonList
        // cannot grow, and addAll on the next line would throw otherwise.
        input.setDetailContent(new ArrayList<>(Collections.singletonList(body)));
        input.getDetailContent().addAll(Arrays.asList(more));
        String reply = one(new TrendsRichEditModel().addTrendsContent(input, TrendsConfig.DOMAIN,
                TrendsConfig.CREATE_TRENDS_CONTENT));
        // The add call's reply is a JSON string, and its rssId field identifies the new post.
        return new JSONObject(reply).getString("rssId");
    }

    private static CommentInput commentList(String rssId, String feedId) {
        // The same query serves the screen's checks and the direct reads, and the comment list is
        // always seen from the given card.
        CommentInput input = new CommentInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    private static void follow(String feedId, String beFeedId) throws Exception {
        // feedId becomes a follower of beFeedId, and the call waits for the server's answer
        // through one().
        DoAndCancelFollowInput follow = new DoAndCancelFollowInput();
        follow.setFeedId(feedId);
        follow.setBeFeedId(beFeedId);
        one(new DoAndCancelFollowModel().doFollow(follow));
    }

    /** A card of the signed-in user, created on the card service (the feed service reads it). */
    static String createCard(String title) throws Exception {
        // The first path segment selects the service on the backend, and the new card's id is read
        // from data.feedId of the reply.
        return send("/identity-api.example/user/createCard", "{\"title\":\"" + title + "\"}");
    }

    /** A request of the signed-in user to the backend stand-in; the feed id it answers. */
    private static String send(String path, String body) throws Exception {
        // BackendServer.running().base() is the root URL, and the path is appended to it as given.
        URL url = new URL(BackendServer.running().base() + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Toon-User-ID", USER);
        // try-with-resources closes the request stream, which ends the body before the response is
        // read.
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(BackendServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
        // Parses the reply with Gson and returns data.feedId. A reply without that object or field
        // makes this call throw.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("feedId").getAsString();
    }

    static <T> T one(Observable<T> observable) throws Exception {
        // Subscribes a TestSubscriber, then waits until either completion or an error has been
        // recorded.
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        // assertNoErrors fails the test on any error. get(0) throws if the observable completed
        // without emitting anything, and any later items are ignored.
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }
}
