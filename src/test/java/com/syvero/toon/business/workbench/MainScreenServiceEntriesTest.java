/*
 * Logs a real account in against the stub backend, builds the main activity and walks three tabs.
 * These are the function list of tab 4, the scan button of tab 2, and the "+" menu of tab 0 shown
 * as a popup. Every click is paired with a read of the application's next started activity.
 * drainStarted empties that queue first, so screens opened by the login or the tabs' own start-up
 * are not taken for a click's result. idle waits a fixed time by polling a condition that never
 * holds.
 */
package com.syvero.toon.business.workbench;

import static com.syvero.toon.business.main.MainScreenTest.signIn;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.message.notification.view.NotifyRightMenuPopWindow;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.user.setting.view.BJSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backendstub.BackendServer;

/**
 * The services reached from the main screen after a login: the "My" tab's real-name, wallet and
 * settings entries, the scan button of the service tab, and the notice tab's menu (scan, door).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class MainScreenServiceEntriesTest {

    @Test
    public void eachEntryOfTheMainScreenOpensItsScreen() throws Exception {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        signIn("30000025", "abcd1234");
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        // its start-up checks run 1.5 s later (a new account has no card: the create-card screen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle(300);
        drainStarted();

        main.switchFragment(4);
        idle(300);
        ListView list = (ListView) main.findViewById(R.id.lv_workbench_user_function);
        // the page asks the real-name service: a new account is not verified
        assertTrue(textOf(list, 0), waitFor(() -> textOf(list, 0).contains("完成身份认证，享受更多服务")));
        assertEquals(AuthenticationIntroduceActivity.class.getName(), clickAndGetStarted(list, 0).getComponent().getClassName());
        assertEquals(WalletHomeNewActivity.class.getName(), clickAndGetStarted(list, 2).getComponent().getClassName());
        // Settings open as a SingleFragmentActivity whose fragment class travels in the
        // fragmentCls extra, so both the component and the extra are checked.
        Intent setting = clickAndGetStarted(list, 4);
        assertEquals(SingleFragmentActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(BJSettingFragment.class, setting.getSerializableExtra("fragmentCls"));

        main.switchFragment(2);
        idle(300);
        drainStarted();
        // The scan button's intent is read through started, which idles first and fails if nothing
        // was started.
        main.findViewById(R.id.iv_qrcode_main).performClick();
        assertEquals(ScannerActivity.class.getName(), started().getComponent().getClassName());

        main.switchFragment(0);
        idle(300);
        assertEquals(ScannerActivity.class.getName(), menuItem(main, main.getString(R.string.scan)).getComponent().getClassName());
        assertEquals(DoorGuardMainActivity.class.getName(), menuItem(main, main.getString(R.string.message_right_menu_open)).getComponent().getClassName());
    }

    /** The notice tab's "+" menu, as its header opens it; clicks the entry with these words. */
    private static Intent menuItem(MainFunctionActivity main, String words) throws Exception {
        // The popup is built and shown directly with no current feed id. Its list lives in a
        // separate window, which is why every window view is searched rather than the activity's
        // tree.
        NotifyRightMenuPopWindow popup = new NotifyRightMenuPopWindow(main, main.getWindow().getDecorView());
        popup.setCurFeedId(null);
        popup.showFullScreen();
        idle(100);
        drainStarted();
        ListView menu = null;
        // Hidden matches are skipped by isShown. If more than one window holds a shown lv_menu,
        // the last one found is used.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = window.findViewById(R.id.lv_menu);
            if (found instanceof ListView && found.isShown()) {
                menu = (ListView) found;
            }
        }
        assertNotNull(menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter and its title compared by exact text. On a
            // match the click uses that view, with the index as both position and id.
            View item = menu.getAdapter().getView(i, null, menu);
            if (words.equals(String.valueOf(((TextView) item.findViewById(R.id.tv_right_menu_title)).getText()))) {
                menu.performItemClick(item, i, i);
                return started();
            }
        }
        throw new AssertionError("no menu entry " + words);
    }

    private static String textOf(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list), new StringBuilder()).toString();
    }

    private static StringBuilder texts(View v, StringBuilder out) {
        // Only non-empty texts are appended, depth-first and with no separator. The result is a
        // run-together string that callers test with contains.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void drainStarted() {
        // The body is empty: each condition check pops one intent from the shadow application's
        // queue, until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the login or the main screen opened on their own
        }
    }

    private static Intent started() throws Exception {
        // Gives the click's posted work 100 ms before reading the queue. A click that started
        // nothing fails on the assertNotNull.
        idle(100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static Intent clickAndGetStarted(ListView list, int position) throws Exception {
        drainStarted();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return started();
    }

    private static void idle(long millis) throws Exception {
        // The condition is always false, so this always waits out the whole time, and waitFor's
        // result is ignored.
        waitFor(() -> false, millis);
    }
}
