package com.syvero.bjt.biz.onecard.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The one-card recharge (toon://bjcard/pay) opens the recharge page that the setting names, not
 * the fixed address in the code; reading the card needs an NFC IsoDep card, which is not here.
 */
@RunWith(RobolectricTestRunner.class)
public class OneCardChargeActivityTest {

    @Test
    public void payOpensTheRechargePageOfTheSetting() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", home);
        AndroidRouter.open("toon", "bjcard", "/pay", params).call();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OneCardChargeActivity.class.getName(), intent.getComponent().getClassName());

        OneCardChargeActivity page = Robolectric.buildActivity(OneCardChargeActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview_onecard);
        assertEquals("http://127.0.0.1:18090/bmac_h5/bmac/recharge_h5/readCard/readCard.jsp?buyerId=10000000000&channel=nfc",
                shadowOf(web).getLastLoadedUrl());
    }
}
