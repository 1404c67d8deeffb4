/*
 * Drives forum management screens end to end under Robolectric, and each test follows the same
 * path. It builds an activity from an Intent carrying card and forum ids, acts on its views, and
 * polls with NetTestSupport.waitFor until the asynchronous answer shows. It then checks what the
 * service holds through model calls resolved by ForumTestSupport.await. Before each test, setUp
 * logs in the owner, makes the owner's card and a forum, and those shared fields feed every
 * helper. Tests acting as another person switch the stored user id with
 * SharedPreferencesUtil.putUserId before opening the screen.
 */
package com.syvero.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.ForumDiscoveryModel;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.ForumAuditingActivity;
import com.syvero.forum.view.ForumChangeLeaderActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.EditForumActivity;
import com.syvero.forum.view.ForumLevelActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toongine.nativeapi.router.resultmanager.ToonResultManager;
import com.syvero.toongine.utils.event.GlobalEventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.forum.ForumTestSupport.createCard;
import static com.syvero.forum.ForumTestSupport.createForum;
import static com.syvero.forum.ForumTestSupport.find;
import static com.syvero.forum.ForumTestSupport.firstList;
import static com.syvero.forum.ForumTestSupport.member;
import static com.syvero.forum.ForumTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forum's management from its screens against the backend stand-in: a forum created on its
 * screen, the creator agrees to an application, finds a member by name, makes a member a manager
 * and takes another out, hands the forum over, changes the forum's settings (a member may not), a
 * member quits from the settings and a member signs in for the day.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumManageJobsTest {

    /**
     * Random in 0..999999 and drawn per instance; JUnit 4 builds one instance per test method, so
     * each test gets its own tag. Every name and user id below ends with it, so text lookups match
     * only this test's records.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    /**
     * The owner's id, e.g. tag 4207 gives "864207"; other people use prefixes 87 to 94 with the
     * same tag, so ids within one test never clash.
     */
    private final String owner = "86" + tag;
    /**
     * Set in setUp and passed as the visitor or creator card by most screens opened here.
     */
    private String ownerCard;
    /**
     * Id of the forum every test starts with; openSettings, openLevel and forumName all read it.
     */
    private String forumId;

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.logIn(owner);
        // createForum needs this card as the forum's creator, so the card is made first.
        ownerCard = createCard(owner, "Owner " + tag);
        forumId = createForum(owner, ownerCard, "Climbers " + tag);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        ForumTestSupport.closeDatabases();
    }

    /**
     * Creates a second forum through CreateForumActivity rather than the helper, then checks both
     * the category listing and the content list of the new forum.
     */
    @Test
    public void forumCreatedOnItsScreenIsListedInItsCategoryWithItsFirstPost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", ownerCard);
        intent.putExtra("groupAvatar", "http://127.0.0.1/logo.png");
        CreateForumActivity screen = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        // the categories the service holds, shown as labels
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "运动") != null);
        // Selecting the category label must happen before saving, since the save sends the chosen
        // category.
        find(screen.getWindow().getDecorView(), "运动").performClick();
        ((EditText) screen.findViewById(R.id.et_forum_name)).setText("Cyclists " + tag);
        ((EditText) screen.findViewById(R.id.et_forum_subtitle)).setText("Weekend rides");
        // The header's right button submits the form; the screen finishes only once creation has
        // been answered, which the next wait relies on.
        tap(screen.getHeader().getRightButton());
        NetTestSupport.waitFor(screen::isFinishing);
        // The new forum's id comes back in the screen's result Intent under "forumId".
        String created = shadowOf(screen).getResultIntent().getStringExtra("forumId");

        ClassifyOfDataRequest sports = new ClassifyOfDataRequest();
        // The listing is queried for bbsType "2", which the test expects to be the type of the
        // label clicked above.
        sports.setBbsType("2");
        sports.setPageStart("0");
        // Only the first 100 entries of the category are scanned; a forum placed beyond them would
        // fail the check.
        sports.setPageSize("100");
        boolean listed = false;
        for (MyForumBean forum : ForumTestSupport.await(new ForumDiscoveryModel().getClassifyOfData(sports)).getGroupList()) {
            // The |= keeps a match once found; an entry counts only if both its id and its name
            // match.
            listed |= created.equals(forum.getGroupFeedId()) && ("Cyclists " + tag).equals(forum.getGroupName());
        }
        assertTrue("not listed in its category", listed);
        GroupContentListInput posts = new GroupContentListInput();
        posts.setGroupFeedId(created);
        posts.setFeedId(ownerCard);
        // Each poll issues a fresh request; the test expects exactly one content entry in a
        // just-created forum.
        NetTestSupport.waitFor(() -> ForumTestSupport.await(new ForumMainModel().getGroupContentList(posts))
                .getGroupContentList().size() == 1);
    }

    @Test
    public void forumCreatedFromAWebPageReportsItsIdToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", ownerCard);
        intent.putExtra("groupAvatar", "http://127.0.0.1/logo.png");
        // With this extra set to "1", the same flow is expected to produce a result meant for the
        // web page.
        intent.putExtra("create_group_from_where", "1");
        CreateForumActivity screen = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "运动") != null);
        find(screen.getWindow().getDecorView(), "运动").performClick();
        ((EditText) screen.findViewById(R.id.et_forum_name)).setText("Runners " + tag);
        ((EditText) screen.findViewById(R.id.et_forum_subtitle)).setText("Evening runs");
        tap(screen.getHeader().getRightButton());
        NetTestSupport.waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();

        // the web container hands the result of its create request on to the page as event 800
        final AtomicReference<Object> reported = new AtomicReference<>();
        // A plain object serves only as the registration key, so unRegister removes exactly this
        // listener.
        Object page = new Object();
        GlobalEventBus.register(page, 800, bean -> reported.set(bean.getValue().getData()));
        try {
            // Request code 10024 with RESULT_OK feeds the create result to ToonResultManager.
            // Because the listener is removed right after in finally, event 800 must be delivered
            // during this call for reported to be set.
            ToonResultManager.onActivityResult(screen, 10024, Activity.RESULT_OK, null, result);
        } finally {
            // In finally so the listener cannot outlive the test even if dispatch throws.
            GlobalEventBus.unRegister(page);
        }
        assertNotNull("nothing reported to the page", reported.get());
        JSONObject data = (JSONObject) reported.get();
        assertEquals(result.getStringExtra("forumId"), data.getString("feedId"));
        // A statusCode of "0" is what the page receives for a successful create.
        assertEquals("0", data.getString("statusCode"));
    }

    @Test
    public void creatorAgreesToAnApplication() throws Exception {
        // The extra "1" argument selects a variant of the helper; the test then expects Frank's
        // join to appear on the auditing screen rather than make him a member at once.
        String choir = createForum(owner, ownerCard, "Choir " + tag, "1");
        String frank = "92" + tag;
        String frankCard = createCard(frank, "Frank " + tag);
        ForumTestSupport.join(frank, frankCard, choir);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAuditingActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", choir);
        Activity screen = Robolectric.buildActivity(ForumAuditingActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Frank " + tag) != null);
        ((View) find(screen.getWindow().getDecorView(), "Frank " + tag).getParent()).findViewById(R.id.tv_agree).performClick();
        // The row leaving the list marks the agreement as answered.
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Frank " + tag) == null);

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(choir);
        // Status "1" filters the listing; the same filter is used by every member check in this
        // class.
        members.setStatus("1");
        List<String> cards = new ArrayList<>();
        for (TNPGroupCardOutput member : ForumTestSupport.await(new GroupModel().getListGroupCard(members)).getList()) {
            cards.add(member.getCardFeedId());
        }
        // Order matters: the service is expected to list the owner first, then the newly agreed
        // member.
        assertEquals(Arrays.asList(ownerCard, frankCard), cards);
    }

    @Test
    public void memberQuitsFromTheForumsSettings() throws Exception {
        String grace = "93" + tag;
        String graceCard = createCard(grace, "Grace " + tag);
        ForumTestSupport.join(grace, graceCard, forumId);
        // From here the app acts as Grace, so the settings screen treats her as a plain member.
        SharedPreferencesUtil.getInstance().putUserId(grace);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class);
        intent.putExtra("visitFeedId", graceCard);
        intent.putExtra("beVisitFeedId", forumId);
        Activity screen = Robolectric.buildActivity(ForumInfoActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Climbers " + tag) != null);
        screen.findViewById(R.id.tv_quit).performClick();
        // tv_quit opens a confirmation; its OK text is found in whichever dialog showed last.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.forum_ok)).performClick();
        NetTestSupport.waitFor(screen::isFinishing);

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(forumId);
        members.setStatus("1");
        // Only the owner should remain after Grace quits.
        assertEquals(1, ForumTestSupport.await(new GroupModel().getListGroupCard(members)).getList().size());
    }

    @Test
    public void creatorMakesAManagerAndTakesAMemberOut() throws Exception {
        String alice = "87" + tag;
        String bob = "88" + tag;
        ForumTestSupport.join(alice, createCard(alice, "Alice " + tag), forumId);
        ForumTestSupport.join(bob, createCard(bob, "Bob " + tag), forumId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMembersActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", forumId);
        // Matches the ranks asserted in creatorHandsTheForumOver: "1" for the forum's leader, "2"
        // as set for a manager, "3" for an ordinary member.
        intent.putExtra("permissionType", "1");
        intent.putExtra("groupName", "Climbers " + tag);
        Activity screen = Robolectric.buildActivity(ForumMembersActivity.class, intent).setup().get();
        // member() reads rows from the inner ListView, not from the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_member)).getRefreshableView();
        NetTestSupport.waitFor(() -> member(list, "Alice " + tag) != null && member(list, "Bob " + tag) != null);

        // a search by name, then back to the whole list
        EditText search = screen.findViewById(R.id.et_search);
        // Typed in lower case; the wait below expects the search to match "Bob " + tag regardless
        // of case.
        search.setText("bob " + tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NetTestSupport.waitFor(() -> member(list, "Bob " + tag) != null && member(list, "Alice " + tag) == null);
        // An empty search must bring the whole list back, or Alice could not be long-pressed next.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NetTestSupport.waitFor(() -> member(list, "Alice " + tag) != null);

        // long press on Alice, then the first entry: make her a manager
        longPress(list, "Alice " + tag);
        chooseInLatestDialog(0);
        // Polled until Alice's row reports rank "2", i.e. the list has been reloaded after the
        // change.
        NetTestSupport.waitFor(() -> member(list, "Alice " + tag) != null
                && "2".equals(member(list, "Alice " + tag).getPermissionType()));

        // long press on Bob, then the second entry and the confirmation: take him out
        longPress(list, "Bob " + tag);
        chooseInLatestDialog(1);
        // Taking a member out asks for a confirmation, which the "ok" string closes.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        NetTestSupport.waitFor(() -> member(list, "Bob " + tag) == null);

        // A copy of the same Intent opens a fresh screen, so the checks read what the service
        // returns rather than the first screen's list.
        Intent reopened = new Intent(intent);
        ListView again = ((PullToRefreshListView) Robolectric.buildActivity(ForumMembersActivity.class, reopened)
                .setup().get().findViewById(R.id.lv_member)).getRefreshableView();
        NetTestSupport.waitFor(() -> member(again, "Alice " + tag) != null);
        assertEquals("2", member(again, "Alice " + tag).getPermissionType());
        // Bob must be gone after reload, not just hidden on the first screen.
        assertEquals(null, member(again, "Bob " + tag));
    }

    @Test
    public void creatorHandsTheForumOver() throws Exception {
        String heidi = "94" + tag;
        String heidiCard = createCard(heidi, "Heidi " + tag);
        ForumTestSupport.join(heidi, heidiCard, forumId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChangeLeaderActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", forumId);
        Activity screen = Robolectric.buildActivity(ForumChangeLeaderActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Heidi " + tag) != null);
        ((View) find(screen.getWindow().getDecorView(), "Heidi " + tag).getParent())
                .findViewById(R.id.cb_change_groupLeader_select).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.forum_ok)).performClick();
        NetTestSupport.waitFor(screen::isFinishing);

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(forumId);
        members.setStatus("1");
        List<String> ranks = new ArrayList<>();
        for (TNPGroupCardOutput member : ForumTestSupport.await(new GroupModel().getListGroupCard(members)).getList()) {
            ranks.add(member.getCardFeedId() + " " + member.getPermissionType());
        }
        // After the handover the owner drops to rank "3" and Heidi holds "1", listed owner first.
        assertEquals(Arrays.asList(ownerCard + " 3", heidiCard + " 1"), ranks);
    }

    @Test
    public void creatorRenamesTheForumAndAMemberMayNot() throws Exception {
        EditForumActivity screen = openSettings(ownerCard);
        ((EditText) screen.findViewById(R.id.et_forum_name)).setText("Alpinists " + tag);
        tap(screen.getHeader().getRightButton());
        NetTestSupport.waitFor(screen::isFinishing);
        // Read back from the service, not from the screen.
        assertEquals("Alpinists " + tag, forumName());

        String member = "89" + tag;
        String memberCard = createCard(member, "Carol " + tag);
        ForumTestSupport.join(member, memberCard, forumId);
        // The settings below are opened as Carol, a plain member.
        SharedPreferencesUtil.getInstance().putUserId(member);
        EditForumActivity refused = openSettings(memberCard);
        ((EditText) refused.findViewById(R.id.et_forum_name)).setText("Carol's " + tag);
        tap(refused.getHeader().getRightButton());
        // Polls until the most recent dialog is no longer showing. Then the screen must still be
        // open and the service must keep the owner's name.
        NetTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!refused.isFinishing());
        assertEquals("Alpinists " + tag, forumName());
    }

    @Test
    public void forumRenamedFromAWebPageReportsItsIdToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditForumActivity.class);
        intent.putExtra("createFeedId", ownerCard);
        intent.putExtra("groupFeedId", forumId);
        intent.putExtra("groupDesc", "about Climbers " + tag);
        intent.putExtra("groupAvatar", "http://127.0.0.1/logo.png");
        intent.putExtra("bbs_type", "1");
        // Same extra as the create test; here the edit screen is expected to put a
        // CreateForumStatus into its result.
        intent.putExtra("create_group_from_where", "1");
        EditForumActivity screen = Robolectric.buildActivity(EditForumActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_forum_name)).setText("Hikers " + tag);
        tap(screen.getHeader().getRightButton());
        NetTestSupport.waitFor(screen::isFinishing);

        CreateForumStatus status = (CreateForumStatus) shadowOf(screen).getResultIntent()
                .getSerializableExtra("create_group_result_for_h5");
        assertNotNull("nothing for the page", status);
        assertEquals("0", status.getStatusCode());
        // The status carries the edited forum's own id, not a new one.
        assertEquals(forumId, status.getFeedId());
    }

    @Test
    public void memberSignsInOnceADayAndEarnsPoints() throws Exception {
        String member = "90" + tag;
        String memberCard = createCard(member, "Dave " + tag);
        ForumTestSupport.join(member, memberCard, forumId);
        SharedPreferencesUtil.getInstance().putUserId(member);

        ForumLevelActivity screen = openLevel(memberCard);
        // The prompt is formatted with 2 and 10 before signing in and with 2 and 5 after, while
        // "+5" shows. That is consistent with one sign-in adding 5, since 10 - 5 = 5.
        String before = String.format(screen.getString(R.string.forum_integral_next_prompt), 2, 10);
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), before) != null);
        screen.findViewById(R.id.tv_sign_in).performClick();
        String after = String.format(screen.getString(R.string.forum_integral_next_prompt), 2, 5);
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), after) != null
                && find(screen.getWindow().getDecorView(), "+5") != null);
        // A disabled sign-in button is how the screen shows the day is done.
        assertTrue(!screen.findViewById(R.id.tv_sign_in).isEnabled());

        // the next visit that day finds the sign-in done
        ForumLevelActivity next = openLevel(memberCard);
        // A fresh screen must learn the sign-in from the service and disable the button.
        NetTestSupport.waitFor(() -> !next.findViewById(R.id.tv_sign_in).isEnabled());
        assertNotNull(find(next.getWindow().getDecorView(), next.getString(R.string.already_sign_success)));
    }

    private EditForumActivity openSettings(String card) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditForumActivity.class);
        // The given card goes in as createFeedId, so the same helper opens the settings as the
        // owner or as a member. Name, description and avatar are prefilled, so tests change only
        // the name.
        intent.putExtra("createFeedId", card);
        intent.putExtra("groupFeedId", forumId);
        intent.putExtra("groupName", "Climbers " + tag);
        intent.putExtra("groupDesc", "about Climbers " + tag);
        intent.putExtra("groupAvatar", "http://127.0.0.1/logo.png");
        intent.putExtra("bbs_type", "1");
        return Robolectric.buildActivity(EditForumActivity.class, intent).setup().get();
    }

    private ForumLevelActivity openLevel(String card) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumLevelActivity.class);
        intent.putExtra("beVisitFeedId", forumId);
        intent.putExtra("visitFeedId", card);
        // Always rank "3", whichever card opens the page.
        intent.putExtra("permissionType", "3");
        return Robolectric.buildActivity(ForumLevelActivity.class, intent).setup().get();
    }

    /** The forum's name as the forum service now holds it. */
    private String forumName() throws Exception {
        TNPGetGroupInput forum = new TNPGetGroupInput();
        forum.setFeedId(forumId);
        TNPGetListGroupInputForm input = new TNPGetListGroupInputForm();
        // A single-entry query for this forum; get(0) throws if the service returns no entry.
        input.setFeedList(new ArrayList<>(Collections.singletonList(forum)));
        return ForumTestSupport.await(new GroupModel().getListGroup(input)).getList().get(0).getName();
    }

    private static void longPress(ListView list, String name) {
        // Scans the adapter for the row object member() returns, compared by identity, so member()
        // must hand back the adapter's own item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == member(list, name)) {
                // The listener is called directly with a null view and the position as id. If no
                // row matches, nothing happens and the caller's later wait times out.
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
                return;
            }
        }
    }

    /** Picks an entry of the list dialog that shows last. */
    private static void chooseInLatestDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // firstList takes the first ListView in the dialog's view tree, which is the option list
        // here.
        ListView options = firstList(dialog.getWindow().getDecorView());
        // A null view is passed, and the position doubles as the row id.
        options.performItemClick(null, position, position);
    }
}
