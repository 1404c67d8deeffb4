package com.syvero.toon.business.workbench;

import static com.syvero.toon.business.main.MainScreenTest.signIn;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.addressBook.AddressBookJobsTest;
import com.syvero.collections.view.MyNewCollectionsActivity;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.RouterManager;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.R;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.view.CreateCardNewActivity;
import com.syvero.card.router.TrendsModuleRouter;
import com.syvero.toon.business.company.view.NewComMoreInfoActivity;
import com.syvero.toon.business.company.view.NewComSettingActivity;
import com.syvero.toon.business.company.view.BJNewStaffMoreInfoActivity;
import com.syvero.toon.business.frame.FrameCardPresenterTest;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.business.workbench.router.CompanyModuleRouter;
import com.syvero.toon.business.workbench.view.BJWorkBenchHomeFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.user.login.view.DBInitUtil;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.setting.view.BJSettingFragment;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BackendServer;
import syvero.com.app.adapter.AppLibraryAdapter;
import syvero.com.app.appManager.view.ToongineOAuthActivity;
import syvero.com.app.bean.TNPGetNewAppLibInput;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.model.AppModel;
import syvero.com.app.view.PluginAppLibraryActivity;

/**
 * The "My" tab opened through the workbenchProvider route: each entry of its function list opens
 * its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class WorkBenchEntriesTest {

    @After
    public void tearDown() {
        // Closes the three database singletons after each test, and when openDatabase calls it, so
        // the next user gets freshly opened databases.
        ToonDB.close();
        ToonEncryDB.close();
        CityToonDbService.INSTANCE.close();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        ListView list = openWorkbench();
        // the page asks the server for the real-name state when it shows: that answer comes first
        waitFor(() -> false, 2000);
        // verified, but no safety password yet
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode("L2");
        data.setPasswordFlag("0");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        // The record built above replaces whatever real-name state is held, and the rows clicked
        // next read that level.
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        // There must be exactly five rows. Each index below goes through clickAndGetStarted, which
        // idles the looper and then reads the next started intent.
        assertEquals(5, list.getCount());
        assertEquals(AuthedSelectActivity.class.getName(), clickAndGetStarted(list, 0).getComponent().getClassName());
        assertEquals(MyNewCollectionsActivity.class.getName(), clickAndGetStarted(list, 1).getComponent().getClassName());
        assertEquals(WalletHomeNewActivity.class.getName(), clickAndGetStarted(list, 2).getComponent().getClassName());
        // Row 3's intent is discarded. What this row must do is leave a SafetyPwdDialog as the
        // latest shown dialog.
        clickAndGetStarted(list, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyPwdDialog);
        Intent setting = clickAndGetStarted(list, 4);
        assertEquals(SingleFragmentActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(BJSettingFragment.class, setting.getSerializableExtra("fragmentCls"));
    }

    @Test
    public void logOutFromSettingsLeadsToLogin() throws Exception {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        // the login ends on the create-card screen (a new account has no card)
        signIn("20000101", "abcd1234");
        drainStarted();

        // The settings intent from row 4 is replayed into a real activity so its screen can be
        // driven.
        Intent setting = clickAndGetStarted(openWorkbench(), 4);
        SingleFragmentActivity settings = Robolectric.buildActivity(SingleFragmentActivity.class, setting).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the quit entry is the list's footer
        RecyclerView items = (RecyclerView) settings.findViewById(R.id.setting_list);
        // Scrolling to the last adapter position and idling lets the RecyclerView bind its footer,
        // so rl_again_enter can be found by id afterwards.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.rl_again_enter).performClick();
        // The confirmation shows in its own window, so every window's tree is searched. Each shown
        // RippleView with id rv_option_2 is clicked.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View quit = window.findViewById(R.id.rv_option_2);
            if (quit instanceof RippleView && quit.isShown()) {
                quit.performClick();
            }
        }
        // Other screens may be queued ahead of the login screen. Each poll therefore pops one
        // intent, and only one naming LoginActivity ends the wait, after which the login flag must
        // be false.
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }

    @Test
    public void staffAndCompanyCardPagesShowTheirCards() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // The value register gives is the user id openDatabase stores, so the databases belong to
        // the same number the cards are made for.
        openDatabase(AddressBookJobsTest.register("13800070021"));
        // the user's cards as the card sync brings them: the company's, and a staff card its
        // administrator made and granted to the user's number
        OrgCardEntity org = FrameCardPresenterTest.createOrgCard("13800070021", "Syvero Print Shop");
        String staff = FrameCardPresenterTest.createStaffCard("13800070021", "Han Mei", "Print room", "008613800070021");
        FrameCardPresenterTest.saveOrgPhone("13800070021", org.getFeedId(), "010-6543210");
        // an app the company adds to its card
        registerApp(org.getFeedId(), "Print orders");
        // The three sync routes run one after another before the workbench opens, so its pages are
        // built from the synced local data.
        RelationTestSupport.sync("cardProvider", "/incrementUpdateCardFeeds");
        RelationTestSupport.sync("cardProvider", "/incrementUpdateStaffFeeds");
        RelationTestSupport.sync("cardProvider", "/incrementUpdateOrgCardFeeds");

        // the company card first, then the staff card, then the page that creates one
        ViewPager pages = (ViewPager) ((Activity) openWorkbench().getContext()).findViewById(R.id.vp_workbench_cards);
        // The pager must report three pages in all.
        assertEquals(3, pages.getAdapter().getCount());
        Map<String, View> shown = new HashMap<>();
        // ViewPager children are only the pages it has built. Each poll keys those pages by title
        // text and keeps only ones whose card number view exists and is non-empty, so the wait
        // ends when two titled cards are seen.
        NetTestSupport.waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                TextView no = (TextView) pages.getChildAt(i).findViewById(R.id.tv_workbench_card_no);
                TextView title = (TextView) pages.getChildAt(i).findViewById(R.id.tv_workbench_card_title);
                if (no != null && no.length() > 0) {
                    shown.put(title.getText().toString(), pages.getChildAt(i));
                }
            }
            return shown.size() == 2;
        });
        // The company page must show its card number and, in its info line, the phone saved
        // through saveOrgPhone.
        assertEquals(org.getCardNo(), ((TextView) shown.get("Syvero Print Shop").findViewById(R.id.tv_workbench_card_no)).getText().toString());
        assertTrue(((TextView) shown.get("Syvero Print Shop").findViewById(R.id.tv_workbench_card_info)).getText().toString().contains("010-6543210"));
        // the staff card's subtitle is its department, its info line shows its phone
        assertEquals("Print room", ((TextView) shown.get("Han Mei").findViewById(R.id.tv_workbench_card_subtitle)).getText().toString());
        assertTrue(((TextView) shown.get("Han Mei").findViewById(R.id.tv_workbench_card_info)).getText().toString().contains("008613800070021"));
        // a tap on a card's avatar opens its card
        shown.get("Syvero Print Shop").findViewById(R.id.iv_workbench_card_avatar).performClick();
        // nextStarted gives the started intent of that class. Its feedId extra must be the tapped
        // card's own feed id, company and staff alike.
        assertEquals(org.getFeedId(), MainScreenTest.nextStarted(NewComMoreInfoActivity.class).getStringExtra("feedId"));
        shown.get("Han Mei").findViewById(R.id.iv_workbench_card_avatar).performClick();
        assertEquals(staff, MainScreenTest.nextStarted(BJNewStaffMoreInfoActivity.class).getStringExtra("feedId"));

        // the company's app shows on both pages and a tap opens it with the visit's code
        for (View page : shown.values()) {
            GridView apps = (GridView) page.findViewById(R.id.gv_workbench_card_apps);
            NetTestSupport.waitFor(() -> position(apps, "Print orders") >= 0);
            int at = position(apps, "Print orders");
            apps.performItemClick(apps.getAdapter().getView(at, null, apps), at, at);
            OpenAppInfo opened = (OpenAppInfo) MainScreenTest.nextStarted(AppDisplayActivity.class).getSerializableExtra("openAppInfo");
            assertTrue(opened.url, opened.url.startsWith("http://127.0.0.1:18090/orders?code="));
        }
    }

    @Test
    public void staffCardGrantedToTheUserComesInAtLogin() throws Exception {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        // a staff account's first login: it has no card yet
        signIn("20000102", "abcd1234");
        // The screens opened by the first login are dropped, so the later nextStarted sees the
        // second login's result.
        drainStarted();
        // its company's administrator makes a staff card and grants it to the account's number
        FrameCardPresenterTest.createOrgCard("13800070027", "Syvero Bookshop");
        String staff = FrameCardPresenterTest.createStaffCard("13800070027", "Wang Wu", "Front desk", "000020000102");

        // the next login's staff-card sync brings it in as the user's staff card, and with a card
        // the login goes on to the main screen
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        MainScreenTest.logIn("20000102", "abcd1234");
        MainScreenTest.nextStarted(MainFunctionActivity.class);
        // Reads the card feed ids of type "1" from the local card table. The assertion message
        // prints the whole list on failure.
        List<String> staffCards = ToonCardDBMgr.getInstance().getMyCardFeedIdsByType("1");
        assertTrue(String.valueOf(staffCards), staffCards.contains(staff));
    }

    @Test
    public void personalCardPageShowsItsAppsAndAddsOne() throws Exception {
        openDatabase("70023");
        String card = RelationTestSupport.createCard("70023", "Li Lei");
        RelationTestSupport.sync("cardProvider", "/incrementUpdateCardFeeds");
        registerApp(card, "Reading list");
        // an outside link that another user's card registered, as its link screen does, which the
        // app service then holds
        TNPRegisterAppInput link = new TNPRegisterAppInput();
        link.setFeedId(RelationTestSupport.createCard("70024", "Han Mei"));
        link.setRegisterType("2");
        link.setLinkType("0");
        link.setSfTitle("Bike share");
        // The link address goes through AppOrLinkUtils.getUriMapDataJson with the same link type
        // set above, while registerApp passes a plain URL.
        link.setSfUrl(AppOrLinkUtils.getUriMapDataJson("0", "http://127.0.0.1:18090/bikes"));
        FrameCardPresenterTest.register(link);

        ViewPager pages = (ViewPager) ((Activity) openWorkbench().getContext()).findViewById(R.id.vp_workbench_cards);
        // Child 0 of the pager is taken as the personal card's page, which also holds the
        // registered "Reading list".
        GridView apps = (GridView) pages.getChildAt(0).findViewById(R.id.gv_workbench_card_apps);
        NetTestSupport.waitFor(() -> position(apps, "Reading list") >= 0);
        // the last entry adds an app from the app library
        int last = apps.getAdapter().getCount() - 1;
        apps.performItemClick(apps.getAdapter().getView(last, null, apps), last, last);
        Intent add = MainScreenTest.nextStarted(PluginAppLibraryActivity.class);
        assertEquals(card, add.getStringExtra("cardFeedId"));
        // the app library lists the apps of the app service, and a tap opens the adding of one
        PluginAppLibraryActivity library = Robolectric.buildActivity(PluginAppLibraryActivity.class, add).setup().get();
        ListView listed = (ListView) library.findViewById(R.id.lvs_added_plugin_app_list);
        NetTestSupport.waitFor(() -> appAt(listed, "Bike share") >= 0);
        int at = appAt(listed, "Bike share");
        // The click passes the row view built from the adapter, with the row index as position and
        // id. The adding screen's intent is then replayed into a real activity.
        listed.performItemClick(listed.getAdapter().getView(at, null, listed), at, at);
        Intent adding = MainScreenTest.nextStarted(ToongineOAuthActivity.class);
        // added, it is one of the card's apps on its page once the library has the adding's result
        ToongineOAuthActivity confirm = Robolectric.buildActivity(ToongineOAuthActivity.class, adding).setup().get();
        confirm.findViewById(R.id.btn_owner_committee_button).performClick();
        // Success is detected by the latest toast's text equal to the app_add_success string.
        // String.valueOf turns a missing toast into "null", which never matches.
        NetTestSupport.waitFor(() -> confirm.getString(R.string.app_add_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The library gets the adding screen's result with RESULT_CANCELED and no data. The page's
        // grid is then polled until the new app shows.
        shadowOf(library).receiveResult(adding, Activity.RESULT_CANCELED, null);
        NetTestSupport.waitFor(() -> position(apps, "Bike share") >= 0);
        // a tap opens the link's address with the visit's code
        int added = position(apps, "Bike share");
        apps.performItemClick(apps.getAdapter().getView(added, null, apps), added, added);
        OpenAppInfo opened = (OpenAppInfo) MainScreenTest.nextStarted(AppDisplayActivity.class).getSerializableExtra("openAppInfo");
        // The link opens at its bikes address with a code parameter appended, so only that prefix
        // is compared.
        assertTrue(opened.url, opened.url.startsWith("http://127.0.0.1:18090/bikes?code="));
    }

    @Test
    public void appAddedUnderANameTypedOnTheAddingIsKeptByThatName() throws Exception {
        openDatabase("70025");
        String card = RelationTestSupport.createCard("70025", "Wang Fang");
        // The adding screen is opened directly with an OpenAppInfo that carries a library entry
        // under extraApplibInfo. The title field's text is overwritten before the confirm click.
        TNPGetNewAppLibOutput library = new TNPGetNewAppLibOutput();
        library.setAppName("Bus times");
        library.setAppUrl("http://127.0.0.1:18090/buses");
        OpenAppInfo info = new OpenAppInfo();
        info.feedId = card;
        info.setCustomMapping(new HashMap<String, Object>());
        info.getCustomMapping().put("extraApplibInfo", library);
        Intent adding = new Intent(RuntimeEnvironment.getApplication(), ToongineOAuthActivity.class);
        adding.putExtra(ToongineOAuthActivity.EXTRA_OPEN_APP_INFO, info);
        ToongineOAuthActivity confirm = Robolectric.buildActivity(ToongineOAuthActivity.class, adding).setup().get();
        ((EditText) confirm.findViewById(R.id.tv_applacation_title)).setText("Trams");
        confirm.findViewById(R.id.btn_owner_committee_button).performClick();
        NetTestSupport.waitFor(() -> confirm.getString(R.string.app_add_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the app service holds it under the name typed
        AtomicReference<List<TNPGetNewAppLibOutput>> held = new AtomicReference<>();
        // The app list is fetched straight from the app model. onFail does nothing and leaves held
        // null, so the poll ends only on a successful answer.
        new AppModel().getListAppNew(new TNPGetNewAppLibInput(), new ToonModelListener<List<TNPGetNewAppLibOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetNewAppLibOutput> data) {
                held.set(data);
            }

            @Override
            public void onFail(int code) {
            }
        });
        NetTestSupport.waitFor(() -> held.get() != null);
        // The typed name must be present and the library's own name absent, which shows the name
        // was replaced rather than a second entry added.
        assertTrue(held.get().stream().anyMatch(app -> "Trams".equals(app.getAppName())));
        assertFalse(held.get().stream().anyMatch(app -> "Bus times".equals(app.getAppName())));
    }

    @Test
    public void appLibraryRowsOfBothStylesTakeEachOthersRecycledRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TNPGetNewAppLibOutput parking = new TNPGetNewAppLibOutput();
        parking.setAppType(1);
        parking.setAppName("Parking");
        parking.setRemark("Pay by the hour");
        TNPGetNewAppLibOutput bikes = new TNPGetNewAppLibOutput();
        bikes.setAppType(4);
        bikes.setAppName("Bike share");
        AppLibraryAdapter adapter = new AppLibraryAdapter(activity, new ArrayList<>(Arrays.asList(parking, bikes)));
        ListView list = new ListView(activity);
        // scrolling hands a row of one style to a row of the other, as the list recycles them
        View bikesRow = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("Bike share", String.valueOf(((TextView) bikesRow.findViewById(R.id.tv_icon_text)).getText()));
        View parkingRow = adapter.getView(0, bikesRow, list);
        assertEquals("Parking", String.valueOf(((TextView) parkingRow.findViewById(R.id.tv_icon_double_text_arrow_title)).getText()));
    }

    /** Where the app library lists the app of that name, or -1. */
    private static int appAt(ListView list, String name) {
        // A null adapter gives -1 at once. Only TNPGetNewAppLibOutput items are compared by app
        // name, and items of other types are passed over.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object app = list.getAdapter().getItem(i);
            if (app instanceof TNPGetNewAppLibOutput && name.equals(((TNPGetNewAppLibOutput) app).getAppName())) {
                return i;
            }
        }
        return -1;
    }

    /** Registers an app on the card (its own, friends' and followers' faces alike), as its link screens do. */
    private static void registerApp(String feedId, String title) throws Exception {
        TNPRegisterAppInput app = new TNPRegisterAppInput();
        app.setFeedId(feedId);
        // Self and friend faces get the same title and URL. position matches by getSfTitle only,
        // and the /orders address is the prefix the company-card test expects.
        app.setRegisterType("1");
        app.setSfTitle(title);
        app.setFfTitle(title);
        app.setSfUrl("http://127.0.0.1:18090/orders");
        app.setFfUrl(app.getSfUrl());
        FrameCardPresenterTest.register(app);
    }

    /** Where the grid lists the registered app of that title, or -1. */
    private static int position(GridView apps, String title) {
        // A null adapter gives -1 at once. Only TNPGetListRegisterAppOutput items are compared by
        // their getSfTitle.
        for (int i = 0; apps.getAdapter() != null && i < apps.getAdapter().getCount(); i++) {
            Object app = apps.getAdapter().getItem(i);
            if (app instanceof TNPGetListRegisterAppOutput && title.equals(((TNPGetListRegisterAppOutput) app).getSfTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void staffCardSettingsKeepATrendsPrivacySwitch() throws Exception {
        openDatabase("70024");
        String staff = RelationTestSupport.createCard("70024", "Li Na", "7004");
        // a staff card's settings, as its page and its frame open them
        new CompanyModuleRouter().openCompanyCardSetting(Robolectric.buildActivity(Activity.class).setup().get(), staff);
        NewComSettingActivity screen = Robolectric.buildActivity(NewComSettingActivity.class,
                MainScreenTest.nextStarted(NewComSettingActivity.class)).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.tv_activity_include_feed_card_name);
        assertTrue(waitFor(() -> "Li Na".equals(name.getText().toString())));
        // the switches show the kept status first
        waitFor(() -> false, 1000);
        // The switch sits inside the included no_strangers_check_trends layout, so the lookup goes
        // through that container first.
        CheckBox strangers = (CheckBox) screen.findViewById(R.id.no_strangers_check_trends)
                .findViewById(R.id.switch_icon_information);
        assertFalse(strangers.isChecked());
        strangers.performClick();
        AtomicReference<String> kept = new AtomicReference<>();
        // Each poll subscribes to a new status request, and kept is set asynchronously, so a poll
        // may see the answer to an earlier request. Errors are ignored and the next poll asks
        // again.
        assertTrue(waitFor(() -> {
            new TrendsModuleRouter().getTrendsStatus(staff).subscribe(s -> kept.set(s.getNotAllowStatus()), e -> { });
            return "1".equals(kept.get());
        }));
    }

    @Test
    public void createCardPageOpensCardCreationWithItsScene() throws Exception {
        openDatabase("70022");
        // no card yet: the only page lists the scenes the card service publishes
        Activity page = (Activity) openWorkbench().getContext();
        ListView scenes = (ListView) page.findViewById(R.id.lv_workbench_scene);
        NetTestSupport.waitFor(() -> scenes.getAdapter() != null && scenes.getAdapter().getCount() > 0);
        // The first scene is compared as a String, so the scene adapter's items are Strings.
        assertEquals("个人", scenes.getAdapter().getItem(0));
        scenes.performItemClick(scenes.getAdapter().getView(0, null, scenes), 0, 0);
        // The tap on row 0 must start card creation with the scene_id extra "1".
        assertEquals("1", MainScreenTest.nextStarted(CreateCardNewActivity.class).getStringExtra("scene_id"));
    }

    /** The user's databases as the login makes them, with the routing table loaded. */
    private void openDatabase(String user) throws Exception {
        // The test network starts first, then the user id is set before any database for that user
        // is opened.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(user);
        // tearDown closes databases a previous user left open, so DBInitUtil's constructor opens
        // this user's. The router is made ready only after that.
        tearDown();
        new DBInitUtil();
        NetTestSupport.routerReady();
    }

    /** The "My" tab as the workbenchProvider route opens it; gives its function list. */
    static ListView openWorkbench() {
        // A bare Activity is used as host for the route. The route's result is read as the next
        // intent in the application shadow's queue.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        AndroidRouter.open("toon", "workbenchProvider", "/openWorkbench", params).call();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), open.getComponent().getClassName());
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup().get();
        // Idling the main looper lets the fragment transaction commit, so the first fragment can
        // be checked as the workbench fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof BJWorkBenchHomeFragment);
        // The list's context is the SingleFragmentActivity, which callers cast back to reach other
        // views of the same page.
        return (ListView) page.findViewById(R.id.lv_workbench_user_function);
    }

    private static void drainStarted() {
        // The body is empty: each condition check pops one queued intent until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login went on to
        }
    }

    /**
     * Gives null if the click started nothing. Intents already queued are not drained here, so an
     * older one would be returned before the click's own.
     */
    private static Intent clickAndGetStarted(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
