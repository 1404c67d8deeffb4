/*
 * Drives ShareProvider and ShareModuleRouter under Robolectric and checks what each hands to
 * Android: a toast, a dialog's grid, or the intent of a started activity. Each provider test
 * builds one channel as a map with string keys, puts it in an ArrayList on a ShareBean, calls the
 * provider, and then idles the main looper so posted UI work runs before the asserts. Only the
 * text-message test starts the network support and readies the router. That test uses Host to
 * catch the ACTION_SENDTO intent and the thread it was started on.
 */
package com.syvero.toon.third.share.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.third.share.bean.ShareBean;
import com.syvero.toon.third.share.router.ShareModuleRouter;
import com.syvero.trends.view.ShareToTrendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A page shared to an outside app: WeChat is not on this device, so the user is told so; a link
 * whose code the share panel encrypts goes out by text message; an article goes to trends as my
 * card.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {

    @Test
    public void aShareToWeChatReportsThatWeChatIsNotInstalled() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> channel = new HashMap<>();
        // The provider reads the channel by these string keys; only the channel, the title and the
        // URL are given.
        channel.put("shareChannel", "shareWeChat");
        channel.put("shareContentTitle", "A light app");
        channel.put("shareContentUrl", "http://127.0.0.1:18090/lightapp/index.html");
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(channel);
        ShareBean shareBean = new ShareBean();
        shareBean.setList(list);

        new ShareProvider().dealShareOnlyChannel(activity, shareBean);
        // Idling the main looper runs whatever the provider posted to it, so the toast exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowToast gives only the latest toast, so a later toast would be compared in its
        // place.
        assertEquals(activity.getString(R.string.contact_not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodedLinkSharedByTextMessageOpensTheMessageScreenWithItsCipher() throws Exception {
        // Unlike the other tests, this one starts the network support and marks the router ready,
        // and does not call AppContextUtils.initApp itself.
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // Host is used instead of a plain Activity so that its startActivity records the message
        // intent.
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        Map<String, Object> channel = new HashMap<>();
        channel.put("shareChannel", "shareMessage");
        channel.put("shareContentUrl", "http://127.0.0.1:18090/card?x=1&code=plain42");
        channel.put("shareUrlDealType", 3);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(channel);
        ShareBean shareBean = new ShareBean();
        shareBean.setShareSource(1);
        shareBean.setList(list);

        new ShareProvider().openSharePanel(host, shareBean);
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is the latest dialog; with one channel in the list, the grid's first child is
        // the message entry.
        GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.share_view_gridview);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        // The test polls until Host has recorded the intent, because returning from the click does
        // not mean the screen has already been started.
        NetTestSupport.waitFor(() -> host.sms != null);

        // the message screen is opened from the UI thread, with the link's code encrypted
        assertSame(Looper.getMainLooper().getThread(), host.smsThread);
        // The body must keep everything up to "code=" but must not end with plain42, so the code's
        // value was replaced.
        String body = host.sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("http://127.0.0.1:18090/card?x=1&code="));
        assertFalse(body, body.endsWith("plain42"));
    }

    @Test
    public void aChannelPlacedOutsideTheFirstRowIsShownInThePanel() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> channel = new HashMap<>();
        channel.put("shareChannel", "shareMessage");
        channel.put("uiPositionType", 0);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(channel);
        ShareBean shareBean = new ShareBean();
        shareBean.setList(list);

        new ShareProvider().openSharePanel(activity, shareBean);
        shadowOf(Looper.getMainLooper()).idle();

        GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.share_view_gridview);
        // Only one channel is given, so a count of 1 means it was kept in the grid despite its
        // uiPositionType.
        assertEquals(1, channels.getAdapter().getCount());
    }

    @Test
    public void anArticleSharedToTrendsOpensTheShareScreenAsMyCard() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The last argument, 7, should come back as the request code, and the card and post ids as
        // the extras feedId and rssId.
        new ShareModuleRouter().openShareToTrendsActivity_rss(activity, "http://127.0.0.1:18090/a.png", "An article", "c_71001", "r_71002", 7);

        // getNextStartedActivityForResult only sees activities started for a result, so a plain
        // startActivity would leave this null and fail.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareToTrendsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(7, opened.requestCode);
        assertEquals("c_71001", opened.intent.getStringExtra("feedId"));
        assertEquals("r_71002", opened.intent.getStringExtra("rssId"));
    }

    /** A screen that notes the text message screen it opens, and the thread it opens it on. */
    public static class Host extends Activity {
        /**
         * The fields are volatile because startActivity may set them on any thread while the test
         * thread polls them.
         */
        volatile Intent sms;
        volatile Thread smsThread;

        @Override
        public void startActivity(Intent intent) {
            // Only ACTION_SENDTO intents are recorded. The thread is stored before the intent, so
            // once sms is seen as non-null, smsThread is already set.
            if (Intent.ACTION_SENDTO.equals(intent.getAction())) {
                smsThread = Thread.currentThread();
                sms = intent;
            }
            // The super call still runs, so the shadow keeps its record of started activities.
            super.startActivity(intent);
        }
    }
}
