package com.syvero.doorguard.manager.view;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The property manager turns on guest grants for the community; the setting is kept by the
 * service and shown when the settings screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGuardCardTypeSettingActivityTest {

    private static ActivityController<DoorGuardCardTypeSettingActivity> open(String communityId) throws Exception {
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
        assertFalse(grant.isChecked());
        grant.performClick();
        assertTrue(grant.isChecked());
        settle();
        first.pause().stop().destroy();

        ActivityController<DoorGuardCardTypeSettingActivity> again = open(communityId);
        final CheckBox shown = (CheckBox) again.get().findViewById(R.id.cb_dg_grant_guest);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isChecked();
            }
        });
        assertFalse(((CheckBox) again.get().findViewById(R.id.cb_dg_auto_send)).isChecked());
    }
}
