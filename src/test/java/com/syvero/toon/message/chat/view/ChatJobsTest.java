/*
 * Drives the chat, group and notice screens end to end under Robolectric against the backend at
 * BASE, and checks the result both on screen and in what the server or the local chat database
 * holds. Each test logs a user in, creates cards through the card model or the server, connects
 * the push service for one card, and then acts through real activities built from the intents the
 * app starts. Messages from others are injected by posting to the IM send endpoint and awaited in
 * ChatDBManager; messages the app sends are read back by logging a separate IM connection in for
 * the recipient's feed and syncing it. The view helpers lay a decor view out at 480x800 and walk
 * it for a text, returning the nearest clickable ancestor. The order matters: logIn runs before
 * any card is made, connect runs before anything waits on IM delivery, and tearDown stops the IM
 * client before it closes the stores.
 */
package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.push.ToonPushService;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowMsgSender;
import com.solvotec.tnim.testing.ShadowTNService;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.addressBook.view.AddressBookDetailFromImActivity;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.network.NetTestSupport;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.customviews.MessageInputPanelControlBar;
import com.syvero.toon.message.chat.contract.ChatRemoveGroupMemberContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatRemoveGroupMemberPresenter;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.presenter.BusinessNoticePresenter;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.ToongineActivityTest;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.chat.call.ChatVideoCallActivity;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BackendServer;

