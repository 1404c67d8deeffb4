/*
 * Exercises the global search against the test backend. setUp starts the network support, signs in
 * a random user, creates the plain and encrypted local databases for that user and readies the
 * router. tearDown closes both databases so the next test can create them again. Tests create
 * forums, posts, apps, group chats or chat messages that carry the instance's keyword. They then
 * call GreatSearchModel through await, or open GreatSearchActivity in a scene, fire its search
 * listener and poll the presenter's result list. Other tests check the blank keyword, the keyword
 * cut to fit the box, the rebound result row and the voice popup.
 */
package com.syvero.search;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.network.NetTestSupport;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.push.ToonPushService;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.HotWordBean;
import com.syvero.search.bean.HotWordInput;
import com.syvero.search.holder.GsBaseRvViewHolder;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.listners.XunFeiIconClickListner;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.view.ChatJobsTest;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import backendstub.ToonlibEndpoints;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The global search against the backend stand-in: forums, posts and apps are found by a keyword
 * (also a forum whose feed is kept without a pinyin),
 * searched keywords come back as hot words, a blank keyword starts no search, a result row
 * bound again as another group's first row is headed by that group's name, and voice search
 * reports that no recogniser is here.
 */
@RunWith(RobolectricTestRunner.class)
public class GreatSearchJobsTest {

