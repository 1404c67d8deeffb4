package com.syvero.bjt.biz.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.ToonlibEndpoints;

import java.util.List;

/**
 * The city-services home (tab 2 of the main screen): the published services are listed, and a
 * service tapped opens its web app in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class CityServicesHomeTest {

    @Test
    public void aServiceTappedOnTheHomeOpensItsWebApp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        ToonlibEndpoints.publishApp("City", "Library card", "http://127.0.0.1:18090/library");

        // the tab is hosted as the main screen hosts it (tab 2), with the city-services header
        Home main = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomHomePageFragment home = (CustomHomePageFragment) main.tab.getTabSwitchFragment();
        View root = home.getView();
        NetTestSupport.waitFor(() -> find(root, "Library card") != null);

        View item = find(root, "Library card");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        item.performClick();
        NetTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) intent.getSerializableExtra("openAppInfo");
        assertNotNull(info);
        assertTrue(info.url, info.url.startsWith("http://127.0.0.1:18090/library?"));
    }

    /** A tab screen holding only the city-services tab, joined up as MainFunctionActivity does it. */
    public static class Home extends BaseSwitchActivity {
        TabSwitch tab;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // the main screen's theme is an AppCompat one: its tab lists use design-library tabs
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initFragment(List<TabSwitch> tabs) {
            tab = new TabSwitch(R.string.main_app_serve, null, null, 0, CustomHomePageFragment.class);
            tabs.add(tab);
            CustomHomeHeaderFragment header = CustomHomeHeaderFragment.newInstance();
            ((CustomHomePageFragment) tab.getTabSwitchFragment()).setCustomHomeHeaderFragment(header,
                    new HeadFragmentCallback() {
                        @Override
                        public void onRefresh() {
                            header.onRefresh();
                        }

                        @Override
                        public void setDPFStatus(int showStatus) {
                            header.setDPFStatus(showStatus);
                        }
                    });
        }

        @Override
        public int setInitIndex() {
            return 0;
        }

        @Override
        protected void onRefreshCorner(int tabId, long name) {
        }
    }

    /** The shown view whose text is the given one. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
