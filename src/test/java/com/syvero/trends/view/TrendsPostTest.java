/*
 * Drives the post editor, RichNormalInputContentActivity, which TrendsAssist.openRichNormal
 * starts, and PersonalTrendsActivity, opened through the trends router. Results are checked in a
 * card's trends list read from the running BackendServer over HTTP. setUp rebuilds the user's
 * ToonDB with the drafts table, zeroes the click delay, clears the draft sender's sending flag and
 * destroys the draft centre's observers, so nothing left by an earlier test blocks or hears this
 * test's posts. tearDown closes the database again. Posting is asynchronous, so tests poll
 * cardPosts while running the main looper for up to 15 seconds. Pictures are real PNG files
 * written with ImageIO.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.entity.DraftsPublishBeanDao;
import com.syvero.network.NetTestSupport;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.model.TrendsStatusSetModel;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.DraftSendContentUtil;
import com.syvero.trends.module.draft.IAsyncPublishDraft;
import com.syvero.trends.mutual.TrendsAssist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backendstub.BackendServer;

import static com.syvero.trends.view.TrendsScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a post on the quick editor that the trends module opens: text with a place is posted
 * under the card; an editor with blank text offers no publishing; a link copied as an address is
 * pasted as its text; a picture from the album, which a tap on the add cell offers, goes up to the
 * cloud with its post; a post written offline stays a draft; my trends page as a visitor and as a
 * card I hid my posts from sees it; my trends page shows my post with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsPostTest {

    /**
     * The random suffix keeps each test's card apart, so cardPosts sees only that test's posts.
     */
    private final String card = "c_post_" + new Random().nextInt(100000000);

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700002");
        // the user's database as the login makes it (not one an earlier test left open): its
        // tables hold the drafts of posts
        ToonDB.close();
        // The basic table list plus DraftsPublishBeanDao, copied into a new list so the shared
        // list is not changed. The database is created for the same user id, 700002, that was
        // stored above.
        List<Class> tables = new ArrayList<Class>(DaoClassList.getBasicList());
        tables.add(DraftsPublishBeanDao.class);
        ToonDB.create("700002", 1, tables, null);
        NetTestSupport.routerReady();
        // sLastClickTime is static, so reflection zeroes it and no earlier click counts as recent.
        Field last = ClickDelayUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // a send that an earlier test left going would hold the drafts' queue
        Field sending = DraftSendContentUtil.class.getDeclaredField("mSendIng");
        // mSendIng is an instance field of the singleton, so it is cleared on the object that
        // getInstance returns.
        sending.setAccessible(true);
        sending.setBoolean(DraftSendContentUtil.getInstance(), false);
        // nor do the draft observers of an earlier test's screens hear this test's drafts
        DraftCenterManager.getInstance().destroy();
    }

    @After
    public void tearDown() {
        // Closing here as well as in setUp means the next test never finds this database open.
        ToonDB.close();
    }

    @Test
    public void textWithAPlaceIsPostedAndBlankTextIsNot() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor is opened as the trends module opens it. The intent it starts is taken from
        // the host's shadow and builds the real editor.
        TrendsAssist.openRichNormal(host, card, null, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RichNormalInputContentActivity editor = Robolectric.buildActivity(RichNormalInputContentActivity.class, intent)
                .setup().get();
        // The publish button is found by its label text, not by an id.
        TextView publish = findText(editor.getWindow().getDecorView(), "发表");
        EditText text = (EditText) editor.findViewById(R.id.content_richedit_input);

        // blank text offers no publishing
        text.setText("   ");
        // Three spaces count as blank, so the button stays disabled.
        assertFalse(publish.isEnabled());

        // the map picker hands back the place
        PluginMapLocationBean place = new PluginMapLocationBean();
        // The place's content text is what the posted location must contain later.
        place.setContent("West Lake");
        place.setLatitude(30.25);
        place.setLongitude(120.15);
        Intent picked = new Intent();
        picked.putExtra("mapLocationBean", place);
        // onActivityResult is called directly with codes 771 and 1500 and the place under
        // mapLocationBean, so no picker screen runs.
        editor.onActivityResult(771, 1500, picked);

        text.setText("a walk by the lake");
        // Text that is not blank turns publishing on.
        assertTrue(publish.isEnabled());
        // Advancing the clock a second first lets the click through any time-based click delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        publish.performClick();

        JsonArray posts = new JsonArray();
        // Polls for up to 15 seconds of wall time, running the looper and sleeping 20 ms each
        // turn, because the post goes out through queued work and network replies. The loop ends
        // as soon as one post is listed.
        long end = System.currentTimeMillis() + 15000;
        while (posts.size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            posts = cardPosts();
        }
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        // detailContent and location come back as strings, so the checks are substring matches on
        // the text and the place's content.
        assertTrue(post.get("detailContent").getAsString().contains("a walk by the lake"));
        assertTrue(post.get("location").getAsString().contains("West Lake"));
    }

    @Test
    public void aLinkCopiedAsAnAddressIsPastedIntoThePost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openRichNormal(host, card, null, 0);
        RichNormalInputContentActivity editor = Robolectric.buildActivity(RichNormalInputContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.content_richedit_input);
        text.setText("see ");
        // Index 4 puts the cursor after "see" and its space, so the paste lands at the end of the
        // text.
        text.setSelection(4);

        // a browser copies a page's address as a link, not as text
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // newRawUri makes a clip whose item holds only a Uri and no text, so the paste must turn
        // the Uri into text.
        clipboard.setPrimaryClip(ClipData.newRawUri("page", Uri.parse("https://news.example/today")));
        // android.R.id.paste runs the same path as the paste entry of the text menu.
        text.onTextContextMenuItem(android.R.id.paste);
        // The address must follow the typed text exactly, with nothing added.
        assertEquals("see https://news.example/today", text.getText().toString());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedWithThePost() throws Exception {
        // the app's cache folder, which its start makes, takes the compressed copy
        new File(CommonFilePathConfig.DIR_APP_CACHE).mkdirs();
        // the phone's storage, where the editor keeps a copy until the post is sent
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage gets 1000 blocks, all free and available, so a free-space check finds room
        // for the copy.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
        // A real 40 by 30 PNG, so decoding works and the posted block can be checked for an
        // imageWidth of 40.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openRichNormal(host, card, null, 0);
        RichNormalInputContentActivity editor = Robolectric.buildActivity(RichNormalInputContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.content_richedit_input)).setText("the lake");
        // a finger's tap on the add cell offers the album, which opens the gallery
        final GridView grid = (GridView) editor.findViewById(R.id.content_drag_gridview_media);
        // Advancing a second lets the grid finish its first layout and passes any click delay
        // before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child 0 is the add cell while no picture has been chosen.
        View add = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap as a finger would, which goes
        // through the grid's touch handling rather than straight to a click listener.
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        TrendsDetailScreenTest.tapItem(editor.getString(R.string.group_selete_photo_from_the_album));
        // The album entry only starts GalleryActivity. The test checks that, then plays the
        // gallery's part itself below.
        assertEquals(GalleryActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // the album hands back the chosen photo
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        // The gallery's answer: request code 1, RESULT_OK and the photo's absolute path in the
        // PHOTOS list.
        editor.onActivityResult(1, Activity.RESULT_OK, chosen);
        // Adding the photo takes queued work, so the test waits until the grid counts 2: after one
        // photo the adapter holds 2 items.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        findText(editor.getWindow().getDecorView(), "发表").performClick();

        JsonArray posts = new JsonArray();
        long end = System.currentTimeMillis() + 15000;
        while (posts.size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            posts = cardPosts();
        }
        // detailContent is the blocks as a JSON string, so the fields are matched as text. The
        // width must be 40, from the PNG, and imageUrl must begin with http rather than a local
        // file path.
        String body = posts.get(0).getAsJsonObject().get("detailContent").getAsString();
        // the picture went up to the cloud: the post names its link, not the phone's copy
        assertTrue(body, body.contains("the lake") && body.contains("\"imageWidth\":40")
                && body.contains("\"imageUrl\":\"http"));
    }

    @Test
    public void aChosenPictureStaysWhenTheEditorIsRecreatedAndIsPosted() throws Exception {
        // The same cache folder, mounted storage and real PNG as the upload test, since the chosen
        // picture is posted here too.
        new File(CommonFilePathConfig.DIR_APP_CACHE).mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hill.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openRichNormal(host, card, null, 0);
        ActivityController<RichNormalInputContentActivity> controller = Robolectric.buildActivity(
                RichNormalInputContentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        // The photo is chosen on the first instance, before the recreate.
        controller.get().onActivityResult(1, Activity.RESULT_OK, chosen);
        final GridView before = (GridView) controller.get().findViewById(R.id.content_drag_gridview_media);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return before.getAdapter().getCount() == 2;
            }
        });

        // the phone turns: the editor is made again from its saved state
        controller.recreate();
        // recreate() saves state, destroys the editor and builds a new one from the saved bundle,
        // and get() now returns the new instance. Its grid must still count 2, and publishing must
        // be enabled with only the picture and no typed text.
        RichNormalInputContentActivity editor = controller.get();
        assertEquals(2, ((GridView) editor.findViewById(R.id.content_drag_gridview_media)).getAdapter().getCount());
        TextView publish = findText(editor.getWindow().getDecorView(), "发表");
        assertTrue(publish.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        publish.performClick();

        JsonArray posts = new JsonArray();
        long end = System.currentTimeMillis() + 15000;
        while (posts.size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            posts = cardPosts();
        }
        assertEquals(1, posts.size());
        String body = posts.get(0).getAsJsonObject().get("detailContent").getAsString();
        // The width of 40 shows that the picture restored after the recreate is the one that was
        // posted.
        assertTrue(body, body.contains("\"imageWidth\":40"));
    }

    @Test
    public void aPostWrittenOfflineStaysADraftAndIsSentFromMyTrendsPage() throws Exception {
        final String me = TrendsScreensTest.createCard("Walker");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later. Setting it to null makes the app
        // see no network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the draft queue's own try to send it, which fails while offline
        final boolean[] failed = new boolean[1];
        DraftCenterManager.getInstance().registerObserver(new IAsyncPublishDraft() {
            @Override
            public void addOneDraftTrends(EventDraftChange event) {
            }

            @Override
            public void draftSendFail(EventDraftChange event) {
                failed[0] |= me.equals(event.getFeedId());
            }

            @Override
            public void draftSendSuccess(EventDraftChange event) {
            }

            @Override
            public void draftWorkStateChange(EventDraftChange event) {
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openRichNormal(host, me, null, 0);
        RichNormalInputContentActivity editor = Robolectric.buildActivity(RichNormalInputContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.content_richedit_input)).setText("written on the train");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        findText(editor.getWindow().getDecorView(), "发表").performClick();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getDraftList may return null before any draft is stored, so null counts as not
                // yet.
                List<TrendsHomePageListItem> drafts = DraftCenterManager.getInstance().getDraftList(me, 0);
                return drafts != null && drafts.size() == 1;
            }
        });
        // Nothing reached the server while offline.
        assertEquals(0, cardPosts(me).size());
        // the queue has tried it offline before the network comes back (else it sends it itself)
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed[0];
            }
        });

        // back online, my trends page offers to send it again
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Opened with the card visiting itself, which gives its own trends page; its rows are in
        // the id_content_view ListView.
        final ListView list = (ListView) openPage(me, me).findViewById(R.id.id_content_view);
        final View[] resend = new View[1];
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are built on demand with getView rather than laid out. The loop stops at
                // the first row holding the resend view, and the wait retries while the page is
                // still loading.
                for (int i = 0; i < list.getAdapter().getCount() && resend[0] == null; i++) {
                    resend[0] = list.getAdapter().getView(i, null, list).findViewById(R.id.trends_ll_resend);
                }
                return resend[0] != null;
            }
        });
        // Advancing a second first lets the click through any time-based click delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        resend[0].performClick();
        // The same 15-second wall-clock poll as cardPosts elsewhere, here for this card's own
        // list.
        long end = System.currentTimeMillis() + 15000;
        while (cardPosts(me).size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(cardPosts(me).get(0).getAsJsonObject().get("detailContent").getAsString()
                .contains("written on the train"));
        // sent, the draft leaves my trends page
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sent draft is removed, so the card's draft list ends up empty.
                return DraftCenterManager.getInstance().getDraftList(me, 0).isEmpty();
            }
        });
    }

    @Test
    public void myTrendsPageShowsMyPostToAVisitorButNotToACardIHidThemFrom() throws Exception {
        String me = TrendsScreensTest.createCard("Walker");
        String friend = TrendsScreensTest.createCard("Friend");
        String hidden = TrendsScreensTest.createCard("Hidden");
        TrendsScreensTest.post(me, "by the river");
        AddFeedNotAllowFollowInput hide = new AddFeedNotAllowFollowInput();
        hide.setFeedId(me);
        hide.setFeedIdList(Collections.singletonList(hidden));
        // The hidden card goes on list 1 of my hide lists, the list that the model test shows
        // keeping a card id.
        TrendsScreensTest.one(new TrendsStatusSetModel().addAllowFollow(hide, 1));

        // Friend's visit must reach the post. Each poll builds every row with getView and looks
        // for the text.
        final ListView list = (ListView) openPage(friend, me).findViewById(R.id.id_content_view);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (findText(list.getAdapter().getView(i, null, list), "by the river") != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The hidden card's visit shows the page's empty view instead of the post.
        final View empty = openPage(hidden, me).findViewById(R.id.person_trends_empty);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void myTrendsPageShowsMyPostWithItsPicture() throws Exception {
        String me = TrendsScreensTest.createCard("Walker");
        ContentBean picture = new ContentBean();
        picture.setType(1);
        // The picture URL is on the running BackendServer, so the page can fetch it during the
        // test.
        picture.setImageUrl(BackendServer.running().base() + "/lake.png");
        picture.setImageWidth(40);
        picture.setImageHeight(30);
        TrendsScreensTest.post(me, "by the lake", picture);
        final ListView list = (ListView) openPage(me, me).findViewById(R.id.id_content_view);
        // the post's row holds its picture (the loading placeholder until it comes)
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (findText(row, "by the lake") != null) {
                        // Once the row with the post's text is found, its picture holder must be
                        // visible. The wait returns false until that row exists.
                        return row.findViewById(R.id.trends_showtype_circle_releartive).getVisibility() == View.VISIBLE;
                    }
                }
                return false;
            }
        });
    }

    /** A card's trends page as the trends route opens it for a visitor. */
    private static Activity openPage(String visitor, String visited) {
        // A bare Activity acts as the caller, so the intent the route starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("visitFeedId", visitor);
        params.put("visitedFeedId", visited);
        params.put("requestCode", 0);
        // The route gets the host, the visitor, the visited card and request code 0, and call()
        // runs it at once.
        AndroidRouter.open("toon", "trendsProvider", "/goToPersonalTrendsList", params).call();
        // The route only starts an intent from host; building PersonalTrendsActivity from that
        // intent gives the real page.
        return Robolectric.buildActivity(PersonalTrendsActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /** The card's posts as the trends service lists them. */
    private JsonArray cardPosts() throws Exception {
        // Reads the list of this test's own card.
        return cardPosts(card);
    }

    /**
     * Lists up to 20 posts from endId 0, with the card viewing itself. Returns the reply's
     * data.trendsContentList array, which the polling loops treat as not yet posted while it is
     * empty.
     */
    private static JsonArray cardPosts(String card) throws Exception {
        URL url = new URL(BackendServer.running().base() + "/api.css.example/user/getNewCardTrendsList?feedId="
                + card + "&myFeedId=" + card + "&endId=0&line=20");
        try (InputStream in = url.openStream()) {
            String reply = new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("trendsContentList");
        }
    }
}
