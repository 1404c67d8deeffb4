/*
 * Follows a door guard card from being sent to being shown, against the test backend.
 * DoorGuardTestSupport sets up a community with an admin, registers a lock and sends a card to a
 * new user. The user's cards are then read through DoorGuardUserModel. The card's key screen is
 * built with Robolectric from an Intent carrying the card's extras, and both tests poll the key
 * ListView's adapter because the keys arrive asynchronously. The second test opens a card id the
 * service has no keys for, and checks that none of the first card's keys appear on it.
 */
package com.syvero.doorguard.user.view;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user who was sent a card sees it among their cards, and the card's screen shows the doors it
 * opens, fetched from the door guard service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGuardCardKeyDetailActivityTest {

    @Test
    public void cardSentByTheAdminShowsItsDoors() throws Exception {
        String user = DoorGuardTestSupport.newUserId();
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String lockId = DoorGuardTestSupport.registerLock(communityId, "East Gate");
        // Gives the card the new user's id and that id prefixed with "c".
        DoorGuardTestSupport.sendCard(communityId, lockId, user, "c" + user);

        // the user's own cards
        SharedPreferencesUtil.getInstance().putUserId(user);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(user);
        TestSubscriber<List<TNPDoorGuardCardListResult>> cards =
                DoorGuardTestSupport.run(DoorGuardUserModel.getInstance().getCardList(input));
        cards.assertNoErrors();
        List<TNPDoorGuardCardListResult> list = cards.getOnNextEvents().get(0);
        // Exactly one card is expected: the one sent above, in a community named Sunny Garden.
        assertEquals(1, list.size());
        assertEquals("Sunny Garden", list.get(0).getCommunityName());

        // Pops every tracked activity, so nothing from earlier tests remains current when the
        // detail opens.
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardKeyDetailActivity.class);
        // The screen's data comes only from these three extras, taken from the listed card.
        intent.putExtra("customer_id", list.get(0).getCustomerId());
        intent.putExtra("card_name", list.get(0).getTacticName());
        intent.putExtra("community_name", list.get(0).getCommunityName());
        final DoorGuardCardKeyDetailActivity activity =
                Robolectric.buildActivity(DoorGuardCardKeyDetailActivity.class, intent).setup().get();
        final ListView keys = (ListView) activity.findViewById(R.id.lv_card_key_list);
        // The adapter is null until the keys arrive, so the null check comes before getCount.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return keys.getAdapter() != null && keys.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, keys.getAdapter().getCount());
        TextView row = (TextView) keys.getAdapter().getView(0, null, keys).findViewById(R.id.tv_key_list_name);
        // The row joins the lock's name and the first DGConstants.DoorType label with " - ".
        assertEquals("East Gate - " + DGConstants.DoorType[0], row.getText().toString());
        assertEquals("Residents", activity.getHeader().getTitleView().getText().toString());
    }

    @Test
    public void aCardWhoseKeysFailToLoadShowsNoKeysOfAnotherCard() throws Exception {
        String user = DoorGuardTestSupport.newUserId();
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        DoorGuardTestSupport.sendCard(communityId, DoorGuardTestSupport.registerLock(communityId, "East Gate"), user, "c" + user);
        SharedPreferencesUtil.getInstance().putUserId(user);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(user);
        // The customer id of the user's only card.
        String customerId = DoorGuardTestSupport.run(DoorGuardUserModel.getInstance().getCardList(input))
                .getOnNextEvents().get(0).get(0).getCustomerId();
        // the user opens the card's doors, then another card whose keys can't be fetched
        final ListView keys = openCard(customerId);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return keys.getAdapter() != null && keys.getAdapter().getCount() > 0;
            }
        });
        // A customer id built from the user id with a "gone" prefix, which the service has no card
        // for.
        ListView other = openCard("gone" + user);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the newest dialog, shown while the keys load, has closed, so the
                // failed load has finished before the adapter is checked.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Either no adapter was set or it is empty; in both cases no rows from the first card are
        // shown.
        assertTrue(other.getAdapter() == null || other.getAdapter().getCount() == 0);
    }

    /**
     * Opens the key screen with only the customer_id extra; card and community names are left out.
     */
    private static ListView openCard(String customerId) {
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardKeyDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        return (ListView) Robolectric.buildActivity(DoorGuardCardKeyDetailActivity.class, intent).setup().get()
                .findViewById(R.id.lv_card_key_list);
    }
}
