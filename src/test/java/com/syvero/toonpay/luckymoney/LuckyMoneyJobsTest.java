/*
 * Robolectric tests of LuckyMoneySendSingleRedPacketActivity, opened with a TNPRedPacketParam read
 * from JSON under the "TNPRedPacketParam" extra. The first test sets a payment password and calls
 * createRedPacket directly with it and an amount. It then waits for ToonpayEndpoints.MSG_UNPAID as
 * a toast. The second test only edits the amount field and checks the create button's enabled
 * state, so it sends no request.
 */
package com.syvero.toonpay.luckymoney;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.luckymoney.view.LuckyMoneySendSingleRedPacketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.ToonpayEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Sending a red packet in a one-to-one chat against the backend stand-in: with the right payment
 * password the packet is refused as unpaid and the screen shows the service's error; it stays
 * open and returns no packet.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyJobsTest {

    @Before
    public void setUp() throws Exception {
        ToonpayTestSupport.signIn();
    }

    @Test
    public void redPacketIsRefusedAsUnpaidAndTheErrorIsShown() throws Exception {
        // The same six digits are passed to createRedPacket below, so the refusal comes from
        // payment and not from the password.
        ToonpayTestSupport.setPayPassword("135790");
        TNPRedPacketParam param = JsonConversionUtil.fromJson(
                "{\"fromId\":\"c_1001\",\"toId\":\"c_1002\",\"packetType\":\"1\"}", TNPRedPacketParam.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyMoneySendSingleRedPacketActivity.class)
                .putExtra("TNPRedPacketParam", param);
        LuckyMoneySendSingleRedPacketActivity screen =
                Robolectric.buildActivity(LuckyMoneySendSingleRedPacketActivity.class, intent).setup().get();

        // what the pay popup hands over once the six digits are typed
        screen.createRedPacket("135790", "1.00");
        // The toast is compared with the constant ToonpayEndpoints answers with, so the screen
        // must show the server's message rather than a text of its own.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ToonpayEndpoints.MSG_UNPAID.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletingTheDigitBeforeThePointLeavesNoAmount() throws Exception {
        TNPRedPacketParam param = JsonConversionUtil.fromJson(
                "{\"fromId\":\"c_1001\",\"toId\":\"c_1002\",\"packetType\":\"1\"}", TNPRedPacketParam.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyMoneySendSingleRedPacketActivity.class)
                .putExtra("TNPRedPacketParam", param);
        LuckyMoneySendSingleRedPacketActivity screen =
                Robolectric.buildActivity(LuckyMoneySendSingleRedPacketActivity.class, intent).setup().get();
        EditText amount = (EditText) screen.findViewById(R.id.ed_red_packet_account);

        amount.setText("1.");
        // Deleting the first character of "1." leaves a lone point. The field keeps it instead of
        // clearing, and it counts as no amount, so create stays disabled.
        amount.getText().delete(0, 1);
        assertEquals(".", amount.getText().toString());
        assertFalse(screen.findViewById(R.id.rv_create_red_packet).isEnabled());
    }
}