    /**
     * A new random tag for each test instance, below 1000000. For a tag of "42", key is "kw42",
     * user is "8542" and card is "c_search_42", so data from other runs does not match this
     * keyword.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String key = "kw" + tag;
    private final String user = "85" + tag;
    private final String card = "c_search_" + tag;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(user);
        // Both databases are created for this user with version 1 and their own table lists before
        // the router is readied.
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(user, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        // Both databases are closed so the next test's setUp can create them for its own user.
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void globalSearchShowsRecommendedTypesThenFindsForumsAndPosts() throws Exception {
        // Creates the forum and a post in it, both carrying the keyword, before the activity
        // opens.
        String forumId = createForum("Kites " + key);
        writePost(forumId, "Festival " + key);
        GreatSearchActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // the recommended searches of the scene
        NetTestSupport.waitFor(() -> shows(root, "情报"));

        // typing the keyword, then the keyboard's search key
        activity.setEdtContent(key);
        // Sets the box text first, then calls the search listener directly, as the keyboard's
        // search key would.
        activity.getPresenter().getOnSearchListener().onSearch(key);
        // Both the forum title and the post title must be among the presenter's results.
        NetTestSupport.waitFor(() -> found(activity.getPresenter().getKeyWordResultList(), "Kites " + key)
                && found(activity.getPresenter().getKeyWordResultList(), "Festival " + key));
    }

    @Test
    public void appsAreFoundAndSearchedKeywordsBecomeHotWords() throws Exception {
        // Publishes an app titled "Map " + key under Tools, so the keyword search can find it by
        // title.
        ToonlibEndpoints.publishApp("Tools", "Map " + key, "http://127.0.0.1/map");
        GreatSearchModel model = new GreatSearchModel(RuntimeEnvironment.getApplication());
        GsKeyWordResultInput input = new GsKeyWordResultInput("myActivity", key, "", user, Constant.SCENE_FINDHOME,
                "0", "20", "", "", "");
        // The first app result must be the one just published.
        GreatSearchKeyWordResult result = await(model.getKeyWordSearchResult(input));
        assertEquals("Map " + key, result.getMyActivity().get(0).getTitle());

        // Asks for up to 10 hot words of the myActivity type; the keyword searched just before
        // must be among them.
        HotWordBean hot = await(model.getHotWordList(new HotWordInput("myActivity", 10)));
        assertTrue(hot.getHotSearchWord().contains(key));
    }

    @Test
    public void contactsSceneFindsMyForumAndAGroupChatIAmInByName() throws Exception {
        createForum("Rowers " + key);
        // my forums as the app's increment keeps them
        AtomicBoolean synced = new AtomicBoolean();
        // Keeps my forums the way the app's increment does. Success sets the flag, and a failure
        // becomes an AssertionError.
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
        // Sets up the chat database and TNService for this user, with the group chat service on
        // the local port.
        TNConfiguration im = new TNConfiguration();
        im.setUserId(user);
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), im);
        TNService.initService(im, new ArrayList<>(Collections.singletonList("http://127.0.0.1:" + NetTestSupport.PORT
                + "/api.new.groupchat.syvero.com")), new ArrayList<String>(), new ArrayList<String>());
        // a friend starts a named group chat with my card
        TNPFeed me = new TNPFeed();
        me.setFeedId(card);
        me.setUserId(user);
        me.setTitle("Me " + tag);
        AtomicReference<TNPFeedGroupChat> created = new AtomicReference<>();
        // A friend's card creates a chat named "Kayak " + key with my card as member. onFail does
        // nothing, so a failure leaves created null.
        new ChatGroupMemberModel().createChatGroup("c_friend_" + tag, Collections.singletonList(me), null, "Kayak " + key,
                new ModelListener<TNPFeedGroupChat>() {
                    @Override
                    public void onSuccess(TNPFeedGroupChat data) {
                        created.set(data);
                    }

                    @Override
                    public void onFail(int code, String error) {
                    }
                });
        NetTestSupport.waitFor(() -> created.get() != null);
        // the app's group chat sync indexes my chats for the search
        AndroidRouter.open("toon", "messageProvider", "/getGroupChatsByUserIdFromServer").call();
        // Polls the full-text index until a search for the keyword returns at least one group.
        NetTestSupport.waitFor(() -> {
            List<?> indexed = new FullTextSearchModel().getGroupInfoResult(key, "1");
            return indexed != null && !indexed.isEmpty();
        });

        // Both a group chat row titled "Kayak " + key and a forum row titled "Rowers " + key must
        // be found.
        searchContacts(result -> result instanceof GsGroupChatBean2
                && ("Kayak " + key).equals(((GsGroupChatBean2) result).getTitleName()),
                result -> result instanceof GreatSearchKeyWordResult.BbsBean && ("Rowers " + key).equals(result.getTitleName()));
    }

    @Test
    public void contactsSceneFindsMyForumWhoseFeedIsKeptWithoutPinyin() throws Exception {
        String forumId = createForum("Canoes " + key);
        AtomicBoolean synced = new AtomicBoolean();
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
        // the forum's feed as another module keeps it: its title, no pinyin
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(forumId);
        feed.setTitle("Canoes " + key);
        // Stores the feed with only its id and title set, then checks that the search still finds
        // the forum by title.
        new ForumFeedModuleRouter().addOrUpdateFeedList(Collections.singletonList(feed));

        searchContacts(result -> result instanceof GreatSearchKeyWordResult.BbsBean && ("Canoes " + key).equals(result.getTitleName()));
    }

    @Test
    public void contactsSceneFindsAReceivedTextInTheChatLogs() throws Exception {
        // Connects the push service for my card; destroy runs in finally even if the search fails.
        ServiceController<ToonPushService> im = ChatJobsTest.connect(card);
        try {
            // The message body is JSON with a text field; the search must show that text as a chat
            // log row's subtitle.
            ChatJobsTest.arrives("c_talker_" + tag, card, "search-" + tag, 1, "{\"text\":\"see you at " + key + "\"}");
            searchContacts(result -> result instanceof GsChatLogBean
                    && ("see you at " + key).equals(result.getSubTitle()));
        } finally {
            im.destroy();
        }
    }

    @Test
    public void blankKeywordStartsNoSearch() throws Exception {
        GreatSearchActivity activity = open();
        activity.getPresenter().getOnSearchListener().onSearch("   ");
        NetTestSupport.waitFor(() -> true);
        // After a blank keyword, the recommended area stays visible and the results area stays
        // hidden.
        assertTrue(activity.findViewById(com.syvero.search.R.id.recommendSearchRL).isShown());
        assertFalse(activity.findViewById(com.syvero.search.R.id.resultRl).isShown());
    }

    @Test
    public void aKeywordLongerThanTheBoxOpensTheSearchWithItCut() throws Exception {
        // the search box takes 72 letters; a keyword handed in is cut to that
        String longKey = "Festival of kites and lanterns on the river bank " + key + " in the old town, every spring";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreatSearchActivity.class);
        intent.putExtra("scene", Constant.SCENE_FINDHOME);
        intent.putExtra("searchKey", longKey);
        GreatSearchActivity activity = Robolectric.buildActivity(GreatSearchActivity.class, intent).setup().get();
        // substring(0, 72) is exactly what the search box holder must contain.
        assertEquals(longKey.substring(0, 72),
                activity.getHeader().getSearchHolder(Constant.searchEdtRlPosition).getContent());
    }

    @Test
    public void aRowBoundAgainAsAnotherGroupsFirstShowsThatGroupsName() {
        // Gives both group types display names, because the row's header text is taken from this
        // static map.
        GreatSearchModel.typeEnCzMap.put("bbs", "Forums");
        GreatSearchModel.typeEnCzMap.put("place", "Places");
        GsResultCommonBeanImpl forum = firstOf("bbs");
        GsResultCommonBeanImpl place = firstOf("place");
        List<GsResultCommonBeanImpl> list = Arrays.asList(forum, place);
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.syvero.search.R.layout.item_card, null);
        // One holder is bound twice, the second time as the first row of another group, the way a
        // recycled view is reused.
        GsBaseRvViewHolder holder = new GsBaseRvViewHolder(row, new GsCommonAdapterInputBean());
        holder.bindViewHolder(forum, 0, list);
        holder.bindViewHolder(place, 1, list);
        // The header must now show "Places", not the "Forums" left from the first bind.
        assertEquals("Places", ((TextView) holder.typeTop.findViewById(com.syvero.search.R.id.searchType)).getText().toString());
    }

    /** The only row of a group of that type. */
    private static GsResultCommonBeanImpl firstOf(String groupSearchType) {
        // Group size 1, so the row is both the first and the last of its group.
        GsResultCommonBeanImpl row = new GsResultCommonBeanImpl();
        row.setGroupSearchType(groupSearchType);
        row.setGroupSize(1);
        return row;
    }

