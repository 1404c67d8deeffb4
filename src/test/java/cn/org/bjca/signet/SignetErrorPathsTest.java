/*
 * Drives the signet screen into its refusals and checks each dialog and result code. Each test
 * either starts the screen through the SDK for a caller, or opens it with a hand-built intent. It
 * waits for the dialog whose text names the error, presses its button, and once the screen
 * finishes parses the result intent with APPUtils.onSuccess.
 */
package cn.org.bjca.signet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.APPUtils;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import static cn.org.bjca.signet.SignetTestSupport.APP_ID;
import static cn.org.bjca.signet.SignetTestSupport.activate;
import static cn.org.bjca.signet.SignetTestSupport.caller;
import static cn.org.bjca.signet.SignetTestSupport.click;
import static cn.org.bjca.signet.SignetTestSupport.open;
import static cn.org.bjca.signet.SignetTestSupport.openStarted;
import static cn.org.bjca.signet.SignetTestSupport.ra;
import static cn.org.bjca.signet.SignetTestSupport.register;
import static cn.org.bjca.signet.SignetTestSupport.signetIntent;
import static cn.org.bjca.signet.SignetTestSupport.typePin;
import static cn.org.bjca.signet.SignetTestSupport.waitDialog;
import static cn.org.bjca.signet.SignetTestSupport.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the signet jobs refuse, with the SDK's result codes: an unknown auth code, a wrong
 * one-time code, a wrong PIN, a user with no certificate on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class SignetErrorPathsTest {

    @Before
    public void setUp() {
        // The local backend has to be up before any registration or signing call.
        SignetTestSupport.start();
    }

    @Test
    public void registrationIsRefusedForUnknownAuthCodeOrWrongOneTimeCode() throws Exception {
        Activity app = caller();
        // "NOSUCHCODE" was never issued by openaccount, so the backend rejects it.
        SignetSDKInstance.getInstance(APP_ID).userRegister(app, "{\"version\":\"2.0\",\"data\":\"NOSUCHCODE\",\"operType\":\"ActiveUser\"}");
        MSSPMainActivity signet = openStarted(app);
        // The dialog reads "激活码无效" (invalid activation code); pressing "关闭" (close) finishes the
        // screen.
        click(waitDialog("激活码无效"), "关闭");
        waitFinished(signet);
        assertEquals(ResultCode.SERVICE_REG_ERROR, APPUtils.onSuccess(shadowOf(signet).getResultIntent()).getStatus());

        // With rightOtp false, register sends a one-time code that cannot match and returns
        // without waiting, so the dialog below can still be found.
        register("赵六", "110101199003071111", SignetTestSupport.PIN, false);
        assertNotNull(waitDialog("验证码错误"));
    }

    @Test
    public void wrongPinFailsTheJointSignature() throws Exception {
        String msspID = activate("孙七", "110101199003072222");
        // A sign group under SM3withSM2 is created on the business side, and its signDataGroupId
        // is what the screen signs.
        String groupId = ra("addsigngroup", "{\"msspID\":\"" + msspID + "\",\"algoPolicy\":\"SM3withSM2\","
                + "\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\",\"datas\":[\""
                + Base64.getEncoder().encodeToString("data".getBytes()) + "\"]}").get("signDataGroupId").getAsString();
        Intent intent = signetIntent(RequestCode.RESQ_SIGN, msspID);
        intent.putExtra("SIGN_GROUP_ID", groupId);
        MSSPMainActivity signet = open(intent);
        // "000000" differs from the shared PIN, so the joint signature cannot verify.
        typePin("000000");

        // the server finds the joint signature invalid and counts the try
        Dialog dialog = waitDialog("口令错误,4次后将冻结密钥");
        // After "返回" (back) the screen finishes with an error result.
        click(dialog, "返回");
        waitFinished(signet);
        ResultEntity result = APPUtils.onSuccess(shadowOf(signet).getResultIntent());
        assertEquals(ResultCode.SERVICE_SIGN_ERROR, result.getStatus());
        // Even on failure, the result still names the group that was asked for.
        assertEquals(groupId, result.getSignId());
    }

    @Test
    public void unknownUserHasNoCertificateToSignWith() throws Exception {
        // This msspID was never activated, so the device holds no certificate for it.
        MSSPMainActivity signet = open(signetIntent(RequestCode.RESQ_SIGN, "AU_NOT_REGISTERED"));
        // The "本地无证书" (no local certificate) dialog must be confirmed before the screen finishes.
        click(waitDialog("本地无证书"), "确认");
        waitFinished(signet);
        assertEquals(ResultCode.SERVICE_SIGN_ERROR, APPUtils.onSuccess(shadowOf(signet).getResultIntent()).getStatus());
    }
}
