/*
 * Exercises the collections module against the local services, with a new random user for each
 * test. Collections are added through CollectionProvider, the module router or the chat's
 * MessageModel. Each of those calls is an Observable that run subscribes to and waits on. Screens
 * are opened with open, which records each controller so tearDown can close it. Results are read
 * from the list screen's presenter, reached by reflection, and waitForRows polls until the
 * RecyclerView's adapter and the presenter both hold the expected count. setUp nulls Collector's
 * static instance, so each test starts with a new cache of collected ids.
 */
package com.syvero.collections.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.contract.CollectionDetaiContract;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.provider.CollectionProvider;
import com.syvero.collections.util.Collector;
import com.syvero.content.collections.CollectionsModuleRouter;
import com.solbeto.router.Resolve;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.detail.TrendsContentDetailActivity;
import com.syvero.trends.model.TrendsRichEditModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My collections: what is collected is listed newest first, by type when the screen is opened for
 * one type, a chat line collected by the chat is listed as text, a deleted collection leaves the
 * list and the service (so does a removed forum's), and a collected note is edited.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsJobTest {

    /**
     * The id is "71" followed by up to six random digits; two tests drawing the same id would
     * share collections on the service.
     */
    private final String userId = "71" + new Random().nextInt(1000000);

    /**
     * Every screen open builds is kept here so tearDown can pause, stop and destroy it after each
     * test.
     */
    private final List<ActivityController<MyNewCollectionsActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // Stored before routerReady and before any call, because collect reads the user id back
        // from SharedPreferencesUtil.
        SharedPreferencesUtil.getInstance().putUserId(userId);
        NetTestSupport.routerReady();
        // the cache of collected ids is the app's singleton; a query left running by an earlier test never ends
        Field collector = Collector.class.getDeclaredField("collector");
        collector.setAccessible(true);
        collector.set(null, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<MyNewCollectionsActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void collectListByTypeAndDeleteOne() throws Exception {
        CollectionProvider provider = new CollectionProvider();
        collect(provider, "msg_1", "5", "{\"text\":\"first note\"}");
        collect(provider, "msg_2", "5", "{\"text\":\"second note\"}");
        collect(provider, "link_1", "4", "{\"link\":\"http://127.0.0.1/page\",\"linkTitle\":\"a page\"}");

        // With a null allowedContent the screen lists every type: the two type-5 notes and the
        // type-4 link.
        waitForRows(open(null), 3);
        MyNewCollectionsActivity texts = open("5");
        List<CollectionUserNewCollection> rows = waitForRows(texts, 2);
        // The list is newest first, and msg_2 was collected after msg_1, so the second note is row
        // 0.
        assertEquals("second note", rows.get(0).getImContentBean().getText());

        MyCollectionsNewContract.Presenter presenter = presenterOf(texts);
        // The two lists give the rows to delete and their positions, here row 0 at position 0. The
        // unfiltered screen opened afterwards reads from the service again, so its count of 2
        // shows the delete reached the service.
        presenter.deleteMyCollection(Collections.singletonList(rows.get(0)), Collections.singletonList(0));
        rows = waitForRows(texts, 1);
        assertEquals("first note", rows.get(0).getImContentBean().getText());
        // the service forgot it too
        waitForRows(open(null), 2);
    }

    @Test
    public void collectPostArticleAndChatMessage() throws Exception {
        CollectionProvider provider = new CollectionProvider();
        final String rssId = post("a post");
        // The rss id of a fresh post is collected through the provider's three-argument form,
        // under the feed c_userId.
        run(provider.addMyCollection(rssId, "c_" + userId, "42"));
        run(provider.addTopicContentCollection("article_" + userId, "c_" + userId));
        collect(provider, "msg_" + userId, "5", "{\"text\":\"a chat line\"}");

        // Newest first: the chat line collected last is row 0 and the post collected first is row
        // 2, with types 5, 14 and 3 as the list assigns them.
        List<CollectionUserNewCollection> rows = waitForRows(open(null), 3);
        assertEquals("5", rows.get(0).getObjectType());
        assertEquals("14", rows.get(1).getObjectType());
        assertEquals("article_" + userId, rows.get(1).getTopicContent().getContentId());
        assertEquals("3", rows.get(2).getObjectType());
        // each is listed under its own type only
        assertEquals("14", waitForRows(open("14"), 1).get(0).getObjectType());
        // the list refreshed the app's cache of collected posts, which a post's page asks
        final String collectId = rows.get(2).getCollectId();
        final CollectionProvider cache = provider;
        // queryCollectionShareStatus answers from the app's cache, so the test polls until it
        // returns this row's collect id for the post.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collectId.equals(cache.queryCollectionShareStatus(rssId, "3", "42"));
            }
        });
    }

    @Test
    public void aCollectedPostIsListedAndOpensItsDetail() throws Exception {
        String rssId = post("周末爬山");
        // as the post's detail collects it
        run(new CollectionsModuleRouter().addTrendCollections(rssId, "c_" + userId, null));

        MyNewCollectionsActivity list = open(null);
        waitForRows(list, 1);
        // The RecyclerView is measured and laid out by hand at 480 by 800 so it binds a row that
        // getChildAt(0) can return.
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.my_collect_list_listview)).getRefreshableView();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals("周末爬山", ((TextView) row.findViewById(R.id.content_widget_text_content)).getText().toString());
        row.performClick();
        assertEquals(TrendsContentDetailActivity.class.getName(),
                Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostDeletedFromTheListNoLongerShowsAsCollected() throws Exception {
        CollectionsModuleRouter router = new CollectionsModuleRouter();
        run(router.addTrendCollections(post("清晨跑步"), "c_" + userId, null));
        run(router.addTrendCollections(post("傍晚散步"), "c_" + userId, null));
        MyNewCollectionsActivity list = open(null);
        List<CollectionUserNewCollection> rows = waitForRows(list, 2);
        // The list is newest first, so row 1 is the older post, 清晨跑步.
        final String rssId = rows.get(1).getTrendsHomePageListItem().getTrends().getRssId();
        final CollectionProvider cache = new CollectionProvider();
        // The test waits until the cache knows the post as collected, so the empty answer after
        // the delete shows it was forgotten and not simply never loaded.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cache.queryCollectionShareStatus(rssId, "3", null).isEmpty();
            }
        });

        // the delete dialog's call for the second row
        presenterOf(list).deleteMyCollection(Collections.singletonList(rows.get(1)), Collections.singletonList(1));
        // After the row leaves the list, the cache is asked again; an empty string is its answer
        // for a post it does not hold.
        waitForRows(list, 1);
        // the post's page asks the app's cache, which forgot it
        assertEquals("", cache.queryCollectionShareStatus(rssId, "3", null));
    }

    @Test
    public void aChatLineCollectedFromTheChatIsListedAsText() throws Exception {
        // the chat's call, with the chat's own type of a text message
        final List<Observable<String>> sent = new ArrayList<>();
        // MessageModel hands its Observable to the Resolve instead of subscribing, so nothing
        // reaches the service until run is called on it. The chat's type "1" must come out listed
        // under type 5.
        MessageModel.getInstance().addCollection(userId, "im_" + userId, "1", "{\"text\":\"from the chat\"}",
                "c_" + userId, null, "c_" + userId, new Resolve<Observable<String>>() {
                    @Override
                    public void call(Observable<String> observable) {
                        sent.add(observable);
                    }
                }, null);
        // sent.get(0) throws IndexOutOfBoundsException if addCollection never called the Resolve.
        run(sent.get(0));
        assertEquals("from the chat", waitForRows(open("5"), 1).get(0).getImContentBean().getText());
    }

    @Test
    public void openOneAndDeleteIt() throws Exception {
        collect(new CollectionProvider(), "msg_" + userId, "5", "{\"text\":\"open me\"}");
        MyNewCollectionsActivity list = open("5");
        List<CollectionUserNewCollection> rows = waitForRows(list, 1);

        // openFrame starts the detail screen; its intent is taken from the list's shadow and the
        // detail is built from it.
        presenterOf(list).openFrame(rows.get(0));
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CollectionDetailActivity> detail = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup();
        assertEquals("open me", ((TextView) detail.get().findViewById(R.id.collection_item_tv_text)).getText().toString());

        // mPresenter is private on CollectionDetailActivity and is read by reflection so delete
        // can be called directly.
        Field f = CollectionDetailActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        ((CollectionDetaiContract.Presenter) f.get(detail.get())).delete();
        final CollectionDetailActivity screen = detail.get();
        // The detail finishes after its delete, so the wait on isFinishing orders the service
        // check after it. findCollection's answer must then no longer contain the object id's
        // prefix.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // the service forgot it
        assertFalse(run(new CollectionProvider().findCollection("msg_" + userId, "5", userId)).contains("msg_"));
        detail.pause().stop().destroy();
    }

    @Test
    public void aRemovedForumTakesItsCollectionAlong() throws Exception {
        CollectionProvider provider = new CollectionProvider();
        collect(provider, "group_" + userId, "6", "{\"link\":\"http://127.0.0.1/group\"}");
        // collect passes the object id in both id slots, so the same "group_" id serves here as
        // the feed id to delete by.
        run(provider.deleteMyCollectionByFeedId("group_" + userId));
        assertFalse(run(provider.findCollection("group_" + userId, "6", userId)).contains("group_"));
    }

    @Test
    public void editACollectedNote() throws Exception {
        collect(new CollectionProvider(), "msg_" + userId, "5", "{\"text\":\"draft\"}");
        MyNewCollectionsActivity list = open("5");
        presenterOf(list).openFrame(waitForRows(list, 1).get(0));
        ActivityController<CollectionDetailActivity> detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        Field f = CollectionDetailActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        ((CollectionDetaiContract.Presenter) f.get(detail.get())).clickRightBtn();
        // The dialog's list is searched for the item whose String.valueOf is 编辑内容. The loop keeps
        // going after a match, so a repeated item would be clicked again, and performItemClick
        // gets a null view.
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_listView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("编辑内容".equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.performItemClick(null, i, i);
            }
        }

        // The editor is started for a result; its intent is used both to build the editor and to
        // hand the result back to the detail below.
        Intent edit = Shadows.shadowOf(detail.get()).getNextStartedActivityForResult().intent;
        ActivityController<CollectionInputTextActivity> editor = Robolectric.buildActivity(CollectionInputTextActivity.class, edit).setup();
        ((EditText) editor.get().findViewById(R.id.edt_input)).setText("final words");
        // clickText returns false when no view carries that text, which fails this assert.
        assertTrue(clickText(editor.get().getWindow().getDecorView(), "保存"));
        final CollectionInputTextActivity screen = editor.get();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The editor's result intent is delivered to the detail by hand with RESULT_OK, which is
        // what updates the detail's text. The service check that follows reads the stored text
        // through findCollection.
        Shadows.shadowOf(detail.get()).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        assertEquals("final words", ((TextView) detail.get().findViewById(R.id.collection_item_tv_text)).getText().toString());
        // the service holds the new words
        assertTrue(run(new CollectionProvider().findCollection("msg_" + userId, "5", userId)).contains("final words"));
        editor.pause().stop().destroy();
        detail.pause().stop().destroy();
    }

    /**
     * Depth-first search for a TextView with exactly that text, hidden views included. If the
     * view's own performClick has no listener to run, its parent is clicked instead.
     */
    private static boolean clickText(View v, String words) {
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return v.performClick() || ((View) v.getParent()).performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits for completion or error, asserts there were no errors, and returns the first item. An
     * Observable that completes without an item throws IndexOutOfBoundsException on get(0).
     */
    private static String run(Observable<String> observable) throws Exception {
        final TestSubscriber<String> s = new TestSubscriber<>();
        observable.subscribe(s);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.getOnCompletedEvents().isEmpty() || !s.getOnErrorEvents().isEmpty();
            }
        });
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    /** A post of the card c_userId, written as the trends editor sends it; its rss id. */
    private String post(String text) throws Exception {
        // A single text block of type 0 is sent under the feed c_userId, and the rss id is read
        // from the JSON answer, which must carry an rssId key.
        ContentBean body = new ContentBean();
        body.setType(0);
        body.setText(text);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId("c_" + userId);
        input.setDetailContent(Collections.singletonList(body));
        return new JSONObject(run(new TrendsRichEditModel().addTrendsContent(input, TrendsConfig.DOMAIN,
                TrendsConfig.CREATE_TRENDS_CONTENT))).getString("rssId");
    }

    private static void collect(CollectionProvider provider, String objectId, String type, String content) throws Exception {
        run(provider.addMyCollection(SharedPreferencesUtil.getInstance().getUserId(), objectId, type, content, null,
                objectId, null, null, null));
    }

    /**
     * A null allowedContent is still put as an extra; any other value limits the screen to that
     * object type.
     */
    private MyNewCollectionsActivity open(String allowedContent) {
        Intent intent = new Intent();
        intent.putExtra("allowedContent", allowedContent);
        ActivityController<MyNewCollectionsActivity> screen = Robolectric.buildActivity(MyNewCollectionsActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits until the screen's list shows that many rows; returns them. */
    private static List<CollectionUserNewCollection> waitForRows(MyNewCollectionsActivity activity, final int count) throws Exception {
        // Both counts must match, so the list returned from the presenter is also what the adapter
        // shows.
        final MyCollectionsNewContract.Presenter presenter = presenterOf(activity);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.my_collect_list_listview))
                .getRefreshableView();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && presenter.getCollectList().size() == count;
            }
        });
        return presenter.getCollectList();
    }

    /**
     * mPresenter is private, so reading it by reflection ties these tests to that field name.
     */
    private static MyCollectionsNewContract.Presenter presenterOf(MyNewCollectionsActivity activity) throws Exception {
        Field f = MyNewCollectionsActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        return (MyCollectionsNewContract.Presenter) f.get(activity);
    }
}
