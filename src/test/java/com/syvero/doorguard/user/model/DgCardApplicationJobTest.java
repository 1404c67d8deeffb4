package com.syvero.doorguard.user.model;

import android.app.Application;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.model.DgCardApplyDisposeModel;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.doorguard.user.bean.DgCardApplyOnceOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.observers.TestSubscriber;

import static com.syvero.doorguard.DoorGuardTestSupport.ADMIN_USER;
import static com.syvero.doorguard.DoorGuardTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A resident applies for a community's door card; the property manager finds the application
 * among the pending ones and sends the card, after which the resident's keys open the card's
 * doors and the application is listed as handled. Applying again while pending is answered
 * "already applied" (111).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DgCardApplicationJobTest {

    private final String RESIDENT = DoorGuardTestSupport.newUserId();

    private String communityId;
    private String tacticId;
    private String lockId;

    private void communityWithTactic() throws Exception {
        communityId = DoorGuardTestSupport.communityWithAdmin();
        lockId = DoorGuardTestSupport.registerLock(communityId, "Gate 3");
        run(DoorGuardModel.getInstance().sendAdminTacticCreate(communityId, lockId + ",", "Residents")).assertNoErrors();
        TNPDoorGuardCommonInput list = new TNPDoorGuardCommonInput();
        list.setCommunityId(communityId);
        TestSubscriber<List<TNPDoorGuardTacticsOutput>> tactics = run(DoorGuardModel.getInstance().getAdminTacticList(list));
        tactics.assertNoErrors();
        tacticId = tactics.getOnNextEvents().get(0).get(0).getTacticId();
    }

    /** The form as DoorGuardCardApplyActivity and its presenter fill it. */
    private TNPDoorGuardCardApplyMultiInput applicationForm() {
        TNPDoorGuardCardApplyMultiInput input = new TNPDoorGuardCardApplyMultiInput();
        input.setName("Han Meimei");
        input.setPhone("13800000004");
        input.setCommunityId(communityId);
        input.setTargetFeedId("c" + RESIDENT);
        input.setTargetUserId(RESIDENT);
        List<TNPDoorGuardCardApplyMultiInput.TacticsBean> tactics = new ArrayList<>();
        TNPDoorGuardCardApplyMultiInput.TacticsBean tb = new TNPDoorGuardCardApplyMultiInput.TacticsBean();
        tb.setTacticId(tacticId);
        tb.setCardCount("1");
        tactics.add(tb);
        input.setTactics(tactics);
        return input;
    }

    @SuppressWarnings("unchecked")
    private DgCardApplyOnceOutput apply() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId(RESIDENT);
        TestSubscriber<DgCardApplyOnceOutput> s = run(new DoorGuardCardApplyModel().doSubmit(applicationForm()));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    private List<TNPBeaconAdminApplicationSearchItemResult> applications(String states) throws Exception {
        // as DgCardApplyDisposeListActivityPresenter asks for a tab
        SharedPreferencesUtil.getInstance().putUserId(ADMIN_USER);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setCommunityId(communityId);
        input.setLimit("20");
        input.setStateList(states);
        TestSubscriber<List<TNPBeaconAdminApplicationSearchItemResult>> s =
                run(new DgCardApplyDisposeModel().getCardApplyData("beacon.toon.mobi", "/app/admin/application/search", input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    private List<TNPDoorGuardKeyListOutput> keys() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId(RESIDENT);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(RESIDENT);
        TestSubscriber<List<TNPDoorGuardKeyListOutput>> s = run(DoorGuardUserModel.getInstance().getAllKeyList(input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    @Test
    public void applicationIsGrantedByTheManagerAndOpensTheDoors() throws Exception {
        communityWithTactic();
        assertEquals(DGConstants.RET_CODE_SUCCESS, apply().getRetCode());
        assertTrue(keys().isEmpty());

        List<TNPBeaconAdminApplicationSearchItemResult> pending = applications("0");
        assertEquals(1, pending.size());
        assertEquals(tacticId, pending.get(0).getTacticId());

        // the manager sends the applied-for card (DoorGuardCardApplyDetailActivityPresenter)
        TNPBeaconAdminCardSendInput send = new TNPBeaconAdminCardSendInput();
        send.setUserId(ADMIN_USER);
        send.setCustomerId(pending.get(0).getCustomerId());
        send.setCommunityId(communityId);
        send.setTacticId(tacticId);
        send.setCardCount(1);
        send.setName("Han Meimei");
        send.setPhone("13800000004");
        send.setTargetFeedId("c" + RESIDENT);
        send.setTargetUserId(RESIDENT);
        run(DoorGuardModel.getInstance().sendAdminCardSend(send)).assertNoErrors();

        assertTrue(applications("0").isEmpty());
        List<TNPBeaconAdminApplicationSearchItemResult> handled = applications("1,2,3,4");
        assertEquals(1, handled.size());
        assertEquals(4, handled.get(0).getState());
        List<TNPDoorGuardKeyListOutput> keys = keys();
        assertEquals(1, keys.size());
        assertEquals("Gate 3", keys.get(0).getBizTitle());
        assertEquals(lockId, keys.get(0).getLockId());
    }

    @Test
    public void secondApplicationWhilePendingIsAnsweredAlreadyApplied() throws Exception {
        communityWithTactic();
        assertEquals(DGConstants.RET_CODE_SUCCESS, apply().getRetCode());
        // DoorGuardCardApplyFormActivityPresenter shows the message for this code
        assertEquals(DGConstants.RET_CODE_APPLY_CARD_REPEAT, apply().getRetCode());
        assertEquals(1, applications("0").size());
    }
}
