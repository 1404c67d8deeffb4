/*
 * Drives the repair flow through the user-side and admin-side models against a community and lock
 * created for each test, checking what each step returns. report builds the user's fault report,
 * and repairs reads the admin's first page of repairs for a status, which is 0 for pending and 1
 * for handled as used here. The first test chains report, pending list, detail, dispose and
 * read-back, and each step takes values the previous one returned. The other tests check that a
 * second report on an open fault is not counted and that a device id cannot be registered twice.
 */
package com.syvero.doorguard.manager.model;

import android.app.Application;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailResult;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.doorguard.manager.bean.DgRepairDeviceInfoInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.doorguard.user.bean.DgLockRepairFaultOutput;
import com.syvero.doorguard.user.bean.DgLockRepairReportInput;
import com.syvero.doorguard.user.model.DgLockRepairReportActivityModel;
import com.syvero.toon.common.exception.RxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.observers.TestSubscriber;

import static com.syvero.doorguard.DoorGuardTestSupport.ADMIN_USER;
import static com.syvero.doorguard.DoorGuardTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A lock fault reported by a user reaches the community's administrator as a pending repair; the
 * admin disposes it, and it is then read back among the handled repairs with the way it was
 * handled. A second report of the same open fault is answered "already reported" (116).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DgRepairJobTest {

    /**
     * Static, so every test in this class reports as the same user, each on its own community and
     * lock.
     */
    private static final String REPORTER = DoorGuardTestSupport.newUserId();

    private static DgLockRepairReportInput report(String lockId, String faultCode, String description) {
        // as DgLockRepairReportActivity and its presenter fill it
        DgLockRepairReportInput input = new DgLockRepairReportInput();
        input.setUserId(REPORTER);
        // The reporter's feed id is the user id with a "c" in front, the same pattern as
        // ADMIN_FEED.
        input.setFeedId("c" + REPORTER);
        input.setLockId(lockId);
        input.setName("Li Lei");
        input.setMobile("13800000002");
        input.setFaultCode(faultCode);
        input.setDescription(description);
        return input;
    }

    private static List<DgRepairDeviceListResult> repairs(String communityId, int status) throws Exception {
        // as DgRepairDeviceManagePresenter asks for a tab's first page
        DgRepairDeviceInfoInput input = new DgRepairDeviceInfoInput();
        input.setCommunityId(communityId);
        input.setUserId(ADMIN_USER);
        // Offset 0 with limit 20 is the first page; with one fresh community per test, that page
        // holds every repair of the test.
        input.setOffset("0");
        input.setRepairStatus(status);
        input.setLimit("20");
        TestSubscriber<List<DgRepairDeviceListResult>> s = run(new DgRepairDeviceManageModel().doGetRepairDeviceInfoList(input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    @Test
    public void reportedFaultIsDisposedAndReadBack() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String lockId = DoorGuardTestSupport.registerLock(communityId, "North Gate");

        // the user picks a fault and reports the lock
        DgLockRepairReportActivityModel userModel = new DgLockRepairReportActivityModel();
        TestSubscriber<List<DgLockRepairFaultOutput>> faults = run(userModel.doGetFaultData(new TNPDoorGuardCommonInput()));
        faults.assertNoErrors();
        // The first offered fault is used, and its message doubles as the description compared in
        // the detail below.
        DgLockRepairFaultOutput fault = faults.getOnNextEvents().get(0).get(0);
        TestSubscriber<DgRequestHoldStateOutput> sent = run(userModel.doSubmit(report(lockId, fault.getCode(), fault.getMsg())));
        sent.assertNoErrors();
        assertEquals(DGConstants.RET_CODE_SUCCESS, sent.getOnNextEvents().get(0).getRetCode());

        // the admin sees it pending, with the reporter's details
        List<DgRepairDeviceListResult> pending = repairs(communityId, 0);
        assertEquals(1, pending.size());
        assertEquals("North Gate", pending.get(0).getTitle());
        // One report so far, so the apply count is 1.
        assertEquals(1, pending.get(0).getApplyTimes());
        DgRepairDeviceDetailInput detailInput = new DgRepairDeviceDetailInput();
        detailInput.setUserId(ADMIN_USER);
        detailInput.setLockId(lockId);
        detailInput.setRepairStatus(0);
        detailInput.setOffset("0");
        detailInput.setLimit("20");
        TestSubscriber<DgRepairDeviceDetailResult> detail = run(new DgRepairDeviceDetailModel().doGetRepairDeviceDetails(detailInput));
        detail.assertNoErrors();
        // The detail's first entry is the only report, carrying the reporter's name and the fault
        // message sent.
        assertEquals("Li Lei", detail.getOnNextEvents().get(0).getReqairInfoList().get(0).getName());
        assertEquals(fault.getMsg(), detail.getOnNextEvents().get(0).getReqairInfoList().get(0).getDescription());

        // the admin disposes it with the first way offered
        DgRepairDeviceDisposeModel disposeModel = new DgRepairDeviceDisposeModel();
        TestSubscriber<List<DgRepairDeviceDisposeTypeResult>> types =
                run(disposeModel.doGetRepairDeviceDisposeTypeList(new TNPDoorGuardCommonInput()));
        types.assertNoErrors();
        DgRepairDeviceDisposeTypeResult type = types.getOnNextEvents().get(0).get(0);
        DgRepairDeviceDisposeInput dispose = new DgRepairDeviceDisposeInput();
        dispose.setUserId(ADMIN_USER);
        dispose.setLockId(lockId);
        dispose.setCommunityId(communityId);
        dispose.setDisposeCode(type.getCode());
        // The dispose request carries the first apply time read from the pending list, so that
        // list has to be read before disposing.
        dispose.setFirstApplyTime(pending.get(0).getFirstApplyTime());
        TestSubscriber<DgRequestHoldStateOutput> disposed = run(disposeModel.doRepairDispose(dispose));
        disposed.assertNoErrors();
        assertEquals(DGConstants.RET_CODE_SUCCESS, disposed.getOnNextEvents().get(0).getRetCode());

        // read back: no longer pending, listed as handled with the way it was handled
        assertTrue(repairs(communityId, 0).isEmpty());
        List<DgRepairDeviceListResult> handled = repairs(communityId, 1);
        assertEquals(1, handled.size());
        assertEquals(lockId, handled.get(0).getLockId());
        assertEquals(type.getMsg(), handled.get(0).getDescribe());
        // The dispose type code is a string and the handled entry's code an int, so a code of "1"
        // is compared as 1.
        assertEquals(Integer.parseInt(type.getCode()), handled.get(0).getDisposeCode());
    }

    @Test
    public void repeatedReportOfAnOpenFaultIsAnsweredAlreadyReported() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String lockId = DoorGuardTestSupport.registerLock(communityId, "West Gate");
        DgLockRepairReportActivityModel userModel = new DgLockRepairReportActivityModel();
        // The first report opens the fault that the next one runs into.
        run(userModel.doSubmit(report(lockId, "1", "door won't open"))).assertNoErrors();

        // A different fault code on the same lock still counts as a repeat while the first report
        // is open.
        TestSubscriber<DgRequestHoldStateOutput> again = run(userModel.doSubmit(report(lockId, "2", "door won't close")));
        again.assertNoErrors();
        // DgLockRepairReportActivity shows the message as a dialog for this code
        assertEquals(DGConstants.RET_CODE_LOCK_REPORT_REPEAT, again.getOnNextEvents().get(0).getRetCode());
        // The refused report is not counted: the pending repair still shows one application.
        assertEquals(1, repairs(communityId, 0).get(0).getApplyTimes());
    }

    @Test
    public void lockRegisteredTwiceIsRefusedAsAlreadyInitialised() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String deviceId = DoorGuardTestSupport.newDeviceId();
        // Both registrations use the same device id but different names.
        run(DoorGuardModel.getInstance().initDevice(DoorGuardTestSupport.lockForm(communityId, "Garage", deviceId))).assertNoErrors();

        // If the second registration emitted no error, get(0) throws and the test fails; the error
        // must also be an RxError for the cast, with errorCode 57.
        TestSubscriber<?> again = run(DoorGuardModel.getInstance().initDevice(
                DoorGuardTestSupport.lockForm(communityId, "Garage 2", deviceId)));
        // DoorGuardInitDevicePresenter tells this code apart ("已初始化")
        assertEquals(57, ((RxError) again.getOnErrorEvents().get(0)).errorCode);
    }
}
