package com.syvero.toon.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.addressBook.view.AddressBookDetailFromImActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.main.view.MainFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A toon:// deep link: the app starts through its main screen, and the address's module and path
 * (toon_protocol.xml) open the native page with the address's params.
 */
@RunWith(RobolectricTestRunner.class)
public class UriEntryActivityTest {

    @Test
    public void aDeepLinkOpensItsNativePage() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // The JSON params are URI-encoded so the quotes and braces survive inside the query
        // string.
        Uri link = Uri.parse("toon://addressbook/frame?params="
                + Uri.encode("{\"name\":\"Li Lei\",\"phoneNumber\":\"13800000001\"}"));

        UriEntryActivity entry = Robolectric.buildActivity(UriEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainFunctionActivity.class.getName(), main.getComponent().getClassName());

        MainFunctionActivity home = Robolectric.buildActivity(MainFunctionActivity.class, main).setup().get();
        // Advances the main looper 1600 ms so the home screen's delayed routing has run and its
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent page = null;
        // Drains every intent the home screen started and keeps the last one for the detail page,
        // because other activities may be started along with it.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null
                    && AddressBookDetailFromImActivity.class.getName().equals(started.getComponent().getClassName())) {
                page = started;
            }
        }
        assertNotNull(page);
        // The params' name and phoneNumber arrive as the bean's name and mobile phone.
        AddressBookBean contact = (AddressBookBean) page.getSerializableExtra("address_book_detail_data");
        assertEquals("Li Lei", contact.getName());
        assertEquals("13800000001", contact.getMobilePhone());
    }
}
