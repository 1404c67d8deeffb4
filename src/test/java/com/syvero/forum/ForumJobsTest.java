/*
 * Runs the forum operations of ForumProvider, GroupModel and the other forum models against the
 * BackendServer, with one random tag keeping each test's users, cards and forum names unique. A
 * test usually creates a forum as the owner, may log in as another user to join or apply, and then
 * checks the result either through the service or through my forums. For my forums,
 * syncAndListMyForums first fetches them into the local store with the increment and then reads
 * them back. logIn switches the stored user id and the two local databases, which tearDown closes.
 * run, await and awaitError wait for an Observable and hand back its first item or its error as a
 * plain value.
 */
package com.syvero.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solbeto.router.VPromise;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.feed.provider.FeedProvider;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.model.ForumDiscoveryModel;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.presenter.ForumSearchPresenter;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.SelectForumActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The forum jobs against the backend stand-in: create a forum and find it in my forums, join and
 * quit, write a post, the categories and the recommended forums of one, search inside my forums.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * The owner, member and applicant ids are prefixes 81, 82 and 83 on the same tag, so within
     * one test they always differ.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String owner = "81" + tag;
    /**
     * This card id is made up, not created on a card service; forums store it as given, and
     * createdForumIsInMyForums reads it back.
     */
    private final String ownerCard = "c_owner_" + tag;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // The owner is logged in before the router is ready, so every test starts as the owner
        // with the owner's databases.
        logIn(owner);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void createdForumIsInMyForums() throws Exception {
        String forumId = createForum("Hikers " + tag, "0");

        List<MyForumBean> mine = syncAndListMyForums();
        MyForumBean forum = find(mine, forumId);
        assertNotNull("created forum not in my forums", forum);
        assertEquals("Hikers " + tag, forum.getGroupName());
        assertEquals(ownerCard, forum.getCardFeedId());
        // A fresh forum's creator is expected at level "1" and as its only member.
        assertEquals("1", forum.getLevel());
        assertEquals(1, forum.getGroupMemberCount());
    }

    @Test
    public void theIncrementIsDoneOnceTheForumsFeedIsStored() throws Exception {
        String forumId = createForum("Gardeners " + tag, "0");

        final AtomicReference<Object> storedWhenDone = new AtomicReference<>();
        // The feed is looked up inside the success callback, so the test sees what was stored at
        // the moment the increment reported it was done. A look-up after the wait could pass even
        // if the feed were stored only later.
        new ForumProvider().forumIncrement(new VPromise(result -> {
            TNPFeed feed = new FeedProvider().getFeedById(forumId);
            // A missing feed is recorded as the text "no feed" and an error as the Throwable
            // itself, so the reference becomes non-null in every outcome and the wait ends. The
            // instanceof check below then tells the outcomes apart and prints which one it was.
            storedWhenDone.set(feed != null ? feed : "no feed");
        }, e -> storedWhenDone.set(e)));
        NetTestSupport.waitFor(() -> storedWhenDone.get() != null);
        assertTrue("no feed stored when the increment was done: " + storedWhenDone.get(),
                storedWhenDone.get() instanceof TNPFeed);
        assertEquals("Gardeners " + tag, ((TNPFeed) storedWhenDone.get()).getTitle());
    }

    @Test
    public void joinAnOpenForumThenQuitIt() throws Exception {
        // Enroll type "0": the join below makes the member one at once, taking the member count
        // from 1 to 2.
        String forumId = createForum("Runners " + tag, "0");
        String member = "82" + tag;
        String memberCard = "c_member_" + tag;
        // From here on the member's id and databases are in use; the forum was already created as
        // the owner.
        logIn(member);

        TNPApplyJoinGroupInputForm apply = new TNPApplyJoinGroupInputForm();
        apply.setFeedId(forumId);
        apply.setCardFeedId(memberCard);
        await(new ForumProvider().applyJoinGroup(apply));
        MyForumBean joined = find(syncAndListMyForums(), forumId);
        assertNotNull("joined forum not in my forums", joined);
        assertEquals(2, joined.getGroupMemberCount());

        TNPGetGroupInputForm quit = new TNPGetGroupInputForm();
        quit.setFeedId(forumId);
        quit.setCardFeedId(memberCard);
        final AtomicBoolean done = new AtomicBoolean();
        // quitGroup reports through a listener rather than an Observable, so onSuccess sets a flag
        // for the wait and any failure code fails the test.
        new ForumProvider().quitGroup(quit, new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                done.set(true);
            }

            @Override
            public void onFail(int code) {
                throw new AssertionError("quit failed: " + code);
            }
        });
        NetTestSupport.waitFor(done::get);
        assertEquals(null, find(syncAndListMyForums(), forumId));
    }

    @Test
    public void forumThatApprovesMembersTakesAnApplicationNotAMember() throws Exception {
        // Enroll type "1": the application is accepted without error, but the forum must stay out
        // of the applicant's my forums.
        String forumId = createForum("Choir " + tag, "1");
        logIn("83" + tag);
        TNPApplyJoinGroupInputForm apply = new TNPApplyJoinGroupInputForm();
        apply.setFeedId(forumId);
        apply.setCardFeedId("c_applicant_" + tag);
        await(new ForumProvider().applyJoinGroup(apply));
        assertEquals(null, find(syncAndListMyForums(), forumId));
    }

    @Test
    public void writtenPostIsListedInItsForum() throws Exception {
        String forumId = createForum("Readers " + tag, "0");
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(ownerCard);
        post.setGroupFeedId(forumId);
        post.setTitle("First book " + tag);
        post.setIsTrendsSynchronized(0);
        // await fails the test if the post is refused, so the listing below runs only once the
        // post is stored.
        await(new GroupModel().addGroupContent(post));

        GroupContentListInput list = new GroupContentListInput();
        list.setGroupFeedId(forumId);
        list.setFeedId(ownerCard);
        // Exactly one entry is expected: the post written above, listed under the owner's card.
        ForumContentListOutput output = await(new ForumMainModel().getGroupContentList(list));
        assertEquals(1, output.getGroupContentList().size());
        assertEquals(ownerCard, output.getGroupContentList().get(0).getFeedId());
    }

    @Test
    public void postToAForumThatDoesNotExistIsRefused() throws Exception {
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(ownerCard);
        post.setGroupFeedId("g_none_" + tag);
        // An unknown forum id must end the request in an RxError whose errorCode is 404;
        // awaitError returns it instead of failing.
        Throwable error = awaitError(new GroupModel().addGroupContent(post));
        assertTrue(error instanceof RxError);
        assertEquals(404, ((RxError) error).errorCode);
    }

    @Test
    public void categoriesAreStoredAndRecommendedForumsListedByCategory() throws Exception {
        final AtomicBoolean stored = new AtomicBoolean();
        // The promise only reports that the categories were stored; the list is then read
        // synchronously from ForumProvider.
        new GroupModel().obtainGroupClassifyCategory(new VPromise(result -> stored.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(stored::get);
        List<TNPSubscribeCategory> categories = new ForumProvider().obtainGroupClassifyList();
        assertFalse(categories.isEmpty());
        // The last category in the stored list is used: a forum is created in it, then looked for
        // among that category's recommended forums.
        TNPSubscribeCategory category = categories.get(categories.size() - 1);
        assertNotNull(category.getCategoryName());

        String forumId = createForum("Gardeners " + tag, "0", category.getCategoryId());
        ClassifyOfDataRequest request = new ClassifyOfDataRequest();
        request.setBbsType(category.getCategoryId());
        request.setPageStart("0");
        // Page start "0" and size "100": the forum is found as long as it is among the category's
        // first 100 entries.
        request.setPageSize("100");
        List<MyForumBean> recommended = await(new ForumDiscoveryModel().getClassifyOfData(request)).getGroupList();
        assertNotNull("forum not recommended in its category", find(recommended, forumId));
    }

    @Test
    public void searchInsideMyForumsMatchesTheirNames() throws Exception {
        String hit = createForum("Chess club " + tag, "0");
        createForum("Swimmers " + tag, "0");
        // The sync puts both forums into my forums before the search, which looks inside them.
        syncAndListMyForums();

        final AtomicReference<List<MyForumBean>> shown = new AtomicReference<>();
        ForumSearchPresenter presenter = new ForumSearchPresenter(new SearchView(shown));
        // Results come back through SearchView, which fills shown; "Chess" must match the chess
        // club and not the swimmers.
        presenter.loadData(0, "", "Chess", true);
        NetTestSupport.waitFor(() -> shown.get() != null);
        assertEquals(1, shown.get().size());
        assertEquals(hit, shown.get().get(0).getGroupFeedId());
    }

    @Test
    public void shareToAForumListsNoForumOfACardThatHasNone() throws Exception {
        createForum("Sailors " + tag, "0");
        syncAndListMyForums();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectForumActivity.class);
        intent.putExtra("shardbean", new ShareContentBean());
        SelectForumActivity screen = Robolectric.buildActivity(SelectForumActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // The owner's single forum fills the list first, so the empty list later shows that the
        // card switch took effect.
        NetTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // the user picks, in the card panel, a card of theirs that is in no forum
        Field presenter = SelectForumActivity.class.getDeclaredField("mPresenter");
        // The presenter is private, so reflection reaches it by the field name mPresenter;
        // renaming that field makes this test fail with NoSuchFieldException.
        presenter.setAccessible(true);
        ((SelectForumContract.Presenter) presenter.get(screen)).getForumData("c_other_" + tag);
        // Waits for the empty-state view, then checks that the adapter holds no leftover forum of
        // the owner's card.
        NetTestSupport.waitFor(() -> screen.findViewById(R.id.nodataview).getVisibility() == View.VISIBLE);
        assertEquals("the other card's forum is still offered", 0, list.getAdapter().getItemCount());
    }

    /** Creates a forum of the owner's card and returns its id. */
    private String createForum(String name, String enrollType) throws Exception {
        // Puts the forum in category "1" unless a category is given.
        return createForum(name, enrollType, "1");
    }

    private String createForum(String name, String enrollType, String category) throws Exception {
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        input.setCardFeedId(ownerCard);
        input.setName(name);
        input.setSpreadTitle("about " + name);
        input.setBbsType(category);
        input.setEnrollType(enrollType);
        // The current user is saved, the owner set for the create call only and the saved user
        // restored. A test already logged in as someone else therefore still creates forums owned
        // by the owner and carries on as its own user.
        String user = SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putUserId(owner);
        String forumId = await(new GroupModel().createGroup(input)).getFeedId();
        SharedPreferencesUtil.getInstance().putUserId(user);
        return forumId;
    }

    /** Fetches my forums into the local store as the app's increment does, then lists them. */
    private List<MyForumBean> syncAndListMyForums() throws Exception {
        final AtomicBoolean synced = new AtomicBoolean();
        // Errors fail the test inside the callback, so only a successful increment sets the flag
        // that ends the wait.
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
        final AtomicReference<List<MyForumBean>> listed = new AtomicReference<>();
        // Reads my forums back from ForumOperation, passing an empty string as its first argument.
        ForumOperation.getInstance().getMyForumList("", new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> data) {
                listed.set(data);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure yields an empty list so the wait ends; callers then see every forum as
                // absent rather than an error.
                listed.set(new ArrayList<MyForumBean>());
            }
        });
        NetTestSupport.waitFor(() -> listed.get() != null);
        return listed.get();
    }

    private static MyForumBean find(List<MyForumBean> forums, String forumId) {
        for (MyForumBean forum : forums) {
            // forumId must not be null. A forum missing from the list gives null, which the tests
            // assert on directly.
            if (forumId.equals(forum.getGroupFeedId())) {
                return forum;
            }
        }
        return null;
    }

    private static void logIn(String userId) {
        SharedPreferencesUtil.getInstance().putUserId(userId);
        // Both local databases are created for this user after the id is stored, so local reads
        // that follow use this user's store.
        ToonDB.create(userId, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(userId, 1, DaoClassList.getEncryList(), null);
    }

    private static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<Object> result = run(observable);
        // run returns an error as the Throwable itself; it is rethrown here as an AssertionError
        // with that Throwable as cause.
        if (result.get() instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    private static Throwable awaitError(Observable<?> observable) throws Exception {
        Object result = run(observable).get();
        // Fails with "no error" when the observable gave an item instead.
        assertTrue("no error", result instanceof Throwable);
        return (Throwable) result;
    }

    private static AtomicReference<Object> run(Observable<?> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        // first() takes only the first item. A stream that completes with no item ends in an
        // error, which is stored like any other.
        observable.first().subscribe(item -> {
            result.set(item);
            done.set(true);
        }, error -> {
            result.set(error);
            done.set(true);
        });
        // Both outcomes set done, so the wait ends either way with result holding the item or the
        // Throwable.
        NetTestSupport.waitFor(done::get);
        return result;
    }

    /** The search screen as the presenter sees it: keeps what it is told to show. */
    private static class SearchView implements ForumSearchContract.View {
        private final AtomicReference<List<MyForumBean>> shown;

        SearchView(AtomicReference<List<MyForumBean>> shown) {
            this.shown = shown;
        }

        @Override
        public void showSearchListViewData(List<MyForumBean> forumList, String keyword) {
            // A null list is kept as an empty one, so the waiting test still gets a non-null value
            // and fails on the size check instead of waiting on.
            shown.set(forumList == null ? new ArrayList<MyForumBean>() : forumList);
        }

        /**
         * The dialog and empty-state calls have no effect in this view.
         */
        @Override
        public void showLoadingDialog(boolean cancelable) {
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void showNoDataView(int resId, String key, int width, int height) {
        }

        @Override
        public void dismissNoDataView() {
        }

        @Override
        public void setPresenter(ForumSearchContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            // Hands the presenter the Robolectric application as its context.
            return RuntimeEnvironment.getApplication();
        }
    }
}
