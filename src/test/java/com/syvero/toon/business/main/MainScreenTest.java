/*
 * Runs the app's real login, create-card, welcome, main, deep-link and message screens against a
 * backend server on port 18090, under ToonApplication. The helpers build on each other: signIn
 * adds the account to the backend.accounts property and logs in, then returns the intent for the
 * create-card screen; logInWithNewCard fills in that screen, optionally with a cropped photo, and
 * builds the main screen from the intent it starts. nextStarted and waitFor run the main looper
 * while network replies arrive on other threads, and other test classes reuse them. setUp clears
 * queued sync tasks and open requests and resets the login flag, so nothing left over from an
 * earlier test finishes during this one.
 */
package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syvero.toon.common.ui.view.DragBubbleView;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowTNService;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.network.common.RouterManager;
import com.syvero.network.common.ToonService;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.card.view.BJCardPersonInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardNewActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.cameras.TakePhotoActivity;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.jump.UriEntryActivity;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.toongine.adapter.ToongineActivityTest;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.LoginByPasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import backendstub.BackendServer;

/**
 * The main screen: reached by a login (through the new user's first card, its avatar a photo
 * taken or not) and by a logged-in user's next start, its five tabs, the unread badge of the
 * message tab, its version check and a deep link opened through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        // as the app's log-out does: nothing an earlier test set going finishes during this one
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        ToonService.getInstance().cancelAllRequest();
        // The login flag is reset so that signIn waits for this test's own login, not one left
        // over from an earlier test.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void loginReachesTheMainScreen() throws Exception {
        // the new card keeps the first avatar of the server's scene, which the screen shows picked
        MainFunctionActivity main = logInWithNewCard("30000021", false);
        String feedId = main.getIntent().getStringExtra("feedId");
        assertTrue(FeedCardProvider.getInstance().getMyCardByFeedId(feedId).getAvatarId().endsWith("/sceneAvatar?n=0"));
        // the "My" tab's page of the new card shows it, and a tap on its avatar opens the card
        main.switchFragment(4);
        // the card's page is in a pager, which makes it once the tab's cards are in
        assertTrue(waitFor(() -> {
            TextView title = main.findViewById(R.id.tv_workbench_card_title);
            return title != null && "Zhang San".equals(title.getText().toString());
        }));
        main.findViewById(R.id.iv_workbench_card_avatar).performClick();
        assertEquals(feedId, nextStarted(BJCardPersonInfoActivity.class).getStringExtra("feedId"));
    }

    @Test
    public void aPhotoTakenOnTheCreateCardScreenIsTheNewCardsAvatar() throws Exception {
        // A media content provider is registered under MediaStore.AUTHORITY so that the authority
        // resolves during the photo flow.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(ToongineActivityTest.MediaScan.class).create(media);
        CreateCardNewActivity card = Robolectric.buildActivity(CreateCardNewActivity.class,
                signIn("30000023", "abcd1234")).setup().get();
        // The condition is always false, so this runs the main looper for the full 2 seconds, a
        // fixed pause that lets the screen's startup requests come back.
        waitFor(() -> false, 2000);
        // A plain view given the button's id is enough for onClick, which is handed the view
        // directly.
        View takePic = new View(card);
        takePic.setId(R.id.btn_takepic);
        card.onClick(takePic);
        Intent take = nextStarted(TakePhotoActivity.class);
        TakePhotoActivity taker = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        // the camera, then the crop that the screen asks for, write where they are told
        for (int i = 0; i < 2; i++) {
            Intent asked = shadowOf(taker).getNextStartedActivity();
            try (FileOutputStream out = new FileOutputStream(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(taker).receiveResult(asked, Activity.RESULT_OK, null);
        }
        // The photo screen must finish first; its result code and intent are then delivered to the
        // create-card screen against the intent that started it.
        assertTrue(waitFor(taker::isFinishing));
        shadowOf(card).receiveResult(take, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
        ((EditText) card.findViewById(R.id.new_create_card_title)).setText("Zhang San");
        ((EditText) card.findViewById(R.id.new_create_card_subtitle)).setText("Engineer");
        card.onComplete((RippleView) card.findViewById(R.id.new_create_card_button));
        String feedId = nextStarted(MainFunctionActivity.class).getStringExtra("feedId");
        // the card's avatar is the uploaded photo, no longer the scene's preset
        assertTrue(FeedCardProvider.getInstance().getMyCardByFeedId(feedId).getAvatarId().contains("/downloadFile?stoid="));
    }

    @Test
    public void loggedInSecondStartReachesTheMainScreen() throws Exception {
        // The first login creates the card with a cropped photo, so the next start through the
        // welcome screen already has a logged-in user with a card.
        logInWithNewCard("30000022", true);
        // Storage, phone-state and location permissions are granted before the welcome screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        nextStarted(MainFunctionActivity.class);
    }

    @Test
    public void eachTabShowsItsPart() {
        // No login is needed to build the main screen for the tab checks.
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        LinearLayout bar = (LinearLayout) main.findViewById(R.id.ll_activity_fragment_switch);
        String[] parts = {"BJNoticeTabFragment", "BJContactMainFragment", "CustomHomePageFragment",
                "ToplineFragment", "BJWorkBenchHomeFragment"};
        String[] titles = {"消息", "通讯录", "服务", "发现", "我的"};
        for (int i = 0; i < parts.length; i++) {
            bar.getChildAt(i).performClick();
            // The looper is idled after each tap so the fragment change takes effect before the
            // fragments are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            String shown = null;
            // The last fragment that is both added and not hidden is the one taken as shown, and
            // it must be the tapped tab's part.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isAdded() && !fragment.isHidden()) {
                    shown = fragment.getClass().getSimpleName();
                }
            }
            assertEquals(parts[i], shown);
            // the tab's title as its model gives it, and only the tapped tab shows selected
            assertEquals(titles[i], ((TextView) bar.getChildAt(i).findViewById(R.id.main_tab_text)).getText().toString());
            // Only the tapped tab may be selected: for i = 2, tab 2 must be selected and tabs 0,
            // 1, 3 and 4 must not.
            for (int j = 0; j < parts.length; j++) {
                assertEquals(i == j, bar.getChildAt(j).isSelected());
            }
        }
    }

    @Test
    @Config(shadows = {ShadowDataProvider.class, ShadowTNService.class}, instrumentedPackages = {
            "com.solvotec.tnim.chat.DataProvider", "com.solvotec.tnim.chat.ChatManager",
            "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
    public void messageTabShowsTheUnreadCount() throws Exception {
        // The chat database is set up for user u_600 and the data-provider shadow is reset before
        // the main screen is built.
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_600");
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);
        ShadowDataProvider.reset();
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        DragBubbleView corner = (DragBubbleView) ((LinearLayout) main.findViewById(R.id.ll_activity_fragment_switch))
                .getChildAt(0).findViewById(R.id.main_tab_corner);

        // a chat with three unread messages, then the message part's refresh
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("hello");
        // The message and the session both use c_600 as my feed id and c_601 as the talker, so the
        // session key built below finds the one addSession created.
        TNMessage message = new TNMessage.Builder("c_600", "c_601", "u").content(body).build();
        message.setMyFeedId("c_600");
        message.setTalker("c_601");
        message.setTimestamp(1000);
        BusinessNoticeModel model = new BusinessNoticeModel();
        model.addSession(message);
        CTNSession unread = model.getSession(ChatUtil.getSession(52, "c_600", "c_601"));
        // The unread count of 3 is written to the session, then the refresh event is sent, and the
        // idle delivers it, so the badge must read "3".
        unread.setUnreadCount(3);
        model.updateSession(unread);
        RxBus.getInstance().send(new RefreshMSGEvent(3, "broadcast_bubble_refresh"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, corner.getVisibility());
        assertEquals("3", corner.getMsg());
    }

    @Test
    public void versionCheckOfTheMainScreenAnswersFromTheBackend() throws Exception {
        // The new-version flag is set to true first, so the test sees the main screen's check
        // clear it within 10 seconds.
        SharedPreferencesUtil.getInstance().putIsNewVersion(true);
        Robolectric.buildActivity(MainFunctionActivity.class).setup();
        // the stand-in publishes no newer version
        assertTrue(waitFor(() -> !SharedPreferencesUtil.getInstance().isNewVersion(), 10000));
    }

    @Test
    public void deepLinkThroughUriEntryOpensItsPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("toon://frame#card#feedId:c_600"));
        // The package manager must resolve the link to UriEntryActivity, which shows the manifest
        // routes it there.
        assertEquals(UriEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);
        Robolectric.buildActivity(UriEntryActivity.class, link).setup();
        // UriEntryActivity starts the main screen, which is built from that intent and then opens
        // the card's frame.
        Robolectric.buildActivity(MainFunctionActivity.class, nextStarted(MainFunctionActivity.class)).setup();
        // the card's frame
        assertTrue(waitFor(() -> {
            // The poll takes intents from the application's started queue, and the frame's intent
            // is the one whose beVisitFeedId is c_600.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && "c_600".equals(i.getStringExtra("beVisitFeedId"));
        }, 10000));
    }

    /** Opens the staff login, types the number and password and logs in; gives the login screen. */
    public static LoginActivity logIn(String number, String password) {
        // Telecode "0000" matches the "0000-" prefix under which signIn records accounts in
        // backend.accounts.
        SharedPreferencesUtil.getInstance().putTeleCode("0000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginType", "2")).setup().get();
        // The password fragment sits in user_login_frame; the method does not wait for the login
        // to finish.
        LoginByPasswordFragment fragment = (LoginByPasswordFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.user_login_frame);
        ((EditText) fragment.getView().findViewById(R.id.et_phone_num)).setText(number);
        ((EditText) fragment.getView().findViewById(R.id.et_password)).setText(password);
        fragment.onComplete((RippleView) fragment.getView().findViewById(R.id.rv_enter));
        return login;
    }

    /**
     * Logs a staff account of the stand-in in (held from now on with this password, as the setting
     * backend.accounts holds it); it has no card, so the login goes on to the create-card screen,
     * whose start it gives back.
     */
    public static Intent signIn(String number, String password) throws Exception {
        // Entries are comma-joined as "0000-<number>:<password>", for example
        // ",0000-30000023:<password>" added to an empty setting. An entry is added only if that
        // number has none yet, so a later call with another password keeps the first one.
        String held = System.getProperty("backend.accounts", "");
        if (!held.contains("0000-" + number + ":")) {
            System.setProperty("backend.accounts", held + ",0000-" + number + ":" + password);
        }
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        logIn(number, password);
        // The login flag was reset just above, so it turning true means this login succeeded; the
        // wait allows up to 10 seconds.
        assertTrue("not logged in", waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
        return nextStarted(CreateCardNewActivity.class);
    }

    /** Logs a new staff account in and creates its card with a cropped photo; gives the main screen. */
    public static MainFunctionActivity logInWithNewCard(String number) throws Exception {
        return logInWithNewCard(number, true);
    }

    /**
     * Logs a new staff account in, creates its card (with the server's first avatar, or a cropped
     * photo) and goes on to the main screen, which it gives back.
     */
    public static MainFunctionActivity logInWithNewCard(String number, boolean cropped) throws Exception {
        CreateCardNewActivity card = Robolectric.buildActivity(CreateCardNewActivity.class,
                signIn(number, "abcd1234")).setup().get();
        // A fixed 2-second pause, as in the photo test, before the screen is filled in.
        waitFor(() -> false, 2000);
        if (cropped) {
            // the avatar: the photo as the crop screen leaves it, which the screen uploads
            File icon = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS, "icon.jpg");
            icon.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(icon)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(card).callOnActivityResult(3, Activity.RESULT_OK, null);
            waitFor(() -> false, 2000);
        }
        ((EditText) card.findViewById(R.id.new_create_card_title)).setText("Zhang San");
        ((EditText) card.findViewById(R.id.new_create_card_subtitle)).setText("Engineer");
        card.onComplete((RippleView) card.findViewById(R.id.new_create_card_button));
        // The main screen is built from the intent the create-card screen started, so it carries
        // the new card's feedId extra.
        return Robolectric.buildActivity(MainFunctionActivity.class, nextStarted(MainFunctionActivity.class)).setup().get();
    }

    public static Intent nextStarted(Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        // Drains the application's queue of started intents until one names the class, waiting up
        // to 20 seconds; intents for other classes are discarded along the way and are no longer
        // seen by later calls.
        assertTrue("not started: " + cls.getSimpleName(), waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 20000));
        return found[0];
    }

    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Uses a 10-second limit.
        return waitFor(condition, 10000);
    }

    /** Runs the main looper while the requests go to the server on their threads. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // Each round idles the main looper for 50 ms of looper time, checks the condition, then
        // sleeps 20 ms of real time so background threads can deliver replies; a 10,000 ms limit
        // gives roughly 140 rounds. It returns false when the time runs out, and an exception
        // thrown by the condition is passed on.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
