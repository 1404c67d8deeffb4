/*
 * Creates a card through CardModel, then drives CardBasicInfoPresenter through a proxy of its View
 * that answers the getters from a map of typed values. It then reads the card back from the
 * service and checks the new title and subtitle. The presenter first loads the card with
 * getBasicInfo and must report showBasicView before saveData is called. The save counts as
 * finished when the activity handed out by getContext gets RESULT_OK.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Editing my card: the basic info screen's presenter loads the card from the card service and
 * saves the name and signature typed into it there.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBasicInfoPresenterTest {

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70021");
        // The user id is stored after network support starts and before the router is made ready,
        // so it is in place before any request in the test.
        NetTestSupport.routerReady();
    }

    /** The first answer of a request, waited for on the main looper. */
    private static <T> T first(Observable<T> request) throws Exception {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        request.subscribe(subscriber);
        // Polls until at least one onNext has arrived. A request that only errors never meets this
        // condition, so the outcome then rests on waitFor.
        NetTestSupport.waitFor(() -> !subscriber.getOnNextEvents().isEmpty());
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void editedNameAndSignatureAreSaved() throws Exception {
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle("Sun Li");
        form.setSubtitle("nurse");
        form.setSex("1");
        form.setCreateStatus(1);
        CardModel model = new CardModel();
        // The new card's feed id is used both by the presenter and by the final lookup.
        final String feedId = first(model.createCard(form)).getFeedId();

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the screen holds: the fields as typed
        final Map<String, Object> typed = new HashMap<>();
        typed.put("getContext", activity);
        typed.put("getName", "Sun Lili");
        typed.put("getSubtitle", "head nurse");
        // Phone and email are empty strings rather than absent keys, so the presenter reads "" for
        // them, not null.
        typed.put("getPhone", "");
        typed.put("getEmail", "");
        // Records by name each View method the presenter calls, so the test can wait for
        // showBasicView.
        final Map<String, Boolean> told = new HashMap<>();
        CardBasicInfoContract.View view = (CardBasicInfoContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CardBasicInfoContract.View.class}, (proxy, method, args) -> {
                    told.put(method.getName(), true);
                    // Boolean methods answer false because a proxy returning null for a primitive
                    // would fail to unbox. Every other method returns its mapped value, or null
                    // when the name is not in the map.
                    return method.getReturnType() == boolean.class ? false : typed.get(method.getName());
                });
        CardBasicInfoPresenter presenter = new CardBasicInfoPresenter(view);
        presenter.getBasicInfo(feedId, null);
        // Saving waits until the loaded card has been shown, so saveData works on the fetched
        // card.
        NetTestSupport.waitFor(() -> told.containsKey("showBasicView"));

        presenter.saveData();
        NetTestSupport.waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // The card is read back from the service rather than from the view, so the assertions show
        // what was stored.
        TNPGetListCardResult saved = first(model.getListCard(feedId));
        assertEquals("Sun Lili", saved.getTitle());
        assertEquals("head nurse", saved.getSubtitle());
    }
}
