package com.syvero.toon.business.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.frame.contract.FrameCardContract;
import com.syvero.toon.business.frame.contract.FrameCompanyContract;
import com.syvero.toon.business.frame.contract.FrameStaffContract;
import com.syvero.toon.business.frame.presenter.FrameCardPresenter;
import com.syvero.toon.business.frame.presenter.FrameCompanyPresenter;
import com.syvero.toon.business.frame.presenter.FrameStaffPresenter;
import com.syvero.link.model.LinkModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.network.common.ToonService;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import backendstub.BusinessEndpoints;
import rx.Observable;
import rx.observers.TestSubscriber;

import com.syvero.relationship.RelationTestSupport;

/**
 * Opening someone's card: the frame presenters of a personal, a staff and a company card show the
 * card the card and org services hold; the staff and company card's frame screens show it too. An
 * app added to a company's card is shown on its frame and on its staff's. The frame screens of a
 * personal and a staff card show no card level.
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

    @After
    public void tearDown() {
        // as leaving the frame does: what the presenter still asked for is not answered into a later test
        ToonService.getInstance().cancelAllRequest();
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

    @Test
    public void someonesCardFrameScreenShowsNoCardLevel() throws Exception {
        assertTrue(frameScreenHidesLevel(createCard("Zhou Min", "nurse")));
    }

    @Test
    public void aStaffMembersFrameScreenShowsNoCardLevel() throws Exception {
        assertTrue(frameScreenHidesLevel(RelationTestSupport.createCard("70017", "Sun Li", "7006")));
    }

    private static <T> T first(Observable<T> observable) throws Exception {
        TestSubscriber<T> done = new TestSubscriber<>();
        observable.subscribe(done);
        NetTestSupport.waitFor(() -> !done.getOnNextEvents().isEmpty() || !done.getOnErrorEvents().isEmpty());
        done.assertNoErrors();
        return done.getOnNextEvents().get(0);
    }

    @Test
    public void aStaffMembersCardIsShownFromTheOrgService() throws Exception {
        String staff = RelationTestSupport.createCard("70012", "Li Lei", "7001");
        FrameStaffPresenter presenter = new FrameStaffPresenter(view(FrameStaffContract.View.class));
        presenter.loadData(null, staff, 3);
        NetTestSupport.waitFor(() -> shown.containsKey("showCardNo"));
        assertEquals("Li Lei", shown.get("showTitle")[0]);
        presenter.onDestroyPresenter();
        assertTrue(frameScreenShows(staff, "Li Lei"));
    }

    /** An org administrator registers with this account, logs in and makes the company's card. */
    public static OrgCardEntity createOrgCard(String account, String name) throws Exception {
        CompanyManageModel admins = new CompanyManageModel();
        TNPVeriCodeForm code = new TNPVeriCodeForm();
        code.setTargetNo(account);
        first(admins.sendRegistVeriCode(code));
        TNPOrgAdminForm register = new TNPOrgAdminForm();
        register.setAdminAccount(account);
        register.setAdminPwd(new CompanyManageUtil().encryptPwd("abc12345"));
        register.setVeriCode(BusinessEndpoints.sentAdminCode(account));
        first(admins.createOrgAdmin(register));
        OrgAdminEntity admin = orgAdmin(account);
        TNPOrgCreateForm form = new TNPOrgCreateForm();
        form.setDisplayName(name);
        return first(new CompanyModel().createOrgCard(form, admin.getAdminAccount(), admin.getAuthAdminKey()));
    }

    /** The administrator of createOrgCard's company logs in again. */
    private static OrgAdminEntity orgAdmin(String account) throws Exception {
        TNPAdminAccountInputForm login = new TNPAdminAccountInputForm();
        login.setAdminAccount(account);
        login.setAdminPwd(new CompanyManageUtil().encryptPwd("abc12345"));
        return first(new CompanyManageModel().login4OrgAdmin(login));
    }

    /** That administrator makes a staff card of the company, as the staff-create screen does, and
     * grants it to the account of the phone number; its feed id. */
    public static String createStaffCard(String account, String name, String department, String phone) throws Exception {
        OrgAdminEntity admin = orgAdmin(account);
        TNPStaffCreateAddForm form = new TNPStaffCreateAddForm();
        form.setName(name);
        form.setDepartment(department);
        form.setComId(admin.getComId());
        CompanyModel model = new CompanyModel();
        String feedId = first(model.createStaffCard(form, admin.getAdminAccount(), admin.getAuthAdminKey())).getFeedId();
        TNPGrantStaffForm grant = new TNPGrantStaffForm();
        grant.setFeedId(feedId);
        grant.setUserMobilePhone(phone);
        first(model.grantStaffCard(grant, admin.getAdminAccount(), admin.getAuthAdminKey()));
        // and gives it the phone as its card phone, as the staff info screen saves it
        TNPStaffUpdateForm update = new TNPStaffUpdateForm();
        update.setFeedId(feedId);
        update.setFieldList(Collections.singletonList(field(feedId, 77, phone)));
        first(model.updateStaffCard(update, admin.getAdminAccount(), admin.getAuthAdminKey()));
        return feedId;
    }

    /** That administrator saves a phone among the company card's other contacts, as their screen does. */
    public static void saveOrgPhone(String account, String orgFeedId, String phone) throws Exception {
        OrgAdminEntity admin = orgAdmin(account);
        TNPFieldListInputForm form = new TNPFieldListInputForm();
        form.setFieldList(Collections.singletonList(field(orgFeedId, 1, phone)));
        first(new CompanyModel().updateOrgAttachField(form, admin.getAdminAccount(), admin.getAuthAdminKey()));
    }

    private static TNPAttachFieldForm field(String feedId, int fieldId, String value) {
        TNPAttachFieldForm field = new TNPAttachFieldForm();
        field.setFeedId(feedId);
        field.setFieldId(fieldId);
        field.setFieldValue(value);
        field.setStatus(1);
        return field;
    }

    @Test
    public void aCompanysCardIsShownFromTheOrgService() throws Exception {
        OrgCardEntity org = createOrgCard("13800070013", "Syvero Tea House");
        addApp(org.getFeedId(), null, "Tea menu");
        FrameCompanyPresenter presenter = new FrameCompanyPresenter(view(FrameCompanyContract.View.class));
        presenter.loadData(null, org.getFeedId(), 3);
        NetTestSupport.waitFor(() -> shown.containsKey("showOperatorButton"));
        assertEquals("Syvero Tea House", shown.get("showCompanyName")[0]);
        assertEquals(org.getCardNo(), shown.get("showCardNumber")[0]);
        NetTestSupport.waitFor(() -> showsApp("Tea menu"));
        presenter.onDestroyPresenter();
        assertTrue(frameScreenShows(org.getFeedId(), "Syvero Tea House"));

        // and on the card of one of its staff
        shown.clear();
        String staff = RelationTestSupport.createCard("70014", "Han Mei", String.valueOf(org.getComId()));
        FrameStaffPresenter staffFrame = new FrameStaffPresenter(view(FrameStaffContract.View.class));
        staffFrame.loadData(null, staff, 3);
        NetTestSupport.waitFor(() -> showsApp("Tea menu"));
        staffFrame.onDestroyPresenter();
    }

    @Test
    public void aColleaguesCardShowsTheCompanysApps() throws Exception {
        RelationTestSupport.signIn("70015");
        try {
            String mine = RelationTestSupport.createMyCard("70015", "Me", "7005");
            String theirs = RelationTestSupport.createCard("70016", "Zhao Lei", "7005");
            RelationTestSupport.sync("companyContactProvider", "/updateAllColleagueFeed");
            addApp(theirs, "7005", "Staff handbook");
            FrameStaffPresenter presenter = new FrameStaffPresenter(view(FrameStaffContract.View.class));
            presenter.loadData(mine, theirs, 2);
            NetTestSupport.waitFor(() -> showsApp("Staff handbook"));
            presenter.onDestroyPresenter();
        } finally {
            RelationTestSupport.signOut();
        }
    }

    /** Adds an app (titled for all faces) to a company's or staff card, as its link screens do. */
    private static void addApp(String feedId, String companyId, String title) throws Exception {
        TNPRegisterAppInput app = new TNPRegisterAppInput();
        app.setFeedId(feedId);
        app.setCompanyId(companyId);
        app.setRegisterType("2");
        app.setPubStatus("1");
        app.setAfTitle(title);
        app.setFfTitle(title);
        register(app);
    }

    /** Registers the app through the link model and waits for the service's answer. */
    public static void register(TNPRegisterAppInput app) throws Exception {
        AtomicBoolean added = new AtomicBoolean();
        new LinkModel().registerApp(app, null, new ToonModelListener<TNPAddRegisterAppOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                added.set(true);
            }

            @Override
            public void onFail(int code) {
            }
        });
        NetTestSupport.waitFor(added::get);
    }

    /** Whether the frame last showed a registered app of that title among its apps. */
    private boolean showsApp(String title) {
        Object[] apps = shown.get("showPluginAndApp");
        if (apps != null) {
            for (Object app : (List<?>) apps[0]) {
                if (app instanceof TNPGetListRegisterAppOutput && title.equals(((TNPGetListRegisterAppOutput) app).getAfTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the card's frame screen, opened as the frameProvider route opens it, shows the name. */
    private boolean frameScreenShows(String feedId, String name) throws Exception {
        // the presenter's frame was left: what it still asked for is not answered into the screen's
        ToonService.getInstance().cancelAllRequest();
        SingleFragmentActivity screen = frameScreen(feedId);
        return MainScreenTest.waitFor(() -> {
            TextView shownName = screen.findViewById(R.id.tv_card_person_name);
            return shownName != null && name.equals(shownName.getText().toString());
        }, 10000);
    }

    /** Whether the card's frame screen comes to hide the card's level once the level is loaded. */
    private boolean frameScreenHidesLevel(String feedId) throws Exception {
        SingleFragmentActivity screen = frameScreen(feedId);
        return MainScreenTest.waitFor(() -> {
            View level = screen.findViewById(R.id.tv_card_person_level);
            return level != null && level.getVisibility() == View.GONE;
        }, 10000);
    }

    /** The card's frame screen, opened as the frameProvider route opens it. */
    private SingleFragmentActivity frameScreen(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("beVisitFeedId", feedId);
        AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
        return Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
    }
}
