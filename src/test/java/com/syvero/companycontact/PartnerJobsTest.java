package com.syvero.companycontact;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeListContract;
import com.syvero.companycontact.presenter.CompanyContactCooperativeListPresenter;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.RelationEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static com.syvero.relationship.RelationTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Partners: a partner my company made for my card comes with the post-login sync, so the contacts
 * tab shows its partner entry, and the partner list shows it under my card with its remark.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    private static final String USER = "50101";

    @Before
    public void setUp() throws Exception {
        signIn(USER);
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void partnerIsSyncedAndListedUnderMyCard() throws Exception {
        String mine = createMyCard(USER, "Bob");
        String partner = createCard("50102", "Tea Supplier");
        RelationEndpoints.addPartner(mine, partner, "supplier");
        sync("companyContactProvider", "/updateAllCooperativeFeed");

        HashMap<String, Object> all = new HashMap<>();
        all.put("myFeedId", "-1");
        assertTrue((Boolean) AndroidRouter.open("toon", "companyContactProvider", "/isShowCooperativeList", all).getValue());
        AtomicReference<List<PublicNode<TNPCooperativeCardItem>>> shown = new AtomicReference<>();
        CompanyContactCooperativeListContract.View view = (CompanyContactCooperativeListContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CompanyContactCooperativeListContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDataView")) {
                        shown.set((List<PublicNode<TNPCooperativeCardItem>>) args[0]);
                    }
                    return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                });
        new CompanyContactCooperativeListPresenter(view, "-1").loadData("-1");
        waitFor(() -> shown.get() != null);
        PublicNode<TNPCooperativeCardItem> card = shown.get().get(0);
        assertEquals(mine, card.getFeedId());
        TNPCooperativeCardItem item = card.getChildren().get(0).getData();
        assertEquals(partner, item.getFeedId());
        assertEquals("supplier", item.getPartRemarks());
    }
}
