package com.syvero.toon.business.frame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.frame.contract.FrameCardContract;
import com.syvero.toon.business.frame.presenter.FrameCardPresenter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.observers.TestSubscriber;

/**
 * Opening someone's personal card: the frame presenter shows the card the card service holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameCardPresenterTest {

    private Activity activity;
    /** What the presenters showed, by view method: the arguments of the last call. */
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70011");
        NetTestSupport.routerReady();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A view of the given contract that records what it is told to show. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> contract) {
        return (V) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{contract}, (proxy, method, args) -> {
            if (method.getName().equals("getContext")) {
                return activity;
            }
            if (args != null) {
                shown.put(method.getName(), args);
            }
            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
        });
    }

    private static String createCard(String title, String subtitle) throws Exception {
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle(title);
        form.setSubtitle(subtitle);
        form.setCreateStatus(1);
        TestSubscriber<TNPCardCreateResult> created = new TestSubscriber<>();
        new CardModel().createCard(form).subscribe(created);
        NetTestSupport.waitFor(() -> !created.getOnNextEvents().isEmpty());
        return created.getOnNextEvents().get(0).getFeedId();
    }

    private FrameCardPresenter open(String feedId) throws Exception {
        FrameCardPresenter presenter = new FrameCardPresenter(view(FrameCardContract.View.class));
        presenter.loadData(null, feedId, 1);
        NetTestSupport.waitFor(() -> shown.containsKey("showCardNumber"));
        return presenter;
    }

    @Test
    public void someonesCardIsShownFromTheCardService() throws Exception {
        String feedId = createCard("Wang Fang", "teacher");
        FrameCardPresenter presenter = open(feedId);
        assertEquals("Wang Fang", shown.get("showTitle")[0]);
        assertEquals("teacher", shown.get("showSubtitle")[0]);
        presenter.onDestroyPresenter();
    }
}
