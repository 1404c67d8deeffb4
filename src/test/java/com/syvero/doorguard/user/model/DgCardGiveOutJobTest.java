/*
 * Drives the card give-out and timed-grant flows end to end through the user model and the
 * record-tab models, checking each step through what the holder and the contact can then read.
 * Each test first sets up a community, a lock and a card with the support helpers via holdersCard,
 * then acts as the holder. keysOf and records reread state after every action, so each assertion
 * sees the service's current data. Every model call goes through run, whose TestSubscriber is
 * checked for errors before its first emission is read.
 */
package com.syvero.doorguard.user.model;

import android.app.Application;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.observers.TestSubscriber;

import static com.syvero.doorguard.DoorGuardTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A card holder gives their card on to a contact: the contact's keys then open the card's doors
 * and the giver's records list the card as valid; when the giver takes it back, the contact's
 * keys are gone and the record moves to the invalid list. A timed grant is refused where the
 * community does not allow guest grants.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DgCardGiveOutJobTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets two fresh user ids and
     * cannot see keys or records left by another test.
     */
    private final String HOLDER = DoorGuardTestSupport.newUserId();
    private final String FRIEND = DoorGuardTestSupport.newUserId();

    /** The holder's card id, as the card list (DoorGuardCardFragment) shows it. */
    private String holdersCard() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String lockId = DoorGuardTestSupport.registerLock(communityId, "Lobby");
        // The card's feed id is built as "c" plus the user id; the give-out and grant inputs below
        // name the contact's feed the same way.
        DoorGuardTestSupport.sendCard(communityId, lockId, HOLDER, "c" + HOLDER);
        // Stores the holder as the current user in shared preferences before the card list is
        // asked for.
        SharedPreferencesUtil.getInstance().putUserId(HOLDER);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(HOLDER);
        TestSubscriber<List<TNPDoorGuardCardListResult>> cards = run(DoorGuardUserModel.getInstance().getCardList(input));
        cards.assertNoErrors();
        // Takes the first card of the first emission, so a holder with no card makes this throw
        // instead of returning a null id.
        return cards.getOnNextEvents().get(0).get(0).getCustomerId();
    }

    private static List<TNPDoorGuardKeyListOutput> keysOf(String userId) throws Exception {
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(userId);
        // run hands back a TestSubscriber that holds the model's emissions; only the first list is
        // returned.
        TestSubscriber<List<TNPDoorGuardKeyListOutput>> s = run(DoorGuardUserModel.getInstance().getAllKeyList(input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    /** The holder's give-out records of the card, as the valid / invalid record tabs ask (entrance 9). */
    private List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> records(String customerId, boolean valid) throws Exception {
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(HOLDER);
        input.setCustomerId(customerId);
        // The flag picks both the model and the path: valid records come from the valid-history
        // model, all others from the invalid-history model, on the same host.
        TestSubscriber<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> s = valid
                ? run(new DgCardValidHistoryFragmentModel().getHistoryData("beacon.doorguard.example", "/app/user/log/card/valid", input))
                : run(new DgCardInValidHistoryFragmentModel().getHistoryData("beacon.doorguard.example", "/app/user/log/card/invalid", input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    @Test
    public void cardGivenToAContactOpensTheirDoorsUntilTakenBack() throws Exception {
        String customerId = holdersCard();

        // as DoorGuardCardDistributeAndAuthorizeActivity fills it for the chosen contact
        TNPDoorGuardDispatchCardInput give = new TNPDoorGuardDispatchCardInput();
        give.setUserId(HOLDER);
        give.setCustomerId(customerId);
        // Uses the "c" + id feed pattern that sendCard used, so the target is the contact's own
        // feed.
        give.setTargetFeedId("c" + FRIEND);
        give.setTargetUserId(FRIEND);
        run(DoorGuardUserModel.getInstance().dispatchCard(give)).assertNoErrors();

        // Only the first key's title is checked, and it must be the holder's single lock.
        assertEquals("Lobby", keysOf(FRIEND).get(0).getBizTitle());
        List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> valid = records(customerId, true);
        assertEquals(1, valid.size());
        assertEquals(FRIEND, valid.get(0).getTargetUserId());
        assertTrue(records(customerId, false).isEmpty());

        // taken back from the valid records (DgCardValidHistoryFragmentPresenter.requestRetakeCard)
        TNPDoorGuardCommonInput retake = new TNPDoorGuardCommonInput();
        retake.setUserId(HOLDER);
        // The take-back names the record's card id, not the customer id used for the give-out.
        retake.setCardId(valid.get(0).getCardId());
        run(new DgCardValidHistoryFragmentModel().retakeCard("beacon.doorguard.example", "/app/user/card/retake", retake)).assertNoErrors();

        // After take-back the contact has no keys left, while the holder still has exactly one.
        assertTrue(keysOf(FRIEND).isEmpty());
        assertEquals(1, keysOf(HOLDER).size());
        // The one record must have moved: none valid, one invalid.
        assertTrue(records(customerId, true).isEmpty());
        assertEquals(1, records(customerId, false).size());
    }

    @Test
    public void timedGrantIsRefusedWhereGuestGrantsAreOff() throws Exception {
        String customerId = holdersCard();
        TNPDoorGuardAuthorizeInput grant = new TNPDoorGuardAuthorizeInput();
        grant.setUserId(HOLDER);
        grant.setCustomerId(customerId);
        grant.setTargetFeedId("c" + FRIEND);
        grant.setTargetUserId(FRIEND);
        // Period and unit are sent as strings, just as the grant input takes them.
        grant.setPeriod("2");
        grant.setUnit("3");
        TestSubscriber<TNPDoorGuardAuthorizeResult> s = run(DoorGuardUserModel.getInstance().authorizeCard(grant));
        // The refusal must come as exactly one error event, and the contact must still have no
        // keys, so nothing was granted before the refusal.
        assertEquals(1, s.getOnErrorEvents().size());
        assertTrue(keysOf(FRIEND).isEmpty());
    }
}
