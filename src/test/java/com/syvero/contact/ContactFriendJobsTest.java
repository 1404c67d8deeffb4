/*
 * Runs friend features end to end against the backendstub endpoints, through router calls,
 * presenters with proxy views and screens built by Robolectric. setUp signs BOB in, creates
 * Alice's card and Bob's own card, has Alice ask Bob's card for friendship and syncs new friends
 * so the request is stored locally. Most tests then accept that request with answer and run a
 * contact sync before using a screen or presenter. friendsOf reads the service's side through a
 * sync from scratch. tearDown stops any IM client, parts each of my cards from its friends and
 * signs out, so every test starts with an empty friend list.
 */
package com.syvero.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvero.contact.bean.TNPContactFeedInputForm;
import com.syvero.contact.bean.TNPContactFeedList;
import com.syvero.contact.contract.ContactFriendRemarkContract;
import com.syvero.contact.contract.ContactVipListContract;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.model.ContactNetworkModel;
import com.syvero.contact.presenter.ContactFriendRemarkPresenter;
import com.syvero.contact.presenter.ContactVipListPresenter;
import com.syvero.contact.view.ContactListActivity;
import com.syvero.contact.view.FeedSelectActivity;
import com.syvero.db.model.VersionDBManager;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.view.FriendNewActivity;
import com.syvero.search.presenter.GreatSearchPresenter;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.toon.business.contact.view.BJContactMainFragment;
import com.syvero.toon.business.frame.contract.FrameOperateContract;
import com.syvero.toon.business.frame.presenter.FrameOperatePresenter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.view.GovernmentAddUnitListActivity;
import com.syvero.toon.message.chat.view.ChatJobsTest;
import com.syvero.toon.message.chat.view.ChatTotalGroupActivity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.syvero.toonauth.authentication.model.AutoAuditModel;
import com.solbeto.router.AndroidRouter;
import com.solvotec.tnim.push.ToonPushService;
import com.solvotec.relation.view.UserBlackListActivity;
import com.solvotec.tnim.testing.ShadowMsgSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.ToonauthEndpoints;
import rx.Observable;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.askForFriend;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.post;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static com.syvero.relationship.RelationTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends: a request accepted on the new-friend screen makes both cards friends, and the contact
 * sync that the contact service's notice starts (through the IM, while the user is logged in)
 * brings the friend into the friend list that the contacts tab's contacts entry opens; a
 * refused request is gone, so it can no longer be accepted; a friend's remark is kept by the
 * service and comes back with a sync from scratch; a deleted friend is gone on both sides; a friend
 * made a VIP from the VIP list's selector is saved by the service and listed, and taken off again; the contacts tab's
 * search finds a friend by name, its group entry opens the group chats and its government entry
 * asks a user without the basic real-name level to get it first, and opens the units once the
 * service's reviewer has passed the user's basic audit; a staff card's friend put on the black list
 * is listed on that card's black list until taken off it; a friend whose card's tag is only commas
 * is listed; a friend picked for a new tag is taken off the picker's picked row with a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendJobsTest {

    /**
     * ALICE and CAROL are the users who ask for friendship; BOB is the user signed in.
     */
    private static final String ALICE = "41001";
    private static final String BOB = "41002";
    private static final String CAROL = "41004";

    /**
     * Card ids created in setUp: alice belongs to ALICE, and bob is my own card.
     */
    private String alice;
    private String bob;
    /**
     * Set only by the black-list test; when it is set, tearDown parts that card from its friends
     * as well.
     */
    private String staff;
    /**
     * Set only by the test that connects the IM client; tearDown destroys it when present.
     */
    private ServiceController<ToonPushService> mIm;

    @Before
    public void setUp() throws Exception {
        signIn(BOB);
        alice = createCard(ALICE, "Alice");
        bob = createMyCard(BOB, "Bob");
        // Alice's card asks mine, and the relationship sync stores the request for the new-friend
        // screen and for requests().
        askForFriend(ALICE, alice, "Alice", bob);
        sync("relationshipProvider", "/updateNewFriend");
    }

    @After
    public void tearDown() throws Exception {
        // the IM client stops before the stores close, so no notice it brings opens them again
        ShadowMsgSender.reset();
        if (mIm != null) {
            mIm.destroy();
        }
        // my cards are parted from their friends, so the next test's friend list starts empty
        for (String card : staff == null ? new String[]{bob} : new String[]{bob, staff}) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("feedId", card);
            Observable<Object> part = AndroidRouter.open("toon", "contactProvider", "/deleteFeedIdContactRelation", params).getValue();
            AtomicBoolean parted = new AtomicBoolean();
            part.subscribe(o -> parted.set(true), e -> parted.set(true));
            waitFor(parted::get);
        }
        signOut();
    }

    @Test
    public void acceptedRequestListsTheFriendOnBothSides() throws Exception {
        // the new-friend screen lists the request; its accept button accepts it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendNewActivity.class).putExtra("feedId", bob);
        FriendNewActivity newFriends = Robolectric.buildActivity(FriendNewActivity.class, open).setup().visible().get();
        View requestList = newFriends.findViewById(R.id.rv_relationship_friend_new_list);
        String accept = newFriends.getString(R.string.relationship_new_friend_accept);
        // The request's message and the accept button each show as a whole text, hence the
        // trailing bar after each.
        waitFor(() -> texts(requestList).contains("hi|") && texts(requestList).contains(accept + "|"));
        // Connected before accepting, so the contact service's sync notice that follows the accept
        // can reach this client.
        mIm = ChatJobsTest.connect(BOB, bob);
        assertTrue(clickText(requestList, accept));
        // The stored request's status turns "1" once the accept has gone through.
        waitFor(() -> "1".equals(requests().get(0).getStatus()));
        String accepted = newFriends.getString(R.string.relationship_new_friend_accepted);
        waitFor(() -> texts(requestList).contains(accepted + "|"));

        // the contact service's sync notice, through the IM, brings the friend in without another login
        waitFor(() -> new ContactFriendDBModel().isFriend(bob, alice));
        // the contacts tab: its contacts entry opens the friend list
        FragmentActivity host = contactsTab();
        View entries = host.findViewById(R.id.contact_list);
        assertTrue(click(entries, "联系人")); // the entry of assets/contact.json
        Intent intent = shadowOf(host).getNextStartedActivity();
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class, intent).setup().visible().get();
        View list = screen.findViewById(R.id.lv_contact_list_contact);
        waitFor(() -> texts(list).contains("|Alice|"));
        // The total label is the contact_total string followed by the count, which is 1 for Alice
        // alone.
        assertTrue(texts(list).contains(screen.getString(R.string.contact_total) + 1));

        // Alice's side: her card has Bob's as a friend
        List<ContactFeed> hers = friendsOf(ALICE);
        assertEquals(1, hers.size());
        assertEquals(alice, hers.get(0).getMyFeedId());
        assertEquals(bob, hers.get(0).getFeedId());
    }

    @Test
    public void aFriendWhoseCardsTagIsOnlyCommasIsListed() throws Exception {
        // a card whose tag, as its editor saves it, is commas with no words between them
        HashMap<String, Object> card = new HashMap<>();
        card.put("title", "Carol");
        card.put("tag", ",,");
        // Made directly through the card-creation call so that the tag can be set; the feedId in
        // the reply is the new card.
        Object made = post(CAROL, "identity-api.example", "/user/createCard", card);
        String carol = JsonParser.parseString(String.valueOf(made)).getAsJsonObject().get("feedId").getAsString();
        askForFriend(CAROL, carol, "Carol", bob);
        // Accepted on my side; the sync then stores Carol as a friend, and the list must still
        // show her despite the tag.
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, carol, "Carol", "Bob", "", CAROL));
        sync("contactProvider", "/updateAllContactFeed");
        FragmentActivity host = contactsTab();
        assertTrue(click(host.findViewById(R.id.contact_list), "联系人"));
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View list = screen.findViewById(R.id.lv_contact_list_contact);
        waitFor(() -> texts(list).contains("|Carol|"));
    }

    @Test
    public void aFriendPickedForANewTagIsTakenOffThePickedRow() throws Exception {
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        sync("contactProvider", "/updateAllContactFeed");
        // a new tag's members, as the tag screen hands them to the picker: picked, and kept out of its list
        ArrayList<String> members = new ArrayList<>(Collections.singletonList(alice + "," + bob));
        FeedSelectConfig config = new FeedSelectConfig();
        config.setIgnoreIdList(members);
        config.setShowColleague(false);
        config.setSelectIdList(members);
        Activity tag = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened from a plain activity with request code 10; the picker's intent is caught and the
        // picker is built from it below.
        new com.syvero.markmanager.router.ContactModuleRouter().openFeedSelect(tag, config, 10);
        FeedSelectActivity picker = Robolectric.buildActivity(FeedSelectActivity.class, shadowOf(tag).getNextStartedActivity()).setup().visible().get();
        RecyclerView picked = (RecyclerView) picker.findViewById(R.id.rv_feed_select_head);
        // The picked row shows one tile before anything is tapped.
        waitFor(() -> picked.getChildCount() == 1);
        // her tile in the picked row, tapped, takes her off
        assertTrue(picked.getChildAt(0).performClick());
        // Waits for the adapter's item count to reach 0 after her tile is tapped.
        waitFor(() -> picked.getAdapter().getItemCount() == 0);
    }

    @Test
    public void refusedRequestCanNoLongerBeAccepted() throws Exception {
        TNPAcceptContactFriendInput input = new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE);
        // answer gives Boolean.TRUE for any success, so this only says that the refusal went
        // through.
        assertEquals(Boolean.TRUE, answer("/refuseFriendRequest", input));
        Object accepted = answer("/acceptFriendRequest", input);
        // After a refusal, the accept comes back as an RxError that carries the service's error
        // code.
        assertTrue(accepted instanceof RxError);
        assertEquals(107011, ((RxError) accepted).errorCode);
    }

    @Test
    public void remarkIsKeptByTheServiceForTheNextSync() throws Exception {
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> toasts = new ArrayList<>();
        AtomicBoolean closed = new AtomicBoolean();
        // Records toasts and whether finishActivity was called; getContext answers the plain
        // activity so that string resources resolve.
        ContactFriendRemarkContract.View view = (ContactFriendRemarkContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ContactFriendRemarkContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showToast")) {
                        toasts.add((String) args[0]);
                    } else if (method.getName().equals("finishActivity")) {
                        closed.set(true);
                    }
                    return method.getName().equals("getContext") ? screen : null;
                });
        ContactFriendRemarkPresenter remark = new ContactFriendRemarkPresenter(view, new ContactNetworkModel(), new ContactFriendDBModel());
        // a remark of digits only is refused on the screen
        remark.checkRemark(bob, alice, "", "123");
        // Rejected on the spot: the toast is the digits-only message and the screen stays open.
        assertEquals(screen.getString(R.string.contact_friend_remark_num), toasts.get(0));
        assertFalse(closed.get());

        remark.checkRemark(bob, alice, "", "Amy");
        // The screen closing shows that the remark was accepted.
        waitFor(closed::get);
        // a sync from scratch brings the remark back from the service
        VersionDBManager.getInstance().replace("contact", "0");
        sync("contactProvider", "/updateAllContactFeed");
        assertEquals("Amy", new ContactFriendDBModel().getContactFeed(bob, alice).getRemarkName());
    }

    @Test
    public void deletedFriendIsGoneOnBothSides() throws Exception {
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        sync("contactProvider", "/updateAllContactFeed");
        // The friendship must be in the local store before it is deleted.
        assertTrue(new ContactFriendDBModel().isFriend(bob, alice));

        TNPContactFriendInput delete = new TNPContactFriendInput();
        delete.setFeedId(bob);
        delete.setFriendFeedId(alice);
        assertEquals(Boolean.TRUE, answer("/deleteFriend", delete));
        // Checked right after the call, with no sync in between, so the delete route must update
        // the local store itself.
        assertFalse(new ContactFriendDBModel().isFriend(bob, alice));
        // Alice's side is read from the service, which must have dropped the pair as well.
        assertTrue(friendsOf(ALICE).isEmpty());
    }

    @Test
    public void aFriendMadeVipIsSavedByTheServiceAndListed() throws Exception {
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        sync("contactProvider", "/updateAllContactFeed");
        // the friend picked in the VIP list's selector, then its dialog confirmed
        Activity selector = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", selector);
        // The stored friend row for Alice on my card is the one the dialog makes a VIP.
        params.put("feed", new ContactFriendDBModel().getContactFeed(bob, alice));
        AndroidRouter.open("toon", "contactProvider", "/showTowBtnDialog", params).call();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Clicking the dialog's OK text confirms, and the selector finishing shows that the
        // confirm completed.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), selector.getString(R.string.ok)));
        waitFor(selector::isFinishing);
        // tearDown parts friends after every test, so Bob's only friend is Alice and the first
        // entry is hers; "1" is her VIP status as the service now reports it.
        assertEquals("1", friendsOf(BOB).get(0).getVipStatus());

        AtomicReference<List<TNPFeed>> vips = new AtomicReference<>();
        AtomicBoolean empty = new AtomicBoolean();
        ContactVipListContract.View view = (ContactVipListContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ContactVipListContract.View.class}, (proxy, method, args) -> {
                    // setListViewData captures the VIP list; showEmptyData marks the list empty
                    // after the removal.
                    if (method.getName().equals("setListViewData")) {
                        vips.set((List<TNPFeed>) args[0]);
                    } else if (method.getName().equals("showEmptyData")) {
                        empty.set(true);
                    }
                    return method.getName().equals("getContext") ? selector : null;
                });
        // "-1" loads the VIPs across all my cards.
        ContactVipListPresenter list = new ContactVipListPresenter(view, "-1");
        list.loadData("-1");
        waitFor(() -> vips.get() != null);
        assertEquals(alice, vips.get().get(0).getFeedId());
        // taken off the list: the service forgets it too
        list.DelVipContact(vips.get().get(0), "-1");
        waitFor(empty::get);
        assertEquals("0", friendsOf(BOB).get(0).getVipStatus());
    }

    @Test
    public void aStaffCardsFriendPutOnTheBlackListIsListedThereTillTakenOff() throws Exception {
        // A second card of mine, in company 7, gets its own request from Alice, and the request is
        // accepted on that card.
        staff = createMyCard(BOB, "Bob", "7");
        askForFriend(ALICE, alice, "Alice", staff);
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(staff, alice, "Alice", "Bob", "", ALICE));
        sync("contactProvider", "/updateAllContactFeed");
        // the friend's 更多: 加入黑名单, confirmed
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean black = new AtomicBoolean();
        FrameOperateContract.View view = (FrameOperateContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FrameOperateContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showBlackListStatus")) {
                        // showBlackListStatus reports the new state; true means she is now on the
                        // black list.
                        black.set((Boolean) args[0]);
                    }
                    return method.getName().equals("getContext") ? screen : null;
                });
        // The bean names Alice's card and the staff card; openBlackList(true) puts her on that
        // card's list.
        new FrameOperatePresenter(view, new FrameOperateBean(0, alice, staff, null, null, null)).openBlackList(true);
        waitFor(black::get);

        // the staff card's settings' 黑名单 lists her; its long press, 确定, takes her off
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserBlackListActivity.class).putExtra("feedId", staff);
        UserBlackListActivity list = Robolectric.buildActivity(UserBlackListActivity.class, open).setup().visible().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_back_list);
        waitFor(() -> texts(rows).contains("|Alice|"));
        // The first row is hers, the only one, and a long press on it opens the removal dialog.
        assertTrue(rows.getChildAt(0).performLongClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.ok)));
        // The whole window is searched, so the empty message counts wherever the screen shows it.
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("|黑名单为空|"));
        // back among the friends
        assertEquals("0", new ContactFriendDBModel().getContactFeed(staff, alice).getBlackStatus());
    }

    @Test
    public void theContactsTabsSearchFindsAFriendByName() throws Exception {
        answer("/acceptFriendRequest", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        sync("contactProvider", "/updateAllContactFeed");
        FragmentActivity host = contactsTab();
        // The search field is found by its hint and tapped, and the search screen is built from
        // the intent that the tap starts.
        assertTrue(clickHint(host.getWindow().getDecorView(), host.getString(R.string.et_search)));
        GreatSearchActivity search = Robolectric.buildActivity(GreatSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // The search only starts once the presenter's card list has been filled.
        waitFor(() -> !GreatSearchPresenter.allCardList.isEmpty());
        search.setEdtContent("Alice");
        // The text is set in the box and the search listener is called directly, as typing would
        // call it.
        search.getPresenter().getOnSearchListener().onSearch("Alice");
        // There are no bars here, so any text that contains Alice counts, including part of a
        // longer text.
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("Alice"));
    }

    @Test
    public void theContactsTabsGroupEntryOpensTheGroupChats() throws Exception {
        FragmentActivity host = contactsTab();
        assertTrue(click(host.findViewById(R.id.contact_list), "群聊"));
        assertEquals(ChatTotalGroupActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactsTabsGovernmentEntryAsksForRealNameFirst() throws Exception {
        FragmentActivity host = contactsTab();
        RecyclerView entries = (RecyclerView) host.findViewById(R.id.contact_list);
        // the last entry, below the fold
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(entries).contains("|政务通讯录|"));
        // the real-name service is asked about the signed-in number
        SharedPreferencesUtil.getInstance().putMobile(BOB);
        assertTrue(click(entries, "政务通讯录"));
        // a user without the basic real-name level is asked to get it first
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog") != null);
    }

    @Test
    public void theContactsTabsGovernmentEntryOpensTheUnitsPastAPassedAudit() throws Exception {
        FragmentActivity host = contactsTab();
        RecyclerView entries = (RecyclerView) host.findViewById(R.id.contact_list);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(entries).contains("|政务通讯录|"));
        // a basic audit of the signed-in number, sent and passed by the service's reviewer
        String mobile = "41003";
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        AtomicReference<Object> sent = new AtomicReference<>();
        new AutoAuditModel().checkCard(mobile, "110101199003071233", "2", "通付盾", null, null, "L1", "Bob", 0)
                .subscribe(sent::set, sent::set);
        waitFor(() -> sent.get() != null);
        assertTrue(ToonauthEndpoints.passBasicAudit(mobile));
        assertTrue(click(entries, "政务通讯录"));
        // no unit added yet: the units to add
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(GovernmentAddUnitListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen's contacts tab, once its entries show. */
    private static FragmentActivity contactsTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BJContactMainFragment()).commitNow();
        // Waits for the contacts entry as a whole text, which shows that the tab's entries have
        // been bound.
        View entries = host.findViewById(R.id.contact_list);
        waitFor(() -> texts(entries).contains("|联系人|"));
        return host;
    }

    /** Clicks the field that shows this hint. */
    private static boolean clickHint(View v, String hint) {
        // Matches the hint exactly; a view with a null hint is skipped rather than compared.
        if (v instanceof TextView && ((TextView) v).getHint() != null && hint.equals(((TextView) v).getHint().toString())) {
            return v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickHint(((ViewGroup) v).getChildAt(i), hint)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view that shows these words. */
    private static boolean clickText(View v, String words) {
        // Unlike click, this clicks the matching text view itself, which suits buttons and dialog
        // texts.
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        } else if (v instanceof ViewGroup) {
            // Depth-first: it stops at the first match whose click reports handled, and returns
            // false when none does.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The friends of the user's cards, as the contact sync from scratch brings them. */
    private static List<ContactFeed> friendsOf(String user) throws Exception {
        // Version "0" asks the service for the user's whole friend list rather than for changes.
        TNPContactFeedInputForm input = new TNPContactFeedInputForm();
        input.setUserId(user);
        input.setVersion("0");
        AtomicReference<TNPContactFeedList> feeds = new AtomicReference<>();
        // Errors are dropped and leave feeds null, so only a reply ends the wait.
        new ContactNetworkModel().getContactFriendFeed(input).subscribe(feeds::set, e -> { });
        waitFor(() -> feeds.get() != null);
        return feeds.get().getContactList();
    }

    /** Calls a friend route of the contact provider: true, or the error. */
    private static Object answer(String path, Object input) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        Observable<Object> call = AndroidRouter.open("toon", "contactProvider", path, params).getValue();
        AtomicReference<Object> out = new AtomicReference<>();
        // Any emitted value becomes Boolean.TRUE and an error is returned as the Throwable itself,
        // so callers compare against TRUE or test for RxError.
        call.subscribe(o -> out.set(Boolean.TRUE), out::set);
        waitFor(() -> out.get() != null);
        return out.get();
    }

    private List<FriendUnConfirmFeed> requests() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", bob);
        // This route answers synchronously: getValue hands back the stored unread requests for my
        // card directly.
        return AndroidRouter.open("toon", "relationshipProvider", "/getUnReadNewFriend", params).getValue();
    }

    /** Clicks the list item that shows these words. */
    private static boolean click(View v, String words) {
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            View item = v;
            // Climbs from the matched text to the item view that the RecyclerView holds, and that
            // item view is the one clicked.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            return item.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The words a view shows, each followed by "|". */
    private static String texts(View v) {
        StringBuilder shown = new StringBuilder();
        if (v instanceof TextView) {
            // For example, a row with the texts "A" and "Alice" yields "A|Alice|", in which
            // "|Alice|" matches but "|Ali|" does not.
            shown.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return shown.toString();
    }
}
