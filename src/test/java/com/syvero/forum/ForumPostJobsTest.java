/*
 * Tests forum posts both through the models and through real screens under Robolectric. `setUp`
 * logs in a random user and creates a card and a forum; their ids are the only state the tests
 * share. Each test publishes content, then checks it by a detail request or by waiting until its
 * text appears in a screen's view tree. Screens start from intents, and a screen they open is
 * taken from the shadow's next started activity. Inside `waitFor`, the main looper is advanced in
 * small steps so that delayed loading and posted view work can run.
 */
package com.syvero.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.util.sycloud.GetStoken;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.detail.ForumContentDetailInput;
import com.syvero.forum.detail.ForumContentDetailModel;
import com.syvero.forum.detail.ForumContentDetailOutput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.search.view.activities.BbsGreatSearchActivity;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.activities.BbsSearchActivity;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichPublishUploadUtilBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.util.RichPublishUploadUtils;
import com.syvero.trends.view.RichEditActivity;
import com.solbeto.router.VPromise;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import backendstub.BackendServer;

import static com.syvero.forum.ForumTestSupport.createCard;
import static com.syvero.forum.ForumTestSupport.createForum;
import static com.syvero.forum.ForumTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posts of a forum against the backend stand-in: a post with a picture, published as the rich
 * editor does it (the picture goes to the cloud first), a post written from the forum's page and
 * listed there, a post listed under the head of a forum's page with a large avatar, a search
 * inside one forum, and a post found with its title from 搜索群组.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostJobsTest {

    /**
     * A random number from 0 to 999999 added to every name, so that searches and list lookups
     * match only this run's data.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String user = "91" + tag;
    private String card;
    private String forumId;

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.logIn(user);
        // Posts are made under this card's feed id. The card's name is the author text that the
        // list and search screens are expected to show.
        card = createCard(user, "Eve " + tag);
        forumId = createForum(user, card, "Painters " + tag);
    }

    @After
    public void tearDown() {
        ForumTestSupport.closeDatabases();
    }

    @Test
    public void postWithAPictureKeepsTheUploadedPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sketch.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 picture written as PNG to the cache dir. These exact bytes are what the
            // download at the end must return.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentBean text = new ContentBean();
        // Block types as the publisher receives them: 0 is text, 1 is a picture given by its local
        // path with its size.
        text.setType(0);
        text.setText("Sketch of the bridge");
        ContentBean image = new ContentBean();
        image.setType(1);
        image.setLocalPath(picture.getAbsolutePath());
        image.setImageWidth(8);
        image.setImageHeight(8);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(card);
        input.setGroupFeedId(forumId);
        input.setIsTrendsSynchronized(0);
        input.setDetailContent(new ArrayList<>(Arrays.asList(text, image)));
        RichPublishUploadUtilBean bean = new RichPublishUploadUtilBean();
        bean.setmSourceCannel(1);
        bean.setmContentInput(input);

        // Receives either the publisher's success string, through `Published`, or a Throwable from
        // any error callback. The first non-null value ends the wait below.
        AtomicReference<Object> published = new AtomicReference<>();
        RichPublishUploadUtils publisher = new RichPublishUploadUtils(bean);
        publisher.setmRichPublishInterface(new Published(published));
        publisher.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {
            @Override
            public void onUploadSuccess(List<ContentBean> list) {
            }

            @Override
            public void onUploadError(Throwable e) {
                published.set(e);
            }

            @Override
            public void onUplodaFail(String desc, TrendsAddContentInput model) {
                published.set(new AssertionError(desc));
            }
        });
        // Starts the publish steps; results arrive only through the callbacks set above.
        publisher.stepExec();
        NetTestSupport.waitFor(() -> published.get() != null);
        if (published.get() instanceof Throwable) {
            throw new AssertionError("not published", (Throwable) published.get());
        }

        // The string passed to `onPublishSuccess` is parsed as the server's JSON answer, and its
        // "contentId" is the new post's id.
        String postId = new JSONObject((String) published.get()).getString("contentId");
        ForumContentDetailOutput detail = (ForumContentDetailOutput) ForumTestSupport.await(new ForumContentDetailModel()
                .requestDetail(new ForumContentDetailInput(postId, card, 0)));
        assertEquals("Painters " + tag, detail.getGroupTitle());
        JSONArray content = new JSONArray(detail.getDetailContent());
        assertEquals("Sketch of the bridge", content.getJSONObject(0).getString("text"));
        // In the detail, the second block's "imageUrl" is the cloud address where the local
        // picture was uploaded.
        String url = content.getJSONObject(1).getString("imageUrl");
        URLConnection download = new URL(url).openConnection();
        // The download carries the "stoken" header from `GetStoken`. The byte comparison then
        // requires the cloud to return the picture exactly as it was written.
        download.setRequestProperty("stoken", ForumTestSupport.await(new GetStoken().getSCloudToken()).getStoken());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), BackendServer.readAll(download.getInputStream()));
    }

    @Test
    public void searchInsideAForumFindsItsPostsOnly() throws Exception {
        // A second forum with a post whose title also contains "oils" plus the tag, so a search
        // not limited to `forumId` would list it too.
        String other = createForum(user, card, "Sculptors " + tag);
        post(forumId, "Oils " + tag);
        post(other, "Clay oils " + tag);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsSearchActivity.class);
        intent.putExtra("bbsFeedId", forumId);
        BbsSearchActivity search = Robolectric.buildActivity(BbsSearchActivity.class, intent).setup().get();
        // The query has spaces around it, and the screen it opens must carry the trimmed key: "
        // oils 4711 " becomes "oils 4711". The lowercase key must still find the title "Oils
        // 4711".
        search.getPresenter().getOnSearchListener().onSearch(" oils " + tag + " ");
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("oils " + tag, results.getStringExtra("searchKey"));

        BbsResultActivity screen = Robolectric.buildActivity(BbsResultActivity.class, results).setup().get();
        NetTestSupport.waitFor(() -> find(screen.getWindow().getDecorView(), "Oils " + tag) != null);
        // Checked only after the first post has appeared, so the list has loaded when the other
        // forum's post is confirmed absent.
        assertNull(find(screen.getWindow().getDecorView(), "Clay oils " + tag));
    }

    @Test
    public void postIsFoundWithItsTitleFromTheGroupSearch() throws Exception {
        // a second forum of the user: the search sends the ids of all the user's forums
        createForum(user, card, "Sculptors " + tag);
        // my forums as the app's increment keeps them
        AtomicBoolean synced = new AtomicBoolean();
        // Success sets the flag and failure throws inside the callback. The wait below holds until
        // the user's forums have been synced.
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);
        // a post as the rich editor sends it: its title is the first block (type 5)
        Map<String, Object> title = new HashMap<>();
        title.put("type", 5);
        title.put("text", "Pier " + tag);
        Map<String, Object> text = new HashMap<>();
        text.put("type", 0);
        // No space before the tag, so the searched word is a single token: with tag 4711, the text
        // ends in "dusk4711" and the query is "dusk4711".
        text.put("text", "Light at dusk" + tag);
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(card);
        post.setGroupFeedId(forumId);
        post.setDetailContent(new ArrayList<>(Arrays.asList(title, text)));
        post.setIsTrendsSynchronized(0);
        assertNotNull(ForumTestSupport.await(new GroupModel().addGroupContent(post)));

        // 搜索群组, searched by a word of the post's text
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsGreatSearchActivity.class);
        // The "scene" extra chooses the screen's mode; "bigSearchBBS" is the value used here.
        intent.putExtra("scene", "bigSearchBBS");
        BbsGreatSearchActivity search = Robolectric.buildActivity(BbsGreatSearchActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        // Waits until the screen shows "帖子", so the search is sent only after the screen has built
        // its content.
        NetTestSupport.waitFor(() -> find(root, "帖子") != null);
        // Sets the field and sends the same string to the presenter, so what the screen shows and
        // what is searched agree.
        search.setEdtContent("dusk" + tag);
        search.getPresenter().getOnSearchListener().onSearch("dusk" + tag);
        // the post is listed under its author with its title
        NetTestSupport.waitFor(() -> {
            // Each poll advances the paused main looper by 100 ms, so the screen's posted and
            // delayed tasks run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both the author's name and the post's title must be on screen, as the same row's
            // content.
            return find(root, "Eve " + tag) != null && find(root, "Pier " + tag) != null;
        });
    }

    @Test
    public void postWrittenOnTheForumPageIsListedThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class);
        intent.putExtra("visitFeedId", card);
        intent.putExtra("forumId", forumId);
        Activity page = Robolectric.buildActivity(ForumMainChangeActivity.class, intent).setup().get();
        // The publish button exists only after the page has loaded, so it is looked up inside the
        // wait.
        NetTestSupport.waitFor(() -> page.findViewById(R.id.forum_content_publish_btn) != null);
        ForumTestSupport.tap(page.findViewById(R.id.forum_content_publish_btn));
        Intent[] write = new Intent[1];
        // A one-element array lets the lambda store the intent it finds. That intent, which opens
        // the editor, is built below with its extras.
        NetTestSupport.waitFor(() -> (write[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        // the editor's fields take the focus from a finger's tap, as on a device, and then what is typed
        RichEditActivity editor = Robolectric.buildActivity(RichEditActivity.class, write[0]).setup().get();
        // its title field comes after a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap comes before `setText`, so the field is focused the way a finger would focus it.
        touch(editor.findViewById(R.id.tv_title));
        ((EditText) editor.findViewById(R.id.tv_title)).setText("Saturday walk " + tag);
        touch(editor.findViewById(R.id.ed_content));
        ((EditText) editor.findViewById(R.id.ed_content)).setText("Meet at the east gate");
        // The send control is found by its text "发布" and tapped like a user would tap it.
        ForumTestSupport.tap(find(editor.getWindow().getDecorView(), "发布"));
        // The editor finishing is taken as the sign that the post was sent.
        NetTestSupport.waitFor(editor::isFinishing);
        // the page reloads its list (time passes, as the list's loading waits a moment), which the
        // user scrolls down to below the page's head
        RecyclerView list = page.findViewById(R.id.id_content_view);
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Scrolls one list height per poll. RecyclerView creates views only for rows on
            // screen, so a post below the head would not be found without scrolling.
            list.scrollBy(0, list.getHeight());
            return find(list, "Saturday walk " + tag) != null;
        });
    }

    /**
     * The qualifier fixes a 360x640 dp screen, so "under the head with no scrolling" is checked at
     * a phone's size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void forumPageWithALargeAvatarListsItsPostsUnderItsHead() throws Exception {
        // the avatar, a 300x300 picture, uploaded as 创建群组 does it and set as the forum's logo
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A 300x300 black RGB picture written as PNG, larger than the small picture in the post
        // test.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        AtomicReference<String> logo = new AtomicReference<>();
        // uploads carry the logged-in user's token
        SharedPreferencesUtil.getInstance().putToken("token-" + user);
        // On success the published URL is kept. On failure the message is stored instead; either
        // one ends the wait below.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(picture.getPath(), "gorupAvatar", true, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                logo.set(result.getPubUrl());
            }

            @Override
            public void onFail(String msg) {
                logo.set(msg);
            }
        }));
        NetTestSupport.waitFor(() -> logo.get() != null);
        TNPUpdateGroupInputForm edit = new TNPUpdateGroupInputForm();
        edit.setFeedId(forumId);
        edit.setCardFeedId(card);
        edit.setGroupLogo(logo.get());
        // Sets the uploaded URL as the logo of `forumId`, edited under the user's card.
        ForumTestSupport.as(user, new GroupModel().updateGroup(edit));
        post(forumId, "Evening run " + tag);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class);
        intent.putExtra("visitFeedId", card);
        intent.putExtra("forumId", forumId);
        Activity page = Robolectric.buildActivity(ForumMainChangeActivity.class, intent).setup().get();
        // on a phone's screen the post's row (its author's card) shows under the page's head, with no scrolling
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Searches only inside the content list, without scrolling, so the author's row must
            // be bound on the first screen.
            return find(page.findViewById(R.id.id_content_view), "Eve " + tag) != null;
        });
    }

    /** A finger's tap in the middle of the view. */
    private static void touch(View view) {
        // A down event and then an up event 50 ms later, both at the view's centre; for a 200x40
        // view that is x 100, y 20.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private void post(String forum, String title) throws Exception {
        // A plain post with a title only, made by the setup card, whose add request must return a
        // non-null answer.
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(card);
        post.setGroupFeedId(forum);
        post.setTitle(title);
        post.setIsTrendsSynchronized(0);
        assertNotNull(ForumTestSupport.await(new GroupModel().addGroupContent(post)));
    }

    /** Keeps what the publisher reports: the server's answer, or the error. */
    private static class Published implements RichPublishUploadUtils.RichPublishInterface {
        /**
         * Shared with the test, which polls it; every reported outcome sets it, and later
         * callbacks overwrite earlier ones.
         */
        private final AtomicReference<Object> result;

        Published(AtomicReference<Object> result) {
            this.result = result;
        }

        @Override
        public void onError(String desc) {
            result.set(new AssertionError(desc));
        }

        @Override
        public void onPublishSuccess(String feedId) {
            // The parameter is named `feedId`, but the test parses this string as the JSON answer
            // that holds "contentId".
            result.set(feedId);
        }

        @Override
        public void onPublishError(Throwable e, TrendsAddContentInput model) {
            result.set(e);
        }

        /**
         * These two callbacks carry no result, so the test's wait relies only on the success and
         * error callbacks.
         */
        @Override
        public void onMappingVideoError(Exception e) {
        }

        @Override
        public void onPublishCompleted() {
        }
    }
}
