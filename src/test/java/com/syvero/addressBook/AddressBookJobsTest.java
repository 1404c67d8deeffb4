package com.syvero.addressBook;

import android.content.Context;
import android.provider.ContactsContract;

import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.presenter.AddressBookListPresenter;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backendstub.UserEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The phone's address book: its contacts are matched against the accounts of the backend
 * stand-in (installed or not).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobsTest {

    private static final String USER = "30001";
    private static final String WITH_ACCOUNT = "13800000001";
    private static final String WITHOUT_ACCOUNT = "13900000002";

    private FakeContactsProvider contacts;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // the app's preferences outlive a test: the phone's contacts are imported anew
        SharedPreferencesUtil.getInstance().putIsContactsLoaded(false);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        contacts.addContact(1, "张三", "138 0000 " + WITH_ACCOUNT.substring(7));
        contacts.addContact(2, "Li Si", WITHOUT_ACCOUNT);
        register(WITH_ACCOUNT);
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void contactsAreMatchedAgainstAccounts() throws Exception {
        List<AddressBookBean> shown = sync();
        assertEquals(2, shown.size());
        assertEquals("张三", shown.get(0).getName());
        assertEquals("1", shown.get(0).getStatus());
        assertNotNull(shown.get(0).getFriendUserId());
        assertEquals("Li Si", shown.get(1).getName());
        assertEquals("0", shown.get(1).getStatus());
    }

    /** Runs the list screen's sync and returns what it shows once the install states are in. */
    private List<AddressBookBean> sync() throws Exception {
        ListView view = new ListView();
        new AddressBookListPresenter(view).syncAddressBook();
        waitFor(() -> view.shown != null && !view.shown.isEmpty() && "1".equals(view.shown.get(0).getStatus()));
        return view.shown;
    }

    /** Makes an account for the number on the backend stand-in (code sign-in). */
    private static void register(String mobile) throws Exception {
        Map<String, String> in = new HashMap<>();
        in.put("teleCode", "0086");
        in.put("mobile", mobile);
        post("/user/sendVCodeBeforeLogin", in);
        in.put("mobileVerfiyCode", UserEndpoints.sentCode("0086", mobile));
        post("/user/checkVCodeBeforeLoginNew", in);
    }

    private static void post(String path, Object body) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        ToonServiceRxWrapper.getInstance().addPostJsonRequest("new.user.example", path, body)
                .subscribe(pair -> done.set(true), error -> done.set(true));
        waitFor(done::get);
    }

    /** The list screen as the presenter sees it: keeps what it is shown. */
    private static class ListView implements AddressBookListContract.View {
        volatile List<AddressBookBean> shown;

        @Override
        public void showListViewData(List<AddressBookBean> phoneBooks) {
            shown = phoneBooks;
        }

        @Override
        public String getSearchKey() {
            return "";
        }

        @Override
        public void changeFragmentHidden(boolean isHidden) {
        }

        @Override
        public AddressBookListContract.Presenter getPresenter() {
            return null;
        }

        @Override
        public void showNoDataDialog() {
        }

        @Override
        public void showSyncDialog(List<String> phoneList) {
        }

        @Override
        public void showLoadingDialogs(boolean isFromSync) {
        }

        @Override
        public void dismissLoadingDialogs() {
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void setPresenter(AddressBookListContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
