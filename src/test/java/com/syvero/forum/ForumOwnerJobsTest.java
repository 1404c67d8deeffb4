package com.syvero.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.solbeto.router.VPromise;

import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.view.TopicTypeAddActivity;
import com.syvero.forum.content.view.TopicTypeManageActivity;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.detail.ForumContentDetailActivity;
import com.syvero.forum.detail.ForumContentDetailInput;
import com.syvero.forum.detail.ForumContentDetailModel;
import com.syvero.forum.detail.ForumContentDetailOutput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.forum.view.ForumChatGroupListActivity;
import com.syvero.forum.view.GroupTypeGridView;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.http.TNService;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.card.view.CardDeleteActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSettingActivity;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.syvero.forum.ForumTestSupport.createCard;
import static com.syvero.forum.ForumTestSupport.createForum;
import static com.syvero.forum.ForumTestSupport.find;
import static com.syvero.forum.ForumTestSupport.firstList;
import static com.syvero.forum.ForumTestSupport.member;
import static com.syvero.forum.ForumTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forum's creator from its screens against the backend stand-in: writes an announcement, listed
 * with its day, that a member then reads, adds a topic type on 话题分类管理, invites a friend from the
 * members list, starts a group chat with a friend and links it to the forum (its page lists it with
 * its members' count) and removes it from the
 * forum's chats by its long press, dissolves the forum from its settings, is sent to the card delete page
 * when deleting the card that made it (deleted once the forum is gone), signs in on its page and pins a post
 * from the post's menu, which the page's head then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumOwnerJobsTest {

    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String owner = "95" + tag;
    private String ownerCard;
    private String forumId;

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.logIn(owner);
        ownerCard = createCard(owner, "Ivan " + tag);
        forumId = createForum(owner, ownerCard, "Gardeners " + tag);
    }

    @After
    public void tearDown() {
        ForumTestSupport.closeDatabases();
    }

    @Test
    public void creatorWritesAnAnnouncementThatAMemberReads() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BaseTitleActivity screen = openAnnouncements(3, ownerCard);
        tap(screen.getHeader().getRightButton());
        ShadowActivity.IntentForResult write = shadowOf(screen).getNextStartedActivityForResult();
        BaseTitleActivity release = (BaseTitleActivity) Robolectric.buildActivity(ForumAnnouncementReleaseActivity.class, write.intent).setup().get();
        ((EditText) release.findViewById(R.id.show_released_name_edit)).setText("Seed swap " + tag);
        ((EditText) release.findViewById(R.id.show_released_content_edit)).setText("Saturday at ten");
        tap(release.getHeader().getRightButton());
        NetTestSupport.waitFor(release::isFinishing);
        shadowOf(screen).receiveResult(write.intent, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Seed swap " + tag) != null);
        // listed with the day it was written
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), day) != null
                || find(screen.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd").format(new Date())) != null);

        String member = "96" + tag;
        String memberCard = createCard(member, "Judy " + tag);
        ForumTestSupport.join(member, memberCard, forumId);
        SharedPreferencesUtil.getInstance().putUserId(member);
        BaseTitleActivity read = openAnnouncements(2, memberCard);
        NetTestSupport.waitFor(() -> find(read.getWindow().getDecorView(), "Saturday at ten") != null);
    }

    @Test
    public void creatorAddsATopicTypeOnTheTopicTypeScreen() throws Exception {
        syncMyForums();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicTypeManageActivity.class);
        intent.putExtra("feedId", ownerCard);
        intent.putExtra("groupFeedId", forumId);
        intent.putExtra("groupName", "Gardeners " + tag);
        BaseTitleActivity screen = (BaseTitleActivity) Robolectric.buildActivity(TopicTypeManageActivity.class, intent).setup().get();
        // the creator's header offers 添加
        assertEquals(screen.getString(R.string.forumcontent_topictype_add), screen.getHeader().getRightButton().getText().toString());
        tap(screen.getHeader().getRightButton());
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        BaseTitleActivity adding = (BaseTitleActivity) Robolectric.buildActivity(TopicTypeAddActivity.class, add.intent).setup().get();
        ((EditText) adding.findViewById(R.id.activity_topictype_add_head_et_name)).setText("Seeds" + tag);
        tap(adding.getHeader().getRightButton());
        NetTestSupport.waitFor(adding::isFinishing);
        shadowOf(screen).receiveResult(add.intent, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Seeds" + tag) != null);
    }

    @Test
    public void topicTypeGridBoundAgainWithTheSameListStillShowsItsTypes() {
        List<TopicTypeListBean> types = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TopicTypeListBean type = new TopicTypeListBean();
            type.setClassifyName("Seeds" + i);
            types.add(type);
        }
        GroupTypeGridView grid = new GroupTypeGridView(RuntimeEnvironment.getApplication());
        grid.bindData(types);
        grid.bindData(types);
        RecyclerView cells = grid.findViewById(R.id.forum_content_group_type_gridView);
        assertEquals(3, cells.getAdapter().getItemCount());
        assertEquals(3, types.size());
    }

    @Test
    public void memberInvitesAFriendFromTheMembersList() throws Exception {
        String friend = "97" + tag;
        String friendCard = createCard(friend, "Kim " + tag);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMembersActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", forumId);
        intent.putExtra("permissionType", "1");
        intent.putExtra("groupName", "Gardeners " + tag);
        Activity screen = Robolectric.buildActivity(ForumMembersActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Ivan " + tag) != null);
        screen.findViewById(R.id.rl_member_invite).performClick();

        // the contact picker hands back the chosen friend's card
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        TNPFeed chosen = new TNPFeed();
        chosen.setFeedId(friendCard);
        chosen.setTitle("Kim " + tag);
        chosen.setUserId(friend);
        ArrayList<TNPFeed> feeds = new ArrayList<>(Collections.singletonList(chosen));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("feed", feeds));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_member)).getRefreshableView();
        NetTestSupport.waitFor(() -> member(list, "Kim " + tag) != null);

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(forumId);
        members.setStatus("1");
        assertEquals(friendCard, ForumTestSupport.await(new GroupModel().getListGroupCard(members)).getList().get(1).getCardFeedId());
    }

    @Test
    public void creatorDissolvesTheForumFromItsSettings() throws Exception {
        // the creator's forums as the app keeps them, which tell the settings the creator's rank
        AtomicBoolean synced = new AtomicBoolean();
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", forumId);
        Activity screen = Robolectric.buildActivity(ForumInfoActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Gardeners " + tag) != null);
        // the creator's choice (hand over or dissolve) once the settings know the creator's rank,
        // which comes with the members; then the confirmation
        NetTestSupport.waitFor(() -> {
            screen.findViewById(R.id.tv_quit).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (firstList(shown.getWindow().getDecorView()) != null) {
                return true;
            }
            shown.dismiss();
            return false;
        });
        firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.forum_ok)).performClick();
        NetTestSupport.waitFor(screen::isFinishing);

        TNPGetGroupInput forum = new TNPGetGroupInput();
        forum.setFeedId(forumId);
        TNPGetListGroupInputForm input = new TNPGetListGroupInputForm();
        input.setFeedList(new ArrayList<>(Collections.singletonList(forum)));
        assertTrue(ForumTestSupport.await(new GroupModel().getListGroup(input)).getList().isEmpty());
    }

    @Test
    public void theCardThatMadeTheForumIsDeletedOnceTheForumIsHandled() throws Exception {
        // a second card, so that the creator's is not the last; the cards and forums as the syncs keep them
        createCard(owner, "Ivan's camera " + tag);
        RelationTestSupport.sync("cardProvider", "/incrementUpdateCardFeeds");
        syncMyForums();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSettingActivity.class);
        intent.putExtra("beVisitFeedId", ownerCard);
        Activity settings = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        NetTestSupport.waitFor(() -> find(settings.getWindow().getDecorView(), "Ivan " + tag) != null);
        settings.findViewById(R.id.tv_card_setting_delete).performClick();
        assertEquals(CardDeleteActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the forum dissolved (as 我创建的群组 does it), 删除名片 asks, and the card leaves its groups,
        // chats and contacts and is deleted
        TNPRemoveGroupInput remove = new TNPRemoveGroupInput();
        remove.setFeedId(forumId);
        ForumTestSupport.as(owner, new GroupModel().removeGroup(remove));
        syncMyForums();
        startIm();
        settings.findViewById(R.id.tv_card_setting_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NetTestSupport.waitFor(settings::isFinishing);
        assertFalse(FeedCardProvider.getInstance().isCardExist(ownerCard));
    }

    @Test
    public void creatorSignsInOnTheForumPage() throws Exception {
        syncMyForums();
        Activity page = openPage();
        // the page's head comes with the forum's data
        NetTestSupport.waitFor(() -> page.findViewById(R.id.forum_main_info_sign_tosign) != null
                && page.findViewById(R.id.forum_main_info_sign_tosign).isShown());
        tap(page.findViewById(R.id.forum_main_info_sign_tosign));
        NetTestSupport.waitFor(() -> page.findViewById(R.id.forum_main_info_sign_signed).isShown());

        // the page opened again still shows the sign-in of today
        Activity again = openPage();
        NetTestSupport.waitFor(() -> again.findViewById(R.id.forum_main_info_sign_signed) != null
                && again.findViewById(R.id.forum_main_info_sign_signed).isShown());
    }

    @Test
    public void creatorPinsAPostFromItsMenuAndThePageListsItInItsHead() throws Exception {
        syncMyForums();
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(ownerCard);
        post.setGroupFeedId(forumId);
        post.setTitle("Tulips " + tag);
        post.setIsTrendsSynchronized(0);
        String postId = new JSONObject(ForumTestSupport.await(new GroupModel().addGroupContent(post)).toString()).getString("contentId");
        Activity page = openPage();
        // the post's row (its author's card) in the page's list (its loading waits a moment), below
        // the page's head, from which the creator opens it
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = page.findViewById(R.id.id_content_view);
            if (list == null) {
                return false;
            }
            list.scrollBy(0, list.getHeight());
            return find(list, "Ivan " + tag) != null;
        });
        new ForumContentModuleRouter().openForumContentDetailActivity(page, postId, forumId, ownerCard, 0, 1);
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        ForumContentDetailActivity detail = Robolectric.buildActivity(ForumContentDetailActivity.class, open.intent).setup().get();
        // the header's menu, once the detail knows the reader is the forum's creator: 置顶, then 设为精华 and 删除
        NetTestSupport.waitFor(() -> {
            tap(((ViewGroup) detail.findViewById(R.id.right_area)).getChildAt(0));
            // its list is laid out with the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), "置顶") != null) {
                return true;
            }
            if (shown != null) {
                shown.dismiss();
            }
            return false;
        });
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(menu, "设为精华") != null && find(menu, "删除") != null);
        View top = find(menu, "置顶");
        ListView items = firstList(menu);
        int at = items.getPositionForView(top);
        items.performItemClick(top, at, at);
        // the detail knows the post pinned once the service has answered, and hands that back
        NetTestSupport.waitFor(() -> detail.getContentDetailIntent().getBooleanExtra(ForumContentDetailActivity.KEY_TOP_STATUS, false));
        assertTrue(((ForumContentDetailOutput) ForumTestSupport.await(new ForumContentDetailModel()
                .requestDetail(new ForumContentDetailInput(postId, ownerCard, 0)))).isTopStatus());
        detail.onBackPressed();
        shadowOf(page).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // the head, scrolled back to
        ((RecyclerView) page.findViewById(R.id.id_content_view)).scrollToPosition(0);
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View head = page.findViewById(R.id.content_forum_tops_view);
            return find(head, "Tulips " + tag) != null;
        });
    }

    @Test
    public void creatorLinksANewGroupChatToTheForum() throws Exception {
        linkANewChat();
        List<TNPGetListRegisterAppOutput> links = ForumTestSupport.await(new AppModuleRouter().getRegisteredAppList(forumId, null, 0, null));
        assertEquals(1, links.size());
        assertEquals(1, links.get(0).getLinkType());
        assertTrue(links.get(0).getConsoleUrl().contains("groupChatId"));

        // the forum's group chats list it
        RecyclerView shown = openChats(ownerCard).findViewById(R.id.forum_chatgroup_list);
        NetTestSupport.waitFor(() -> shown.getAdapter().getItemCount() == 1);

        // and the forum's page under 群聊, with its two members (the creator and the friend)
        Activity page = openPage();
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView chats = page.findViewById(R.id.forum_main_group_list_view);
            return chats != null && find(chats, "2人") != null;
        });
    }

    @Test
    public void creatorRemovesALinkedChatByItsLongPressInTheForumsChatList() throws Exception {
        syncMyForums();
        linkANewChat();
        RecyclerView shown = openChats(ownerCard).findViewById(R.id.forum_chatgroup_list);
        // its rows are laid out on a frame, which comes as the clock moves
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.findViewHolderForAdapterPosition(0) != null;
        });
        // the creator's long press on the chat offers 移除, which takes its link off the forum
        shown.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        NetTestSupport.waitFor(() -> shown.getAdapter().getItemCount() == 0);
        assertTrue(ForumTestSupport.await(new AppModuleRouter().getRegisteredAppList(forumId, null, 0, null)).isEmpty());
    }

    @Test
    public void memberJoinsTheLinkedChatFromTheForumsChatList() throws Exception {
        linkANewChat();
        String member = "99" + tag;
        String memberCard = createCard(member, "Mia " + tag);
        ForumTestSupport.join(member, memberCard, forumId);
        SharedPreferencesUtil.getInstance().putUserId(member);
        Activity list = openChats(memberCard);
        RecyclerView shown = list.findViewById(R.id.forum_chatgroup_list);
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.findViewHolderForAdapterPosition(0) != null;
        });
        // the join screen lists the member's card from the app's store as it opens; the store gets it
        // from the chat list's load of the member's name, which the rows do not wait for
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(memberCard) != null);
        // the app service's display route opens the chat's toon:// link, which shows the join screen
        // (the contact picker's start, from linking the chat, is in the started list before it)
        shown.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = MainScreenTest.nextStarted(SingleFragmentActivity.class);
        String groupId = next.getStringExtra("group_id");
        Activity join = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
        NetTestSupport.waitFor(() -> find(join.getWindow().getDecorView(), "Mia " + tag) != null);
        tap(find(join.getWindow().getDecorView(), join.getString(R.string.join_chat_group)));
        NetTestSupport.waitFor(join::isFinishing);

        List<String> feeds = new ArrayList<>();
        for (TNPFeedGroupChatMember m : ForumTestSupport.await(TNPChatService.obtainMembersByGroupChatId(groupId)).second.getMemberList()) {
            feeds.add(m.getFeedId());
        }
        assertTrue(feeds.contains(memberCard));
    }

    /** The creator starts a group chat with a friend from the forum's add screen, which links it to the forum. */
    private void linkANewChat() throws Exception {
        String friendCard = createCard("98" + tag, "Lou " + tag);
        startIm();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAddGroupChatActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("beVisitFeedId", forumId);
        intent.putExtra("title", "Gardeners " + tag);
        BaseTitleActivity screen = Robolectric.buildActivity(ForumAddGroupChatActivity.class, intent).setup().get();
        // the screen's load of the creator's chats (none: 我的群聊 is hidden) ends first; coming
        // later, it would replace the list holding the new chat, and 完成 would link nothing
        NetTestSupport.waitFor(() -> screen.findViewById(R.id.tv_my_group).getVisibility() == View.GONE);
        screen.findViewById(R.id.ll_create_new_group_chat).performClick();
        // the contact picker hands back the friend to start the chat with
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ContactHeadBean chosen = new ContactHeadBean();
        chosen.setFeedId(friendCard);
        chosen.setBelongWithFeedId(ownerCard);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ForumConfigs.CONTACT_FEED_LIST, new ArrayList<>(Collections.singletonList(chosen))));
        NetTestSupport.waitFor(() -> screen.getHeader().getRightButton().isEnabled());
        tap(screen.getHeader().getRightButton());
        NetTestSupport.waitFor(screen::isFinishing);
    }

    /** The creator's IM client, with the group-chat server. */
    private void startIm() {
        TNConfiguration im = new TNConfiguration();
        im.setUserId(owner);
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), im);
        TNService.initService(im, new ArrayList<>(Collections.singletonList("http://127.0.0.1:" + NetTestSupport.PORT
                + "/api.new.groupchat.syvero.com")), new ArrayList<String>(), new ArrayList<String>());
    }

    /** The creator's forums as the app keeps them, which tell its screens the creator's rank. */
    private static void syncMyForums() throws Exception {
        AtomicBoolean synced = new AtomicBoolean();
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
    }

    private Activity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class);
        intent.putExtra("visitFeedId", ownerCard);
        intent.putExtra("forumId", forumId);
        return Robolectric.buildActivity(ForumMainChangeActivity.class, intent).setup().get();
    }

    private Activity openChats(String card) {
        Intent chats = new Intent(RuntimeEnvironment.getApplication(), ForumChatGroupListActivity.class);
        chats.putExtra("CardFeedId", card);
        chats.putExtra("GroupFeedId", forumId);
        chats.putExtra("GroupName", "Gardeners " + tag);
        return Robolectric.buildActivity(ForumChatGroupListActivity.class, chats).setup().get();
    }

    private BaseTitleActivity openAnnouncements(int aspect, String card) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAnnouncementActivity.class);
        intent.putExtra(CommonConfig.ASPECT, aspect);
        intent.putExtra("visitFeedId", card);
        intent.putExtra("beVisitFeedId", forumId);
        return Robolectric.buildActivity(ForumAnnouncementActivity.class, intent).setup().get();
    }
}
