/*
 * Opens content published near a user in the interact module's rich detail screen. Another user's
 * post is created through RelationTestSupport, and its contentId is read from the JSON reply.
 * InteractAssist.openThingsDetail starts the detail from a host activity, and the Intent it
 * started is replayed into a BJRichDetailActivity built by Robolectric. The tests then poll the
 * detail's header and comment adapters; waitForComments requires an exact size. A third test
 * checks a dialog from RouterAPI that was asked not to close on a tap outside it.
 */
package com.syvero.interact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.gson.JsonParser;
import com.solbeto.router.Resolve;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.view.AroundLayoutOperator;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thing published around me, opened through the interact route by another user: its detail
 * shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundDetailTest {

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // The viewer is 700007, a different user from the publisher 700006 used below.
        SharedPreferencesUtil.getInstance().putUserId("700007");
        NetTestSupport.routerReady();
    }

    @Test
    public void aThingAroundShowsItsTextInItsDetail() throws Exception {
        // another user publishes it, as the publish screen sends it
        Map<String, Object> text = new HashMap<>();
        text.put("type", 0);
        text.put("text", "A stall by the north gate");
        Map<String, Object> thing = new HashMap<>();
        thing.put("feedId", "c_700006");
        thing.put("detailContent", Collections.singletonList(text));
        Object added = RelationTestSupport.post("700006", "api.interact.syvero.com", "/user/addThings", thing);
        // The reply is turned into text and parsed as JSON to read its contentId.
        String id = JsonParser.parseString(String.valueOf(added)).getAsJsonObject().get("contentId").getAsString();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractAssist.openThingsDetail(host, id, 0);
        // Robolectric records the started activity instead of launching it, so its Intent is
        // fetched and used to build the detail.
        Intent intent = shadowOf(host).getNextStartedActivity();
        final BJRichDetailActivity detail = Robolectric.buildActivity(BJRichDetailActivity.class, intent).setup().get();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty header adapter means the detail's content has loaded.
                return detail.headerAdapter.getCount() > 0;
            }
        });
        assertEquals("A stall by the north gate", detail.headerAdapter.getItem(0).getText());
    }

    @Test
    public void aCommentSentAfterLoadingOlderCommentsIsListedFirst() throws Exception {
        Map<String, Object> text = new HashMap<>();
        text.put("type", 0);
        text.put("text", "Lost keys at the bus stop");
        Map<String, Object> thing = new HashMap<>();
        thing.put("feedId", "c_700006");
        thing.put("detailContent", Collections.singletonList(text));
        Object added = RelationTestSupport.post("700006", "api.interact.syvero.com", "/user/addThings", thing);
        String id = JsonParser.parseString(String.valueOf(added)).getAsJsonObject().get("contentId").getAsString();
        // more comments than the detail's first page of 20
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("contentId", id);
            comment.put("feedId", "c_700006");
            comment.put("content", "comment " + i);
            RelationTestSupport.post("700006", "api.interact.syvero.com", "/user/addComment", comment);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractAssist.openThingsDetail(host, id, 0);
        final BJRichDetailActivity detail = Robolectric.buildActivity(BJRichDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitForComments(detail, 20);
        // the user pulls up for the older comments
        detail.onPullUpToRefresh(detail.pullToRefreshListView);
        waitForComments(detail, 21);

        TNPFeed card = new TNPFeed();
        card.setFeedId("c_700007");
        ((AroundLayoutOperator) detail.operator).send("found them", null, card);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<CommentItemBean> comments = detail.adapter.getCommentData();
                // The new comment must be first in the list, ahead of those loaded earlier.
                return comments != null && !comments.isEmpty() && "found them".equals(comments.get(0).getContent());
            }
        });
        // After the send, the list must settle at exactly 20 entries, not 22.
        waitForComments(detail, 20);
    }

    @Test
    public void aDialogAskedNotToCloseOnAnOutsideTapStaysOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "true" argument is the don't-close-on-outside-tap request the test relies on; the
        // Resolve callback does nothing.
        RouterAPI.getInstance().showDialog(host, "Leave", "Leave without saving?", "Cancel", "OK",
                true, null, 0, 0, new Resolve() {
                    @Override
                    public void call(Object data) {
                    }
                });
        // Runs the main looper, so the dialog is created and shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An ACTION_OUTSIDE event at (0, 0) stands for a tap outside the dialog.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    private static void waitForComments(final BJRichDetailActivity detail, final int count) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires an exact size, so a list that grows past the target will not match.
                return detail.adapter.getCommentData() != null && detail.adapter.getCommentData().size() == count;
            }
        });
    }
}
