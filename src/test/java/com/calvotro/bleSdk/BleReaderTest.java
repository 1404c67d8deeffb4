/*
 * Exercises CalvotroReader against FakeReader, a GATT peer attached to a Robolectric remote
 * device, with TPSDeviceManager shadowed. Each SDK call blocks until the reader answers, so call()
 * runs it on a single worker thread while the test thread keeps idling the main looper, where GATT
 * events are handled. setUp connects before every test. The tests then search for a card, send
 * APDUs, and set the manager's operationType so the reader handles the authentication steps.
 */
package com.calvotro.bleSdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.calvotro.bleSdk.exception.TransportException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The BLE card reader: connect over GATT, find a card in the field, and exchange APDUs with it
 * (PBOC e-purse SELECT and GET BALANCE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTPSDeviceManager.class, instrumentedPackages = "com.calvotro.bleSdk.TPSDeviceManager")
public class BleReaderTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01};
    /**
     * ISO 7816 SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc 09, then the nine AID bytes.
     */
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x09,
            (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01};
    /**
     * GET BALANCE with Le 04: the answer is four balance bytes and the status word.
     */
    private static final byte[] GET_BALANCE = {(byte) 0x80, 0x5C, 0x00, 0x02, 0x04};
    /** DESFire additional frame carrying the reader's 16-byte answer in the authentication. */
    private static final byte[] AUTH_FRAME = {(byte) 0xAF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final ExecutorService caller = Executors.newSingleThreadExecutor();
    private FakeReader device;
    private CalvotroReader reader;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission to connect is granted so the SDK's GATT calls are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        device = new FakeReader(AID, 1500);
        device.attach(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        reader = TPSDeviceServiceProvider.getCalvotroReader(app, false);
        // A successful connection answers the single byte 0.
        assertArrayEquals(new byte[]{0}, call(() -> reader.requestConnectBleDevice(ADDRESS, 3500, null)));
    }

    @After
    public void tearDown() {
        caller.shutdownNow();
    }

    /** The SDK's calls block until the reader answers: make them off the main thread, which runs the GATT events. */
    private <T> T call(Callable<T> c) throws Exception {
        // The single worker thread runs calls one at a time, in submission order.
        Future<T> f = caller.submit(c);
        while (!f.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The test thread keeps idling the main looper until the call ends; waiting on the
            // future alone would starve the GATT events the call needs.
            Thread.sleep(2);
        }
        try {
            return f.get();
        } catch (ExecutionException e) {
            // The worker's exception is rethrown as it is, so tests can catch TransportException
            // directly.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void aCardInTheFieldIsFoundAndItsBalanceRead() throws Exception {
        assertArrayEquals(device.ats, call(() -> reader.requestRfmSearchCard(3500)));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, call(() -> reader.requestRfmSentApduCmd(SELECT, 3500)));
        // 0x000005DC is 1500, the figure given to FakeReader in setUp, followed by 90 00.
        assertArrayEquals(new byte[]{0x00, 0x00, 0x05, (byte) 0xDC, (byte) 0x90, 0x00},
                call(() -> reader.requestRfmSentApduCmd(GET_BALANCE, 3500)));
    }

    @Test
    public void anInstructionTheCardDoesNotKnowIsATransportError() throws Exception {
        // A card must be found first; the APDU then uses the instruction EE.
        call(() -> reader.requestRfmSearchCard(3500));
        try {
            call(() -> reader.requestRfmSentApduCmd(new byte[]{0x00, (byte) 0xEE, 0x00, 0x00, 0x00}, 3500));
            fail("6D00 from the card");
        } catch (TransportException expected) {
            // the reader reported 6D00
        }
    }

    @Test
    public void aCardThatAnswersTheAuthenticationWithAWrongValueIsATransportError() throws Exception {
        device.authAnswer = new byte[]{0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88};
        // Moving operationType off IDLE makes BaseDevice hand the card's answer to onDataReceived,
        // here as the verification step.
        TPSDeviceManager.getInstance(RuntimeEnvironment.getApplication()).operationType = BaseDevice.OperationType.AUTH_VERIFY;
        try {
            call(() -> reader.requestRfmSentApduCmd(AUTH_FRAME, 3500));
            fail("the card's answer does not hold the reader's random value");
        } catch (TransportException expected) {
            // the mismatch was reported
        }
    }

    @Test
    public void aCardThatRefusesTheAuthenticationLeavesTheReaderUsable() throws Exception {
        device.authAnswer = new byte[]{(byte) 0xAE};
        // Both authentication steps are tried against the refusing card.
        for (int step : new int[]{BaseDevice.OperationType.AUTH, BaseDevice.OperationType.AUTH_VERIFY}) {
            TPSDeviceManager.getInstance(RuntimeEnvironment.getApplication()).operationType = step;
            try {
                call(() -> reader.requestRfmSentApduCmd(AUTH_FRAME, 3500));
                fail("the card answered AE, an authentication error");
            } catch (TransportException expected) {
                // the refusal was reported
            }
        }
        // After both refusals, a plain SELECT still succeeds.
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, call(() -> reader.requestRfmSentApduCmd(SELECT, 3500)));
    }
}
