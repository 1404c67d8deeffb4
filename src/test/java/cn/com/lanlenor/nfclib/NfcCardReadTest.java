/*
 * Drives the NFC library under Robolectric without a real card. A shadowed IsoDep answers each
 * transceive with a preset response, and exchange runs one APDU through IsoDepOperation while
 * polling the main looper until its listener answers. The web-page tests register a BmacWebView
 * with BmacLibManager and fetch the object exposed to JavaScript as "APPJS". They call its methods
 * by reflection, as a page would, then read back the javascript: URL the view last loaded or what
 * reached the listener.
 */
package cn.com.lanlenor.nfclib;

import android.app.Activity;
import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import cn.com.lanlenor.nfclib.apdu.IsoDepOperation;
import cn.com.lanlenor.nfclib.callback.BmacOptCardListener;
import cn.com.lanlenor.nfclib.callback.BmacVolunteerListener;
import cn.com.lanlenor.nfclib.ui.widget.BmacWebView;
import cn.com.lanlenor.nfclib.util.HexUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a transit card over IsoDep (an IsoDep shadow plays the card) and the recharge page's
 * JS calls into the NFC library.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcCardReadTest {

    /** Runs one APDU through the library and waits for the listener's answer. */
    private static String exchange(IsoDep isoDep, String apdu) throws Exception {
        // The listener writes into a final list and flag array because the anonymous class can
        // only capture effectively final locals.
        final List<String> results = new ArrayList<>();
        final boolean[] done = new boolean[1];
        new IsoDepOperation(isoDep, new BmacOptCardListener() {
            @Override
            public void onDataResult(String response) {
                results.add(response);
                done[0] = true;
            }
        }).execute(apdu);
        // Waits at most 5 s, idling the main looper every 10 ms so an answer posted there can run;
        // with no answer the assertion fails instead of the test hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done[0]);
        // Returns the first answer, which may be null, as failedCommandAnswersNull relies on.
        return results.get(0);
    }

    @Test
    public void readsBalanceAndRecordsOfTheCard() throws Exception {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        ShadowIsoDep card = Shadow.extract(isoDep);
        // balance 1000 fen; one trade record of 5 fen
        card.setNextTransceiveResponse(HexUtil.hexToBytes("000003E89000"));
        // The response comes back as upper-case hex with its 9000 status word; 000003E8 is the
        // 1000 of the note above.
        assertEquals("000003E89000", exchange(isoDep, "805C000204"));
        // Each exchange needs its own preset response, set just before its command.
        card.setNextTransceiveResponse(HexUtil.hexToBytes("0001000000000005060000000000201701011230009000"));
        assertEquals("0001000000000005060000000000201701011230009000", exchange(isoDep, "00B201C417"));
        // The library leaves the tag connected after its commands.
        assertTrue(isoDep.isConnected());
    }

    @Test
    public void failedCommandAnswersNull() throws Exception {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        // a command that is not hex fails before it reaches the card
        assertNull(exchange(isoDep, "80ZZ"));
    }

    /** A recharge page's web view, shown in an activity so that its posted calls run. */
    private static BmacWebView pageView(Context context) {
        BmacWebView webView = new BmacWebView(context, null);
        // setup() brings the activity up before the view is attached, so calls posted to the view
        // can run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(webView);
        return webView;
    }

    private static Object jsInterface(BmacWebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        return shadow.getJavascriptInterface("APPJS");
    }

    @Test
    public void pageLearnsTheNfcState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BmacWebView webView = pageView(context);
        // build() is what installs the JS interface in the registered view.
        new BmacLibManager.Builder(context).registerWebView(webView).build();
        Object js = jsInterface(webView);
        // getMethod finds only public methods; setAccessible lets the call go through even when
        // the interface class itself is not public.
        Method check = js.getClass().getMethod("checkNfc", String.class);
        check.setAccessible(true);
        check.invoke(js, "req1");
        // The page's answer is posted, so the main looper is idled before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // "2" no NFC on the device, "1" NFC switched off, "0" ready
        android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(context);
        // The expected state is worked out from the same adapter, so the test holds whatever NFC
        // support the environment reports.
        String state = adapter == null ? "2" : adapter.isEnabled() ? "0" : "1";
        assertEquals("javascript:callbacksExecutor('req1','" + state + "')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void serverDataReachesThePageAsItIs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BmacWebView webView = pageView(context);
        BmacLibManager manager = new BmacLibManager.Builder(context).registerWebView(webView).build();
        Object js = jsInterface(webView);
        Method check = js.getClass().getMethod("checkNfc", String.class);
        check.setAccessible(true);
        // Calling checkNfc first makes 'req1' the callback id that postDataToJS answers to, as the
        // prefix below expects.
        check.invoke(js, "req1");
        shadowOf(Looper.getMainLooper()).idle();

        // The data holds double quotes, an apostrophe and a percent sign, all of which must
        // survive both the URL and the JavaScript string.
        String data = "{\"msg\":\"it's 100% done\"}";
        manager.postDataToJS(data);
        shadowOf(Looper.getMainLooper()).idle();
        // the WebView percent-decodes a javascript: URL before it runs it
        String script = URLDecoder.decode(shadowOf(webView).getLastLoadedUrl().replace("+", "%2B"), "UTF-8");
        String prefix = "javascript:callbacksExecutor('req1',";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(")"));
        String argument = script.substring(prefix.length(), script.length() - 1);
        // Wrapping the argument as a JSON member shows it is one quoted string literal whose value
        // is exactly the data sent.
        assertEquals(data, new JSONObject("{\"m\":" + argument + "}").getString("m"));
    }

    @Test
    public void pageResultReachesTheVolunteerListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No activity is needed here: the notice is invoked directly, and the listener has it by
        // the next line with no looper idling.
        BmacWebView webView = new BmacWebView(context, null);
        final List<String> notices = new ArrayList<>();
        new BmacLibManager.Builder(context).registerWebView(webView)
                .registerBmacVolunteerListener(new BmacVolunteerListener() {
                    @Override
                    public void resultNotice(String code, String msg) {
                        notices.add(code + ":" + msg);
                    }
                }).build();
        Object js = jsInterface(webView);
        Method notice = js.getClass().getMethod("resultNotice", String.class, String.class);
        notice.setAccessible(true);
        notice.invoke(js, "0", "充值成功");
        // List.toString gives "[code:msg]" for the single notice.
        assertEquals("[0:充值成功]", notices.toString());
    }

    @Test
    public void appAuthCodeCarriesItsKeyAfterTheFifthCharacter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the expected plain text known in advance.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        BmacWebView webView = new BmacWebView(context, null);
        new BmacLibManager.Builder(context).registerWebView(webView).build();
        Object js = jsInterface(webView);
        Method auth = js.getClass().getMethod("AppAuth");
        auth.setAccessible(true);
        String code = (String) auth.invoke(js);

        // The code is ciphertext hex with a 32-character key (16 AES bytes) spliced in after its
        // fifth character. Example: a code c0…c4 k0…k31 c5… gives key k0…k31 and ciphertext c0…c4
        // c5….
        String key = code.substring(5, 37);
        String cipherHex = code.substring(0, 5) + code.substring(37);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexUtil.hexToBytes(key), "AES"));
        // doFinal strips the PKCS5 padding; the plain bytes are a Java-serialized object.
        byte[] plain = cipher.doFinal(HexUtil.hexToBytes(cipherHex));
        Object device = new ObjectInputStream(new ByteArrayInputStream(plain)).readObject();
        // The object is the string made of the ANDROID_ID, a bar, then Build.MODEL.
        assertEquals("9774d56d682e549c|" + android.os.Build.MODEL, device);
    }
}
