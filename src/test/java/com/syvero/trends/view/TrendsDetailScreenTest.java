/*
 * Tests the trends detail activity against a local HTTP server. setUp creates two cards and one
 * post, each test opens the detail as one of the cards and taps views, and the test then polls the
 * screen or the server's reply until the expected state appears. TrendsScreensTest's static
 * helpers create the cards and the post, lay out lists, find views by their text and wait for a
 * single result. Each check passed to NetTestSupport.waitFor idles the main looper first, so
 * posted UI work and callbacks run. setUp zeroes ClickDelayUtil's stored click time, and click
 * idles the looper for a second before each tap, which keeps taps apart in time.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.detail.impl.AContentDetailAdapter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.trends.bean.CommentInput;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.model.AddCommentModel;
import com.syvero.trends.model.CommentModel;
import com.syvero.trends.model.LikeShareModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.R;
import com.syvero.trends.detail.TrendsContentDetailActivity;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.detail.share.TrendsContentDetailShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backendstub.BackendServer;

import static com.syvero.trends.view.TrendsScreensTest.createCard;
import static com.syvero.trends.view.TrendsScreensTest.findText;
import static com.syvero.trends.view.TrendsScreensTest.layout;
import static com.syvero.trends.view.TrendsScreensTest.one;
import static com.syvero.trends.view.TrendsScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail screen against the backend stand-in: like and unlike from its bar, sharing
 * it into a chat through the share panel, its author deleting it from the title's menu, a
 * reader deleting their comment by a tap on it, and the like tab naming who liked it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsDetailScreenTest {

    /**
     * These ids come from setUp and are new for each test; rssId starts with "rss_", and that
     * prefix is stripped wherever a trends id is needed.
     */
    private String author;
    private String reader;
    private String rssId;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700002");
        NetTestSupport.routerReady();
        // ClickDelayUtil keeps its last click time in a static field that outlives a single test,
        // so it is set back to 0 by reflection before every test.
        Field last = ClickDelayUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // The author writes the post; the reader is the other card, which views, likes and
        // comments.
        author = createCard("Author");
        reader = createCard("Reader");
        rssId = post(author, "look at this");
    }

    @Test
    public void likeThenUnlikeFromTheDetailBar() throws Exception {
        Activity detail = openDetail(reader);
        View like = detail.findViewById(R.id.likeBtn);
        click(like);
        // waitLikeStatus reads the post from the server, so this checks that the like was stored
        // and not only shown.
        waitLikeStatus(1);
        // the bar takes the next tap once the answer is read
        NetTestSupport.waitFor(like::isClickable);
        click(like);
        waitLikeStatus(0);
    }

    @Test
    public void sharedIntoAChatWithTheAuthorAndText() throws Exception {
        Activity detail = openDetail(reader);
        click(detail.findViewById(R.id.shareBtn));
        // The share panel is a dialog; the test waits until the latest dialog exists and is
        // showing before tapping in it.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the panel's entry for the app's friends opens the chat chooser with the post
        tapItem(detail.getString(R.string.share_friends));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat intent carries the message as the serializable extra chatMsg; its content must
        // name both the author card and the post text.
        String message = ((CTNMessage) chat.getSerializableExtra("chatMsg")).getContent();
        assertTrue(message, message.contains("Author") && message.contains("look at this"));
    }

    @Test
    public void theAuthorDeletesThePostFromTheDetailMenu() throws Exception {
        final Activity detail = openDetail(author);
        // mHeader is private in BaseTitleActivity, so the title bar is reached by reflection, and
        // item 1 on its right side is tapped.
        Field field = BaseTitleActivity.class.getDeclaredField("mHeader");
        field.setAccessible(true);
        click(((Header) field.get(detail)).getRightItemHolder(1).getView());
        // tapItem picks the delete entry by its string, and the next line taps the confirm
        // dialog's right-hand button, also found by its text.
        tapItem(detail.getString(R.string.content_detail_menu_del_trends));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.content_detail_del_confirm_right)));
        // the post is gone and its screen closes
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idle();
                return detail.isFinishing();
            }
        });
        // The server is then asked for the post as the reader, and the meta code of its reply must
        // be 120003.
        assertEquals(120003, detailReply().getAsJsonObject("meta").get("code").getAsInt());
    }

    @Test
    public void myCommentIsDeletedByATapOnIt() throws Exception {
        AddCommentInput comment = new AddCommentInput();
        comment.setRssId(rssId);
        comment.setFeedId(reader);
        comment.setContent("nice");
        // The comment is sent through AddCommentModel and awaited with one before the detail
        // opens.
        one(new AddCommentModel().sendComment(comment));
        final Activity detail = openDetail(reader);
        // The pull-to-refresh view wraps the RecyclerView that holds the detail rows, and
        // getRefreshableView returns that inner list.
        final RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.content_detail_recycler_view))
                .getRefreshableView();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // A RecyclerView only creates row views during layout, so each poll lays the list
                // out before searching it for the text.
                layout(list);
                return findText(list, "nice") != null;
            }
        });
        // A tap on the comment text opens a dialog, and tapItem then picks its delete entry.
        click(findText(list, "nice"));
        tapItem(detail.getString(R.string.content_comment_del_content));
        final CommentInput input = new CommentInput();
        input.setRssId(rssId);
        input.setFeedId(reader);
        // The server decides success: the comment list for this post and reader must come back
        // empty.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idle();
                return one(new CommentModel().getDataList(input)).isEmpty();
            }
        });
    }

    @Test
    public void theLastRowRemovedLeavesTheList() throws Exception {
        FragmentActivity detail = (FragmentActivity) openDetail(reader);
        RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.content_detail_recycler_view))
                .getRefreshableView();
        // Laying the list out first binds its rows, so the removal below acts on a filled adapter.
        layout(list);
        final List<Integer> removed = new ArrayList<>();
        // Only removal notices are recorded, each by its start position.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        // the rows are taken out first, then the page is told where
        Field field = AContentDetailAdapter.class.getDeclaredField("detailItemBinders");
        field.setAccessible(true);
        List<?> rows = (List<?>) field.get(list.getAdapter());
        int last = rows.size() - 1;
        rows.remove(last);
        ((AContentDetailView) detail.getSupportFragmentManager().getFragments().get(0)).notifyItemRangeRemoved(last);
        // With six rows, the last index is 5, so exactly one notice starting at 5 must arrive.
        assertEquals(Collections.singletonList(last), removed);
    }

    @Test
    public void theLikeTabListsWhoLikedThePost() throws Exception {
        PraiseInput like = new PraiseInput();
        like.setRssId(rssId);
        like.setFeedId(reader);
        // The reader likes the post through the model, so the author's detail has one card to
        // list.
        one(new LikeShareModel().doLikeAndCancel(like, 0));
        Activity detail = openDetail(author);
        final RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.content_detail_recycler_view))
                .getRefreshableView();
        layout(list);
        // The like tab is inside the list's rows, so it is looked up in the laid-out list rather
        // than in the activity.
        click(list.findViewById(R.id.content_detail_tab_like));
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                layout(list);
                // The tab has loaded once some row shows the reader card's name.
                return findText(list, "Reader") != null;
            }
        });
    }

    @Test
    public void aSharedPostOpensAsTheReaderNotAsTheSharingCard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // trendsId is rssId without its "rss_" prefix, the same way openDetail derives it.
        String trendsId = rssId.substring("rss_".length());
        // show type 3 is a shared post; both the topic's route and the second detail route
        // name the reader and the card that shared it
        for (String path : new String[]{"/openRichDetailActivity_topic", "/openRichDetailActivity_2"}) {
            // A new parameter map is built for each path and passed to the route of that name on
            // trendsProvider.
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", host);
            params.put("contentId", rssId);
            params.put("rssId", rssId);
            params.put("visitFeedId", reader);
            params.put("shareFeedId", author);
            params.put("trendsId", trendsId);
            params.put("showType", 3);
            params.put("anchor", 0);
            params.put("requestCode", 1);
            params.put("cardtype", 0);
            AndroidRouter.open("toon", "trendsProvider", path, params).call();
            // The intent is read right after call(), so the route must have started the activity
            // before call returns.
            Intent intent = shadowOf(host).getNextStartedActivity();
            // Both routes must open the share detail screen, with the reader, not the sharing
            // author card, as visit_feedId.
            assertEquals(path, TrendsContentDetailShareActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(path, reader, intent.getStringExtra("visit_feedId"));
        }
    }

    /** Taps the item with these words in the list of the dialog on top. */
    static void tapItem(String words) {
        // findText returns the text view. From its parent the walk climbs until the next parent is
        // an AdapterView, so item ends up as a direct child row of the list.
        View item = (View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), words).getParent();
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        // getPositionForView turns that row back into its adapter position, which performItemClick
        // passes to the list's item click listener.
        list.performItemClick(item, list.getPositionForView(item), 0);
        // Idling afterwards lets whatever the click posted run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail of the author's post, opened by a card. */
    private Activity openDetail(String visitor) throws Exception {
        // A spare host starts the detail in the app's own way, and the intent it records is then
        // used to build the real TrendsContentDetailActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsContentDetailAssist.openTrendsDetailActivity(host, new ContentDetailAssistBean(visitor, rssId,
                rssId.substring("rss_".length()), -1, 0), ContentDetailType.SIMPLE, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final Activity detail = Robolectric.buildActivity(TrendsContentDetailActivity.class, intent).setup().get();
        // the bar takes taps once the detail is read
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                View like = detail.findViewById(R.id.likeBtn);
                // The null check comes first because the like button may not be in the layout yet;
                // after that it must be shown up through its parents and be clickable.
                return like != null && like.isShown() && like.isClickable();
            }
        });
        return detail;
    }

    /**
     * Polls the server until the reader's likeStatus equals status, then requires likeCount to
     * match: with a single liker, liking gives 1 and 1, and unliking gives 0 and 0.
     */
    private void waitLikeStatus(final int status) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idle();
                return detailAsReader().get("likeStatus").getAsInt() == status;
            }
        });
        assertEquals(status, detailAsReader().get("likeCount").getAsInt());
    }

    /** The post as the trends service gives it to the reader. */
    private JsonObject detailAsReader() throws Exception {
        return detailReply().getAsJsonObject("data");
    }

    /** The trends service's whole reply to the reader's request for the post. */
    private JsonObject detailReply() throws Exception {
        // The request names the reader as feedId, and the whole JSON reply, meta and data alike,
        // is returned.
        URL url = new URL(BackendServer.running().base() + "/api.css.example/user/getNewDetailContentById?rssId="
                + rssId + "&feedId=" + reader);
        // try-with-resources closes the stream even when reading or parsing throws.
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(BackendServer.readAll(in), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    private static void click(View view) {
        // The looper is moved a full second forward before the tap, so a time-based click guard
        // sees a gap since the previous tap; it is idled afterwards so the click's posted work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
