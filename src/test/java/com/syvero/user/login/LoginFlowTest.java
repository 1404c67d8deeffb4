package com.syvero.user.login;

import static com.syvero.toon.business.main.MainScreenTest.logIn;
import static com.syvero.toon.business.main.MainScreenTest.nextStarted;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvero.network.common.RouterManager;
import com.syvero.network.common.ToonService;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.user.login.presenter.BJLoginByPasswordPresenter;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.SettingPasswordActivity;
import com.syvero.user.login.view.VerifyCodeActivity;
import com.solbeto.router.AndroidRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.BackendServer;
import backendstub.UserEndpoints;
import syvero.com.user.R;

/**
 * Register, log in, a wrong password and a forgotten password, through the real screens and
 * presenters against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class LoginFlowTest {

    private static final String TELE = "0000";
    private static final String PASSWORD = "abcd1234";

    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        // as the app's own log-out does: requests and sync tasks that an earlier test set going
        // (a login among them) are dropped, so none of them finishes during this test
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        ToonService.getInstance().cancelAllRequest();
        logOut();
        // the app asked for the routing table before the server ran
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void registerThenLogInWithThosePassword() throws Exception {
        String mobile = "13800000001";
        register(mobile, PASSWORD);

        logOut();
        logIn(mobile, PASSWORD);
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
        assertFalse(SharedPreferencesUtil.getInstance().getUserId().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String mobile = "13800000002";
        register(mobile, PASSWORD);

        logOut();
        LoginActivity login = logIn(mobile, "wrong1234");
        // the server counts the failure: its tries left bring the wrong-password message, and
        // the user stays on the login screen, logged out
        String expected = login.getString(R.string.verify_password_error);
        assertTrue("no message", waitFor(() -> LoginByCodeTest.dialogText().contains(expected)));
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
        logIn(mobile, PASSWORD);
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
    }

    @Test
    public void staffAccountOfTheSettingLogsInAndAnUnknownNumberIsTold() throws Exception {
        System.setProperty("backend.accounts", TELE + "-20000001:" + PASSWORD);
        logOut();
        LoginActivity login = logIn("20000009", PASSWORD);
        String expected = login.getString(R.string.operation_num_empty);
        assertTrue("no message", waitFor(() -> LoginByCodeTest.dialogText().contains(expected)));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());

        logIn("20000001", PASSWORD);
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String mobile = "13800000003";
        register(mobile, PASSWORD);
        logOut();

        // forgotten password: a code to the phone, then a new password
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        SharedPreferencesUtil.getInstance().putTeleCode(TELE);
        VerifyCodeActivity verify = start(VerifyCodeActivity.class,
                new Intent().putExtra("type_register_and_lgoin", "0"));
        enterCode(verify, mobile);
        Intent next = nextStarted(SettingPasswordActivity.class);
        SettingPasswordActivity set = start(SettingPasswordActivity.class, next);
        ((EditText) set.findViewById(R.id.et_password)).setText("newpass5678");
        set.onComplete((RippleView) set.findViewById(R.id.rv_confirm));
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getSetLoginPwd()
                && SharedPreferencesUtil.getInstance().getIsLoginSuccess()));

        logOut();
        logIn(mobile, PASSWORD);
        waitFor(() -> false, 1500);
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
        logIn(mobile, "newpass5678");
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
    }

    @Test
    public void syncTasksThatAnswerAtOnceAllRun() {
        // as after a log-in: the card tasks run as one group; a route that answers at once (here
        // one that does not exist) empties the group while the start still walks the groups
        SyncTasksManage tasks = SyncTasksManage.getInstanceForSpecial();
        List<String> finished = new ArrayList<>();
        tasks.addTask("card1", AndroidRouter.open("toon", "noSuchProvider", "/card1"));
        tasks.addTask("card2", AndroidRouter.open("toon", "noSuchProvider", "/card2"));
        tasks.setSyncCallBack((task, group, level, groupDone) -> finished.add(task.getName()));
        tasks.executeTasksLevelControl(false);
        assertEquals(Arrays.asList("card1", "card2"), finished);
    }

    /** The job id matched to an operator is kept for the home header without the operator's password. */
    @Test
    public void matchedJobIdIsKeptWithoutItsPassword() {
        BJLoginByPasswordPresenter presenter = new BJLoginByPasswordPresenter(null) {
            @Override
            public String getJson(String filename) {
                return "[{\"jobId\":\"20000001\",\"operateId\":\"op1\",\"password\":\"" + PASSWORD
                        + "\",\"name\":\"Li\"}]";
            }
        };
        presenter.checkLogin(TELE, "20000001", "");
        String kept = BJSharedPreferencesUtil.getInstance().getJobIdAndOperateIdInfo();
        assertTrue(kept, kept.contains("20000001") && kept.contains("Li"));
        assertFalse(kept, kept.contains(PASSWORD));
    }

    /** New number: the code screen sends a code, the code registers, then a password is set. */
    private void register(String mobile, String password) throws Exception {
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        SharedPreferencesUtil.getInstance().putTeleCode(TELE);
        VerifyCodeActivity verify = start(VerifyCodeActivity.class,
                new Intent().putExtra("type_register_and_lgoin", "2"));
        enterCode(verify, mobile);
        Intent next = nextStarted(SettingPasswordActivity.class);
        SettingPasswordActivity set = start(SettingPasswordActivity.class, next);
        ((EditText) set.findViewById(R.id.et_password)).setText(password);
        set.onComplete((RippleView) set.findViewById(R.id.rv_confirm));
        // the new password also logs in; a test logs out only after that has finished
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getSetLoginPwd()
                && SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
    }

    private void enterCode(VerifyCodeActivity verify, String mobile) throws Exception {
        assertTrue("no code sent", waitFor(() -> UserEndpoints.sentCode(TELE, mobile) != null));
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(UserEndpoints.sentCode(TELE, mobile));
        verify.onComplete((RippleView) verify.findViewById(R.id.rv_enter));
    }

    private void logOut() {
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        SharedPreferencesUtil.getInstance().putUserId("");
        SharedPreferencesUtil.getInstance().putToken("");
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
