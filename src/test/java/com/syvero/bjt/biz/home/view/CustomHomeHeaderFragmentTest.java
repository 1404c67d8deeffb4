package com.syvero.bjt.biz.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import rx.subscriptions.CompositeSubscription;

/**
 * The city-services home's header shows the user's real-name level.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHomeHeaderFragmentTest {

    private CustomHomeHeaderFragment header;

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
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo("110000000000000002");
        data.setStatusCode("L2");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        header = CustomHomeHeaderFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        View view = header.getView();
        NetTestSupport.waitFor(() -> view.findViewById(R.id.already_attestation).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, view.findViewById(R.id.no_attestation).getVisibility());
        ImageView badge = (ImageView) view.findViewById(R.id.auth_already_iv);
        // L2 is the third level
        assertEquals(R.drawable.icon_auth_already_l3, shadowOf(badge.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
