/*
 * Saves a customer by phone through the customer network model, then loads the customer list
 * presenter with a recording view and checks which card nodes it shows. setUp signs USER in and
 * tearDown signs out around each test. Every save is awaited before a presenter is built, so the
 * list is loaded after the customer exists on the service.
 */
package com.syvero.companycontact;

import android.content.Context;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;
import com.syvero.companycontact.contract.CompanyContactCustomerListContract;
import com.syvero.companycontact.model.CompanyContactCustomerNetworkModel;
import com.syvero.companycontact.presenter.CompanyContactCustomerListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static org.junit.Assert.assertEquals;

/**
 * Company contacts: a customer saved by phone on my staff card is brought into the local store
 * and shown under that card in the customer list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * USER owns every staff card here; PHONE is the customer number saved on them.
     */
    private static final String USER = "50001";
    private static final String PHONE = "13800000005";

    @Before
    public void setUp() throws Exception {
        signIn(USER);
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void customerSavedByPhoneIsListedUnderMyStaffCard() throws Exception {
        String staff = createMyCard(USER, "Bob", "7");

        TNPCustomerPhoneInputForm form = new TNPCustomerPhoneInputForm();
        form.setEmployeeFeedId(staff);
        form.setCustPhone(PHONE);
        AtomicBoolean saved = new AtomicBoolean();
        // Both outcomes set saved, so the wait ends on success or error, and the assertions below
        // decide whether the customer arrived.
        new CompanyContactCustomerNetworkModel().removeFriendFromGroup(form)
                .subscribe(o -> saved.set(true), e -> saved.set(true));
        waitFor(saved::get);

        CustomerView view = new CustomerView();
        // "-1" asks for the customers of all my staff cards.
        new CompanyContactCustomerListPresenter(view, "-1").loadData("-1");
        waitFor(() -> view.nodes.get() != null);
        List<PublicNode<TNPCustomerCardItem>> nodes = view.nodes.get();
        assertEquals(1, nodes.size());
        assertEquals(staff, nodes.get(0).getFeedId());
        // The customer item sits two child levels below the card node; getData yields the saved
        // record.
        TNPCustomerCardItem customer = nodes.get(0).getChildren().get(0).getChildren().get(0).getData();
        assertEquals(PHONE, customer.getCustPhone());
        // the number has no account: the customer is one to invite
        assertEquals("6", customer.getType());
    }

    @Test
    public void clearingTheSearchShowsOnlyTheCustomersOfTheCardOpened() throws Exception {
        String staff = createMyCard(USER, "Bob", "8");
        String other = createMyCard(USER, "Bob", "9");
        // The same PHONE goes on both cards, so an unfiltered list would show two card nodes.
        for (String card : new String[]{staff, other}) {
            TNPCustomerPhoneInputForm form = new TNPCustomerPhoneInputForm();
            form.setEmployeeFeedId(card);
            form.setCustPhone(PHONE);
            AtomicBoolean saved = new AtomicBoolean();
            new CompanyContactCustomerNetworkModel().removeFriendFromGroup(form)
                    .subscribe(o -> saved.set(true), e -> saved.set(true));
            waitFor(saved::get);
        }

        // the customer list opened for one of my cards; the user searches, then clears the box
        CustomerView view = new CustomerView();
        CompanyContactCustomerListPresenter presenter = new CompanyContactCustomerListPresenter(view, staff);
        presenter.loadData(staff);
        waitFor(() -> view.nodes.get() != null);
        // "138" is a prefix of PHONE, so the search finds the customer; its result goes to
        // showSearchDataView, which CustomerView ignores.
        presenter.setAddTextChangedListener("138");
        // Cleared so that the list read below can only come from the clearing call.
        view.nodes.set(null);
        presenter.setAddTextChangedListener("");
        // Read without waiting: the clearing call must hand its list to showDataView before it
        // returns, or restored is null here.
        List<PublicNode<TNPCustomerCardItem>> restored = view.nodes.get();
        presenter.onDestroyPresenter();
        assertEquals(1, restored.size());
        assertEquals(staff, restored.get(0).getFeedId());
    }

    /** The customer list screen as the presenter sees it. */
    private static class CustomerView implements CompanyContactCustomerListContract.View {
        /**
         * Written by showDataView on the presenter's thread and read by the waiting test; null
         * until the first list arrives.
         */
        final AtomicReference<List<PublicNode<TNPCustomerCardItem>>> nodes = new AtomicReference<>();

        /**
         * The only callback that records anything; keyword and isNetWork are not checked.
         */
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

        /**
         * Gives the presenter the Robolectric application as its context.
         */
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
