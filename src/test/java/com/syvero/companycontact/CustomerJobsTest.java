package com.syvero.companycontact;

import android.content.Context;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;
import com.syvero.companycontact.contract.CompanyContactCustomerListContract;
import com.syvero.companycontact.model.CompanyContactCustomerNetworkModel;
import com.syvero.companycontact.presenter.CompanyContactCustomerListPresenter;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Company contacts: a customer saved by phone on my staff card is brought into the local store
 * and shown under that card in the customer list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    private static final String USER = "50001";
    private static final String PHONE = "13800000005";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void customerSavedByPhoneIsListedUnderMyStaffCard() throws Exception {
        Map<String, Object> card = new HashMap<>();
        card.put("title", "Bob");
        card.put("comId", "7");
        String staff = new com.google.gson.JsonParser().parse(String.valueOf(post("identity-api.example",
                "/user/createCard", card))).getAsJsonObject().get("feedId").getAsString();
        ToonCard mine = new ToonCard();
        mine.setFeedId(staff);
        mine.setType("1");
        mine.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(mine);

        TNPCustomerPhoneInputForm form = new TNPCustomerPhoneInputForm();
        form.setEmployeeFeedId(staff);
        form.setCustPhone(PHONE);
        AtomicBoolean saved = new AtomicBoolean();
        new CompanyContactCustomerNetworkModel().removeFriendFromGroup(form)
                .subscribe(o -> saved.set(true), e -> saved.set(true));
        waitFor(saved::get);

        CustomerView view = new CustomerView();
        new CompanyContactCustomerListPresenter(view, "-1").loadData("-1");
        waitFor(() -> view.nodes.get() != null);
        List<PublicNode<TNPCustomerCardItem>> nodes = view.nodes.get();
        assertEquals(1, nodes.size());
        assertEquals(staff, nodes.get(0).getFeedId());
        TNPCustomerCardItem customer = nodes.get(0).getChildren().get(0).getChildren().get(0).getData();
        assertEquals(PHONE, customer.getCustPhone());
        // the number has no account: the customer is one to invite
        assertEquals("6", customer.getType());
    }

    private static Object post(String domain, String path, Object body) throws Exception {
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, body)
                .subscribe(pair -> {
                    data.set(pair.second);
                    done.set(true);
                }, error -> done.set(true));
        waitFor(done::get);
        assertNotNull(path + " failed", data.get());
        return data.get();
    }

    /** The customer list screen as the presenter sees it. */
    private static class CustomerView implements CompanyContactCustomerListContract.View {
        final AtomicReference<List<PublicNode<TNPCustomerCardItem>>> nodes = new AtomicReference<>();

        @Override
        public void showDataView(List<PublicNode<TNPCustomerCardItem>> mNodeList, String keyword, boolean isNetWork) {
            nodes.set(mNodeList);
        }

        @Override
        public void showEmptyData() {
        }

        @Override
        public void closeLoadingDialog() {
        }

        @Override
        public void showSearchDataView(List<TNPCustomerCardItem> colleaguesByFeedId, String keyWord) {
        }

        @Override
        public void showLoadingDialog(boolean cancelable) {
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void showNoDataView(int resId, String key, int width, int height) {
        }

        @Override
        public void dismissNoDataView() {
        }

        @Override
        public void setPresenter(CompanyContactCustomerListContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
