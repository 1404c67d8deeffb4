/*
 * Sets up a community whose administrator is signed in, then drives DoorGuardModel calls to
 * completion so tests can read their results. run subscribes a TestSubscriber and waits through
 * NetTestSupport.waitFor for a completion or error event; registerLock and sendCard build on it.
 * communityWithAdmin comes first, because it starts the network support, stores the admin's user
 * id and creates the community that the other calls take. Random user and device ids keep tests
 * apart on state kept between them.
 */
package com.syvero.doorguard;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import backendstub.DoorguardEndpoints;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/**
 * Shared set-up of the door guard tests: a community with an administrator on the backend
 * stand-in, and the admin's calls that register a lock, put it in a tactic and send a card of
 * that tactic to a user, made through DoorGuardModel as the admin screens make them.
 */
public final class DoorGuardTestSupport {

    public static final String ADMIN_USER = "200001";
    public static final String ADMIN_FEED = "c200001";

    private DoorGuardTestSupport() {
    }

    /** Starts the stand-in, loads the routing table and signs the admin in; returns the community. */
    public static String communityWithAdmin() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(ADMIN_USER);
        NetTestSupport.routerReady();
        return DoorguardEndpoints.addCommunity("Sunny Garden", ADMIN_USER, ADMIN_FEED);
    }

    /**
     * Callers read onNext events from the returned subscriber, so the wait ends on either terminal
     * event and any error is left for the caller to assert.
     */
    public static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    /** The lock's register form as DoorGuardInitDevicePresenter fills it. */
    public static TNPBeaconInitDeviceInput lockForm(String communityId, String name, String deviceIdHex) {
        TNPBeaconInitDeviceInput input = new TNPBeaconInitDeviceInput();
        // The feed id is the community id with an "o" in front.
        input.setFeedId("o" + communityId);
        input.setLockClassType("0");
        input.setBizTitle(name);
        input.setAdministratorId(ADMIN_USER);
        input.setCommunityId(communityId);
        // The hex id is sent as a decimal string: "10000000" parses to 268435456.
        input.setDeviceId(Long.toString(Long.parseLong(deviceIdHex, 16)));
        input.setBizTypeId("05");
        return input;
    }

    /** A user id of its own for each test (the stand-in's state outlives a test). */
    public static String newUserId() {
        // Gives a six-digit id from 400000 to 899999.
        return String.valueOf(400000 + new Random().nextInt(500000));
    }

    /** A random device id as a lock advertises it (hex). */
    public static String newDeviceId() {
        // Adding 0x10000000 to a value below 0x0fffffff keeps the result between 0x10000000 and
        // 0x1FFFFFFE, so the string always has eight upper-case hex digits.
        return Integer.toHexString(0x10000000 + new Random().nextInt(0x0fffffff)).toUpperCase();
    }

    /** Registers a lock; returns its lock id. */
    public static String registerLock(String communityId, String name) throws Exception {
        TestSubscriber<TNPBeaconInitDeviceResult> s =
                run(DoorGuardModel.getInstance().initDevice(lockForm(communityId, name, newDeviceId())));
        s.assertNoErrors();
        // The first emitted result carries the lock id the service assigned.
        return s.getOnNextEvents().get(0).getLockId();
    }

    /** Creates a tactic over the lock and sends a card of it to the user; returns the tactic id. */
    public static String sendCard(String communityId, String lockId, String userId, String userFeedId) throws Exception {
        // the tactic screen joins the checked lock ids with commas
        run(DoorGuardModel.getInstance().sendAdminTacticCreate(communityId, lockId + ",", "Residents")).assertNoErrors();
        TNPDoorGuardCommonInput list = new TNPDoorGuardCommonInput();
        list.setCommunityId(communityId);
        list.setUserId(ADMIN_USER);
        TestSubscriber<List<TNPDoorGuardTacticsOutput>> tactics = run(DoorGuardModel.getInstance().getAdminTacticList(list));
        tactics.assertNoErrors();
        // Exactly one tactic is expected, so sendCard works only once per community; a second
        // tactic there would fail this assertion.
        assertEquals(1, tactics.getOnNextEvents().get(0).size());
        String tacticId = tactics.getOnNextEvents().get(0).get(0).getTacticId();

        TNPBeaconAdminCardSendInput send = new TNPBeaconAdminCardSendInput();
        send.setUserId(ADMIN_USER);
        send.setCommunityId(communityId);
        send.setTacticId(tacticId);
        // One card of the tactic goes to the target user and feed passed in.
        send.setCardCount(1);
        send.setTargetUserId(userId);
        send.setTargetFeedId(userFeedId);
        send.setName("Han Meimei");
        send.setPhone("13800000001");
        run(DoorGuardModel.getInstance().sendAdminCardSend(send)).assertNoErrors();
        return tacticId;
    }
}
