package com.syvero.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvero.link.bean.LinkCardAddBean;
import com.syvero.link.contract.LinkCardAddContract;
import com.syvero.link.presenter.LinkCardAddPresenter;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

import rx.observers.TestSubscriber;
import syvero.com.app.model.AppModel;

/**
 * A super link on my card: the link saved on the add-link screen is among the apps the app
 * service lists for the card's visitors, with the name typed for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkCardAddPresenterTest {

    @Test
    public void savedLinkIsListedOnTheCard() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70041");
        NetTestSupport.routerReady();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkCardAddContract.View view = (LinkCardAddContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LinkCardAddContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return activity;
                    }
                    return method.getName().equals("getLinkNameText") ? "My studio" : null;
                });
        LinkCardAddBean link = new LinkCardAddBean();
        link.setFeedId("c_70041");
        link.setUri("c_70099");
        link.setFeedIcon("http://127.0.0.1/studio.png");
        link.setUseScope(-3);
        link.setAdd(true);
        new LinkCardAddPresenter(view).setCommitButton(link);
        NetTestSupport.waitFor(() -> shadowOf(activity).getResultCode() == 3047);

        TestSubscriber<List<TNPGetRegisteredAppsOutput>> apps = new TestSubscriber<>();
        new AppModel().getRegisteredApps("c_70041", 1, 0, 1, 20).subscribe(apps);
        NetTestSupport.waitFor(() -> !apps.getOnNextEvents().isEmpty() || !apps.getOnErrorEvents().isEmpty());
        apps.assertNoErrors();
        List<TNPGetRegisteredAppsOutput> list = apps.getOnNextEvents().get(0);
        assertEquals(1, list.size());
        assertEquals("My studio", list.get(0).getTitle());
    }
}
