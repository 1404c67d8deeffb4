/*
 * Robolectric tests of the app's QR code flows, run against a local backend stub: showing the
 * user's own and staff card codes, scanning another account's card, a card code, a PC login code
 * and a code in a picture. Each test logs in a fresh account through
 * MainScreenTest.logInWithNewCard and then drives real screens. Robolectric records started
 * activities without launching them, so every next screen is built by hand from the intent that
 * nextStarted returns. codeScreen waits until the code image is drawn, and codeShown decodes that
 * bitmap back to its text, so assertions check what the code actually says.
 */
package com.syvero.toon.business.qrcode;

import static com.syvero.toon.business.main.MainScreenTest.logInWithNewCard;
import static com.syvero.toon.business.main.MainScreenTest.nextStarted;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.syvero.toon.core.qrcode.Result;

import com.syvero.network.common.RouterManager;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.apps.view.CommonWebActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.business.company.view.BJNewStaffMoreInfoActivity;
import com.syvero.toon.business.frame.FrameCardPresenterTest;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.jump.UriEntryActivity;
import com.syvero.network.common.ToonService;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.qrcode.config.ScanConfigs;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ScanQRCodeToLoginActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.sync.SyncTasksManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BackendServer;
import backendstub.QRCodeEndpoints;

