/*
 * Calls AutoAuditModel and AuthenticationModel directly, blocking on their RxJava Observables with
 * TestSubscriber until each one completes or errors. The tests check the result codes and audit
 * statuses returned for a phone number. setUp starts the test network and marks the router ready
 * before any request is sent. Each test uses its own phone number, so one test's submissions
 * cannot change another test's status.
 */
package com.syvero.toonauth.authentication.model;

import com.syvero.network.NetTestSupport;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Real-name audit against the backend stand-in: a name + ID number submitted through
 * AutoAuditModel is stored and its status (under review) is read back through
 * AuthenticationModel and kept by RealNameAuthUtil; a malformed ID number costs a try and is not
 * stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuditTest {

    /**
     * Passes the ID check. The malformed case elsewhere uses the same digits with a different last
     * character.
     */
    private static final String VALID_ID = "110105199003071239";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
    }

    /**
     * Subscribes, waits until a completion or error event arrives, then fails the test on any
     * error. Callers read the first onNext value, so an Observable that completes without emitting
     * fails at get(0).
     */
    private static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        subscriber.assertNoErrors();
        return subscriber;
    }

    private static CheckCardOutput submit(String mobile, String idNo) throws Exception {
        // as PrimaryAuthenticationPresenter.checkCard sends it for a first L1 check
        return run(new AutoAuditModel().checkCard(mobile, idNo, null, null, null, null, "L1", "李雷", 0))
                .getOnNextEvents().get(0);
    }

    /**
     * Returns the first status emitted for the given phone number.
     */
    private static TNPUserNewAuditStatus status(String mobile) throws Exception {
        return run(new AuthenticationModel().newQueryUserAuditStatus(mobile)).getOnNextEvents().get(0);
    }

    @Test
    public void submittedAuditIsReadBackUnderReview() throws Exception {
        String mobile = "13900000101";
        // A number that has never submitted reads back basic audit status "0".
        assertEquals("0", status(mobile).getData().getBasicAuditStatus().getStatus());

        // The first submission must return result code "3001". The same code must come back on the
        // repeat below.
        assertEquals("3001", submit(mobile, VALID_ID).getResultCode());

        TNPUserNewAuditStatus read = status(mobile);
        // The response is saved and read back through RealNameAuthUtil. The stored copy, not only
        // the response, must therefore carry statusCode "L0" and status "2".
        RealNameAuthUtil.getInstance().saveRealNameStatus(read);
        TNPUserNewAuditStatus kept = RealNameAuthUtil.getInstance().readRealNameStatus();
        assertEquals("L0", kept.getData().getStatusCode());
        assertEquals("2", kept.getData().getBasicAuditStatus().getStatus());
        // a second submission while under review gets the same answer
        assertEquals("3001", submit(mobile, VALID_ID).getResultCode());
    }

    @Test
    public void malformedIdNumberCostsATryAndIsNotStored() throws Exception {
        String mobile = "13900000102";
        CheckCardOutput out = submit(mobile, "110105199003071230");
        assertEquals("3005", out.getResultCode());
        // The failed check reports a count of 4, and the status query then reports 4 as
        // cardCheckNum. The try was recorded while the status stayed "0".
        assertEquals(4, out.getData().getCount());
        assertEquals("0", status(mobile).getData().getBasicAuditStatus().getStatus());
        assertEquals(4, status(mobile).getData().getBasicAuditStatus().getCardCheckNum());
    }

    @Test
    public void clearedStatusReadsBackAsNothing() throws Exception {
        // Saving first guarantees there is something to remove, so the null must come from
        // removeAuthInfoAndStatus.
        RealNameAuthUtil.getInstance().saveRealNameStatus(status("13900000103"));
        RealNameAuthUtil.getInstance().removeAuthInfoAndStatus();
        assertNull(RealNameAuthUtil.getInstance().readRealNameStatus());
    }
}
