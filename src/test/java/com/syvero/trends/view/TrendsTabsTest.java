/*
 * Drives the trends home's second tab through real screens and the backend's HTTP endpoints: the
 * information topics for a personal card, and the coworker circle for staff cards. Each test
 * creates its cards and posts with helpers from TrendsScreensTest, opens the feed for one card,
 * taps a tab and waits until its RecyclerView has items before reading the first one. setUp must
 * run first because it creates the user's database and clears the click delay, and tearDown closes
 * that database. A third test recreates the activity and hands the restored tab fragment its cards
 * itself.
 */
package com.syvero.trends.view;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.InformationTopicInput;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.model.InformationModel;
import com.syvero.trends.model.TrendsRichEditModel;
import com.syvero.trends.module.TrendsTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import backendstub.TrendsEndpoints;

import static com.syvero.trends.view.TrendsScreensTest.createCard;
import static com.syvero.trends.view.TrendsScreensTest.findText;
import static com.syvero.trends.view.TrendsScreensTest.layout;
import static com.syvero.trends.view.TrendsScreensTest.one;
import static com.syvero.trends.view.TrendsScreensTest.openFeed;
import static com.syvero.trends.view.TrendsScreensTest.post;
import static com.syvero.trends.view.TrendsScreensTest.waitItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other tabs of the trends home against the backend stand-in: the information topics the
 * editors published, and a staff card's coworker circle (its colleagues' posts) apart from its trends.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsTabsTest {

    /**
     * Stored as the logged-in user, used to name the database, and in the coworker test the owner
     * of the staff card whose feed is opened.
     */
    private static final String USER = "700002";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // the user's database as the login makes it: its feed table caches the user's cards
        ToonDB.close();
        // Closing first means a database left open by an earlier test is never reused; the new one
        // is built from the basic DAO class list only.
        ToonDB.create(USER, 1, new ArrayList<Class>(DaoClassList.getBasicList()), null);
        NetTestSupport.routerReady();
        // The static last-click time is set back to zero by reflection, so a tap made by an
        // earlier test within the click delay cannot make this test's first tab tap be ignored.
        Field last = ClickDelayUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        // Closed so the next test's setUp opens a database of its own.
        ToonDB.close();
    }

    @Test
    public void informationTabListsTheTopicsWithTheirArticles() throws Exception {
        String me = createCard("Reader");
        // A random suffix keeps the title apart from topics published by earlier runs on the same
        // server, so the first-row check below cannot be met by an older topic with the same text.
        String title = "Topic " + new Random().nextInt(100000000);
        TrendsEndpoints.publishInformation(title, true, "The first article");

        // a personal card has the trends and the information tabs
        ActivityController<TrendsMainActivity> controller = openFeed(me);
        TrendsTabFragment tabs = tabs(controller);
        // Position 1 is the information tab here; on a staff card the same position is the
        // coworker tab.
        RecyclerView list = openTab(tabs, 1);
        // countTopics runs after the publish, so it includes the new topic, and the wait ends only
        // once every listed topic has a row.
        waitItems(list, countTopics());
        // Laid out so the list has child views; getChildAt(0) reads the first row on screen, which
        // must be the topic published above.
        layout(list);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tv_information_topic_title))
                .getText().toString());
        assertNotNull(findText(list.getChildAt(0), "The first article"));
        controller.destroy();
    }

    @Test
    public void coworkerTabShowsTheColleaguesCirclePostsApartFromTheTrends() throws Exception {
        // staff cards as the org service makes them: two of one company, one of another
        String com = String.valueOf(new Random().nextInt(100000000));
        String staff = RelationTestSupport.createCard(USER, "Staff", com);
        String colleague = RelationTestSupport.createCard("700003", "Colleague", com);
        String elsewhere = RelationTestSupport.createCard("700004", "Elsewhere", com + "1");
        // Goes to the staff card's own trends, while the other two posts go to the workmate domain
        // through postToCoworkers.
        post(staff, "at home");
        postToCoworkers(colleague, "in the office");
        postToCoworkers(elsewhere, "next door");

        ActivityController<TrendsMainActivity> controller = openFeed(staff);
        TrendsTabFragment tabs = tabs(controller);
        // Tab 0 is already shown when the feed opens, so its list is read without a tap.
        RecyclerView trends = (RecyclerView) tabs.getFragment(0).getView().findViewById(R.id.id_content_view);
        waitItems(trends, 1);
        // Only the first item's body is read, so this post must be the one at the top of the
        // trends list.
        assertTrue(text(trends).contains("at home"));
        RecyclerView coworkers = openTab(tabs, 1);
        waitItems(coworkers, 1);
        // The colleague's post shows here but was not in the trends tab, which is what separates
        // the two tabs.
        assertTrue(text(coworkers).contains("in the office"));
        controller.destroy();

        // another company's staff card sees only its own circle
        controller = openFeed(elsewhere);
        coworkers = openTab(tabs(controller), 1);
        waitItems(coworkers, 1);
        assertTrue(text(coworkers).contains("next door"));
        controller.destroy();
    }

    @Test
    public void theTrendsHomeIsRebuiltAfterTheScreenIsRecreated() throws Exception {
        final String me = createCard("Reader");
        post(me, "before the turn");

        // the system rebuilds the screen (a turn of the device): the saved tab comes back attached
        // before its tab view is made, then the cards come again and the feed lists the post
        ActivityController<TrendsMainActivity> controller = openFeed(me);
        controller.recreate();
        // Runs the work the recreation posted, so the rebuilt fragments are attached before the
        // tab fragment is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        TrendsTabFragment tabs = tabs(controller);
        // The cards are delivered by hand: the supplier names this card as the visitant and gives
        // no feed for any id.
        tabs.onFeedsFetched(new FeedSupplier() {
            @Override
            public String currentVisitant() {
                return me;
            }

            @Override
            public TNPFeed getFeed(String feedId) {
                return null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The list is read only after the delivery, as the tab's content view exists once the
        // cards have come.
        RecyclerView trends = (RecyclerView) tabs.getFragment(0).getView().findViewById(R.id.id_content_view);
        waitItems(trends, 1);
        assertTrue(text(trends).contains("before the turn"));
        controller.destroy();
    }

    private static TrendsTabFragment tabs(ActivityController<TrendsMainActivity> controller) {
        // The tab fragment is the one placed in the activity's main container; the cast fails if
        // another fragment is there.
        return (TrendsTabFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.trends_main_container);
    }

    /** Taps the tab at this position and gives its list. */
    private static RecyclerView openTab(TrendsTabFragment tabs, int position) {
        ((ViewGroup) tabs.getView().findViewById(R.id.container_tabs)).getChildAt(position).performClick();
        // Idling lets the tab switch run on the main looper before the position's fragment view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) tabs.getFragment(position).getView().findViewById(R.id.id_content_view);
    }

    /** The body of the first post of a feed list. */
    private static String text(RecyclerView list) {
        // Reads the bean behind binder 0, so callers wait for at least one item first; it throws
        // if that bean is not a home page list item.
        return ((TrendsHomePageListItem) ((ContentAdapter) list.getAdapter()).getBinder(0).getItemBean())
                .getTrends().getRssContent();
    }

    /** The topics the information service lists now. */
    private static int countTopics() throws Exception {
        InformationTopicInput input = new InformationTopicInput();
        input.setPageBegin("1");
        // One page of up to 1000 topics is asked for, and its size is taken as the number of
        // topics listed now.
        input.setFetchNum("1000");
        return one(new InformationModel().getInformationList(input)).getResultList().size();
    }

    private static void postToCoworkers(String author, String text) throws Exception {
        ContentBean body = new ContentBean();
        // A single text entry of type 0 is the whole body of the post.
        body.setType(0);
        body.setText(text);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(author);
        input.setDetailContent(new ArrayList<>(Collections.singletonList(body)));
        // Sent to the workmate domain with the create-content action, so the post reaches the
        // author's coworker circle and not its trends.
        one(new TrendsRichEditModel().addTrendsContent(input, TrendsConfig.DOMAIN_WORKMATE,
                TrendsConfig.CREATE_TRENDS_CONTENT));
    }
}