/** QR codes: my card's code from the "My" tab, my staff card's from its card, PC login by scan, a code scanned from a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class QRCodeJobsTest {

    /**
     * Runs before each test so that nothing from an earlier test leaks in: the stub is started
     * only if it is not running yet, queued sync tasks are dropped, and pending requests are
     * cancelled so that late answers are not delivered into this test.
     */
    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        ToonService.getInstance().cancelAllRequest();
        // Clearing the login flag makes logInWithNewCard go through a real login instead of
        // reusing a session.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        // Called only for its side effect; the return value is ignored.
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void myCardsCodeIsShownFromTheMyTab() throws Exception {
        ShowQRCodeActivity shown = showMyCardsCode(logInWithNewCard("30000041"));
        // the code holds the short link the service made for the card's address
        String link = codeShown(shown);
        // The link itself is the failure message, so a wrong prefix shows what the code held.
        assertTrue(link, link.startsWith(BackendServer.running().base() + "/shortlink/"));
        // The number field fills in after the screen opens, so it is polled for up to 5 seconds;
        // waitFor yields false on timeout and the assertion fails.
        assertTrue(waitFor(() -> ((TextView) shown.findViewById(R.id.tv_qrcode_show_no)).getText().toString().contains("80000"), 5000));
    }

    @Test
    public void staffCardsCodeIsShownFromItsCard() throws Exception {
        MainFunctionActivity main = logInWithNewCard("30000046");
        // the company's administrator grants the user a staff card, which the staff-card sync brings in
        FrameCardPresenterTest.createOrgCard("13800070046", "示例印务");
        String staff = FrameCardPresenterTest.createStaffCard("13800070046", "韩梅", "印务部", "000030000046");
        // Until this sync runs, the granted staff card exists only on the service and has no page
        // on the "My" tab.
        RelationTestSupport.sync("cardProvider", "/incrementUpdateStaffFeeds");
        // its page on the "My" tab opens the card, whose QR entry shows the card's code
        main.switchFragment(4);
        // A one-element array lets the polling lambda store the matching page, since a lambda
        // cannot assign a local variable.
        View[] page = new View[1];
        assertTrue(waitFor(() -> {
            ViewPager pages = (ViewPager) main.findViewById(R.id.vp_workbench_cards);
            // The null check covers a pager that is not inflated yet; every child is scanned, and
            // the last page whose title matches wins.
            for (int i = 0; pages != null && i < pages.getChildCount(); i++) {
                TextView title = (TextView) pages.getChildAt(i).findViewById(R.id.tv_workbench_card_title);
                // contentEquals compares the title as a CharSequence, so a styled or spannable
                // text still matches.
                if (title != null && "韩梅".contentEquals(title.getText())) {
                    page[0] = pages.getChildAt(i);
                }
            }
            return page[0] != null;
        }, 5000));
        // The avatar click only records the staff-info intent; the test builds that screen itself
        // and taps its QR entry.
        page[0].findViewById(R.id.iv_workbench_card_avatar).performClick();
        Robolectric.buildActivity(BJNewStaffMoreInfoActivity.class, nextStarted(BJNewStaffMoreInfoActivity.class))
                .setup().get().findViewById(R.id.iv_rq).performClick();
        ShowQRCodeActivity shown = codeScreen();
        // Shows that the code screen was opened for the staff card, not for the user's personal
        // card.
        assertEquals(staff, shown.getFeedId());
        String link = codeShown(shown);
        assertTrue(link, link.startsWith(BackendServer.running().base() + "/shortlink/"));
    }

    @Test
    public void anotherAccountsCardCodeOpensTheirCardToAskForFriendship() throws Exception {
        // The owner's id is read before the second login, because that login replaces the stored
        // user id.
        String code = codeShown(showMyCardsCode(logInWithNewCard("30000044")));
        String owner = SharedPreferencesUtil.getInstance().getUserId();
        logInWithNewCard("30000045");
        // With the handleResult extra the scanner acts on the decoded text itself; without it, as
        // in the last test, it hands the text back.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("handleResult", 1)).setup().get();
        // The condition is never true, so this only lets 300 ms pass before decoding.
        waitFor(() -> false, 300);
        // handleDecode is fed the text directly, so no camera is involved.
        scanner.handleDecode(new Result(code));
        // the code's link opens in the web view: the share site's card page
        assertEquals(code, nextStarted(CommonWebActivity.class).getStringExtra("uri"));
        // whose open-in-app link comes back through the toon intent filter
        Robolectric.buildActivity(UriEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(QRCodeEndpoints.openInAppLink(code)))).setup();
        // UriEntryActivity hands the link to the main screen, which in turn opens the card's
        // frame; each screen is built in turn from its recorded intent.
        Robolectric.buildActivity(MainFunctionActivity.class, nextStarted(MainFunctionActivity.class)).setup();
        SingleFragmentActivity frame = Robolectric.buildActivity(SingleFragmentActivity.class,
                nextStarted(SingleFragmentActivity.class)).setup().visible().get();
        // a stranger's card offers the exchange
        assertTrue(waitFor(() -> frame.findViewById(R.id.tv_exchange) != null && frame.findViewById(R.id.tv_exchange).isShown(), 10000));
        frame.findViewById(R.id.tv_exchange).performClick();
        RelationOfCardActivity ask = Robolectric.buildActivity(RelationOfCardActivity.class,
                nextStarted(RelationOfCardActivity.class)).setup().get();
        // A one-second pause lets the request screen load before its send button is pressed.
        waitFor(() -> false, 1000);
        // The header's right button sends the friendship request.
        ask.getHeader().getRightButton().performClick();
        // the card's owner has the request
        HashMap<String, Object> since = new HashMap<>();
        since.put("version", "0");
        // The pending-request list is polled as the owner for up to 10 seconds, until the answer
        // names at least one feed.
        assertTrue(waitFor(() -> String.valueOf(RelationTestSupport.post(owner, "new.contact.vendor.example",
                "/user/getUnConfirmFriendFeed", since)).contains("\"feedId\""), 10000));
    }

    @Test
    public void cardCodeNamingTheCardOpensItsCodeScreen() throws Exception {
        logInWithNewCard("30000047");
        // A freshly logged-in account has its new card first in the scan router's list.
        String feedId = new ScanRouter().getListCard().get(0).getFeedId();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("handleResult", 1)).setup().get();
        waitFor(() -> false, 300);
        // a card's code: the code page's address with "qrcode:1", then the card
        scanner.handleDecode(new Result(ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_QRCODE + "#feedId:" + feedId));
        // The card code opens the code screen for that card, not a web page.
        assertEquals(feedId, nextStarted(ShowQRCodeActivity.class).getStringExtra("beVisitFeedId"));
    }

    @Test
    public void pcLoginByScanIsConfirmed() throws Exception {
        logInWithNewCard("30000042");
        // The stub issues a login key the way a PC login page would, and tracks its status.
        String key = QRCodeEndpoints.newLoginCode();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("handleResult", 1)).setup().get();
        waitFor(() -> false, 300);
        // the camera decodes the code the PC shows
        scanner.handleDecode(new Result(loginCode(key)));
        ScanQRCodeToLoginActivity confirm = Robolectric.buildActivity(ScanQRCodeToLoginActivity.class,
                nextStarted(ScanQRCodeToLoginActivity.class)).setup().get();
        // By the time the confirm screen is built, the stub has already recorded the scan.
        assertEquals("scanned", QRCodeEndpoints.loginCodeStatus(key));
        confirm.findViewById(R.id.tv_scan_login_confirm).performClick();
        // The screen finishes only after the service answers, so finishing marks the confirmation
        // as done.
        assertTrue(waitFor(confirm::isFinishing, 10000));
        assertEquals("confirmed", QRCodeEndpoints.loginCodeStatus(key));
    }

    @Test
    public void loginScreenLeftBeforeTheAnswerStaysClosedQuietly() throws Exception {
        logInWithNewCard("30000049");
        String key = QRCodeEndpoints.newLoginCode();
        // The confirm screen is opened directly with the key, skipping the scanner.
        ActivityController<ScanQRCodeToLoginActivity> confirm = Robolectric.buildActivity(ScanQRCodeToLoginActivity.class,
                new Intent().putExtra("qrcodeUrl", key)).setup();
        // an answer that reaches a closed screen would end the app through the main thread's handler
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // An exception on the main thread is captured instead of ending the test run; the original
        // handler is restored in the finally block so later tests keep it.
        main.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            // Cancel sends a request, and the screen is then destroyed before any answer arrives.
            confirm.get().findViewById(R.id.tv_scan_login_cancel).performClick();
            // back before the service answers
            confirm.pause().stop().destroy();
            // No crash is expected here, so this normally just waits out the 2 seconds for a late
            // answer.
            waitFor(() -> crash.get() != null, 2000);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
    }

    @Test
    public void codeInAPictureIsScanned() throws Exception {
        logInWithNewCard("30000043");
        String key = QRCodeEndpoints.newLoginCode();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The drawable is cast to BitmapDrawable to get its pixels; PNG is lossless, so the
            // quality value of 100 has no effect.
            Bitmap code = ((BitmapDrawable) new QRCodeShowUtils().generateDrawable(loginCode(key))).getBitmap();
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("handleResult", 1)).setup().get();
        // The album button starts a picker; receiveResult hands back the picture path in the
        // PHOTOS list, as a gallery would.
        scanner.findViewById(R.id.ll_scan_qrcode_album).performClick();
        // the album's pick, as the gallery hands it back
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getAbsolutePath());
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", photos));
        // The scanner pulls qrCodeKey out of the code's params and passes only the key on.
        assertEquals(key, nextStarted(ScanQRCodeToLoginActivity.class).getStringExtra("qrcodeUrl"));
    }

    @Test
    public void codeInAPictureGoesBackToTheScreenThatAskedForIt() throws Exception {
        logInWithNewCard("30000048");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code-back.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Plain text that is not a link, so nothing can be opened from it.
            Bitmap code = ((BitmapDrawable) new QRCodeShowUtils().generateDrawable("toon-30000048")).getBitmap();
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // opened for its result: the scanner gives the text back
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, new Intent()).setup().get();
        scanner.findViewById(R.id.ll_scan_qrcode_album).performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getAbsolutePath());
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", photos));
        assertTrue(waitFor(scanner::isFinishing, 10000));
        // Success means RESULT_OK, with the decoded text in the scanResult extra.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("toon-30000048", shadowOf(scanner).getResultIntent().getStringExtra("scanResult"));
    }

    /** My card's code screen, opened from the "My" tab, once it shows the code. */
    private static ShowQRCodeActivity showMyCardsCode(MainFunctionActivity main) throws Exception {
        main.switchFragment(4);
        // Gives the "My" tab half a second to load before its QR icon is tapped.
        waitFor(() -> false, 500);
        main.findViewById(R.id.iv_workbench_card_qrcode).performClick();
        return codeScreen();
    }

    /** The code screen just opened, once it shows the code. */
    private static ShowQRCodeActivity codeScreen() throws Exception {
        // Polls for up to 10 seconds because the image is set only after the code is made.
        ShowQRCodeActivity shown = Robolectric.buildActivity(ShowQRCodeActivity.class,
                nextStarted(ShowQRCodeActivity.class)).setup().get();
        ImageView code = (ImageView) shown.findViewById(R.id.im_qrcode_show_image);
        assertTrue(waitFor(() -> code.getDrawable() != null, 10000));
        return shown;
    }

    /** What the shown code says. */
    private static String codeShown(ShowQRCodeActivity shown) {
        ImageView code = (ImageView) shown.findViewById(R.id.im_qrcode_show_image);
        // The drawn bitmap is decoded back to text, so what the screen drew is checked, not what
        // it was given.
        return new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    /** The code the PC's login page shows for a key. */
    private static String loginCode(String key) throws Exception {
        // The key is wrapped in JSON and URL-encoded into params; for the key k1 this gives
        // ?params=%7B%22qrCodeKey%22%3A%22k1%22%7D.
        return ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_LOGIN + "?params="
                + URLEncoder.encode("{\"qrCodeKey\":\"" + key + "\"}", "utf-8");
    }
}
