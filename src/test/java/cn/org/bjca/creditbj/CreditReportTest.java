/*
 * Tests the credit-report round trip through the signet SDK. A Caller activity stands in for the
 * calling app: the SDK starts MSSPMainActivity for a result, the test opens that intent, types the
 * PIN where signing is needed and waits for the screen to finish. MessageControler.messageHandle
 * then passes the result intent to the Caller's callbacks. Applying (reqEncReport) needs the PIN
 * and must come before fetching (getDecReport); a fetch carries the report as Base64 in the file
 * path field.
 */
package cn.org.bjca.creditbj;

import android.app.Activity;

import cn.org.bjca.signet.ResultCode;
import cn.org.bjca.signet.SignetTestSupport;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.PDFPathEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static cn.org.bjca.signet.SignetTestSupport.APP_ID;
import static cn.org.bjca.signet.SignetTestSupport.PIN;
import static cn.org.bjca.signet.SignetTestSupport.activate;
import static cn.org.bjca.signet.SignetTestSupport.openStarted;
import static cn.org.bjca.signet.SignetTestSupport.typePin;
import static cn.org.bjca.signet.SignetTestSupport.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The credit report: apply with the user's SM2 signature (the report key goes encrypted to the
 * credit service), then fetch the encrypted report and read it decrypted; and fetching before
 * applying.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest {

    /** A calling app's screen, as BJAppDisplayActivity receives the results. */
    public static class Caller extends Activity implements SignetCallBack {
        /**
         * Filled by reqEncReportCallBack; stays null until messageHandle delivers an apply result.
         */
        ResultEntity reqResult;
        /**
         * Filled by getDecReportCallBack when a fetch result is delivered.
         */
        PDFPathEntity report;

        @Override
        public void registerCallBack(ResultEntity resultEntity) {
        }

        @Override
        public void signDataCallBack(ResultEntity resultEntity) {
        }

        @Override
        public void findBackUserCallBack(ResultEntity resultEntity) {
        }

        @Override
        public void signDocuCallBack(ResultEntity resultEntity) {
        }

        @Override
        public void reqEncReportCallBack(ResultEntity resultEntity) {
            reqResult = resultEntity;
        }

        @Override
        public void getDecReportCallBack(PDFPathEntity pdfPathEntity) {
            report = pdfPathEntity;
        }
    }

    @Before
    public void setUp() {
        // Every test talks to the local backend on port 18090, so it is started before each one.
        SignetTestSupport.start();
    }

    @Test
    public void applyForThenFetchTheDecryptedReport() throws Exception {
        // activate opens an account, registers and activates the device with the shared PIN, and
        // returns the msspID.
        String msspID = activate("周八", "110101199003073333");
        Caller app = Robolectric.buildActivity(Caller.class).setup().get();
        SignetSDKInstance sdk = SignetSDKInstance.getInstance(APP_ID);

        // The business id is "BT-" plus the msspID, and the fetch below must use the same id.
        sdk.reqEncReport(app, msspID, "BT-" + msspID);
        MSSPMainActivity apply = openStarted(app);
        // Applying signs with the user's key, so the PIN keypad must be answered.
        typePin(PIN);
        waitFinished(apply);
        // messageHandle reads the result intent and calls the matching Caller callback, which sets
        // reqResult here.
        MessageControler.messageHandle(app, shadowOf(apply).getResultIntent());
        assertEquals(ResultCode.SERVICE_SUCCESS, app.reqResult.getStatus());

        // The fetch has no PIN step; the screen only has to finish.
        sdk.getDecReport(app, msspID, "BT-" + msspID);
        MSSPMainActivity view = openStarted(app);
        waitFinished(view);
        MessageControler.messageHandle(app, shadowOf(view).getResultIntent());
        assertEquals(ResultCode.SERVICE_SUCCESS, app.report.getStatus());
        // The decoded file path must be a PDF naming the user, so a report for another user would
        // fail.
        String pdf = new String(Base64.getDecoder().decode(app.report.getFilePath()), StandardCharsets.UTF_8);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("周八"));
    }

    /** Applies for the user's report, or fetches it; returns the caller once the screen has answered. */
    private static Caller fetch(String msspID, boolean apply) throws Exception {
        Caller app = Robolectric.buildActivity(Caller.class).setup().get();
        SignetSDKInstance sdk = SignetSDKInstance.getInstance(APP_ID);
        // The apply branch checks its own status; the fetch branch leaves the status to the
        // caller.
        if (apply) {
            sdk.reqEncReport(app, msspID, "BT-" + msspID);
            MSSPMainActivity screen = openStarted(app);
            typePin(PIN);
            waitFinished(screen);
            MessageControler.messageHandle(app, shadowOf(screen).getResultIntent());
            assertEquals(ResultCode.SERVICE_SUCCESS, app.reqResult.getStatus());
        } else {
            sdk.getDecReport(app, msspID, "BT-" + msspID);
            MSSPMainActivity screen = openStarted(app);
            waitFinished(screen);
            MessageControler.messageHandle(app, shadowOf(screen).getResultIntent());
        }
        return app;
    }

    @Test
    public void twoUsersOnOneDeviceEachReadTheirOwnReport() throws Exception {
        String first = activate("郑一", "110101199003078181");
        String second = activate("王二", "110101199003079292");
        // Both users apply before either fetches, so a fetch could pick up the other user's report
        // if they were mixed up.
        fetch(first, true);
        fetch(second, true);
        assertEquals(ResultCode.SERVICE_SUCCESS, fetch(first, false).report.getStatus());

        PDFPathEntity report = fetch(second, false).report;
        // The message is shown on failure, which explains a refused fetch.
        assertEquals(report.getMsg(), ResultCode.SERVICE_SUCCESS, report.getStatus());
        String pdf = new String(Base64.getDecoder().decode(report.getFilePath()), StandardCharsets.UTF_8);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("王二"));
    }

    @Test
    public void fetchingBeforeApplyingIsRefused() throws Exception {
        String msspID = activate("吴九", "110101199003074444");
        Caller app = Robolectric.buildActivity(Caller.class).setup().get();
        // No apply came first, so the server has no report for this user.
        SignetSDKInstance.getInstance(APP_ID).getDecReport(app, msspID, "BT-" + msspID);
        MSSPMainActivity view = openStarted(app);
        waitFinished(view);
        MessageControler.messageHandle(app, shadowOf(view).getResultIntent());
        // The refusal arrives as SERVICE_VIEW_REPORT_FAIL with the message "未申请报告" (report not
        // applied for).
        assertEquals(ResultCode.SERVICE_VIEW_REPORT_FAIL, app.report.getStatus());
        assertEquals("未申请报告", app.report.getMsg());
    }
}
