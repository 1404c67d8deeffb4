/*
 * Saves a super link twice through LinkCardAddPresenter and reads the card's registered apps back
 * through AppModel after each save. The first save must add one entry with the typed name. The
 * second save carries that entry's register id and app id, with the add flag off, and must rename
 * the same entry rather than add another. A second test opens LinkCardAddActivity with a long
 * console title and checks what the name field shows. The save helper drives the presenter through
 * a proxied view, so no real add-link screen is built for saving, and both helpers block on
 * NetTestSupport.waitFor while the main looper runs.
 */
package com.syvero.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvero.link.bean.LinkCardAddBean;
import com.syvero.link.contract.LinkCardAddContract;
import com.syvero.link.presenter.LinkCardAddPresenter;
import com.syvero.link.view.LinkCardAddActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

import rx.observers.TestSubscriber;
import syvero.com.app.model.AppModel;

/**
 * A super link on my card: the link saved on the add-link screen is among the apps the app
 * service lists for the card's visitors, with the name typed for it; edited there, it keeps its
 * place under the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkCardAddPresenterTest {

    @Test
    public void savedLinkIsListedOnTheCardAndEditedInPlace() throws Exception {
        // The order matters here: server and app context first, then the user id, then the routing
        // table, since the requests below need all three.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70041");
        NetTestSupport.routerReady();
        LinkCardAddBean link = new LinkCardAddBean();
        link.setFeedId("c_70041");
        link.setUri("c_70099");
        link.setFeedIcon("http://127.0.0.1/studio.png");
        link.setUseScope(-3);
        link.setAdd(true);
        save(link, "My studio");
        List<TNPGetRegisteredAppsOutput> list = links();
        assertEquals(1, list.size());
        assertEquals("My studio", list.get(0).getTitle());

        // The edit reuses the same bean and gives it the ids the service returned. The list still
        // holding one entry with the same register id shows the entry was updated in place, not
        // added again.
        TNPGetListRegisterAppOutput saved = new TNPGetListRegisterAppOutput();
        saved.setAppRegisterId(list.get(0).getAppRegisterId());
        saved.setAppId(list.get(0).getAppId());
        link.setmTNPGetListRegisterAppOutput(saved);
        link.setAdd(false);
        save(link, "Our studio");
        list = links();
        assertEquals(1, list.size());
        assertEquals("Our studio", list.get(0).getTitle());
        assertEquals(saved.getAppRegisterId(), list.get(0).getAppRegisterId());
    }

    @Test
    public void appWithALongerNameThanTheFieldTakesOpensWithItCut() {
        TNPGetListRegisterAppOutput app = new TNPGetListRegisterAppOutput();
        app.setConsoleTitle("企业通讯录管理");
        app.setConsoleUrl("{\"type\":\"1\",\"content\":\"c_70099\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkCardAddActivity.class);
        intent.putExtra("isAdded", false);
        intent.putExtra("feedId", "c_70041");
        intent.putExtra("data", app);
        LinkCardAddActivity screen = Robolectric.buildActivity(LinkCardAddActivity.class, intent).setup().get();
        // the name field takes 8 units, a Chinese character counting 2
        assertEquals("企业通讯", ((EditText) screen.findViewById(R.id.et_linkName)).getText().toString());
    }

    /** Saves the link on the add-link screen under the name typed; waits for the screen to close. */
    private void save(LinkCardAddBean link, String name) throws Exception {
        // A bare Activity serves as the view's context. The wait below ends only when result code
        // 3047 is set on it, so a save that never finishes fails by timeout after 15 s.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dynamic proxy implements the contract's View: getContext returns the activity,
        // getLinkNameText returns the name, and every other View method returns null, which throws
        // if that method's return type is primitive.
        LinkCardAddContract.View view = (LinkCardAddContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LinkCardAddContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return activity;
                    }
                    return method.getName().equals("getLinkNameText") ? name : null;
                });
        new LinkCardAddPresenter(view).setCommitButton(link);
        NetTestSupport.waitFor(() -> shadowOf(activity).getResultCode() == 3047);
    }

    /** The links the app service lists to the card's followers. */
    private static List<TNPGetRegisteredAppsOutput> links() throws Exception {
        TestSubscriber<List<TNPGetRegisteredAppsOutput>> apps = new TestSubscriber<>();
        // Only the first onNext list is returned. The wait also ends on an error, so
        // assertNoErrors reports it instead of the wait timing out.
        new AppModel().getRegisteredApps("c_70041", 1, 0, 1, 20).subscribe(apps);
        NetTestSupport.waitFor(() -> !apps.getOnNextEvents().isEmpty() || !apps.getOnErrorEvents().isEmpty());
        apps.assertNoErrors();
        return apps.getOnNextEvents().get(0);
    }
}
