/*
 * Runs the org admin flow through CompanyManageModel and CompanyModel. registerAdmin asks for a
 * verification code, reads the code sent for that account from BusinessEndpoints, and creates the
 * admin. login returns the subscriber, so tests can check either the admin entity or the error. A
 * card is created with the admin account and key from login, and the staff presenters are driven
 * through proxy views that record each call with its arguments. Every asynchronous call goes
 * through run, which waits until the observable completes or errors.
 */
package com.syvero.toon.business.company.model;

import android.app.Activity;
import android.content.Intent;

import com.syvero.db.dao.entity.OrgTagConfig;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.bean.toontnp.TNPUserIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.presenter.StaffCreatePresenter;
import com.syvero.toon.business.company.presenter.StaffInfoPresenter;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BusinessEndpoints;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An org administrator registers with a verification code, logs in, and creates an org card,
 * which is then listed among the user's org cards (CompanyManageModel and CompanyModel against
 * the backend stand-in). A wrong password gets no admin key, and without one no card is made.
 * The staff screens' presenters make a staff card and open one, and the org tags of a card are
 * looked up through companyProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCardCreateTest {

    private static final String USER_ID = "100456";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER_ID);
        NetTestSupport.routerReady();
    }

    private static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for completion or error, not for a value, so an observable that ends
                // without emitting still releases the wait. Callers assert on the recorded events
                // afterwards.
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    /** Registers an admin account with the code the server sent, as CreateAccountPresenter does. */
    private static void registerAdmin(String account, String password) throws Exception {
        CompanyManageModel model = new CompanyManageModel();
        TNPVeriCodeForm codeForm = new TNPVeriCodeForm();
        codeForm.setTargetNo(account);
        // The code is requested before createOrgAdmin, since the form carries the code that was
        // sent for this account.
        run(model.sendRegistVeriCode(codeForm)).assertNoErrors();
        TNPOrgAdminForm form = new TNPOrgAdminForm();
        form.setAdminAccount(account);
        // The password goes through CompanyManageUtil.encryptPwd here and at login alike, so the
        // two match only when the plain passwords do.
        form.setAdminPwd(new CompanyManageUtil().encryptPwd(password));
        form.setCreatorId(USER_ID);
        form.setVeriCode(BusinessEndpoints.sentAdminCode(account));
        run(model.createOrgAdmin(form)).assertNoErrors();
    }

    private static TestSubscriber<OrgAdminEntity> login(String account, String password) throws Exception {
        TNPAdminAccountInputForm form = new TNPAdminAccountInputForm();
        form.setAdminAccount(account);
        form.setAdminPwd(new CompanyManageUtil().encryptPwd(password));
        // The subscriber is returned instead of the entity, so a failed login can be inspected for
        // its error.
        return run(new CompanyManageModel().login4OrgAdmin(form));
    }

    @Test
    public void adminCreatesOrgCardThatIsListedForTheUser() throws Exception {
        registerAdmin("13800000001", "abc12345");
        TestSubscriber<OrgAdminEntity> login = login("13800000001", "abc12345");
        login.assertNoErrors();
        OrgAdminEntity admin = login.getOnNextEvents().get(0);
        // This admin key, with the admin account, is what createOrgCard is given next.
        assertNotNull(admin.getAuthAdminKey());

        TNPOrgCreateForm form = new TNPOrgCreateForm();
        form.setDisplayName("Syvero Tea House");
        form.setIndustry("餐饮");
        form.setUserId(USER_ID);
        TestSubscriber<OrgCardEntity> created = run(new CompanyModel()
                .createOrgCard(form, admin.getAdminAccount(), admin.getAuthAdminKey()));
        created.assertNoErrors();
        OrgCardEntity card = created.getOnNextEvents().get(0);
        assertEquals("Syvero Tea House", card.getDisplayName());
        assertNotNull(card.getCardNo());

        TNPUserIdInputForm list = new TNPUserIdInputForm();
        list.setUserId(USER_ID);
        list.setVersion("0");
        TestSubscriber<CompanyDataEntity<FeedEntity>> listed = run(new CompanyModel().getListOrgCardByUserId(list));
        listed.assertNoErrors();
        boolean found = false;
        for (FeedEntity feed : listed.getOnNextEvents().get(0).getList()) {
            // |= keeps found true once any listed feed matches the created card's feed id.
            found |= card.getFeedId().equals(feed.getFeedId());
        }
        assertTrue(found);
    }

    @Test
    public void wrongPasswordGetsNoAdminKeyAndNoCard() throws Exception {
        registerAdmin("13800000002", "abc12345");
        TestSubscriber<OrgAdminEntity> login = login("13800000002", "abc99999");
        // A wrong password ends in exactly one error, and it is an RxError.
        assertEquals(1, login.getOnErrorEvents().size());
        assertTrue(login.getOnErrorEvents().get(0) instanceof RxError);

        TNPOrgCreateForm form = new TNPOrgCreateForm();
        form.setDisplayName("No Key Ltd");
        // The account is paired with a key that login never issued, and the create must end in an
        // error.
        TestSubscriber<OrgCardEntity> created = run(new CompanyModel().createOrgCard(form, "13800000002", "not-a-key"));
        assertEquals(1, created.getOnErrorEvents().size());
        assertFalse(created.getOnErrorEvents().isEmpty());
    }

    @Test
    public void passwordRuleNeedsLettersAndDigits() {
        // the rule the admin screens check before any request
        assertTrue(CompanyManageUtil.checkPassword("abc12345"));
        // Letters alone fail and seven digits alone fail; only a mix of letters and digits passes.
        // A phone number of ten digits instead of eleven fails.
        assertFalse(CompanyManageUtil.checkPassword("abcdefgh"));
        assertFalse(CompanyManageUtil.checkPassword("1234567"));
        assertTrue(CompanyManageUtil.checkPhone("13800000001"));
        assertFalse(CompanyManageUtil.checkPhone("1380000000"));
    }

    /** A view of the given contract on a plain activity that records what it is told, by method. */
    @SuppressWarnings("unchecked")
    private static <V> V view(Class<V> contract, final Map<String, Object[]> shown) {
        // Each view gets its own activity as the answer to getContext, so presenters that need a
        // Context get a real one.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (V) Proxy.newProxyInstance(OrgCardCreateTest.class.getClassLoader(), new Class[]{contract}, (proxy, method, args) -> {
            if (method.getName().equals("getContext")) {
                return activity;
            }
            // Arguments are stored under the method name, replacing any earlier call of the same
            // name. A call without arguments records an empty array, never null.
            shown.put(method.getName(), args == null ? new Object[0] : args);
            // int methods answer 0 and boolean methods false, because null cannot unbox to a
            // primitive; all others answer null.
            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void staffCardWithANumberOfAnotherCountryIsMade() throws Exception {
        registerAdmin("13800000004", "abc12345");
        OrgAdminEntity admin = login("13800000004", "abc12345").getOnNextEvents().get(0);
        TNPOrgCreateForm org = new TNPOrgCreateForm();
        org.setDisplayName("Syvero Travel");
        org.setUserId(USER_ID);
        run(new CompanyModel().createOrgCard(org, admin.getAdminAccount(), admin.getAuthAdminKey())).assertNoErrors();
        // The admin entity is fetched again once the org card exists, and this later entity is the
        // one given to the presenter.
        admin = login("13800000004", "abc12345").getOnNextEvents().get(0);

        // A concurrent map, since view calls may arrive from request threads while waitFor reads
        // it. Values are never null, which this map would reject.
        Map<String, Object[]> shown = new ConcurrentHashMap<>();
        StaffCreatePresenter presenter = new StaffCreatePresenter(view(StaffCreateContract.View.class, shown));
        presenter.onIntentInit(new Intent().putExtra("orgAdminEntity", admin));
        // The intent is handed over before onCreatePresenter, in the order the screen's lifecycle
        // calls them.
        presenter.onCreatePresenter();
        // a British mobile number has ten digits after its country code
        presenter.updateStaffInfo("Tom Baker", "7700900123", "Front desk", "0044");
        // The dispatch question reaches the view before updateStaffInfo returns, since it is
        // checked at once without waiting.
        assertTrue(shown.containsKey("showDispatchCollegeNotifyView"));
        // The form passed as that call's first argument is sent back through the no-dispatch path,
        // which makes the create request.
        presenter.noDispatchCollegeCreateStaff((TNPStaffCreateAddForm) shown.get("showDispatchCollegeNotifyView")[0]);
        NetTestSupport.waitFor(() -> shown.containsKey("createStaffSuccess"));
        // Success is reported with true as the first argument of createStaffSuccess.
        assertEquals(true, shown.get("createStaffSuccess")[0]);
        presenter.onDestroyPresenter();
    }

    @Test
    public void staffInfoOpenedWithoutAdminEntityLoads() throws Exception {
        Map<String, Object[]> shown = new ConcurrentHashMap<>();
        StaffInfoPresenter presenter = new StaffInfoPresenter(view(StaffInfoContract.View.class, shown));
        // as the staff list opens a member's card when it was given no admin entity
        presenter.onIntentInit(new Intent().putExtra("mStaffFeedId", "s_100456"));
        presenter.onCreatePresenter();
        presenter.onResumePresenter();
        // Dismissing the loading dialog is the only signal waited for; nothing about the loaded
        // content is asserted.
        NetTestSupport.waitFor(() -> shown.containsKey("dismissLoadingDialog"));
        presenter.onDestroyPresenter();
    }

    @Test
    public void orgTagsOfACardWithoutCompanyAreAnswered() throws Exception {
        RelationTestSupport.signIn(USER_ID);
        try {
            // The card belongs to another user and has no company tied to it.
            String card = RelationTestSupport.createCard("100457", "Li Lei");
            Map<String, Object> in = new HashMap<>();
            in.put("feedId", card);
            final AtomicReference<String> answer = new AtomicReference<>();
            AndroidRouter.open("toon", "companyProvider", "/getOrgIntroductionTagAndInterest", in)
                    .returnOnMainThread()
                    .call(new Resolve<ArrayList<OrgTagConfig>>() {
                        @Override
                        public void call(ArrayList<OrgTagConfig> result) {
                            // Resolve and reject write different strings, so the assert can tell a
                            // null result from a failure.
                            answer.set("resolved " + result);
                        }
                    }, e -> answer.set("rejected"));
            NetTestSupport.waitFor(() -> answer.get() != null);
            // A resolved null list is the expected answer for a card without a company.
            assertEquals("resolved null", answer.get());
        } finally {
            // Signing out in finally means a failed assertion never leaves this user signed in for
            // later tests.
            RelationTestSupport.signOut();
        }
    }
}