    @Test
    public void voiceSearchReportsThatNoRecogniserIsHere() throws Exception {
        GreatSearchActivity activity = open();
        final AtomicReference<String> words = new AtomicReference<>();
        // The click opens the voice popup; the view passed to onClick is null.
        new XunFeiIconClickListner(activity, new ListnerUtils.OnVoiceResultListner() {
            @Override
            public void doBeforeVoice() {
            }

            @Override
            public void onGetVoice(String voiceTxt) {
                words.set(voiceTxt);
            }

            @Override
            public void onVoiceWindowDismiss() {
            }
        }).onClick(null);
        // The newest popup the application has shown, which is the voice window just opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View speech = popup.getContentView();
        // Down time and event time are the same, as for a fresh press.
        long now = SystemClock.uptimeMillis();
        speech.findViewById(com.syvero.search.R.id.startSpeechRl)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TextView state = speech.findViewById(com.syvero.search.R.id.stateTv);
        // Waits until the state text shows the "can't recognise, try again" message.
        NetTestSupport.waitFor(() -> state.getText().toString().equals(activity.getString(com.syvero.search.R.string.ui_speech_can_not_recognize_try_again)));
        // No recognised text may reach onGetVoice.
        assertEquals(null, words.get());
    }

    /** The contacts tab's search for the keyword, until each wanted result is among its results. */
    @SafeVarargs
    private final void searchContacts(Predicate<GsResultCommonBeanImpl>... wanted) throws Exception {
        // Searches in the contacts scene (SCENE_BOOK), with the keyword typed and searched as the
        // user would.
        GreatSearchActivity activity = open(Constant.SCENE_BOOK);
        activity.setEdtContent(key);
        activity.getPresenter().getOnSearchListener().onSearch(key);
        // Re-reads the result list on each poll; every predicate needs at least one matching row.
        NetTestSupport.waitFor(() -> Arrays.stream(wanted).allMatch(
                one -> activity.getPresenter().getKeyWordResultList().stream().anyMatch(one)));
    }

    private GreatSearchActivity open() {
        return open(Constant.SCENE_FINDHOME);
    }

    /**
     * The scene travels as the "scene" extra, and the activity is built through setup().
     */
    private GreatSearchActivity open(String scene) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreatSearchActivity.class);
        intent.putExtra("scene", scene);
        return Robolectric.buildActivity(GreatSearchActivity.class, intent).setup().get();
    }

    /**
     * Creates the forum with my card as owner and returns its feed id from the first answer.
     */
    private String createForum(String name) throws Exception {
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        input.setCardFeedId(card);
        input.setName(name);
        input.setSpreadTitle("about " + name);
        input.setBbsType("1");
        input.setEnrollType("0");
        return await(new GroupModel().createGroup(input)).getFeedId();
    }

    /**
     * Posts as my card into the forum, with synchronisation to trends set to 0.
     */
    private void writePost(String forumId, String title) throws Exception {
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(card);
        post.setGroupFeedId(forumId);
        post.setTitle(title);
        post.setIsTrendsSynchronized(0);
        await(new GroupModel().addGroupContent(post));
    }

    /**
     * first() takes one item or error, and both land in the same reference. A Throwable means
     * failure and becomes an AssertionError. A null item would never end the wait.
     */
    private static <T> T await(Observable<T> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        NetTestSupport.waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        // The cast is unchecked; anything that is not a Throwable is returned as T.
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    /** Whether a forum or a post of the results is titled so. */
    private static boolean found(List<GsResultCommonBeanImpl> results, String title) {
        // A forum matches on its title and a post on its post title; other result kinds are
        // skipped.
        for (GsResultCommonBeanImpl result : results) {
            if (result instanceof GreatSearchKeyWordResult.BbsBean
                    && title.equals(((GreatSearchKeyWordResult.BbsBean) result).getTitle())) {
                return true;
            }
            if (result instanceof GreatSearchKeyWordResult.ContentSearchResultBean
                    && title.equals(((GreatSearchKeyWordResult.ContentSearchResultBean) result).getPostTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first for a shown text view containing the text. isShown also needs every
     * ancestor to be visible, and contains allows longer labels.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