/**
 * A chat opens from a friend's detail screen. A logged-in user whose card the card sync brought in
 * sends, from an open chat, a photo taken
 * with the camera, a voice message, a file, a location and a card; the attachments go to the
 * cloud storage first, and every message reaches the other account through the IM server. A
 * received picture is forwarded to another chat, a received text from its menu to another friend;
 * a text of mine is recalled from its menu. A text to
 * someone who blacklisted me is refused.
 * A group that another member renames and adds to is renamed and grown at mine; mine is renamed,
 * grown, shrunk and left from its settings; a group's message that comes while the app is away is
 * notified, and the notification opens the group under my card. A phone contact
 * shared from its screen reaches the chat chosen on the share screen. Two notices that the
 * platform's operators send are listed on the screen that their session opens, and its menu's
 * handle status shows only the one in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, ShadowMsgSender.class, ShadowTNService.class}, instrumentedPackages = {
        "com.solvotec.tnim.chat.DataProvider", "com.solvotec.tnim.chat.ChatManager",
        "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class ChatJobsTest {

    // The account that every test logs in as. Its user id is also the user that connect(String)
    // hands to the IM configuration and the push preferences.
    private static final String USER = "10320";
    // The other account in the attachment and sticker tests; the other tests each use a distinct
    // user id, so their cards do not mix on the server.
    private static final String FRIEND_USER = "10420";
    // Root of every URL that post builds. Its host and port also serve as the push service's IM
    // address in connect and as the start of a sticker's link.
    private static final String BASE = "http://127.0.0.1:18090/";

    // The push service of the current test. It stays null in tests that never call connect, and
    // tearDown only destroys it when it is set.
    private ServiceController<ToonPushService> mService;

    @Before
    public void logIn() throws Exception {
        // The backend has to be up and the router ready before logInAs, because logging in already
        // makes a routed call to the config centre.
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // a new process: a database that an earlier test's threads opened again after its
        // tear-down lies in that test's folder
        closeDatabases();
        // Every test starts as USER with empty session state; a test that needs a second account,
        // as the group code test does, closes the stores and logs in again itself.
        logInAs(USER);
    }

    /** Closes both databases; an app thread opening one meanwhile waits for it, not half of it. */
    private static void closeDatabases() {
        // Each close holds the class's monitor, so an app thread that opens the database while
        // holding the same monitor finishes before the close runs, or starts after it.
        synchronized (ToonDB.class) {
            ToonDB.close();
        }
        synchronized (ToonEncryDB.class) {
            ToonEncryDB.close();
        }
    }

    /** The user's session and stores, as after login. */
    private static void logInAs(String user) throws Exception {
        // The id and token go to the shared preferences first, and the stores are opened after
        // them; the token is "token-" plus the id, the same form that connect writes for the push
        // service.
        SharedPreferencesUtil.getInstance().putUserId(user);
        SharedPreferencesUtil.getInstance().putToken("token-" + user);
        // The plain store keeps the basic DAO list. The encrypted store keeps the encrypted list
        // plus ControlConfigDao, which the config centre's list is written to by the route call
        // below.
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        // The list is copied before ControlConfigDao is added, so the list that DaoClassList
        // returns is not itself changed.
        List<Class> encrypted = new ArrayList<Class>(DaoClassList.getEncryList());
        encrypted.add(ControlConfigDao.class);
        ToonEncryDB.create(user, 1, encrypted, null);
        // after login the app loads the config centre's list (the cloud storage's address)
        route("configCenterProvider", "/getListAppConfig");
    }

    @After
    public void tearDown() {
        // the IM client stops before the stores close, so no message it brings opens them again
        ShadowMsgSender.reset();
        // mService is null in a test that never connected, and then there is no service to
        // destroy.
        if (mService != null) {
            mService.destroy();
        }
        closeDatabases();
    }

    @Test
    public void aPhotoVoiceFileLocationAndCardReachTheFriend() throws Exception {
        // My card comes through the card model and the card sync, so the app knows it as one of
        // mine; the friend's card is made straight on the server under FRIEND_USER.
        String me = myNewCard("Me");
        String friend = othersCard(FRIEND_USER, "Friend");
        assertTrue(MessageModel.getInstance().isMyCard(me));
        // The push service is connected for my card before the chat opens, so messages sent from
        // the chat have a live connection to leave by.
        mService = connect(me);

        // openChatSingleActivity only starts an intent from the host; the ChatActivity is then
        // built from that same intent, so it gets the extras the app puts in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the chat learns of the friend's card
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(friend) != null);
        // Wi-Fi is set before any attachment goes out; see wifi for why.
        wifi();

        // A null text makes a 40x30 PNG. It is sent as a photo and comes back with a .jpg link.
        File photo = file("photo.png", null);
        // The camera result carries record_type 2 and the path of the taken photo. It is passed in
        // with request code 2, as the chat gets it from the camera.
        Intent camera = new Intent().putExtra("record_type", 2).putExtra("camera_path", photo.getAbsolutePath());
        chat.onActivityResult(2, Activity.RESULT_OK, camera);

        // Voice goes through a MessageSender set up for a single chat (session type 52) from my
        // card to the friend, as the recorder's panel does, rather than through an activity
        // result.
        MessageSender voice = new MessageSender();
        voice.setSendInfo(52, me, friend);
        File voiceFile = file("voice.amr", "#!AMR\n voice");
        // The duration 3 given here comes back later as the voice body's "time" field.
        voice.sendVoice(voiceFile.getAbsolutePath(), 3);

        // The file picker's result is a list of FileBody. The local path, name, format and size
        // are filled in as the picker fills them, and the chat uploads the file from its local
        // path.
        CommonBody.FileBody doc = new CommonBody.FileBody();
        File docFile = file("notes.txt", "meeting at ten");
        doc.setLocalPath(docFile.getAbsolutePath());
        doc.setDesc("notes.txt");
        doc.setFormat("txt");
        doc.setSize(docFile.length());
        ArrayList<CommonBody.FileBody> files = new ArrayList<>();
        files.add(doc);
        chat.onActivityResult(1007, Activity.RESULT_OK, new Intent().putExtra("choose_file_list", files));

        // A location result arrives with result code 1500 rather than RESULT_OK; the chat is
        // handed exactly what the map screen returns.
        PluginMapLocationBean place = new PluginMapLocationBean();
        place.setLatitude(39.9);
        place.setLongitude(116.4);
        place.setLocation("Tian'anmen");
        place.setContent("Dongcheng, Beijing");
        chat.onActivityResult(1001, 1500, new Intent().putExtra("mapLocationBean", place));

        // The card message body names the friend's own card, so the card message's feedId must
        // come back as the friend's id.
        String card = "{\"type\":\"1\",\"recId\":\"" + friend + "\",\"nick\":\"Friend\"}";
        chat.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("msgBody", card));

        // the friend's connection gets them all, attachments with the cloud's links
        Map<Integer, JsonObject> got = new HashMap<>();
        // Each message is keyed by its content type, so a duplicate type would overwrite an
        // earlier one and leave fewer keys than the five asserted below.
        for (JsonObject m : inbox(friend, 5)) {
            assertEquals(me, m.get("from").getAsString());
            got.put(m.get("contentType").getAsInt(), JsonParser.parseString(m.get("content").getAsString()).getAsJsonObject());
        }
        // The TreeSet sorts the keys, so the string is the same whatever order the five messages
        // reached the server in. Traced from the asserts below: 2 is the voice, 3 the photo, 4 the
        // card, 5 the location and 14 the file.
        assertEquals("[2, 3, 4, 5, 14]", new java.util.TreeSet<>(got.keySet()).toString());
        // The photo was written as a PNG but must come back under a .jpg link; assertDownloads
        // skips the byte comparison for it.
        assertDownloads(got.get(3).get("url").getAsString(), photo, ".jpg");
        assertDownloads(got.get(2).get("url").getAsString(), voiceFile, ".amr");
        assertDownloads(got.get(14).get("url").getAsString(), docFile, ".txt");
        assertEquals(3, got.get(2).get("time").getAsInt());
        assertEquals("notes.txt", got.get(14).get("desc").getAsString());
        assertEquals("Tian'anmen", got.get(5).get("title").getAsString());
        assertEquals(friend, got.get(4).get("feedId").getAsString());
    }

    @Test
    public void aPictureFromTheAlbumReachesTheFriend() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10499", "Ann");
        mService = connect(me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(friend) != null);
        wifi();
        // The gallery reads and writes external storage; granting both here keeps the click from
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the picture button opens the gallery, which asks the phone's picker for pictures (and videos)
        chat.findViewById(R.id.iv_picture).performClick();
        // The picture button opens the app's gallery screen, which in turn starts the phone's
        // picker. The result therefore takes two hops: the picker's answer goes to the gallery,
        // and the gallery's result goes on to the chat.
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        Activity picker = started(gallery);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        // Only the image MIME type is checked; other types in the extra, such as video, are
        // allowed.
        assertTrue(java.util.Arrays.asList(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("image/*"));
        File photo = file("album.png", null);
        // The picked file is handed back as a file URI, as a picker returns it.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The chat gets the gallery's own result code and intent, as they stand after the gallery
        // handled the picker's answer.
        shadowOf(chat).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        JsonObject got = inbox(friend, 1).get(0);
        assertEquals(3, got.get("contentType").getAsInt());
        assertDownloads(JsonParser.parseString(got.get("content").getAsString()).getAsJsonObject().get("url").getAsString(), photo, ".jpg");
    }

    @Test
    public void aStickerOfADownloadedPackReachesTheFriend() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard(FRIEND_USER, "Friend");
        mService = connect(me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(friend) != null);

        // the pack downloaded from its page in the sticker shop
        com.syvero.face.view.FaceDetailActivity detail = Robolectric.buildActivity(com.syvero.face.view.FaceDetailActivity.class,
                new Intent().putExtra("emojiGroup", "102")).setup().get();
        // The pack's name is filled in once the shop's details have loaded; tapping download
        // before then would act on an empty page.
        TextView name = (TextView) detail.findViewById(com.syvero.face.R.id.face_name);
        NetTestSupport.waitFor(() -> name.getText().length() > 0);
        TextView download = (TextView) detail.findViewById(com.syvero.face.R.id.face_download_hint);
        download.performClick();
        // The chat panel can only offer stickers from a pack that FaceModel reports as downloaded.
        NetTestSupport.waitFor(() -> com.syvero.face.model.FaceModel.getInstance().isFaceDownloaded("102"));
        AtomicReference<List<EmojiItem>> stickers = new AtomicReference<>();
        // as the chat's panel asks for them (the route converts the shop's items by the declared type)
        MessageModel.getInstance().getEmojisByPackId("102", new com.solbeto.router.Resolve<List<EmojiItem>>() {
            @Override
            public void call(List<EmojiItem> items) {
                stickers.set(items);
            }
        });
        NetTestSupport.waitFor(() -> stickers.get() != null);

        // tapped in the chat's sticker panel
        MessageInputPanelControlBar bar = (MessageInputPanelControlBar) chat.findViewById(R.id.chat_control_bar_view);
        // The first sticker of pack 102 is tapped in the sticker panel, with the pack id passed as
        // the item's group.
        bar.onPanelItemClick(9, 0, stickers.get().get(0), -1L, "102");
        JsonObject gif = JsonParser.parseString(inbox(friend, 1).get(0).get("content").getAsString()).getAsJsonObject();
        // The sent sticker names its pack by fbId. Its url must start with BASE, the server it was
        // downloaded from.
        assertEquals("102", gif.get("fbId").getAsString());
        assertTrue(gif.get("url").getAsString().startsWith(BASE));
    }

    @Test
    public void aChatOpensFromAFriendsDetailScreen() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10497", "Nina");
        // The details screen reads everything from the twoJumpInfo extra. An empty co-friends list
        // is enough, and the screen needs no push connection.
        com.syvero.relationship.bean.FriendTwoJumpInfo info = new com.syvero.relationship.bean.FriendTwoJumpInfo();
        info.setCardId(me);
        info.setTwoJumpFriendCardId(friend);
        info.setCoFriends(new ArrayList<String>());
        Activity detail = Robolectric.buildActivity(com.syvero.relationship.view.FriendDetailsByPersonalActivity.class,
                new Intent().putExtra("twoJumpInfo", info)).setup().get();
        detail.findViewById(com.syvero.relationship.R.id.tv_communicate).performClick();
        // nextStarted looks up the intent that starts a ChatActivity. Its extras must name the
        // friend as talker and my card as myFeedId.
        Intent open = MainScreenTest.nextStarted(ChatActivity.class);
        assertEquals(friend, open.getStringExtra("talker"));
        assertEquals(me, open.getStringExtra("myFeedId"));
    }

    @Test
    public void aPictureAndAVoiceFromAnotherAccountArriveInTheOpenChatTheVoiceFetchedFromItsCloudLink() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10490", "Kim");
        mService = connect(me);
        // The voice is uploaded before the chat opens. The returned link, with .amr added, is what
        // the incoming voice message points at.
        String voice = stored(file("kim.amr", "#!AMR\n hello"), ".amr");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The picture's body gives its size as 40x30, which is also the size of the PNG that file
        // makes; this is what lets the thumbnail check tell the real picture from a placeholder.
        arrives(friend, me, "pic-1", 3, "{\"url\":\"" + stored(file("kim.png", null), ".jpg") + "\",\"w\":40,\"h\":30}");
        arrives(friend, me, "voice-1", 2, "{\"url\":\"" + voice + "\",\"time\":2}");
        // Nothing is looked for here; laying the window out makes the list create its rows, so the
        // thumbnail view exists to be found.
        rowShowing(chat.getWindow().getDecorView(), ""); // laid out as on a phone
        // the thumbnail is fetched from the cloud's https link and drawn (the 40x30 picture, not the 24x24 placeholder)
        android.widget.ImageView thumb = chat.findViewById(com.solvotec.im.R.id.img_pic_left);
        // The wait ends only once the drawable is a bitmap 40 pixels wide, so a placeholder of
        // another size does not count.
        NetTestSupport.waitFor(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 40);

        // The voice is cached under the MD5 of its link's bytes, in the voice cache folder. Its
        // content must be what was uploaded.
        File played = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, MD5Utils.md5ReStr(voice.getBytes()));
        NetTestSupport.waitFor(played::exists);
        assertEquals("#!AMR\n hello", new String(Files.readAllBytes(played.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aReceivedFileIsDownloadedFromItsItemAndOpensItsPreview() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10491", "Kim");
        mService = connect(me);
        wifi();
        // The file body sent below gives size 12, the byte length of "plan for may".
        String url = stored(file("plan.txt", "plan for may"), ".txt");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        arrives(friend, me, "file-1", 14, "{\"url\":\"" + url + "\",\"desc\":\"plan.txt\",\"format\":\"txt\",\"size\":12}");
        // The row is looked for both as a clickable row and as any shown text, because the file's
        // name may not sit under a clickable view.
        NetTestSupport.waitFor(() -> rowShowing(chat.getWindow().getDecorView(), "plan.txt") != null || shows(chat.getWindow().getDecorView(), "plan.txt"));
        // The first tap on the file item starts the download; the wait below looks for the item's
        // downloaded state.
        View item = chat.findViewById(com.solvotec.im.R.id.layout_file_left);
        item.performClick();
        NetTestSupport.waitFor(() -> shows(chat.getWindow().getDecorView(), "已下载"));
        // The item ignores a second tap that comes within 650 ms of the first, so the sleep makes
        // the next tap count.
        Thread.sleep(700); // the item lets one tap through in 650 ms
        item.performClick();

        // Once the file is downloaded, the tap opens the preview. Its message_bean extra is the
        // stored message, whose local path now points at the downloaded copy.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        CommonBody.FileBody got = (CommonBody.FileBody) ((CTNMessage) opened.getSerializableExtra("message_bean")).getMsgBody();
        assertEquals("plan for may", new String(Files.readAllBytes(new File(got.getLocalPath()).toPath()), StandardCharsets.UTF_8));
        Activity preview = Robolectric.buildActivity(ChatFilePreviewActivity.class, opened).setup().get();
        assertTrue(shows(preview.getWindow().getDecorView(), "用其他应用打开"));
    }

    @Test
    public void aReceivedTextsSessionShowsTheSendersName() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10498", "Lee");
        mService = connect(me);
        // The session title comes from the sender's card as the app keeps it; without knownFeed
        // the row has no name to show.
        knownFeed(friend); // the contact sync keeps a friend's card
        arrives(friend, me, "named-1", 1, "{\"text\":\"hi\"}");

        // the message tab's list of my card's sessions
        BusinessNoticeContract.View tab = (BusinessNoticeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BusinessNoticeContract.View.class}, (proxy, method, args) -> "getCurrentFeed".equals(method.getName()) ? me : null);
        BusinessNoticePresenter sessions = new BusinessNoticePresenter(tab);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter comes before onShow, which loads the sessions into it. Row 0 is the only
        // session, since only Lee has written to this card.
        android.support.v7.widget.RecyclerView.Adapter list = sessions.getAdapter(host);
        sessions.onShow();
        android.support.v7.widget.RecyclerView.ViewHolder row = list.onCreateViewHolder(new FrameLayout(host), 0);
        list.onBindViewHolder(row, 0);
        assertEquals("Lee", ((TextView) row.itemView.findViewById(R.id.tv_session_title)).getText().toString());
        // The presenter is destroyed at the end of the test, so whatever it holds does not outlive
        // it.
        sessions.onDestroyPresenter();
    }

    @Test
    public void aTextInAnUnnamedGroupShowsItsSessionAsAGroupChat() throws Exception {
        String me = myNewCard("Me");
        TNPFeed olga = feed("10499", "Olga");
        mService = connect(me);
        // My own card is fetched into the feed cache, as the group code needs it when it creates
        // and stores the group.
        knownFeed(me);
        // The empty name makes the group unnamed, so the session list has no group name to show
        // for it.
        String id = group(me, olga, "");
        // A group message goes to "gc_" plus the group id with session type 53, posted as Olga's
        // card.
        post("api.im.syvero.com/im/send", null, "{\"type\":53,\"msgId\":\"ug-1\",\"from\":\"" + olga.getFeedId()
                + "\",\"to\":\"gc_" + id + "\",\"contentType\":1,\"content\":\"{\\\"text\\\":\\\"hi all\\\"}\"}");
        // The session id of a group is built from type 53 and the rebuilt group id, with no own
        // feed; the wait ends once the message has made that session.
        NetTestSupport.waitFor(() -> ChatDBManager.getSession(ChatUtil.getSession(53, null, MsgUtils.rebuildId(53, id))) != null);

        // the message tab's list of all my cards' sessions
        BusinessNoticeContract.View tab = (BusinessNoticeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BusinessNoticeContract.View.class}, (proxy, method, args) -> null);
        BusinessNoticePresenter sessions = new BusinessNoticePresenter(tab);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.support.v7.widget.RecyclerView.Adapter list = sessions.getAdapter(host);
        sessions.onShow();
        List<String> titles = new ArrayList<>();
        // Every row is bound in turn, since the group's session need not be the first one. Its
        // title must be the generic group chat title, which the assert message then lists beside
        // the rest.
        for (int i = 0; i < list.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder row = list.onCreateViewHolder(new FrameLayout(host), 0);
            list.onBindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tv_session_title)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("群聊"));
        sessions.onDestroyPresenter();
    }

    @Test
    public void aReceivedPictureIsForwardedToAnotherFriend() throws Exception {
        String me = myNewCard("Me");
        String alice = othersCard("10421", "Alice");
        String bob = othersCard("10422", "Bob");
        mService = connect(me);
        // Alice sends a picture, Bob says hello: both chats are in my recent list
        String picture = "{\"url\":\"https://127.0.0.1/sc900.jpg\",\"w\":40,\"h\":30,\"size\":120}";
        CTNMessage received = arrives(alice, me, "fw-1", 3, picture);
        // Bob's hello puts his chat in my recent list, so the send-to screen can offer it;
        // knownFeed gives both chats their names.
        arrives(bob, me, "fw-2", 1, "{\"text\":\"hello\"}");
        knownFeed(alice);
        knownFeed(bob);

        // forward, as the message's long-press menu does: choose Bob's chat and confirm
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openChatSendList gets the stored message itself, as the long-press menu passes it. The
        // intent it starts is the send-to screen that sendTo works through.
        new ChatModel().openChatSendList(host, me, received, false, 1010);
        sendTo(shadowOf(host).getNextStartedActivity(), "Bob");

        JsonObject forwarded = inbox(bob, 1).get(0);
        assertEquals(me, forwarded.get("from").getAsString());
        assertEquals(3, forwarded.get("contentType").getAsInt());
        // The forwarded copy carries a new message id, not the received one.
        assertNotEquals("fw-1", forwarded.get("msgId").getAsString());
        assertEquals("https://127.0.0.1/sc900.jpg", JsonParser.parseString(forwarded.get("content").getAsString())
                .getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void aTextForwardedFromItsMenuReachesAnotherFriend() throws Exception {
        String me = myNewCard("Me");
        String ann = othersCard("10423", "Ann");
        String ben = othersCard("10424", "Ben");
        mService = connect(me);
        arrives(ann, me, "mfw-1", 1, "{\"text\":\"pass it on\"}");
        arrives(ben, me, "mfw-2", 1, "{\"text\":\"hi\"}");
        knownFeed(ann);
        knownFeed(ben);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, ann, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The menu can only be opened once the text is on screen, so the wait comes before the
        // long press.
        NetTestSupport.waitFor(() -> shows(chat.getWindow().getDecorView(), "pass it on"));

        // the text's menu: 转发 opens the send-to screen, where Ben's chat is chosen and the send confirmed
        longPress(chat, "pass it on");
        // The long press leaves the operate dialog showing; choose taps its forward entry, which
        // starts the send-to screen on the chat.
        choose("转发");
        sendTo(shadowOf(chat).getNextStartedActivity(), "Ben");

        JsonObject forwarded = inbox(ben, 1).get(0);
        assertEquals(me, forwarded.get("from").getAsString());
        assertEquals(1, forwarded.get("contentType").getAsInt());
        assertEquals("pass it on", JsonParser.parseString(forwarded.get("content").getAsString())
                .getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aTextToSomeoneWhoBlacklistedMeIsRefused() throws Exception {
        String me = myNewCard("Me");
        String carol = othersCard("10430", "Carol");
        // The blacklist is made on the server as Carol's user: her card blocks mine. The relation
        // sync below is what brings this into the app.
        post("api.example/user/switchOn", null, "{\"userId\":\"10430\",\"feedId\":\"" + carol
                + "\",\"passiveFeedId\":\"" + me + "\",\"bizType\":1}");
        // the login's relation sync learns of it
        route("blackListProvider", "/incrementUpdateFeedRelationList");
        // The relation sync runs before the push service connects, so the block is known before
        // the message is sent.
        mService = connect(me);

        MessageSender sender = new MessageSender();
        sender.setSendInfo(52, me, carol);
        // The text is sent only after Carol's card is known; a text needs the receiver's card to
        // go out.
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(carol) != null);
        // sendText returns what it shows in the chat. Here that is the text itself, with send
        // status 3, and then a notice that the receiver refused it.
        List<CTNMessage> shown = sender.sendText("hello Carol");

        assertEquals(3, shown.get(0).getSendStatus());
        assertEquals("消息已发出,但被对方拒收了。", ((ToonBizBody.IMNoticeBody) shown.get(1).getMsgBody()).getText());
        // Both shown messages are stored in the single chat's session, so the refusal notice stays
        // after the chat is reopened.
        assertEquals(2, ChatDBManager.getMessages(ChatUtil.getSession(52, me, carol), 0, 10).size());
        // With a count of 0, inbox waits and then asserts that Carol's connection got nothing.
        inbox(carol, 0);
    }

    @Test
    public void aGroupRenamedAndGrownByAnotherMemberChangesAtMine() throws Exception {
        String me = myNewCard("Me");
        TNPFeed dave = feed("10440", "Dave");
        TNPFeed erin = feed("10441", "Erin");
        mService = connect(me);
        // My own card is in the feed cache, as the group helper needs it.
        knownFeed(me);
        ChatGroupMemberModel groups = new ChatGroupMemberModel();
        String id = group(me, dave, "team");
        // Dave says hello in the group, renames it and adds Erin
        post("api.im.syvero.com/im/send", null, "{\"type\":53,\"msgId\":\"g-1\",\"from\":\"" + dave.getFeedId()
                + "\",\"to\":\"gc_" + id + "\",\"contentType\":1,\"content\":\"{\\\"text\\\":\\\"hi all\\\"}\"}");
        String session = ChatUtil.getSession(53, null, MsgUtils.rebuildId(53, id));
        NetTestSupport.waitFor(() -> ChatDBManager.getSession(session) != null);
        // The rename and the member add are made straight on the group server, as Dave's phone
        // would. The app only learns of them through its own connection.
        post("api.new.groupchat.syvero.com/groupchat/update", null, "{\"groupChatId\":\"" + id + "\",\"name\":\"new team\"}");
        post("api.new.groupchat.syvero.com/groupchat/addMembers", null, "{\"groupChatId\":\"" + id
                + "\",\"members\":[{\"feedId\":\"" + erin.getFeedId() + "\",\"userId\":\"10441\",\"title\":\"Erin\"}]}");

        // The title and the member count are awaited together, since the two notices may be
        // handled in either order; three members means me, Dave and Erin.
        NetTestSupport.waitFor(() -> "new team".equals(ChatDBManager.getSession(session).getTitle())
                && ChatDBManager.getGroupChatMembers(Long.parseLong(id)).size() == 3);
        // The group's name is also updated in the group table, not only in the session's title.
        assertEquals("new team", groups.getGroupChatInfoFromDB(id).getGroupName());
        assertTrue(groups.isChatGroupMember(me, id));
    }

    @Test
    public void aGroupsMessageWhileTheAppIsAwayIsNotifiedAndOpensTheGroupUnderMyCard() throws Exception {
        String me = myNewCard("Me");
        TNPFeed olga = feed("10447", "Olga");
        mService = connect(me);
        knownFeed(me);
        String id = group(me, olga, "hikers");
        // the user leaves the app
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The activity listener counts the app's screens. Pausing and stopping the only one makes
        // the app count as away, and only then is a message notified.
        MessageDocker.getInstance().registerActivityListener(RuntimeEnvironment.getApplication());
        screen.pause().stop();
        SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(true); // the default; a settings test may have changed it
        Thread.sleep(2100); // the app notifies at most once in two seconds; an earlier test's message may be last
        // The pushInfo field carries the text that the notification shows.
        post("api.im.syvero.com/im/send", null, "{\"type\":53,\"msgId\":\"gn-1\",\"from\":\"" + olga.getFeedId()
                + "\",\"to\":\"gc_" + id + "\",\"contentType\":1,\"content\":\"{\\\"text\\\":\\\"hi all\\\"}\",\"pushInfo\":\"hi all\"}");

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NetTestSupport.waitFor(() -> shadowOf(notifications).size() > 0);
        // tapped, it opens the group's chat under my card
        Intent tap = shadowOf(notifications.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        // The tap lands on ChatTransitActivity, which starts the chat itself; the chat's intent
        // must carry my card as myFeedId.
        Robolectric.buildActivity(ChatTransitActivity.class, tap).setup();
        Intent chat = MainScreenTest.nextStarted(ChatActivity.class);
        assertEquals(me, chat.getStringExtra("myFeedId"));
    }

    @Test
    public void aGroupIsRenamedChangedInMembersAndLeftFromItsSettings() throws Exception {
        String me = myNewCard("Me");
        mService = connect(me);
        knownFeed(me);
        TNPFeed ivan = feed("10442", "Ivan");
        String judy = othersCard("10443", "Judy");
        knownFeed(judy);
        String id = group(me, ivan, "team");
        ChatGroupMemberModel groups = new ChatGroupMemberModel();
        // the group's chat, once open, keeps its members as the server has them
        groups.updateChatGroupMembers(id).subscribe(m -> { }, e -> { });
        NetTestSupport.waitFor(() -> ChatDBManager.getGroupChatMembers(Long.parseLong(id)).size() == 2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings screen is opened for session type 53 and the group's id. The screen it
        // starts is built from that intent.
        new ChatModel().openChatSettingActivity(host, 53, me, id, 1);
        Activity settings = started(shadowOf(host).getNextStartedActivity());

        // the name's row opens the name screen, which renames the group at the server
        settings.findViewById(com.solvotec.im.R.id.chat_operate_chat_name_ll).performClick();
        Activity name = started(shadowOf(settings).getNextStartedActivity());
        ((TextView) name.findViewById(com.solvotec.im.R.id.et_cgroupname)).setText("new team");
        rowShowing(name.getWindow().getDecorView(), "完成").performClick();
        NetTestSupport.waitFor(() -> "new team".equals(groups.getGroupChatInfoFromDB(id).getGroupName()));

        // the grid's last tiles: add (Judy, picked on the contact chooser) and remove (Ivan, on the member chooser)
        memberTile(settings, 2).performClick();
        Intent add = MainScreenTest.nextStarted(com.syvero.contact.view.ContactChoosePeopleActivity.class);
        // The contact chooser's answer comes back with result code 13 and the chosen feed ids as
        // one string. Here that is Judy's single id.
        shadowOf(settings).receiveResult(add, 13, new Intent().putExtra("chat_group_member_feedIds", judy));
        NetTestSupport.waitFor(() -> ChatDBManager.getGroupChatMembers(Long.parseLong(id)).size() == 3);
        // the member list the add fetches again lands before the removal, not over it
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        memberTile(settings, 1).performClick();
        Intent remove = MainScreenTest.nextStarted(com.syvero.contact.view.FeedSelectActivity.class);
        // The member chooser answers RESULT_OK with the chosen TNPFeed objects as a list.
        shadowOf(settings).receiveResult(remove, Activity.RESULT_OK, new Intent().putExtra("chat_group_member_feeds",
                new ArrayList<>(Collections.singletonList(ivan))));
        NetTestSupport.waitFor(() -> ChatDBManager.getGroupChatMembers(Long.parseLong(id)).size() == 2);
        List<String> members = new ArrayList<>();
        ChatDBManager.getGroupChatMembers(Long.parseLong(id)).forEach(m -> members.add(m.getFeedId()));
        assertTrue(members.contains(judy) && !members.contains(ivan.getFeedId()));

        // quit, confirmed in the dialog: the group is gone here and the settings close
        settings.findViewById(com.solvotec.im.R.id.ripple_view_chat_operate_quit_group).performClick();
        // The confirm dialog shows after a delay, so the looper runs one second of time before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        rowShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        // Leaving removes the group from the local table and closes the settings; both are awaited
        // together.
        NetTestSupport.waitFor(() -> groups.getGroupChatInfoFromDB(id) == null && settings.isFinishing());
        assertTrue(!groups.isChatGroupMember(me, id));
    }

    @Test
    public void aLargeGroupsMembersAreListedWithTheNamesOutsideTheAlphabetLast() throws Exception {
        String me = myNewCard("Me");
        // 32 members by their names' initials; six names start with a digit, which the list files under '#'
        String initials = "IBJQPM#F#L#VG#VHGBXWJLG#XZK#ZPWX";
        List<TNPFeed> members = new ArrayList<>();
        for (int i = 0; i < initials.length(); i++) {
            TNPFeed member = new TNPFeed();
            member.setFeedId("c_" + (5000 + i));
            // A '#' initial makes a title that starts with its index, such as "6 club"; any other
            // letter L makes the title L plus "en", such as "Ien".
            member.setTitle(initials.charAt(i) == '#' ? i + " club" : initials.charAt(i) + "en");
            members.add(member);
        }
        AtomicReference<List<ContactFeed>> shown = new AtomicReference<>();
        // Only showMembers is recorded: the sorted list it is given. Every other view call returns
        // null.
        ChatRemoveGroupMemberContract.View list = (ChatRemoveGroupMemberContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChatRemoveGroupMemberContract.View.class}, (proxy, method, args) -> {
                    if ("showMembers".equals(method.getName())) {
                        shown.set((List<ContactFeed>) args[0]);
                    }
                    return null;
                });

        // the member chooser sorts the group's members again when one is put back
        new ChatRemoveGroupMemberPresenter(list).onRefresh(members, me);
        NetTestSupport.waitFor(() -> shown.get() != null);
        StringBuilder order = new StringBuilder();
        // getReserved holds each member's sort initial. Joined, they show the order: the 26
        // letters from A to Z, then the six '#' names.
        for (ContactFeed member : shown.get()) {
            order.append(member.getReserved());
        }
        // Tracing the initials: B twice, F once, G three times and so on up to Z twice, then the
        // six '#' entries from titles "6 club" to "27 club".
        assertEquals("BBFGGGHIJJKLLMPPQVVWWXXXZZ######", order.toString());
    }

    @Test
    public void aPhoneContactSharedFromTheAddressBookReachesTheChosenChat() throws Exception {
        String me = myNewCard("Me");
        String frank = othersCard("10450", "Frank");
        mService = connect(me);
        arrives(frank, me, "sh-1", 1, "{\"text\":\"hi\"}");
        knownFeed(frank);

        // the phone contact's screen shares it; the share screen lists the chats of all my cards
        AddressBookBean grace = new AddressBookBean();
        grace.setName("Grace");
        grace.setMobilePhone("13800000000");
        Activity contact = Robolectric.buildActivity(AddressBookDetailFromImActivity.class, new Intent()
                .putExtra("address_book_detail_data", grace)).setup().get();
        contact.findViewById(com.syvero.addressBook.R.id.share).performClick();
        // The share button starts the send-to screen, which lists the chats of all my cards;
        // Frank's chat is there because of his hello.
        sendTo(shadowOf(contact).getNextStartedActivity(), "Frank");

        JsonObject shared = inbox(frank, 1).get(0);
        assertEquals(me, shared.get("from").getAsString());
        // A shared phone contact goes out as content type 21, with the contact's name as nick and
        // the phone number as desc.
        assertEquals(21, shared.get("contentType").getAsInt());
        JsonObject body = JsonParser.parseString(shared.get("content").getAsString()).getAsJsonObject();
        assertEquals("Grace", body.get("nick").getAsString());
        assertEquals("13800000000", body.get("desc").getAsString());
    }

    @Test
    public void twoNoticesOfTheOperatorsAreListedOnTheirScreenAndShownByTheMenusHandleStatus() throws Exception {
        String me = myNewCard("Me");
        mService = connect(me);
        // Two notices of type 51 go to my card under the "oa" session; only the first has an
        // action text after its status. Both have the same title, which is what the session row
        // shows.
        backendstub.ImEndpoints.sendNotice(51, "oa", me, null, "报销审批", "差旅报销单待审批", "待审批", "去看看");
        backendstub.ImEndpoints.sendNotice(51, "oa", me, null, "报销审批", "办公用品报销单已通过", "已通过", null);
        // The two notices are stored under the session id "oa" itself.
        NetTestSupport.waitFor(() -> ChatDBManager.getMessages("oa", 0, 10).size() == 2);

        // 消息's row of the notices opens their list
        BusinessNoticeContract.View tab = (BusinessNoticeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BusinessNoticeContract.View.class}, (proxy, method, args) -> "getCurrentFeed".equals(method.getName()) ? me : null);
        BusinessNoticePresenter sessions = new BusinessNoticePresenter(tab);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.support.v7.widget.RecyclerView.Adapter list = sessions.getAdapter(host);
        sessions.onShow();
        android.support.v7.widget.RecyclerView.ViewHolder row = list.onCreateViewHolder(new FrameLayout(host), 0);
        list.onBindViewHolder(row, 0);
        assertEquals("报销审批", ((TextView) row.itemView.findViewById(R.id.tv_session_title)).getText().toString());
        // Tapping the row starts the notices' screen from the host. The presenter is destroyed
        // before that screen is built from the started intent.
        row.itemView.performClick();
        sessions.onDestroyPresenter();
        com.syvero.toon.message.notification.activity.CatalogShellActivity notices = Robolectric.buildActivity(
                com.syvero.toon.message.notification.activity.CatalogShellActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = notices.getWindow().getDecorView();
        NetTestSupport.waitFor(() -> shows(screen, "差旅报销单待审批") && shows(screen, "办公用品报销单已通过"));

        ((View) notices.getHeader().getIconView().getParent()).performClick(); // the menu
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing one status filters the list; only the notice with that status must stay on
        // screen.
        choose("已通过");
        NetTestSupport.waitFor(() -> !shows(screen, "差旅报销单待审批") && shows(screen, "办公用品报销单已通过"));
    }

    @Test
    public void aGroupDynamicArrivesAndShowsInItsChat() throws Exception {
        String me = myNewCard("Me");
        mService = connect(me);
        // A message of type 50 comes from the group card g_600 to my card, and is stored under the
        // type 50 session between my card and g_600.
        post("api.im.syvero.com/im/send", null, "{\"type\":50,\"msgId\":\"gd-1\",\"from\":\"g_600\",\"to\":\""
                + me + "\",\"contentType\":1,\"content\":\"{\\\"text\\\":\\\"a new post in the group\\\"}\"}");
        NetTestSupport.waitFor(() -> ChatDBManager.getMessage(ChatUtil.getSession(50, me, "g_600"), "gd-1") != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openChatActivity takes the session type, so the same chat screen opens for type 50 and
        // shows the stored message.
        new ChatModel().openChatActivity(host, 50, me, "g_600", 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        NetTestSupport.waitFor(() -> shows(chat.getWindow().getDecorView(), "a new post in the group"));
    }

    @Test
    public void aMessageDeletedAndMyOwnRecalledFromTheirMenu() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10460", "Heidi");
        mService = connect(me);
        arrives(friend, me, "del-1", 1, "{\"text\":\"delete me\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        NetTestSupport.waitFor(() -> shows(chat.getWindow().getDecorView(), "delete me"));
        // the chat learns of the friend's card, which a text must have to go out
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(friend) != null);

        longPress(chat, "delete me");
        choose("删除");
        // Deleting removes the message from the screen and from the single chat's session in the
        // database.
        NetTestSupport.waitFor(() -> !shows(chat.getWindow().getDecorView(), "delete me"));
        assertEquals(null, ChatDBManager.getMessage(ChatUtil.getSession(52, me, friend), "del-1"));

        // a text of mine, once out, is recalled: a notice takes its place at both ends
        ((TextView) chat.findViewById(R.id.et_content)).setText("take it back");
        // The text is typed into the input box and sent with the send button, as a user does. The
        // inbox wait makes sure it is out before it is recalled.
        chat.findViewById(R.id.tv_send).performClick();
        // The friend's copy gives the sent message's id; the recall notice must name that same id
        // in its "revokes" field.
        String sent = inbox(friend, 1).get(0).get("msgId").getAsString();
        longPress(chat, "take it back");
        choose("撤回");
        // The notice is looked up by the text that takes the place of the recalled message.
        NetTestSupport.waitFor(() -> shows(chat.getWindow().getDecorView(), "你撤回了一条消息"));
        assertEquals(sent, inbox(friend, 1).get(0).get("revokes").getAsString()); // what came after the text
    }

    @Test
    public void theChatSettingsPinMuteAndClearTheChat() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10480", "Judy");
        mService = connect(me);
        arrives(friend, me, "set-1", 1, "{\"text\":\"hello\"}");
        String session = ChatUtil.getSession(52, me, friend);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings screen is opened for session type 52 and the friend's card.
        new ChatModel().openChatSettingActivity(host, 52, me, friend, 1);
        Activity settings = started(shadowOf(host).getNextStartedActivity());
        settings.findViewById(com.solvotec.im.R.id.cb_chat_single_set_top).performClick();
        // Pinning is read back from the session's top flag.
        NetTestSupport.waitFor(() -> ChatDBManager.getSession(session).isTop());
        settings.findViewById(com.solvotec.im.R.id.cb_chat_single_set_disturb).performClick();
        // Muting is read from the relation of type 2 between my card and the friend's; the wait
        // ends once bit 2 of it is set.
        NetTestSupport.waitFor(() -> (MessageModel.getInstance().getRelationByFeedIdAndType(me, friend, 2) & 2) == 2);

        settings.findViewById(com.solvotec.im.R.id.ripple_view_chat_single_delete_info).performClick();
        // The confirm dialog needs a second of looper time before it can be read; its delete
        // button then clears the session's messages.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        rowShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        NetTestSupport.waitFor(() -> ChatDBManager.getMessages(session, 0, 10).isEmpty());
    }

    @Test
    public void aVoiceCallFromTheChatPanelOpensTheCallScreen() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10495", "Leo");
        mService = connect(me);
        // RECORD_AUDIO is granted in advance, so the audio call starts without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Wi-Fi is set, so a call does not stop to ask about mobile data.
        wifi();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ExtensibleMessageInputBean call = new ExtensibleMessageInputBean();
        // The function entry is matched by its title; asking for it shows a dialog with the audio
        // and video choices, which choose picks from by their string resources.
        call.setTitle("视频通话");
        chat.onFunctionRequest(call);
        shadowOf(Looper.getMainLooper()).idle();
        choose(chat.getString(com.solvotec.im.R.string.call_audio_call));

        Intent screen = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatVideoCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(friend, screen.getStringExtra("talker"));
        // The call screen gets the friend as talker and the operation that starts an audio call.
        assertEquals("INITIATE_AUDIO_CALL", screen.getStringExtra("operation"));
    }

    @Test
    public void aVideoCallWhoseCameraAndMicrophoneAreAllowedInOneDialogStartsOnce() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10494", "Kim");
        mService = connect(me);
        wifi();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ExtensibleMessageInputBean call = new ExtensibleMessageInputBean();
        call.setTitle("视频通话");
        chat.onFunctionRequest(call);
        shadowOf(Looper.getMainLooper()).idle();
        choose(chat.getString(com.solvotec.im.R.string.call_video_call));

        // the phone asks for the camera and the microphone together, and the user allows both
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Neither the camera nor the microphone was granted, so the chat asks for both in one
        // request.
        assertEquals(2, asked.requestedPermissions.length);
        // The request itself is recorded as a started activity, which is taken off here so the
        // check below sees only what comes after.
        shadowOf(chat).getNextStartedActivity(); // the phone's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Both results are 0, PackageManager.PERMISSION_GRANTED. The permissions are granted in
        // the shadow first, so checks after the callback see them too.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();

        Intent screen = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatVideoCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("INITIATE_VIDEO_CALL", screen.getStringExtra("operation"));
        // A second started activity would mean that the call began twice, once for each
        // permission; none may follow the one call screen.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void theChatsPlusOpensThePanelWithItsEntriesAndTheirPictures() throws Exception {
        String me = myNewCard("Me");
        String friend = othersCard("10496", "Mia");
        mService = connect(me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, me, friend, 0);
        // visible() attaches the window, so isShown can be true for the panel's entries.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();

        chat.findViewById(R.id.iv_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Laying the window out makes the panel create its entries before they are looked up by
        // title.
        rowShowing(chat.getWindow().getDecorView(), "");
        for (String entry : new String[]{"推荐", "位置", "文件", "收藏", "常用信息", "常用地址"}) {
            TextView title = titled(chat.getWindow().getDecorView(), entry);
            assertTrue(entry, title != null && title.isShown());
            // Each entry's picture sits beside its title, under the same parent, and must be a
            // state-list drawable.
            ImageView picture = ((View) title.getParent()).findViewById(R.id.panel_view);
            assertTrue(entry, picture.getDrawable() instanceof android.graphics.drawable.StateListDrawable);
        }
    }

    @Test
    public void aGroupsCodeFromItsSettingsScannedByAnotherAccountJoinsIt() throws Exception {
        String me = myNewCard("Me");
        mService = connect(me);
        knownFeed(me);
        // My card and Kim's card make up the group; Kim's card is never used again.
        String id = group(me, feed("10444", "Kim"), "team");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSettingActivity(host, 53, me, id, 1);
        Activity settings = started(shadowOf(host).getNextStartedActivity());
        settings.findViewById(R.id.rl_operate_group_qrcode).performClick();
        // The QR code screen is a SingleFragmentActivity. The code is drawn once loaded, and its
        // bitmap is decoded back into the text that a scanner reads.
        Activity shown = started(MainScreenTest.nextStarted(SingleFragmentActivity.class));
        ImageView code = shown.findViewById(R.id.iv_group_code);
        NetTestSupport.waitFor(() -> code.getDrawable() != null);
        String text = new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap());

        // another account scans it, sees the group on the join screen and joins with its card
        closeDatabases();
        logInAs("10445");
        String other = myNewCard("Lea");
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("handleResult", 1)).setup().get();
        scanner.handleDecode(new Result(text));
        Activity join = started(MainScreenTest.nextStarted(SingleFragmentActivity.class));
        NetTestSupport.waitFor(() -> shows(join.getWindow().getDecorView(), "team"));
        rowShowing(join.getWindow().getDecorView(), join.getString(R.string.join_chat_group)).performClick();
        // Joining finishes the join screen. Whether the join was done is then checked on the
        // server, whose member list must hold the new card.
        NetTestSupport.waitFor(join::isFinishing);
        assertTrue(post("api.new.groupchat.syvero.com/groupchat/members", null, "{\"groupChatId\":\"" + id + "\"}")
                .toString().contains(other));
    }

    @Test
    public void aWebPageSharedFromTheLightAppContainerReachesTheFriend() throws Exception {
        String me = myNewCard("Me");
        String nia = othersCard("10446", "Nia");
        mService = connect(me);
        // Nia's hello puts her chat in the send-to screen's list; knownFeed gives the chat her
        // name.
        arrives(nia, me, "wp-1", 1, "{\"text\":\"hi\"}");
        knownFeed(nia);

        // the page offers its share to the app's friends; the share menu's entry opens the send-to screen
        ToongineActivity page = ToongineActivityTest.open();
        // The page sets its share info through the page.setShareInfo call, offering only the
        // shareToon channel with a title and a target URL.
        ToongineActivityTest.pageCalls(page.getToongineView().getAeWebView(), "page.setShareInfo",
                "{\"channels\":[\"shareToon\"],\"shareToon\":{\"title\":\"Bookings\",\"targetUrl\":\"http://127.0.0.1:18090/lightapp/index.html\"}}", "cb_1");
        // The share button opens the share menu; after the looper runs, tapping the shareToon
        // channel starts ChatRelayActivity.
        page.findViewById(R.id.toongine_shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToongineActivityTest.tapChannel("shareToon");
        sendTo(MainScreenTest.nextStarted(ChatRelayActivity.class), "Nia");

        JsonObject shared = inbox(nia, 1).get(0);
        // A shared web page goes out as content type 15, with the page's title and its target URL
        // as shareUrl.
        assertEquals(15, shared.get("contentType").getAsInt());
        JsonObject link = JsonParser.parseString(shared.get("content").getAsString()).getAsJsonObject();
        assertEquals("Bookings", link.get("title").getAsString());
        assertEquals("http://127.0.0.1:18090/lightapp/index.html", link.get("shareUrl").getAsString());
    }

    /** The group settings' member tile that many places before the grid's end, laid out as on a phone. */
    private static View memberTile(Activity settings, int fromEnd) throws Exception {
        android.support.v7.widget.RecyclerView grid = settings.findViewById(com.solvotec.im.R.id.gv_chat_group_member);
        // Each check lays the screen out again, so the grid gets its rows. It waits until every
        // adapter item has a child view and there are more than two, the add and remove tiles
        // included.
        NetTestSupport.waitFor(() -> {
            rowShowing(settings.getWindow().getDecorView(), "");
            return grid.getAdapter() != null && grid.getChildCount() > 2 && grid.getChildCount() == grid.getAdapter().getItemCount();
        });
        // Children are counted from the end of the grid, so 1 is the last tile.
        return grid.getChildAt(grid.getChildCount() - fromEnd).findViewById(com.solvotec.im.R.id.img_icon);
    }

    /** The screen that the intent names, set up. */
    private static Activity started(Intent open) throws Exception {
        // The class is loaded by the name in the intent's component. asSubclass throws if it is
        // not an Activity; the screen is then set up with that intent.
        return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                .asSubclass(Activity.class), open).setup().get();
    }

    /** A group chat that I create with one other member, kept as the app keeps it: its id. */
    private static String group(String me, TNPFeed member, String name) throws Exception {
        ChatGroupMemberModel groups = new ChatGroupMemberModel();
        AtomicReference<TNPFeedGroupChat> created = new AtomicReference<>();
        // The group is created on the server and, in onSuccess, stored locally before the result
        // is published. A failure leaves the reference unset, so the wait below never sees it.
        groups.createChatGroup(me, Collections.singletonList(member), null, name, new ModelListener<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(TNPFeedGroupChat data) {
                groups.addOrUpdateGroupChat(data);
                created.set(data);
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
        NetTestSupport.waitFor(() -> created.get() != null);
        // The returned id is the group id without any "gc_" prefix; callers add the prefix or
        // rebuild the id themselves.
        return created.get().getGroupId();
    }

    /** The message bubble that shows the text is pressed long (its menu opens). */
    private static void longPress(Activity chat, String text) {
        // The search starts with no clickable view, so it returns null unless the text sits inside
        // a clickable view.
        View bubble = find(chat.getWindow().getDecorView(), text, null);
        // The text may sit in an inner view; the walk goes up to the first ancestor that takes a
        // long press, which is the bubble.
        while (!bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        // The menu's dialog is posted to the main looper, and idling it makes the dialog the
        // latest one for choose.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the operate dialog that shows: the row with the text is tapped. */
    private static void choose(String text) {
        // Every row of the latest operate dialog is compared with the text through its item's
        // string value. A matching row is clicked, and no match leaves the dialog as it is.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.syvero.view.R.id.dialog_operate_listView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    private static boolean shows(View root, String text) {
        // The layout pass runs first. The second search starts with root as its clickable view, so
        // it finds any shown text, clickable or not.
        return rowShowing(root, text) != null || find(root, text, root) != null;
    }

    /** The feed module fetches a card and keeps it, as the screens that show one do. */
    private static void knownFeed(String feedId) throws Exception {
        // obtainFeed fetches the card and keeps it in the feed cache. Its callbacks are empty,
        // because the wait reads the cache instead.
        MessageModel.getInstance().obtainFeed(feedId, new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed data) {
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
        NetTestSupport.waitFor(() -> MessageModel.getInstance().getFeedByFeedId(feedId) != null);
    }

    /** Another user's new card: its feed id. */
    private static String othersCard(String user, String title) throws Exception {
        // The card is made on the server as the given user; the reply's data gives the new card's
        // feed id.
        return post("identity-api.example/user/createCard", user, "{\"title\":\"" + title + "\"}")
                .getAsJsonObject().get("feedId").getAsString();
    }

    /** Another user's card, as the card service gives it. */
    private static TNPFeed feed(String user, String title) throws Exception {
        TNPFeed feed = new TNPFeed();
        // Only the feed id, user and title are set; the card is made on the server first, so its
        // id is real.
        feed.setFeedId(othersCard(user, title));
        feed.setUserId(user);
        feed.setTitle(title);
        return feed;
    }

    /** A message of another user that has come in to my card. */
    public static CTNMessage arrives(String from, String me, String msgId, int contentType, String content) throws Exception {
        // The message is built as the server sends a single chat message (type 52) from another
        // card to mine. The content is a JSON string nested inside the JSON message.
        JsonObject message = new JsonObject();
        message.addProperty("type", 52);
        message.addProperty("msgId", msgId);
        message.addProperty("from", from);
        message.addProperty("to", me);
        message.addProperty("contentType", contentType);
        message.addProperty("content", content);
        post("api.im.syvero.com/im/send", null, message.toString());
        // The wait ends once the message is stored under the single chat's session; the stored
        // copy, read again, is returned with what the app has added to it.
        NetTestSupport.waitFor(() -> ChatDBManager.getMessage(ChatUtil.getSession(52, me, from), msgId) != null);
        return ChatDBManager.getMessage(ChatUtil.getSession(52, me, from), msgId);
    }

    /** On the send-to screen of the intent: the chat with the title is chosen and the send confirmed. */
    private static void sendTo(Intent chooser, String title) throws Exception {
        // The send-to screen is built from the given intent. Its rows load asynchronously, so the
        // row is searched for until it has been laid out.
        ChatRelayActivity relay = Robolectric.buildActivity(ChatRelayActivity.class, chooser).setup().get();
        AtomicReference<View> row = new AtomicReference<>();
        NetTestSupport.waitFor(() -> {
            row.set(rowShowing(relay.getWindow().getDecorView(), title));
            return row.get() != null;
        });
        row.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a chat shows a confirm dialog; its send button sends the message or share to
        // that chat.
        rowShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送").performClick();
    }

    /** The clickable view (a list row, a button) that shows the text, laid out as on a phone. */
    private static View rowShowing(View root, String text) {
        // The root is measured and laid out at a phone's 480x800, so lists and grids create their
        // row views before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return find(root, text, null);
    }

    /** The text view that shows the text. */
    private static TextView titled(View view, String text) {
        // Depth-first: a view whose text equals the given text is returned before its children are
        // searched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = titled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // clickable carries the nearest clickable ancestor down the tree, the view itself included. On
    // a match, that ancestor is returned, which is null when none exists and the search began with
    // null.
    private static View find(View view, String text, View clickable) {
        if (view.isClickable()) {
            clickable = view;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The clickable view is returned, not the text view, so callers click the row or
            // button that holds the text.
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the feed's own connection gets, once at least the given number has arrived. */
    private static List<JsonObject> inbox(String feed, int count) throws Exception {
        // A new IM connection is logged in for the feed alone; what it syncs is what that feed
        // gets.
        String connection = post("api.im.syvero.com/im/login", null,
                "{\"userId\":\"u\",\"token\":\"t\",\"feeds\":[\"" + feed + "\"]}")
                .getAsJsonObject().get("connectionId").getAsString();
        List<JsonObject> got = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // The sync is repeated every 50 ms until at least count messages have come in or 10 s have
        // passed, and the main looper runs each round so the app's pending sends go on.
        while (got.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonElement e : post("api.im.syvero.com/im/sync", null, "{\"connectionId\":\"" + connection + "\"}").getAsJsonArray()) {
                got.add(e.getAsJsonObject());
            }
            Thread.sleep(50);
        }
        // With a count of 0 the loop never runs, so the method waits 500 ms and syncs once to find
        // any message that went out.
        if (count == 0) {
            Thread.sleep(500); // a message that went out would have reached the server by now
            for (JsonElement e : post("api.im.syvero.com/im/sync", null, "{\"connectionId\":\"" + connection + "\"}").getAsJsonArray()) {
                got.add(e.getAsJsonObject());
            }
        }
        // The count must match exactly; more messages than expected fail too.
        assertEquals(count, got.size());
        return got;
    }

    /** A card created through the card model, then brought in by the card sync, as after login. */
    private static String myNewCard(String title) throws Exception {
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle(title);
        form.setCreateStatus(1);
        AtomicReference<Object> created = new AtomicReference<>();
        // The subscriber stores the feed id on success and the Throwable on error, so the wait
        // always ends. The assert then fails with the error's text if it was not a String.
        new CardModel().createCard(form).subscribe(r -> created.set(r.getFeedId()), created::set);
        NetTestSupport.waitFor(() -> created.get() != null);
        assertTrue(String.valueOf(created.get()), created.get() instanceof String);
        // The card sync brings the new card into the app as one of mine; without it isMyCard would
        // not know the card.
        route("cardProvider", "/incrementUpdateCardFeeds");
        return (String) created.get();
    }

    private static void route(String provider, String path) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // Both callbacks store what they get, so the wait ends on success or on failure. A failure
        // comes back as an Exception and is thrown again to fail the test.
        AndroidRouter.open("toon", provider, path).call(done::set, done::set);
        NetTestSupport.waitFor(() -> done.get() != null);
        if (done.get() instanceof Exception) {
            throw (Exception) done.get();
        }
    }

    /** The IM store is open and the push service connected for my card, as after login. */
    public static ServiceController<ToonPushService> connect(String me) throws Exception {
        return connect(USER, me);
    }

    /** The same for the user's account, whose sync notices come to this connection. */
    public static ServiceController<ToonPushService> connect(String user, String me) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The IM context, the chat database manager and the group chat service are set up in that
        // order, before the push service starts; all take the same user, token and device id.
        IMContextUtils.initApp(app);
        TNConfiguration config = new TNConfiguration();
        config.setUserId(user);
        config.setToken("token-" + user);
        config.setDeviceId("device-" + user);
        ChatDBManager.initDbManger(app, config);
        ArrayList<String> chatServers = new ArrayList<>();
        // The group chat service is reached through BASE, which group creation, member updates and
        // renames use.
        chatServers.add(BASE + "api.new.groupchat.syvero.com");
        TNService.initService(config, chatServers, new ArrayList<String>(), new ArrayList<String>());
        // The push service reads the user, token and device id from its own preferences; commit
        // writes them before the service is created.
        app.getSharedPreferences("push_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", user).putString("userToken", "token-" + user)
                .putString("deviceId", "device-" + user).commit();
        // The MessageDocker singleton is made before the push service starts.
        MessageDocker.getInstance();
        Intent push = new Intent(app, ToonPushService.class);
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("127.0.0.1:18090");
        // The IM address is BASE's host and port, and the connection logs in for my card alone.
        push.putExtra("imNormalIp", hosts);
        push.putExtra("feedList", new String[]{me});
        ServiceController<ToonPushService> service = Robolectric.buildService(ToonPushService.class, push).create();
        // The service is started twice. The first start lets its message thread come up, the pause
        // gives that thread its handler, and the second start id then finds the handler in place.
        service.startCommand(0, 1);
        Thread.sleep(200); // the service's message thread gets its handler
        service.startCommand(0, 2);
        return service;
    }

    /** On Wi-Fi the chat sends files without asking about mobile data. */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi and connected. On a mobile network the chat would ask before
        // sending files.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A file in the app's cache: a small PNG when no text is given. */
    private static File file(String name, String text) throws Exception {
        // Files go in the app's cache folder under the given name, so a second call with the same
        // name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (text == null) {
                // The PNG is a blank 40x30 bitmap, the size that the received-picture test checks
                // the thumbnail against.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    /** The link names the stored object and the file's suffix; the storage gives back what was sent. */
    private static void assertDownloads(String url, File sent, String suffix) throws Exception {
        // A link must point at the cloud storage on port 18091 over https and end in the expected
        // suffix.
        assertTrue(url, url.startsWith("https://127.0.0.1:18091/") && url.endsWith(suffix));
        // The download goes next to the sent file as "got-" plus its name, and any copy left from
        // before is deleted first, so the compare reads only this download.
        File got = new File(sent.getParentFile(), "got-" + sent.getName());
        got.delete();
        AtomicReference<Object> done = new AtomicReference<>();
        // The download ends by calling either onFinish or onFail. Each sets the reference, so the
        // wait ends, and the assert below then requires success.
        SysCloudManager.getInstance().downloadToonFile(url, got, new FileTransferCallback() {
            @Override
            public void onFinish(int referenceId, String info) {
                done.set(true);
            }

            @Override
            public void onFail(int referenceId) {
                done.set(false);
            }
        });
        NetTestSupport.waitFor(() -> done.get() != null);
        assertEquals(true, done.get());
        // A PNG is sent compressed as a JPEG, so its bytes differ and only the download's success
        // is checked.
        if (!sent.getName().endsWith(".png")) { // a photo is sent compressed
            assertEquals(new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** A file that another account's phone has put in the cloud storage: the link its chat sends. */
    private static String stored(File file, String suffix) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The file is uploaded as another phone would. onFail sets an empty JSON object, so the
        // wait ends, and the link is built from that empty result.
        SysCloudManager.getInstance().uploadToonFile(file.getAbsolutePath(), new FileTransferCallback() {
            @Override
            public void onFinish(int referenceId, String info) {
                result.set(info);
            }

            @Override
            public void onFail(int referenceId) {
                result.set("{}");
            }
        });
        NetTestSupport.waitFor(() -> result.get() != null);
        // The upload's info is parsed as the storage's result, and the link is built from it with
        // the suffix added, as another phone's chat sends it.
        return SysCloudManager.getInstance().getUrlFromUploadResult(new Gson().fromJson(result.get(), SCUploadResult.class)) + suffix;
    }

    /** Posts to a stand-in server as the given user and returns the reply's data. */
    private static JsonElement post(String path, String user, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(BASE + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // A null user sends no user header, as for the IM endpoints; the card endpoints use it to
        // know whose card to make.
        if (user != null) {
            conn.setRequestProperty("X-Toon-User-ID", user);
        }
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // The whole reply is read and parsed. Any code in meta other than 0 fails the test, with
        // the reply as the message, and only the data part is returned.
        JsonObject reply = JsonParser.parseString(new String(read(conn), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), 0, reply.getAsJsonObject("meta").get("code").getAsInt());
        return reply.get("data");
    }

    private static byte[] read(HttpURLConnection conn) throws Exception {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // InputStream.read returns -1 at the end of the stream. With a 4096-byte buffer it never
        // returns 0, so the loop ends only at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
