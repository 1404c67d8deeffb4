/*
 * Exercises CardModel's create, read and delete calls under Robolectric through NetTestSupport,
 * with a fixed user id. run subscribes a TestSubscriber and polls until it completes or errors, so
 * each test can inspect the emitted items or errors afterwards. form builds the create-card input
 * with fixed fields and the given title. Each test creates its own card and carries the returned
 * feed id into the read or delete call.
 */
package com.syvero.toon.business.basicmodule.card.model;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My cards through CardModel against the backend stand-in: a card created with the create-card
 * form is read back by its feed id; a card without a title is refused; a deleted card is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class CardModelTest {

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        // The fixed user id is stored after the network support starts and before the router is
        // readied.
        SharedPreferencesUtil.getInstance().putUserId("100123");
        NetTestSupport.routerReady();
    }

    private static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Either a completion or an error ends the wait; an Observable that emits items but never
        // finishes keeps it waiting until waitFor gives up.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    private static TNPCardInputForm form(String title) {
        // as CreateCardNewPresenter fills it for an old-style card
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle(title);
        form.setSubtitle("engineer");
        form.setAvatarId("http://127.0.0.1/avatar.png");
        form.setUseLicense("0");
        form.setCreateStatus(1);
        form.setSex("1");
        return form;
    }

    @Test
    public void createdCardIsReadBackByItsFeedId() throws Exception {
        CardModel model = new CardModel();
        TestSubscriber<TNPCardCreateResult> created = run(model.createCard(form("Li Lei")));
        created.assertNoErrors();
        // The feed id is taken from the first item emitted by the create call.
        String feedId = created.getOnNextEvents().get(0).getFeedId();
        assertNotNull(feedId);

        TestSubscriber<TNPGetListCardResult> read = run(model.getListCard(feedId));
        read.assertNoErrors();
        TNPGetListCardResult card = read.getOnNextEvents().get(0);
        assertEquals(feedId, card.getFeedId());
        assertEquals("Li Lei", card.getTitle());
        assertEquals("engineer", card.getSubtitle());
        // The sex that the form set as the string 1 is read back as the Integer 1.
        assertEquals(Integer.valueOf(1), card.getSex());
        // The form sets no card number, so a non-null number here must have been assigned on
        // creation.
        assertNotNull(card.getCardNumber());
    }

    @Test
    public void cardWithoutTitleIsRefused() throws Exception {
        // An empty title gives exactly one error of type RxError; run returns on that error
        // without any completion.
        TestSubscriber<TNPCardCreateResult> created = run(new CardModel().createCard(form("")));
        assertEquals(1, created.getOnErrorEvents().size());
        assertTrue(created.getOnErrorEvents().get(0) instanceof RxError);
    }

    @Test
    public void deletedCardIsNoLongerListed() throws Exception {
        CardModel model = new CardModel();
        String feedId = run(model.createCard(form("Han Meimei"))).getOnNextEvents().get(0).getFeedId();
        TNPDeleteCardInput delete = new TNPDeleteCardInput();
        delete.setFeedId(feedId);
        run(model.deleteCard(delete)).assertNoErrors();

        TestSubscriber<TNPGetListCardResult> read = run(model.getListCard(feedId));
        read.assertNoErrors();
        // After the delete, the read still completes without an error, but its first emitted item
        // is null.
        assertNull(read.getOnNextEvents().get(0));
    }
}
