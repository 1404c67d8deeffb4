/*
 * Drives the address-book screens and presenters under Robolectric, using the network test support
 * and a content provider that plays the phone's contacts. setUp signs in USER, opens the plain and
 * encrypted databases, adds two contacts and registers an account for only one of them, so each
 * test sees one matched and one unmatched number. Helpers walk view trees to find, read or click a
 * row or a dialog choice by its text, and they are polled through waitFor because the screens fill
 * asynchronously. register creates accounts through the code sign-in posts, and ListView keeps
 * whatever the list presenter shows.
 */
package com.syvero.addressBook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.addressBook.adapter.AddressBookListAdapter;
import com.syvero.addressBook.contract.AddressBookDetailContract;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.presenter.AddressBookDetailPresenter;
import com.syvero.addressBook.presenter.AddressBookListPresenter;
import com.syvero.addressBook.view.AddressBookInviteActivity;
import com.syvero.addressBook.view.AddressBookListActivity;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backendstub.UserEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's address book: its contacts are matched against the accounts of the backend
 * stand-in (installed or not), and a contact with an account is asked to be a friend through
 * the card relation screen; one without an account is invited by SMS from the invite screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobsTest {

    /**
     * The signed-in user for every test: setUp stores it as the user id and opens both databases
     * under it, and register posts as this user.
     */
    private static final String USER = "30001";
    /**
     * This number is registered in setUp, so its contact has an account.
     */
    private static final String WITH_ACCOUNT = "13800000001";
    /**
     * This number is never registered, so its contact has no account and is offered an invitation.
     */
    private static final String WITHOUT_ACCOUNT = "13900000002";

    /**
     * The provider is registered under the contacts authority, so the app's contact queries read
     * the two contacts added in setUp.
     */
    private FakeContactsProvider contacts;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // the app's preferences outlive a test: the phone's contacts are imported anew
        SharedPreferencesUtil.getInstance().putIsContactsLoaded(false);
        // The plain and encrypted databases are opened for USER at version 1 with their DAO lists.
        // tearDown closes them, so each test opens them again.
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // The first contact's number is stored with spaces as 138 0000 0001, the last four digits
        // being those of WITH_ACCOUNT. The account match has to see past the spaces to find the
        // registered 13800000001.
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
        // the phone address book screen lists each contact with its match: the one with an
        // account offers an exchange of cards, the other an invitation
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBookListActivity screen = Robolectric.buildActivity(AddressBookListActivity.class).setup().visible().get();
        View list = screen.findViewById(R.id.lv_address_book_list);
        String exchange = screen.getString(R.string.address_book_exchange);
        String invite = screen.getString(R.string.address_book_install_button);
        // Labels are matched with their bars, so "|label|" only hits a TextView whose whole text
        // is the label, not a longer text that contains it. The test waits because the row and its
        // match show up only after the screen has loaded.
        waitFor(() -> row(list, "张三") != null && texts(row(list, "张三")).contains("|" + exchange + "|"));
        assertTrue(texts(row(list, "Li Si")).contains("|" + invite + "|"));
    }

    @Test
    public void contactWithAccountIsAskedToBeAFriend() throws Exception {
        // a number of its own: other tests' accounts may share the matched one
        String number = "13800004301";
        // The number gets an account first, then a card is made for that account and another for
        // USER.
        String account = register(number);
        String theirs = createCard(account, "Zhang San");
        String mine = createCard(USER, "Me");
        // USER's card is stored locally with type "0" and use status "1". This feed id is the one
        // the friend request later carries.
        ToonCard card = new ToonCard();
        card.setFeedId(mine);
        card.setType("0");
        card.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);

        // the contact's detail: exchange cards, which opens the card relation screen
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean shown = new AtomicBoolean();
        // A proxy view: any call sets shown, getContext returns the host activity and every other
        // method returns null. The first call therefore tells the test that the presenter has
        // answered getItemData.
        AddressBookDetailContract.View view = (AddressBookDetailContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AddressBookDetailContract.View.class}, (proxy, method, args) -> {
                    shown.set(true);
                    return method.getName().equals("getContext") ? host : null;
                });
        AddressBookDetailPresenter detail = new AddressBookDetailPresenter(view);
        AddressBookBean bean = new AddressBookBean();
        bean.setName("张三");
        bean.setStatus("1");
        bean.setPhoneList(Collections.singletonList(number));
        detail.getItemData(bean);
        waitFor(shown::get);
        // Exchanging cards starts RelationOfCardActivity on the application. The intent is only
        // peeked while waiting, so it is still there to take afterwards.
        detail.handleInviteEvent();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(RelationOfCardActivity.class.getName(), intent.getComponent().getClassName());

        // my card is chosen; sending asks the account's card for friendship
        RelationOfCardActivity screen = Robolectric.buildActivity(RelationOfCardActivity.class, intent).setup().get();
        // The header's right button sends the request, and the screen finishes once it is done.
        screen.getHeader().getRightButton().performClick();
        waitFor(screen::isFinishing);
        // Reads the account's unconfirmed friend requests, asking from version "0".
        Map<String, Object> since = new HashMap<>();
        since.put("version", "0");
        JsonObject requests = JsonParser.parseString(String.valueOf(RelationTestSupport.post(account,
                "new.contact.vendor.example", "/user/getUnConfirmFriendFeed", since))).getAsJsonObject();
        JsonObject request = requests.getAsJsonArray("contactList").get(0).getAsJsonObject();
        // The request is seen from the receiving side: feedId is the sender's card (mine) and
        // myFeedId is the receiving account's card (theirs).
        assertEquals(mine, request.get("feedId").getAsString());
        assertEquals(theirs, request.get("myFeedId").getAsString());
    }

    @Test
    public void numberWithoutAccountIsToldApart() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // an empty number asks nothing
        exchange(host, "");
        assertNull(ShadowToast.getTextOfLatestToast());
        // a number without an account: the user is told, no card screen opens
        exchange(host, WITHOUT_ACCOUNT);
        String changed = host.getString(R.string.address_book_phone_change);
        // The toast appears only after the number's lookup has come back, hence the wait.
        waitFor(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void numberWithoutAccountIsInvitedBySms() throws Exception {
        // The list screen's sync runs first and waits until its first entry has status "1".
        sync();
        AddressBookInviteActivity screen = Robolectric.buildActivity(AddressBookInviteActivity.class).setup().visible().get();
        View list = screen.findViewById(R.id.contacts_newfriend_listview);
        // Retried until the Li Si row exists and has been clicked.
        waitFor(() -> clickItem(list, "Li Si"));
        screen.getHeader().getRightButton().performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS is addressed to the one selected number followed by a semicolon.
        assertEquals("smsto:" + WITHOUT_ACCOUNT + ";", sms.getData().toString());
        assertNotNull(sms.getStringExtra("sms_body"));
    }

    @Test
    public void colleagueIsSavedToAContactThePhoneHas() throws Exception {
        // a colleague's 保存到手机通讯录, as the colleague list's menu hands it on: the second
        // choice picks one of the phone's contacts
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        AddressBookBean bean = new AddressBookBean();
        bean.setName("李四");
        bean.setFriendFeedId("c_30009");
        // The router is given the host, its decor view and the colleague's name and feed id, and
        // it answers with a dialog of choices.
        new com.syvero.companycontact.router.AddressBookModuleRouter().saveAddressBook(host, host.getWindow().getDecorView(), bean);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Retried until the dialog's content is laid out and the matching choice has been found
        // and clicked.
        waitFor(() -> choose(dialog, "添加到现有联系人"));
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
    }

    @Test
    public void installedContactsAreToldApartFromNewOnesWhenTheListIsOpenedInAnotherMode() {
        // outside open mode 0, a contact of status "4" (installed, no card exchanged) has a
        // section of its own next to those of status "2" (cards exchanged)
        Context context = RuntimeEnvironment.getApplication();
        List<AddressBookBean> list = new ArrayList<>();
        // In list order, position 0 has status "2" and positions 1 and 2 have status "4".
        for (String status : new String[]{"2", "4", "4"}) {
            AddressBookBean bean = new AddressBookBean();
            bean.setStatus(status);
            list.add(bean);
        }
        // The last argument is the open mode, 1 here; the third argument is left null.
        AddressBookListAdapter adapter = new AddressBookListAdapter(context, list, null, 1);
        String installed = context.getString(R.string.address_book_install_contact);
        String added = context.getString(R.string.address_book_new_contact);
        // There are two sections: the install-contact label first, then the new-contact label.
        assertArrayEquals(new Object[]{installed, added}, adapter.getSectionIndexer().getSections());
        // The last "4", at position 2, falls in section 1, which is the second label.
        assertEquals(1, adapter.getSectionIndexer().getSectionForPosition(2));
    }

    /** The list row that shows these words, or null. */
    private static View row(View v, String words) {
        // Depth-first search for a TextView whose whole text equals words. From the match it
        // climbs until the parent is the RecyclerView, so the view returned is the full row and
        // not just the label.
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The words a view shows, each between "|". */
    private static String texts(View v) {
        // Each TextView adds its text and a closing bar, and each group adds a leading bar. A
        // group holding texts A and B therefore gives "||A||B|", and every label is framed as
        // "|label|".
        StringBuilder shown = new StringBuilder("|");
        if (v instanceof TextView) {
            shown.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /** Clicks the list row that shows these words; false while none does. */
    private static boolean clickItem(View v, String words) {
        // The same search as row, but the found row is clicked. Returning false until then lets
        // waitFor keep polling while the list fills.
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickItem(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the dialog's choice that shows these words: its list item, else its clickable view. */
    private static boolean choose(View v, String words) {
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            // Walks up from the label. At each level, a parent that is an AdapterView wins, and
            // the item at that view's position is clicked; otherwise the first clickable ancestor
            // is clicked. Reaching the root with neither gives false.
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                if (c.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) c.getParent();
                    int position = list.getPositionForView(c);
                    return list.performItemClick(c, position, list.getItemIdAtPosition(position));
                }
                if (c.isClickable()) {
                    return c.performClick();
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (choose(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void exchange(Activity host, String phoneNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("phoneNumber", phoneNumber);
        // Opens the address-book provider's /exchangeFriend route with the activity and the
        // number, and runs it at once.
        AndroidRouter.open("toon", "addressBookProvider", "/exchangeFriend", params).call();
    }

    /** Runs the list screen's sync and returns what it shows once the install states are in. */
    private List<AddressBookBean> sync() throws Exception {
        ListView view = new ListView();
        new AddressBookListPresenter(view).syncAddressBook();
        // Waits for a non-empty list whose first entry has status "1", the list that is handed
        // over once the install states are in.
        waitFor(() -> view.shown != null && !view.shown.isEmpty() && "1".equals(view.shown.get(0).getStatus()));
        return view.shown;
    }

    /** Makes an account for the number on the backend stand-in (code sign-in); its user id. */
    public static String register(String mobile) throws Exception {
        Map<String, String> in = new HashMap<>();
        in.put("teleCode", "0086");
        in.put("mobile", mobile);
        // First asks for a sign-in code for the number, then reads the code the backend recorded
        // and checks it. The check signs the number in and returns session JSON that holds the
        // userId.
        RelationTestSupport.post(USER, "new.user.example", "/user/sendVCodeBeforeLogin", in);
        in.put("mobileVerfiyCode", UserEndpoints.sentCode("0086", mobile));
        Object session = RelationTestSupport.post(USER, "new.user.example", "/user/checkVCodeBeforeLoginNew", in);
        return JsonParser.parseString(String.valueOf(session)).getAsJsonObject().get("userId").getAsString();
    }

    /** The list screen as the presenter sees it: keeps what it is shown. */
    private static class ListView implements AddressBookListContract.View {
        /**
         * volatile, so that a list set by the presenter on another thread is seen by the test's
         * polling.
         */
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
            // Returns the application, since no screen exists for this view.
            return RuntimeEnvironment.getApplication();
        }
    }
}
