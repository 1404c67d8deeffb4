/*
 * A Robolectric test that signs in a fresh user, sets a payment password, then opens
 * WalletCashiersActivity with an order read from JSON. It waits until the pay method list holds
 * exactly one entry, which shows the reply has been bound. It then taps confirm and checks the
 * toast and that the screen stays open.
 */
package com.syvero.toonpay.cashierdesk;

import android.content.Intent;
import android.widget.ListView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.view.WalletCashiersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The cashier desk against the backend stand-in: an order of 1.00 lists the wallet balance as the
 * pay method, but an empty wallet can't pay it, so confirming asks for a pay method and nothing is
 * paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierDeskJobsTest {

    @Before
    public void setUp() throws Exception {
        ToonpayTestSupport.signIn();
    }

    @Test
    public void emptyWalletCannotPayAnOrder() throws Exception {
        ToonpayTestSupport.setPayPassword("135790");
        // txAmount "100" is the 1.00 order, so amounts are in hundredths. The order reaches the
        // screen as the "buyResult" extra.
        WalletCreatePayOrderInputForm order = JsonConversionUtil.fromJson("{\"merNo\":\"m_01\",\"outOrderNo\":\"o_01\","
                + "\"subject\":\"coffee\",\"body\":\"coffee\",\"txAmount\":\"100\"}", WalletCreatePayOrderInputForm.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashiersActivity.class)
                .putExtra("buyResult", order);
        WalletCashiersActivity cashier = Robolectric.buildActivity(WalletCashiersActivity.class, intent).setup().get();
        final ListView methods = (ListView) cashier.findViewById(R.id.lv_pay_method);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the methods arrive, so it is checked before its count
                // is read.
                return methods.getAdapter() != null && methods.getAdapter().getCount() == 1;
            }
        });

        // There is no wait after the click, so the toast has to be shown synchronously by the
        // confirm handler.
        cashier.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cashier.getString(R.string.cash_pay_type_pay_type), ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
    }
}
