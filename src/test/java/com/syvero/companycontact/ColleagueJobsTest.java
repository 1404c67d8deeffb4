package com.syvero.companycontact;

import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.CompanyContactContactListColleagueContract;
import com.syvero.companycontact.presenter.CompanyContactListColleaguePresenter;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static org.junit.Assert.assertEquals;

/**
 * Colleagues: the other staff cards of my staff card's company are brought in by the colleague
 * sync and listed under my card in the colleague list.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueJobsTest {

    private static final String ME = "42001";
    private static final String OTHER = "42002";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(ME);
        ToonDB.create(ME, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(ME, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void colleaguesAreListedUnderMyStaffCard() throws Exception {
        String mine = createCard(ME, "Me", "42");
        String theirs = createCard(OTHER, "Colleague", "42");
        createCard(OTHER, "Elsewhere", "43");
        ToonCard card = new ToonCard();
        card.setFeedId(mine);
        card.setType("1");
        card.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);

        AtomicReference<List<Node>> shown = new AtomicReference<>();
        CompanyContactContactListColleagueContract.View view = (CompanyContactContactListColleagueContract.View)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CompanyContactContactListColleagueContract.View.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("showDataView")) {
                                shown.set((List<Node>) args[0]);
                            }
                            return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                        });
        CompanyContactListColleaguePresenter presenter = new CompanyContactListColleaguePresenter(view, "-1");
        presenter.loadData("-1");
        waitFor(() -> shown.get() != null);
        assertEquals(1, shown.get().size());
        Node company = shown.get().get(0);
        assertEquals(mine, company.getFeedId());
        assertEquals(1, company.getChildren().size());
        assertEquals(theirs, company.getChildren().get(0).getStaff().getFeedId());
        presenter.onDestroyPresenter();
    }
}
