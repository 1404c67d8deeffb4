/*
 * Runs the signet jobs end to end against the backend stub that SignetTestSupport starts before
 * each test. A test activates a user, which yields an msspID, and asks the stub's ra endpoint to
 * create the work item, a sign group or a document. It then opens MSSPMainActivity with a signet
 * intent, types the PIN and waits for the activity to finish. APPUtils.onSuccess turns the result
 * intent into a ResultEntity, and signatures are checked by standard JCA verification against the
 * certificate the result carries.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.Intent;

import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.APPUtils;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignImgEntity;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import cn.org.bjca.signet.sdk.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import backendstub.SignetEndpoints;

import static cn.org.bjca.signet.SignetTestSupport.PIN;
import static cn.org.bjca.signet.SignetTestSupport.activate;
import static cn.org.bjca.signet.SignetTestSupport.open;
import static cn.org.bjca.signet.SignetTestSupport.ra;
import static cn.org.bjca.signet.SignetTestSupport.signetIntent;
import static cn.org.bjca.signet.SignetTestSupport.typePin;
import static cn.org.bjca.signet.SignetTestSupport.waitFinished;
import static cn.org.bjca.signet.SignetTestSupport.waitUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signet jobs as a calling app runs them: activate a user with an auth code, sign data with
 * the PIN, set the seal image, seal a document.
 */
@RunWith(RobolectricTestRunner.class)
public class SignetJobsTest {

    @Before
    public void setUp() {
        SignetTestSupport.start();
    }

    @Test
    public void activateUserWithAuthCode() throws Exception {
        // activate returns the msspID under which the new user's keys and certificates are stored.
        String msspID = activate("张三", "110101199003077777");

        Context app = RuntimeEnvironment.getApplication();
        SignetSDKInstance sdk = SignetSDKInstance.getInstance(SignetTestSupport.APP_ID);
        assertTrue(sdk.getUserList(app).containsKey(msspID));
        // the certificates issued for the co-operative keys name the user
        String cert = DeviceStore.getCipherInfo(app, "RSA_SIGN_CERT" + msspID);
        // analyzeCert gives the subject's fields in a map keyed by attribute name, such as CN.
        assertEquals("张三", sdk.analyzeCert(cert).get("CN"));
        assertTrue(DeviceStore.localHasCert(msspID, app));
    }

    @Test
    public void signDataWithPin() throws Exception {
        String msspID = activate("李四", "110101199003078888");
        byte[] data = "转账 100 元".getBytes(StandardCharsets.UTF_8);
        // The group carries the data Base64-encoded as CLEAR_DATA, so the signature covers the raw
        // bytes; the stub answers with the group id the intent passes on.
        String groupId = ra("addsigngroup", "{\"msspID\":\"" + msspID + "\",\"algoPolicy\":\"SHA256withRSA\","
                + "\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\",\"datas\":[\"" + Base64.getEncoder().encodeToString(data) + "\"]}")
                .get("signDataGroupId").getAsString();

        Intent intent = signetIntent(RequestCode.RESQ_SIGN, msspID);
        intent.putExtra("SIGN_GROUP_ID", groupId);
        MSSPMainActivity signet = open(intent);
        // The activity must be open before the PIN is typed, and the result is read only after it
        // finishes.
        typePin(PIN);
        waitFinished(signet);

        ResultEntity result = APPUtils.onSuccess(shadowOf(signet).getResultIntent());
        assertEquals(ResultCode.SERVICE_SUCCESS, result.getStatus());
        assertEquals(groupId, result.getSignId());
        // One data item in the group gives one signature.
        assertEquals(1, result.getSignDatas().size());
        // the joint signature is an ordinary SHA256withRSA signature under the user's certificate
        assertTrue(verify("SHA256withRSA", result.getCert(), data, result.getSignDatas().get(0).getSignature()));
    }

    @Test
    public void updateSealImageThenSignDocument() throws Exception {
        String msspID = activate("王五", "110101199003079999");
        // Seven bytes, so the decoded image appended below is exactly seven bytes long.
        String image = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        MSSPMainActivity seal = open(signetIntent(RequestCode.RESQ_SET_SIGN_IMG, msspID));
        // The seal page must have loaded before transmit can hand it the image.
        waitUrl(seal, "signSetting.html");
        seal.transmit("", "updatepersonalseal", "data:image/png;base64," + image);
        waitFinished(seal);
        ResultEntity sealResult = APPUtils.onSuccess(shadowOf(seal).getResultIntent());
        // A set-seal request yields a SignImgEntity.
        assertTrue(sealResult instanceof SignImgEntity);
        assertEquals(ResultCode.SERVICE_SUCCESS, sealResult.getStatus());

        byte[] content = "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8);
        String docuId = ra("adddocu", "{\"msspID\":\"" + msspID + "\",\"content\":\""
                + Base64.getEncoder().encodeToString(content) + "\"}").get("docuId").getAsString();
        Intent intent = signetIntent(RequestCode.RESQ_SIGN_DOCU, msspID);
        intent.putExtra("DOCU_ID", docuId);
        MSSPMainActivity signet = open(intent);
        typePin(PIN);
        waitFinished(signet);

        ResultEntity result = APPUtils.onSuccess(shadowOf(signet).getResultIntent());
        assertEquals(ResultCode.SERVICE_SUCCESS, result.getStatus());
        assertEquals(docuId, result.getSignId());
        // the server holds the document's signature over the content with the seal image
        String signature = SignetEndpoints.docuSignature(docuId);
        assertNotNull(signature);
        // The signed message is the content followed by the image's seven bytes. Example: the 17
        // content bytes give a 24-byte message.
        byte[] signed = new byte[content.length + 7];
        System.arraycopy(content, 0, signed, 0, content.length);
        System.arraycopy(Base64.getDecoder().decode(image), 0, signed, content.length, 7);
        assertTrue(verify("SHA256withRSA", result.getCert(), signed, signature));
    }

    @Test
    public void selfRegistrationResultCarriesTheUserDetails() {
        // The intent mirrors what the signet returns for a self registration; no activity is
        // involved.
        Intent data = new Intent();
        data.putExtra("requestCode", RequestCode.RESQ_SELF_REG_INFO);
        data.putExtra("resultCode", ResultCode.SERVICE_SUCCESS);
        data.putExtra("userName", "赵六");
        data.putExtra("userPhoneNumber", "13800138000");
        data.putExtra("userIdCardNumber", "110101199003071111");

        // onSuccess picks the entity type from the requestCode extra; RESQ_SELF_REG_INFO yields a
        // UserEntity, so the cast holds.
        UserEntity user = (UserEntity) APPUtils.onSuccess(data);
        assertEquals(ResultCode.SERVICE_SUCCESS, user.getStatus());
        assertEquals("赵六", user.getUserName());
        assertEquals("13800138000", user.getUserPhoneNumber());
        assertEquals("110101199003071111", user.getUserIdCardNumber());
    }

    static boolean verify(String algo, String certB64, byte[] data, String sigB64) throws Exception {
        // Certificate and signature both arrive Base64-encoded, the certificate as a DER X.509
        // encoding.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(certB64)));
        PublicKey key = cert.getPublicKey();
        Signature s = Signature.getInstance(algo);
        s.initVerify(key);
        s.update(data);
        return s.verify(Base64.getDecoder().decode(sigB64));
    }
}
