package com.syvero.bjt.biz.onecard.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import java.util.HashMap;

/**
 * The one-card recharge (toon://bjcard/pay) opens the recharge page that the setting names, not
 * the fixed address in the code; a card tapped on the phone is read for the page's script (an
 * IsoDep shadow plays the card, as in NfcCardReadTest).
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

    /** Calls the page script's bridge (APPJS) the way the recharge page does. */
    private static void pageCalls(WebView web, String name, String a, String b) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("APPJS");
        Method method = js.getClass().getMethod(name, String.class, String.class);
        method.setAccessible(true);
        method.invoke(js, a, b);
    }

    @Test
    public void tappedCardIsReadForThePageScript() throws Exception {
        ActivityController<OneCardChargeActivity> controller = Robolectric.buildActivity(OneCardChargeActivity.class).setup();
        OneCardChargeActivity page = controller.get();
        WebView web = (WebView) page.findViewById(R.id.webview_onecard);
        ShadowWebView shadowWeb = shadowOf(web);
        pageCalls(web, "registerNfc", "btn1", "onCardStick");

        // the tap, as foreground dispatch delivers it to the page on top
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCardStick()", shadowWeb.getLastLoadedUrl());

        // the script then sends its read command (the balance) to the tapped card
        IsoDep isoDep = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mBmacManager"), "isoDep");
        ShadowIsoDep card = Shadow.extract(isoDep);
        card.setNextTransceiveResponse(new byte[]{0, 0, 3, (byte) 0xE8, (byte) 0x90, 0});
        pageCalls(web, "postApdu", "805C000204", "req2");
        String expected = "javascript:callbacksExecutor('req2',\"000003E89000\")";
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(shadowWeb.getLastLoadedUrl()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, shadowWeb.getLastLoadedUrl());
    }
}
