/*
 * Opens door guard screens under Robolectric and checks what they show after round trips to the
 * service. open pops every activity that AppContextUtils tracks and then builds the settings
 * screen for a community. settle waits a fixed 1.5 seconds through NetTestSupport.waitFor, so
 * replies already under way can land before the test looks. The admin list test walks from the
 * manager screen to the admin list through started intents, hands the friend chooser's result back
 * by hand and reads the list through titles; findList locates the menu inside the remove dialog.
 * The last two tests check the card type edit screen's range check and the send-card count
 * surviving a stop and restart.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.DoorguardEndpoints;

import static com.syvero.toon.business.main.MainScreenTest.nextStarted;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The property manager turns on guest grants for the community; the setting is kept by the
 * service and shown when the settings screen is opened again. The manager's admin list: a friend
 * added and removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGuardCardTypeSettingActivityTest {

    private static ActivityController<DoorGuardCardTypeSettingActivity> open(String communityId) throws Exception {
        // Leftover activities from earlier tests are popped first; the loop ends only when the
        // current activity is null, so it relies on popActivity removing the one it is given.
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardTypeSettingActivity.class);
        intent.putExtra("community_id", communityId);
        ActivityController<DoorGuardCardTypeSettingActivity> controller =
                Robolectric.buildActivity(DoorGuardCardTypeSettingActivity.class, intent).setup();
        // let both switch states arrive
        settle();
        return controller;
    }

    /** Runs the main looper for a while, so that replies on their way arrive. */
    private static void settle() throws Exception {
        // The deadline is wall-clock time, so settle always waits about 1500 ms, whatever arrives
        // meanwhile.
        final long until = System.currentTimeMillis() + 1500;
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
    }

    @Test
    public void guestGrantSwitchIsKeptAndShownAgain() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        ActivityController<DoorGuardCardTypeSettingActivity> first = open(communityId);
        CheckBox grant = (CheckBox) first.get().findViewById(R.id.cb_dg_grant_guest);
        // A fresh community starts with guest grants off.
        assertFalse(grant.isChecked());
        // The click flips the box at once; settle then gives the request it sends time to reach
        // the service before the screen is destroyed.
        grant.performClick();
        assertTrue(grant.isChecked());
        settle();
        first.pause().stop().destroy();

        ActivityController<DoorGuardCardTypeSettingActivity> again = open(communityId);
        final CheckBox shown = (CheckBox) again.get().findViewById(R.id.cb_dg_grant_guest);
        // The stored value comes back asynchronously, so the test waits for the box to become
        // checked rather than reading it once.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isChecked();
            }
        });
        // The auto-send switch was never touched, so it must still be off: turning on guest grants
        // leaves the other setting alone.
        assertFalse(((CheckBox) again.get().findViewById(R.id.cb_dg_auto_send)).isChecked());
    }

    @Test
    public void adminAddedAndRemovedFromTheAdminList() throws Exception {
        String admin = DoorGuardTestSupport.newUserId();
        String friendUser = DoorGuardTestSupport.newUserId();
        // The admin is signed in for the whole test, and the finally block signs out even when an
        // assertion fails.
        RelationTestSupport.signIn(admin);
        try {
            String adminFeed = RelationTestSupport.createCard(admin, "Wang Admin");
            String friendFeed = RelationTestSupport.createCard(friendUser, "Li Friend");
            String communityId = DoorguardEndpoints.addCommunity("Green Court", admin, adminFeed);
            // the community's manager screen, as the admin's community list opens it
            Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardPropertyManagerActivity.class);
            intent.putExtra("community_id", communityId);
            intent.putExtra("administrator_feed_id", adminFeed);
            Activity manager = Robolectric.buildActivity(DoorGuardPropertyManagerActivity.class, intent).setup().get();
            ListView menu = ((PullToRefreshListView) manager.findViewById(R.id.ptr_data_list)).getRefreshableView();
            // Position 5 of the manager's menu opens the admin list; nextStarted then yields the
            // intent it started.
            menu.performItemClick(null, 5, 5);
            DoorGuardAdminManagementActivity admins = Robolectric.buildActivity(DoorGuardAdminManagementActivity.class,
                    nextStarted(DoorGuardAdminManagementActivity.class)).setup().get();
            final ListView list = ((PullToRefreshListView) admins.findViewById(R.id.ptr_data_list)).getRefreshableView();
            // At first only the community's creator is listed.
            assertTrue(waitFor(() -> titles(list).equals("Wang Admin")));

            // a friend picked in the chooser is made an administrator
            ((android.view.View) admins.getHeader().getNormalView().getParent()).performClick();
            // Clicking the header view's parent starts the friend chooser, whose result is handed
            // back with receiveResult instead of running the chooser.
            Feed friend = new Feed();
            // The returned Feed carries only the friend's id, so the title then listed does not
            // come from this object.
            friend.setFeedId(friendFeed);
            shadowOf(admins).receiveResult(nextStarted(DoorGuardChooseFriendActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra(CommonConfig.CONTACT_FEED, friend));
            assertTrue(waitFor(() -> titles(list).equals("Wang Admin,Li Friend")));

            // a long press on the friend, "remove" in the menu
            list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
            // Position 1 of the long press is the friend, the row after the creator; the menu is a
            // dialog, findList takes its first ListView, and item 0 is the remove entry.
            ListView items = (ListView) findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            items.performItemClick(null, 0, 0);
            assertTrue(waitFor(() -> titles(list).equals("Wang Admin")));
            // the service holds the admin alone again
            admins.onResume();
            settle();
            assertTrue(waitFor(() -> titles(list).equals("Wang Admin")));
        } finally {
            RelationTestSupport.signOut();
        }
    }

    @Test
    public void periodTooLongForANumberIsAnsweredWithTheLimits() throws Exception {
        // a card type as the card type list hands it to its edit screen
        TNPDoorGuardCardholderOutput type = new TNPDoorGuardCardholderOutput();
        type.setCode(1);
        type.setTitle("Resident");
        type.setPeriod("12");
        type.setUnit(1);
        type.setPrice(0);
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardTypeEditActivity.class);
        intent.putExtra("bean", type);
        DoorGuardCardTypeEditActivity edit = Robolectric.buildActivity(DoorGuardCardTypeEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.ed_time)).setText("100000000000");
        // Twelve digits exceed the int range of 2147483647; saving must show a toast with the
        // limits and keep the screen open.
        edit.getHeader().getRightButton().performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最大时效：70"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void cardCountOnTheSendCardScreenIsKeptAfterTheTypePicker() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        // the send-card screen, as the manager screen opens it for a friend
        TNPFeed friend = new TNPFeed();
        friend.setFeedId("c41201");
        friend.setUserId("41201");
        friend.setTitle("Li Friend");
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardDistributeActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("community_name", "Sunny Garden");
        intent.putExtra("entrance_type", 1);
        intent.putExtra("administrator_is_attendance", "0");
        intent.putExtra("bean", JsonConversionUtil.toJson(friend));
        intent.putExtra("administrator_feed_id", DoorGuardTestSupport.ADMIN_FEED);
        ActivityController<DoorGuardCardDistributeActivity> controller =
                Robolectric.buildActivity(DoorGuardCardDistributeActivity.class, intent).setup();
        DoorGuardCardDistributeActivity send = controller.get();
        EditText count = (EditText) send.findViewById(R.id.et_send_card_count);
        // The count is typed before leaving for the picker.
        count.setText("3");
        // the card type picker opens over the screen and is left with back
        send.findViewById(R.id.ll_card_send_card_type).performClick();
        // The picker's intent is only taken off the started queue; no picker activity is built,
        // and the screen is stopped and restarted as if back had been pressed there.
        nextStarted(DoorGuardCardTypeManageActivity.class);
        controller.pause().stop();
        controller.restart().resume();
        // getText returns an Editable, so contentEquals compares its characters with "3".
        assertTrue("3".contentEquals(count.getText()));
    }

    private static String titles(ListView list) {
        // A null adapter yields an empty string, items other than TNPFeed are skipped, and titles
        // join with commas, so two feeds give "A,B".
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TNPFeed) {
                out.append(out.length() > 0 ? "," : "").append(((TNPFeed) item).getTitle());
            }
        }
        return out.toString();
    }

    private static android.view.View findList(android.view.View v) {
        // Searches depth-first in child order and returns the first ListView found, or null when
        // the tree has none.
        if (v instanceof ListView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
