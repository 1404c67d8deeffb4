/*
 * Checks the real-name area and greeting of the home header fragment, hosted in a bare
 * FragmentActivity. Some tests store level L2 real-name info through RealNameAuthUtil before the
 * fragment is added. Another lets the fragment's refresh fetch the level from the backend. Each
 * test then waits for the header's views to reflect the level. The header field is shared with
 * tearDown, which clears the stored info and cancels the presenter's subscriptions, so every test
 * must assign header.
 */
package com.syvero.bjt.biz.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

import backendstub.ToongineEndpoints;
import rx.subscriptions.CompositeSubscription;

/**
 * The city-services home's header shows the user's real-name level, and greets the holder of a
 * disabled person's card.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHomeHeaderFragmentTest {

    /**
     * Assigned by each test. tearDown dereferences it, so a test that leaves it null fails there
     * with NullPointerException.
     */
    private CustomHomeHeaderFragment header;

    /**
     * The presenter's private mSubscriptions is read by reflection, so renaming that field breaks
     * this teardown.
     */
    @After
    public void tearDown() {
        // the next test starts as a user without real-name info, and this page's presenter no
        // longer follows the app's auth events
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        ((CompositeSubscription) ReflectionHelpers.getField(header.presenter, "mSubscriptions")).unsubscribe();
    }

    @Test
    public void anAuthenticatedUserSeesTheirLevel() throws Exception {
        NetTestSupport.start();
        View view = headerOfAuthenticatedUser();
        // Polled until the verified panel shows, after which the unverified panel must be gone.
        NetTestSupport.waitFor(() -> view.findViewById(R.id.already_attestation).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, view.findViewById(R.id.no_attestation).getVisibility());
        ImageView badge = (ImageView) view.findViewById(R.id.auth_already_iv);
        // L2 is the third level
        assertEquals(R.drawable.icon_auth_already_l3, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Runs the main-looper work still queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHolderOfADisabledPersonsCardIsGreeted() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // The token is stored first, and the card and holder name are registered under that same
        // token.
        SharedPreferencesUtil.getInstance().putToken("token-of-the-holder");
        ToongineEndpoints.issueCard("token-of-the-holder", "2005", "残疾人证", "11010119900101123X");
        ToongineEndpoints.setHolder("token-of-the-holder", "张三");

        View view = headerOfAuthenticatedUser();
        TextView greeting = (TextView) view.findViewById(R.id.tv_dpf_name);
        // Polled until the greeting is built from the holder's name followed by a fixed suffix.
        NetTestSupport.waitFor(() -> "张三先生，您好".equals(greeting.getText().toString()));
    }

    @Test
    public void aUserWithoutRealNameIsAskedToAuthenticate() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // a user who has submitted no real-name audit: the service answers level L0
        SharedPreferencesUtil.getInstance().putMobile("1390000" + (1000 + new Random().nextInt(9000)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        header = CustomHomeHeaderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so onRefresh and getView can be used
        // right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();

        // the home page's refresh asks the service
        header.onRefresh();
        // Polled until the fetched info is saved, and its status code is then expected to be L0.
        NetTestSupport.waitFor(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null);
        assertEquals("L0", RealNameAuthUtil.getInstance().readRealNameInfo().getData().getStatusCode());
        View view = header.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_attestation).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.already_attestation).getVisibility());
    }

    /** The header as a user with real-name level L2 sees it. */
    private View headerOfAuthenticatedUser() {
        // The info is saved before the fragment is created and added, so the header meets level L2
        // from the start.
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo("110000000000000002");
        data.setStatusCode("L2");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        header = CustomHomeHeaderFragment.newInstance();
        // commitNow makes getView() non-null by the time it returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        return header.getView();
    }
}
