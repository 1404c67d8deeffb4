/*
 * Drives the topic screens end to end under Robolectric, using endpoints reached through
 * NetTestSupport, TopicEndpoints and RelationTestSupport. Each test publishes a topic, opens
 * TopicDetailActivity or TopicReplayDetailActivity from an intent, and types and clicks through
 * the comment bar. It then waits with waitFor for asynchronous results to show in the list. setUp
 * prepares the network support, the signed-in user id and both databases for that user, and
 * tearDown closes the databases. find lays the list out at a fixed size so that RecyclerView rows
 * exist before their text is searched. idle advances the main looper past click throttles before
 * taps.
 */
package com.syvero.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.model.TopicDetailModel;
import com.syvero.interact.view.TopicDetailActivity;
import com.syvero.interact.view.TopicReplayDetailActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.TopicEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic job on its screens against the backend stand-in: ask a question on a topic, see it
 * with the editor's reply, open it and comment; the topic shows the new comment count.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobTest {

    private static final String USER = "700011";

    @Before
    public void setUp() throws Exception {
        // Runs first so that the network support is in place before the databases and router are
        // prepared.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // the comment bar's card is the one chosen last, which an earlier test may have left
        SharedPreferencesUtil.getInstance().setObject("default_comment_select_feed", null);
        // Both databases are opened under USER and closed in tearDown, so each test starts with
        // its own open pair.
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void askThenCommentOnTheAnsweredQuestion() throws Exception {
        // The card is created on the service, then stored in the local card table with type and
        // use status "1" under the same feed id.
        String me = createCard("Asker");
        ToonCard card = new ToonCard();
        card.setFeedId(me);
        card.setType("1");
        card.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);
        String topic = TopicEndpoints.publishTopic("Weekend plans", "Where do you go?", null, null);

        TopicDetailActivity screen = open(topic);
        RecyclerView list = list(screen);
        // One row before any question and two after sending; the topic title "Weekend plans" is
        // found in this list further down.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        send(screen, "Any lakes nearby?");
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the topic's editor answers; the topic shows the question with its reply
        TopicDetailQuestionListOutput.QuestionOutput question = one(new TopicDetailModel()
                .getQuestionList(TopicDetailInput.getQuestionListInput(topic, "0", null))).getQuestionList().get(0);
        // The question is read straight through the model (page "0") to get its id and to confirm
        // it was posted with this user's card.
        assertEquals(me, question.getFeedId());
        TopicEndpoints.replyQuestion(question.getQuestionId(), me, "The north lake");
        // A new screen instance loads the question again, now with its reply; from here on
        // assertions use this screen's list.
        screen = open(topic);
        RecyclerView answered = list(screen);
        waitFor(() -> answered.getAdapter().getItemCount() == 2 && shows(answered, "The north lake"));
        assertNotNull(find(answered, "Weekend plans"));
        assertNotNull(find(answered, "Any lakes nearby?"));

        // open it and comment; back on the topic, the question counts the comment
        idle();
        rowOf(answered, "Any lakes nearby?").performClick();
        // Robolectric records the started activity instead of launching it, so the test builds the
        // reply screen from that intent. It later hands that screen's result intent back with
        // receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TopicReplayDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        TopicReplayDetailActivity replies = Robolectric.buildActivity(TopicReplayDetailActivity.class, opened.intent).setup().get();
        RecyclerView comments = list(replies);
        waitFor(() -> shows(comments, "The north lake"));
        send(replies, "Thanks!");
        waitFor(() -> shows(comments, "Thanks!"));
        replies.onBackPressed();
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(replies).getResultIntent());
        // The row's tv_comment must read "1" after the single comment made on the reply screen.
        waitFor(() -> shows(answered, "Any lakes nearby?")
                && "1".equals(((TextView) rowOf(answered, "Any lakes nearby?").findViewById(R.id.tv_comment)).getText().toString()));
    }

    @Test
    public void tapOnACommentsTextRepliesToIt() throws Exception {
        String me = createCard("Reader");
        String topic = TopicEndpoints.publishTopic("Rainy days", "What do you read?", null, null);
        // The question and the answering comment are posted directly as USER; the comment comes
        // from a second card, "Librarian".
        RelationTestSupport.post(USER, "api.interact.example", "/user/addQuestion",
                Map.of("contentId", topic, "feedId", me, "content", "Any novels?"));
        TopicDetailQuestionListOutput.QuestionOutput question = one(new TopicDetailModel()
                .getQuestionList(TopicDetailInput.getQuestionListInput(topic, "0", null))).getQuestionList().get(0);
        RelationTestSupport.post(USER, "api.interact.example", "/user/addComment",
                Map.of("contentId", question.getQuestionId(), "feedId", createCard("Librarian"), "content", "Try the classics"));

        // The reply screen is opened as the topic screen opens it, with the topic id and the
        // question bean as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReplayDetailActivity.class);
        intent.putExtra("content_id", topic);
        intent.putExtra("question", question);
        TopicReplayDetailActivity replies = Robolectric.buildActivity(TopicReplayDetailActivity.class, intent).setup().get();
        RecyclerView comments = list(replies);
        waitFor(() -> shows(comments, "Try the classics"));
        idle();

        // a finger on the comment's text, beside any name in it, taps the comment: the bar replies to it
        View text = find(comments, "Try the classics");
        // Touch coordinates in the list's space: the centre of the text plus each ancestor's
        // offset up to the list. For example, a 200x40 text at left 16 in a row at top 120 gives x
        // = 100 + 16 = 116 and y = 20 + 120 = 140.
        float x = text.getWidth() / 2f;
        float y = text.getHeight() / 2f;
        for (View v = text; v != comments; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // DOWN and UP at the same point, 50 ms apart, are sent to the list itself, so its own
        // touch handling routes the tap to the child as on a device.
        long down = SystemClock.uptimeMillis();
        comments.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        comments.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        ViewGroup content = (ViewGroup) replies.findViewById(android.R.id.content);
        // The comment bar is the last child of the content view, the same bar that send() uses.
        EditText field = (EditText) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.et_content);
        // Only the prefix is compared: the reply-to format with an empty name, since the actual
        // hint carries the commenter's name after it.
        assertTrue(String.valueOf(field.getHint()).startsWith(replies.getString(R.string.interact_details_format_reply_to_title, "")));
    }

    @Test
    public void openingATopicIsCountedAsADetailView() throws Exception {
        String topic = TopicEndpoints.publishTopic("Sunny days", "Where do you swim?", null, null);
        open(topic);
        // Tracking is asynchronous, so the test waits until a matching event is in the SDK's
        // queue.
        waitFor(() -> tracked(topic) != null);
        assertEquals("IHomeTopicListSee", tracked(topic).getString("event"));
    }

    /** The event the analytics SDK was handed for this topic, if any. */
    @SuppressWarnings("unchecked")
    private static JSONObject tracked(String topic) throws Exception {
        // Reads the SDK's private mQueue by reflection and iterates it while holding the SDK
        // instance's monitor. It returns the first event matching both the topic id and the fixed
        // title "Sunny days", or null if none matches.
        SensorsDataAPI sdk = SensorsDataAPI.sharedInstance();
        Field queue = SensorsDataAPI.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        synchronized (sdk) {
            for (JSONObject event : (List<JSONObject>) queue.get(sdk)) {
                if (topic.equals(event.optString("topic_id")) && "Sunny days".equals(event.optString("topic_title"))) {
                    return event;
                }
            }
        }
        return null;
    }

    private static TopicDetailActivity open(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("content_id", topic);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity screen) {
        // The pull-to-refresh wrapper holds the RecyclerView that the adapter and rows belong to.
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.topic_detail_list)).getRefreshableView();
    }

    /** Types into the comment bar (the copy the bar lays over the screen) and sends. */
    private static void send(Activity screen, String text) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The bar is laid over the screen as the content view's last child, not inside the
        // activity layout.
        View bar = content.getChildAt(content.getChildCount() - 1);
        ((EditText) bar.findViewById(R.id.et_content)).setText(text);
        // Lets the throttle pause pass between typing and the send click.
        idle();
        bar.findViewById(R.id.btn_send).performClick();
    }

    private static boolean shows(RecyclerView list, String text) {
        return find(list, text) != null;
    }

    private static TextView find(RecyclerView list, String text) {
        // Measuring and laying out at exactly 480x1600 on every call binds adapter changes into
        // child views. Only rows that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return findText(list, text);
    }

    /** The list row holding the text. */
    private static View rowOf(RecyclerView list, String text) {
        View view = find(list, text);
        // Climbs from the text to the list's direct child. If the text is not shown, find returns
        // null and this throws NullPointerException.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first in child order; it matches only when the whole text is equal and returns the
     * first match.
     */
    private static TextView findText(View view, String text) {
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

    /** Lets the click throttles' pause go by. */
    private static void idle() {
        // Advances the main looper's clock by one second, running every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A card of the signed-in user, created on the card service (the feed service reads it). */
    private static String createCard(String title) throws Exception {
        AtomicReference<Object> data = new AtomicReference<>();
        // Either the response body or the error is stored. Its string form is parsed for feedId,
        // so an error ends in a parse or lookup failure here.
        ToonServiceRxWrapper.getInstance().addPostJsonRequest("identity-api.example", "/user/createCard",
                Collections.singletonMap("title", title))
                .subscribe(pair -> data.set(pair.second), error -> data.set(error));
        waitFor(() -> data.get() != null);
        return com.google.gson.JsonParser.parseString(String.valueOf(data.get())).getAsJsonObject().get("feedId").getAsString();
    }

    private static <T> T one(rx.Observable<T> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Values and errors land in the same slot; the method returns whatever is stored once
        // waitFor sees it non-null.
        observable.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }
}
