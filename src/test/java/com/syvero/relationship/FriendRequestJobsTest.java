/*
 * Drives the relationship module's presenters, router routes and adapters through Robolectric,
 * with one user signed in before each test and signed out after it. Cards and friend links are
 * created through RelationTestSupport. Presenter results are caught by small views (a hand-written
 * class or a dynamic proxy) and polled with waitFor, because they arrive asynchronously. Screens
 * that the code opens are checked through the next started activity recorded on the application's
 * shadow.
 */
package com.syvero.relationship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.syvero.db.model.VersionDBManager;
import com.syvero.relationship.adapter.CardRecommendAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.contract.FriendMayKnowContract;
import com.syvero.relationship.contract.FriendNewContract;
import com.syvero.relationship.contract.RelationshipCardSearchContract;
import com.syvero.relationship.presenter.FriendMayKnowPresenter;
import com.syvero.relationship.presenter.FriendNewPresenter;
import com.syvero.relationship.presenter.RelationshipCardSearchPresenter;
import com.syvero.relationship.view.FriendNewActivity;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.askForFriend;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static com.syvero.relationship.RelationTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend requests: a request another user sends to my card reaches me through the post-login
 * sync of the relationship provider, the new-friend screen lists it, and deleting it there drops
 * it on the backend stand-in too. The friends of my friends are recommended to me. A card searched
 * by its number on the add-friend page is listed and opens its frame. A push about new friends
 * opens the new-friend screen. The recommend-card dialog shows each card's sex.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestJobsTest {

    /**
     * Two user ids shared by the tests. BOB is the signed-in user; ALICE only sends a request.
     */
    private static final String ALICE = "40001";
    private static final String BOB = "40002";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts as BOB; the single-argument overload sets up
        // only what the sign-in helper does.
        signIn(BOB);
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void receivedRequestIsListedAndDeleted() throws Exception {
        // createCard makes a card for another user, while createMyCard makes one for the signed-in
        // user; the request must target BOB's own card to reach him.
        String alice = createCard(ALICE, "Alice");
        String bob = createMyCard(BOB, "Bob");

        askForFriend(ALICE, alice, "Alice", bob);

        // The request exists only remotely until this sync runs; without it the presenter below
        // would find nothing to list.
        sync("relationshipProvider", "/updateNewFriend");
        NewFriendView view = new NewFriendView();
        FriendNewPresenter presenter = new FriendNewPresenter(view);
        presenter.getNewFriendData(bob);
        // The presenter answers asynchronously, so the test polls the volatile field rather than
        // reading it at once.
        waitFor(() -> view.requests != null);
        assertEquals(1, view.requests.size());
        FriendUnConfirmFeed request = view.requests.get(0);
        assertEquals(alice, request.getFeedId());
        assertEquals("Alice", request.getTitle());
        assertEquals("hi", request.getAddComment());
        // The status string is compared exactly as the sync stores it.
        assertEquals("2", request.getStatus());

        // Deleting goes through the presenter, which calls refreshViewAfterDelete when it is done;
        // that callback is what the wait below watches.
        presenter.deleteItem(request);
        waitFor(() -> view.deleted != null);
        assertTrue(unread(bob).isEmpty());
        // the stand-in holds no request any more: a sync from scratch brings nothing back
        VersionDBManager.getInstance().replace("new_friend", "0");
        sync("relationshipProvider", "/updateNewFriend");
        assertTrue(unread(bob).isEmpty());
        presenter.onDestroyPresenter();
    }

    @Test
    public void friendsOfMyFriendsAreRecommended() throws Exception {
        String bob = createCard(BOB, "Bob");
        String carol = createCard("40003", "Carol");
        String dave = createCard("40004", "Dave");
        // Builds the chain bob to carol to dave, so dave is two steps away from bob and is not his
        // friend.
        RelationTestSupport.post(BOB, "new.contact.vendor.example", "/user/addFriend", map("feedId", bob, "friendFeedId", carol));
        RelationTestSupport.post(BOB, "new.contact.vendor.example", "/user/addFriend", map("feedId", carol, "friendFeedId", dave));

        AtomicReference<List<FriendTwoJumpInfo>> shown = new AtomicReference<>();
        // A proxy stands in for the whole view interface: every call returns null, and only
        // showFriendData is recorded.
        FriendMayKnowContract.View view = (FriendMayKnowContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FriendMayKnowContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showFriendData")) {
                        shown.set((List<FriendTwoJumpInfo>) args[0]);
                    }
                    return null;
                });
        new FriendMayKnowPresenter(view).getFriendData();
        waitFor(() -> shown.get() != null);
        // Recommendations are grouped by the card they are reached from, so the entry for bob's
        // card is picked out; get() fails the test if there is none.
        FriendTwoJumpInfo known = shown.get().stream().filter(i -> bob.equals(i.getCardId())).findFirst().get();
        assertEquals(dave, known.getFeedId());
        assertEquals("Dave", known.getTitle());
    }

    @Test
    public void cardSearchedByItsNumberIsListedAndOpened() throws Exception {
        String carol = createCard("40005", "Carol");
        AtomicReference<TNPGetListCardResult> card = new AtomicReference<>();
        // Errors are ignored, so only a successful lookup sets the reference the wait below
        // checks.
        new CardModel().getListCard(carol).subscribe(card::set, e -> { });
        waitFor(() -> card.get() != null);
        AtomicReference<ListAdapter> listed = new AtomicReference<>();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RelationshipCardSearchContract.View view = (RelationshipCardSearchContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RelationshipCardSearchContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setListAdapter")) {
                        listed.set((ListAdapter) args[0]);
                    }
                    // getContext returns a real activity because the presenter needs one to build
                    // its adapter; every other call returns null.
                    return method.getName().equals("getContext") ? screen : null;
                });
        RelationshipCardSearchPresenter presenter = new RelationshipCardSearchPresenter(view);
        presenter.searchCard(card.get().getCardNumber());
        waitFor(() -> listed.get() != null);
        assertEquals(carol, ((TNPFeed) listed.get().getItem(0)).getFeedId());
        // a tap on the card opens its frame
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(listed.get());
        // The item view is null and position and id are 0, which picks carol's card, the first
        // item.
        presenter.onSearchResultItem(list, null, 0, 0);
        waitFor(() -> {
            // Each call takes the next recorded start, so polling keeps consuming intents until
            // one carries carol's feed id.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && carol.equals(i.getStringExtra("beVisitFeedId"));
        });
    }

    @Test
    public void aPushOpensTheNewFriendScreen() throws Exception {
        String bob = createMyCard(BOB, "Bob");
        // The push parameter is a JSON string holding the feed id; call() runs the route at once,
        // so the intent is already recorded when it is read below.
        AndroidRouter.open("toon", "relationshipProvider", "/openFriendNewPageForPush",
                map("protocolParam", "{\"feedId\":\"" + bob + "\"}")).call();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bob, started.getStringExtra("feedId"));
    }

    @Test
    public void aFriendsDetailScreenOpenedWithoutItsFriendTakesATapOnTheCommonFriends() throws Exception {
        // Built with no intent extras, so the screen has no friend to show.
        Activity detail = Robolectric.buildActivity(com.syvero.relationship.view.FriendDetailsByPersonalActivity.class).setup().get();
        detail.findViewById(com.syvero.relationship.R.id.rl_common).performClick();
        // With no friend, tapping the common-friends row starts no activity.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void recommendedCardsShowTheirSex() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Cards are parsed from JSON with Gson, as they would come from the network; sex 1 is Eve
        // and 0 is Adam.
        CardRecommendAdapter adapter = new CardRecommendAdapter(screen, Arrays.asList(
                gson.fromJson("{\"feedId\":\"c_40006\",\"title\":\"Eve\",\"sex\":1}", TNPGetListCardResult.class),
                gson.fromJson("{\"feedId\":\"c_40007\",\"title\":\"Adam\",\"sex\":0}", TNPGetListCardResult.class)));
        // Position 0 (sex 1) must show the female label, and position 1 (sex 0) the label
        // relationship_fale.
        assertEquals(screen.getString(R.string.relationship_female), sexShown(adapter, 0));
        assertEquals(screen.getString(R.string.relationship_fale), sexShown(adapter, 1));
    }

    /** The sex the recommend-card dialog's row shows for the card at that position. */
    private static String sexShown(CardRecommendAdapter adapter, int position) {
        // Each call builds a new row with view type 0 in a throwaway parent, so one position's
        // binding cannot leak into another's.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.tv_relationship_recommend_info)).getText().toString();
    }

    /**
     * Two-pair form built on the one-pair overload below.
     */
    private static HashMap<String, Object> map(String k1, Object v1, String k2, Object v2) {
        HashMap<String, Object> map = map(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /** The unread requests to my card, through the relationship provider. */
    private static List<?> unread(String myFeedId) {
        // getValue returns the route's result synchronously.
        List<?> list = AndroidRouter.open("toon", "relationshipProvider", "/getUnReadNewFriend",
                map("feedId", myFeedId)).getValue();
        // A null from the route is turned into an empty list, so callers can test isEmpty without
        // a null check.
        return list == null ? new java.util.ArrayList<>() : list;
    }

    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The new-friend screen as the presenter sees it. */
    private static class NewFriendView implements FriendNewContract.View {
        /**
         * Volatile so that the test thread polling in waitFor sees writes made on whatever thread
         * the presenter calls back on.
         */
        volatile List<FriendUnConfirmFeed> requests;
        volatile FriendUnConfirmFeed deleted;

        @Override
        public void showNewFriendData(List<FriendUnConfirmFeed> unConfirmFeeds) {
            // Holds the list the presenter last delivered; null means nothing has been delivered
            // yet, which is what the test waits on.
            requests = unConfirmFeeds;
        }

        @Override
        public void updateFriendUI(boolean isNewFriend) {
        }

        @Override
        public void showMayKnowData(List<FriendTwoJumpInfo> twoJumpInfos, boolean hasMore) {
        }

        @Override
        public void showErrorDialog(String message) {
        }

        @Override
        public void refreshViewAfterDelete(FriendUnConfirmFeed item) {
            // Set only when deletion has finished, which marks the point where the unread list can
            // be checked.
            deleted = item;
        }

        @Override
        public void hideAnotherBatch(boolean isHide) {
        }

        @Override
        public void setPresenter(FriendNewContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            // The presenter gets the application rather than an activity, as no screen is shown
            // for this view.
            return RuntimeEnvironment.getApplication();
        }
    }
}
