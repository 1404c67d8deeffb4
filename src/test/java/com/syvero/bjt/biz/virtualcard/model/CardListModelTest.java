/*
 * Drives CardListModel against the local e-card endpoints: cards are issued through
 * ToongineEndpoints, fetched or changed through the model's Observable calls, and each Observable
 * is turned into one value by await. A token made fresh for each test instance keeps the users of
 * different tests apart on the service. setUp overwrites the model's stored list with an empty
 * output, so a list cached by an earlier test is never returned as current.
 */
package com.syvero.bjt.biz.virtualcard.model;

import static org.junit.Assert.assertEquals;

import com.syvero.bjt.biz.virtualcard.bean.CardListSetSilentInput;
import com.syvero.bjt.biz.virtualcard.bean.TNPEcardListOutput;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.oauth.bean.TNPEcardListInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backendstub.ToongineEndpoints;
import rx.Observable;

/**
 * The user's e-cards from the e-card service (its stand-in): the list, kept while the service's
 * version is the one the app holds, and the silent setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListModelTest {

    /**
     * nanoTime makes each test instance its own user, so cards issued by other tests never join
     * this list.
     */
    private final String token = "ecard-user-" + System.nanoTime();
    private CardListModel model;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        model = new CardListModel();
        // no list held from an earlier user
        model.writeCardListCache(new TNPEcardListOutput());
    }

    @Test
    public void listsTheCardsAgainOnlyWhenTheServiceHasNewOnes() throws Exception {
        ToongineEndpoints.issueCard(token, "ID_CARD", "居民身份证", "110101199001011234");
        TNPEcardListOutput first = list();
        assertEquals(1, first.getEcardForWebpageList().size());
        assertEquals("居民身份证", first.getEcardForWebpageList().get(0).getEcardName());

        // nothing new: the service says so and the list held is shown
        assertEquals(first.getVersion(), list().getVersion());

        // A second card changes the service's version, so the next fetch returns both cards
        // instead of the list already held.
        ToongineEndpoints.issueCard(token, "SOCIAL_CARD", "社保卡", "S0001");
        assertEquals(2, list().getEcardForWebpageList().size());
    }

    @Test
    public void storesTheSilentSetting() throws Exception {
        CardListSetSilentInput input = new CardListSetSilentInput();
        input.setToken(token);
        // Status 1 is the value the test later reads back from the service for this token.
        input.setAuthStatus(1);
        await(model.setSilentLockToServer(input));
        assertEquals(Integer.valueOf(1), ToongineEndpoints.silentOf(token));
    }

    private TNPEcardListOutput list() throws Exception {
        TNPEcardListInput input = new TNPEcardListInput();
        input.setToken(token);
        return await(model.getEcardListByToonNo(input));
    }

    /**
     * The value and the error share one slot, and the first one to arrive ends the wait. An error
     * is rethrown as AssertionError, so the test fails with its cause. An Observable that
     * completes without an item leaves the slot null and never satisfies the wait.
     */
    private static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        NetTestSupport.waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }
}
