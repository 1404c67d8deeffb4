/*
 * Drives the personal report's authorisation through real screens against the backend stub, with
 * Robolectric building each activity from the intent the previous step started. signIn starts the
 * network support, stores the user id and saves real-name info holding the toon number.
 * openAuthorisation registers the client in the stub and asks the router for the sign-up from the
 * credit app's page, then waits until the authorisation screen shows the client's name. For a
 * client that asks a password, smsChecked and setPassword first set that password through the SMS
 * and set-password screens. The real-name info is a shared singleton, so tearDown clears it.
 */
package com.syvero.toon.business.oauth;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.bjt.biz.bjca.view.BJAppDisplayActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.apps.view.AppDisplayFragment;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.business.oauth.logic.GetReportHelper;
import com.syvero.toon.business.oauth.view.OAuthActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.PhoneVerifyActivity;
import com.syvero.toonauth.authentication.view.SetPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backendstub.OAuthEndpoints;
import backendstub.ToonauthEndpoints;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.MSSPConst;

/**
 * The personal report's authorisation: the credit app's page asks to sign its user up, the user
 * has no signing account yet, so the authorisation screen shows the client app; agreeing (a
 * client that asks no password) opens an account and starts the signing SDK's registration with
 * its activation code; a client that asks the password checks the user's real-name password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAuthJobsTest {

    @After
    public void tearDown() {
        // signIn saves the info into a singleton, and clearing it here keeps one test's toon
        // number from reaching the next.
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
    }

    @Test
    public void agreeingToTheCreditAppStartsTheSigningRegistration() throws Exception {
        // Each test uses its own user id and toon number, so stub state keyed by them, such as the
        // SMS code sent, never clashes between tests.
        signIn("70021", "880070021");
        // false registers a client that asks no password, so one tap on tv_oauth leads straight to
        // the registration.
        OAuthActivity oauth = openAuthorisation(false);
        oauth.findViewById(R.id.tv_oauth).performClick();

        // Success is read from the intent that starts the signing SDK's MSSPMainActivity: its
        // activation code is JSON whose operType is ActiveUser.
        Intent registration = MainScreenTest.nextStarted(MSSPMainActivity.class);
        assertTrue(registration.getStringExtra(MSSPConst.ACTIVE_CODE).contains("\"operType\":\"ActiveUser\""));
    }

    /** A client that asks the password takes the real-name password set on its screen before. */
    @Test
    public void aClientAskingThePasswordTakesTheRealNamePassword() throws Exception {
        signIn("70022", "880070022");
        // The password must exist before the authorisation starts, so it is set first through SMS
        // verification and the set-password screen.
        setPassword(smsChecked("880070022"), "246810");

        OAuthActivity oauth = openAuthorisation(true);
        oauth.findViewById(R.id.tv_oauth).performClick();
        // The tap opens a password dialog instead of going on, and Robolectric's latest dialog is
        // that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText password = sheet.findViewById(R.id.et_password);
        TextView error = sheet.findViewById(R.id.tv_error_msg);
        // A wrong password comes first: the test waits until the error line equals
        // oauth_pwderror_msg formatted with the argument "4".
        password.setText("135790");
        NetTestSupport.waitFor(() -> oauth.getString(R.string.oauth_pwderror_msg, "4").equals(error.getText().toString()));
        // No button is clicked after either setText, so the dialog acts on the typed text itself;
        // the right password leads to the registration.
        password.setText("246810");

        Intent registration = MainScreenTest.nextStarted(MSSPMainActivity.class);
        assertTrue(registration.getStringExtra(MSSPConst.ACTIVE_CODE).contains("\"operType\":\"ActiveUser\""));
    }

    /** The SMS code sent for the toon number checked: the set-password screen it opens. */
    private static Intent smsChecked(String toonNo) throws Exception {
        // The screen gets the toon number through AUTH_TOON_NUMBER, and the stub keys the code it
        // sends by that number.
        PhoneVerifyActivity phone = Robolectric.buildActivity(PhoneVerifyActivity.class,
                new Intent().putExtra(PhoneVerifyActivity.AUTH_TOON_NUMBER, toonNo)).setup().get();
        phone.findViewById(R.id.tv_getsmscode).performClick();
        // The code is sent by an asynchronous request, so the test waits until the stub records
        // it, then types that exact code.
        NetTestSupport.waitFor(() -> ToonauthEndpoints.sentSmsCode(toonNo) != null);
        ((EditText) phone.findViewById(R.id.et_smscode)).setText(ToonauthEndpoints.sentSmsCode(toonNo));
        phone.findViewById(R.id.tv_submit).performClick();
        return MainScreenTest.nextStarted(SetPwdActivity.class);
    }

    /** Sets the password on the set-password screen, which closes once it is saved. */
    private static void setPassword(Intent set, String password) throws Exception {
        // The intent from smsChecked is needed to build this screen, so the two helpers run in
        // that order.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, set).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) setPwd.findViewById(R.id.et_confirm_pwd)).setText(password);
        setPwd.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the save succeeds, so waiting on isFinishing is how the
        // test knows the password is stored.
        NetTestSupport.waitFor(setPwd::isFinishing);
    }

    /** The signed-in user who passed the real-name check: the app keeps the info with its toon number. */
    private static void signIn(String userId, String toonNo) throws Exception {
        // Network support is started before the user id is stored, and routerReady is called only
        // after it.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(userId);
        NetTestSupport.routerReady();
        // Only the toon number is set on the real-name data, since that is the part these flows
        // read back.
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo(toonNo);
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);
    }

    /** The credit app's page, in its container, asks for the sign-up: the authorisation screen shows the client. */
    private static OAuthActivity openAuthorisation(boolean usePassword) throws Exception {
        // The client is registered under the id GetReportHelper reports, with usePassword choosing
        // whether the authorisation asks the password.
        OAuthEndpoints.addClient(GetReportHelper.getOAuthAppId(), "信用北京", "", usePassword);
        Intent open = new Intent().putExtra(AppDisplayFragment.OPEN_APP_INFO,
                new OpenAppInfo(null, "1", "credit.app", "file:///android_asset/custom_img.jpg", null, "信用北京", false));
        // The page is set up for real so it can be handed to the router call as a live activity.
        BJAppDisplayActivity page = Robolectric.buildActivity(BJAppDisplayActivity.class, open).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", page);
        // The router call gets the page under the "activity" key; it starts OAuthActivity, whose
        // intent nextStarted returns.
        AndroidRouter.open("toon", "bjxinyong", "/userRegister", params).call();

        OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, MainScreenTest.nextStarted(OAuthActivity.class)).setup().get();
        TextView client = oauth.findViewById(R.id.tv_client_name);
        // The client's name arrives by request, so the screen is returned only once tv_client_name
        // shows it.
        NetTestSupport.waitFor(() -> "信用北京".equals(client.getText().toString()));
        return oauth;
    }
}
