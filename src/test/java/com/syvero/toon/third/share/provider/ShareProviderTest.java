/*
 * Sends a one-channel share request through ShareProvider from a Robolectric activity, then checks
 * the toast that follows. With WeChat absent from the test device, that toast must be the
 * not-installed-WeChat message.
 */
package com.syvero.toon.third.share.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.third.share.bean.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A page shared to an outside app: WeChat is not on this device, so the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {

    @Test
    public void aShareToWeChatReportsThatWeChatIsNotInstalled() {
        // Set up before the provider is used, so anything that reads the application context
        // through AppContextUtils finds the test application.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> channel = new HashMap<>();
        // The channel value decides which outside app is targeted. Here it names WeChat, whose
        // absence the assertion expects.
        channel.put("shareChannel", "shareWeChat");
        channel.put("shareContentTitle", "A light app");
        channel.put("shareContentUrl", "http://127.0.0.1:18090/lightapp/index.html");
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(channel);
        ShareBean shareBean = new ShareBean();
        shareBean.setList(list);

        new ShareProvider().dealShareOnlyChannel(activity, shareBean);
        // Drains the main looper so that any toast posted to it has been shown before ShadowToast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Compared through the resource string, so the check does not depend on the locale's
        // wording.
        assertEquals(activity.getString(R.string.contact_not_install_wechat), ShadowToast.getTextOfLatestToast());
    }
}
