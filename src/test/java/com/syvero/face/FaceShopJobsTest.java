/*
 * Runs the sticker shop flows against a network test server and a per-user local database: listing
 * shop packs, fetching recommended packs for chat, downloading a pack, reordering and removing my
 * packs, and drawing emoji keys through the router. setUp gives every test a new user id, writes
 * it to shared preferences, opens both databases for that user and readies the router; tearDown
 * closes the databases. The helpers addMine, myPackIds and await read and change the server's pack
 * list directly, so each assertion compares the UI result with server state.
 */
package com.syvero.face;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.face.bean.TNPGetFaceBagListInputForm;
import com.syvero.face.bean.TNPGetFaceBagListOutput;
import com.syvero.face.model.FaceModel;
import com.syvero.face.presenter.FaceOrderPresenter;
import com.syvero.face.util.FaceZIPUtils;
import com.syvero.face.view.FaceDetailActivity;
import com.syvero.face.view.FaceEditActivity;
import com.syvero.face.view.FaceOrderActivity;
import com.syvero.face.view.FaceShopActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sticker shop against the backend stand-in: the shop lists its packs, the chat gets the
 * recommended ones, a pack's detail is
 * downloaded into my packs, my packs are reordered and removed on the server and locally, and the
 * chat's route draws the default emoji in text.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceShopJobsTest {

    /**
     * Static, so the count survives across test instances in one run; the first test gets user
     * 30001, the next 30002.
     */
    private static int sUser = 30000;
    private String user;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // a new user each time: the stand-in keeps every user's packs
        user = String.valueOf(++sUser);
        SharedPreferencesUtil.getInstance().putUserId(user);
        // Opens the plain and encrypted databases for this user at version 1 with their DAO class
        // lists; both are closed in tearDown.
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(user, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void shopListsItsPacks() throws Exception {
        FaceShopActivity shop = Robolectric.buildActivity(FaceShopActivity.class).setup().get();
        GridView grid = (GridView) shop.findViewById(R.id.gv_face_shop);
        // Polls until the adapter holds exactly three packs, the size of the shop list the server
        // returns.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("小兔", ((com.syvero.face.bean.TNPFaceShopOutputForm) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void recommendedPacksReachTheChat() throws Exception {
        // the chat asks for them when the IM server's sessions come in
        final List<String> ids = new ArrayList<>();
        // The router callback collects each recommended pack's id; the second argument is null.
        com.syvero.toon.message.moudle.MessageModel.getInstance().getRecommendFaceBagList(
                new com.solbeto.router.Resolve<List<com.syvero.toon.message.moudle.bean.TNPFaceShopOutputForm>>() {
                    @Override
                    public void call(List<com.syvero.toon.message.moudle.bean.TNPFaceShopOutputForm> packs) {
                        for (com.syvero.toon.message.moudle.bean.TNPFaceShopOutputForm pack : packs) {
                            ids.add(pack.getFaceBagId());
                        }
                    }
                }, null);
        waitFor(() -> !ids.isEmpty());
        // The ids must arrive in exactly this order, as the list's string form shows.
        assertEquals("[101, 102]", ids.toString());
    }

    @Test
    public void downloadedPackIsInMyPacks() throws Exception {
        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class,
                new Intent().putExtra("emojiGroup", "102")).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.face_name);
        // The pack name is filled in only after the detail request returns, so the test waits for
        // it.
        waitFor(() -> "熊猫".contentEquals(name.getText()));
        TextView download = (TextView) detail.findViewById(R.id.face_download_hint);
        // Before the download the hint shows the download string, so the pack is not yet counted
        // as mine.
        assertEquals(detail.getString(R.string.face_download), download.getText().toString());

        // the chat makes the stickers' folder when it starts
        FaceZIPUtils.upDefaultEmoji();
        download.performClick();
        // Waits until the model reports the pack as downloaded locally.
        waitFor(() -> FaceModel.getInstance().isFaceDownloaded("102"));
        // The downloaded pack must hold three emoji details, and the server must now list it as my
        // only pack.
        assertEquals(3, FaceModel.getInstance().queryEmojiDetailByPackId("102").size());
        assertEquals("102", myPackIds());
    }

    @Test
    public void myPacksAreReorderedAndRemoved() throws Exception {
        // Adding 101 then 103 puts 103 first, since the newest pack comes first.
        addMine("101");
        addMine("103");
        FaceOrderActivity order = Robolectric.buildActivity(FaceOrderActivity.class).setup().get();
        // The presenter is private, so it is read by reflection to drive the reorder without
        // dragging rows.
        FaceOrderPresenter presenter = ReflectionHelpers.getField(order, "mPresenter");
        // Moving row 0 to row 1 turns 103,101 into 101,103.
        presenter.moveOrder(0, 1);
        presenter.saveOrder(1);
        // Waits for the order screen to finish, which happens only after the save completes.
        waitFor(order::isFinishing);
        assertEquals("101,103", myPackIds());

        FaceEditActivity edit = Robolectric.buildActivity(FaceEditActivity.class).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.drag_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks the remove hint on the first row, which after the reorder is pack 101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_edit_face_hint).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("103", myPackIds());
        // Pack 103 is still stored locally, so the local group list must not be empty.
        assertFalse(FaceModel.getInstance().queryAllEmojiGroup().isEmpty());
    }

    @Test
    public void emojiKeysInTextAreDrawnThroughTheRoute() {
        List<Drawable> drawables = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("str", "hi[微笑] [不是]");
        // Matches a bracket, one to three non-bracket characters, and a closing bracket; both keys
        // in the text match.
        params.put("regularExpression", "\\[[^\\[\\]]{1,3}\\]");
        params.put("drawables", drawables);
        // The TextView is passed as the callback for the router provider to use.
        params.put("callback", new TextView(RuntimeEnvironment.getApplication()));
        SpannableString text = (SpannableString) AndroidRouter.open("toon", "faceShopProvider",
                "/getExpressionStringByString", params).getValue();
        // only the key of a default emoji becomes a picture
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // "hi" takes indexes 0 and 1, so the image span for the first key starts at 2; the second
        // key matches the pattern but gets no span.
        assertEquals(2, text.getSpanStart(spans[0]));
        // One drawable is added to the passed list for the one key drawn.
        assertEquals(1, drawables.size());
    }

    /** A pack downloaded on the server and kept locally; the newest comes first. */
    private void addMine(String packId) throws Exception {
        com.syvero.face.bean.TNPDownLoadFaceBagInputForm form = new com.syvero.face.bean.TNPDownLoadFaceBagInputForm();
        form.setUserId(user);
        form.setFaceBagId(packId);
        // Registers the pack on the server first; only then is a local group stored for it.
        await(FaceModel.getInstance().downLoadFaceBag(form));
        EmojiGroup group = new EmojiGroup();
        group.setPackId(packId);
        group.setPackName(packId);
        group.setSort((short) 0);
        group.setIsShow((short) 0);
        FaceModel.getInstance().addOrUpdateEmojiGroup(group);
    }

    /** The server's list of my packs, as "id,id". */
    private String myPackIds() throws Exception {
        TNPGetFaceBagListInputForm form = new TNPGetFaceBagListInputForm();
        form.setUserId(user);
        TNPGetFaceBagListOutput out = await(FaceModel.getInstance().getMyFaceBagList(form));
        StringBuilder ids = new StringBuilder();
        List<com.syvero.face.bean.TNPGetFaceBagListOutputForm> data = out.getData();
        for (int i = 0; i < data.size(); i++) {
            // Puts a comma before every id except the first, giving for example "101,103".
            ids.append(i == 0 ? "" : ",").append(data.get(i).getFaceBagId());
        }
        // Fails the calling test if the server lists no packs, instead of returning an empty
        // string.
        assertTrue(ids.length() > 0);
        return ids.toString();
    }

    /** The first item of the observable; the reply comes on the main looper. */
    private static <T> T await(rx.Observable<T> observable) throws Exception {
        final List<T> items = new java.util.ArrayList<>();
        // first() limits the result to a single item, which is added to the list when it arrives.
        observable.first().subscribe(items::add);
        // Polls until the item arrives; await then returns it.
        waitFor(() -> !items.isEmpty());
        return items.get(0);
    }
}
