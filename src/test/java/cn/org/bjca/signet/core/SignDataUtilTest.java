/*
 * Sets up an activated account for each test, creates signing jobs on the server side through the
 * RA helper, and calls SignDataUtil.signData with the device PIN. setUp must run in order: the
 * support server starts, the account is activated, config and signet are initialised against the
 * application context, and only then can the access token be read from DeviceStore. Signatures are
 * checked outside the SDK by verifying them with BouncyCastle against the certificate the device
 * stored for that key type.
 */
package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.SignetTestSupport;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import static cn.org.bjca.signet.SignetTestSupport.PIN;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The co-operative signature of one job (SignDataUtil.signData): the device joins its part with
 * the server's, for RSA and for SM2, and the result verifies as an ordinary signature; a wrong
 * PIN makes a signature the server refuses; a clear-data policy without a hash is refused
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDataUtilTest {

    private Context context;
    private String msspID;
    private String token;

    @Before
    public void setUp() throws Exception {
        SignetTestSupport.start();
        // activate returns the msspID that keys every later lookup, including the token and
        // certificate entries in DeviceStore.
        msspID = SignetTestSupport.activate("郑十", "110101199003075555");
        context = RuntimeEnvironment.getApplication();
        SignetConfig.init(context);
        SignDataUtil.initSignet(context);
        // The token is stored under this prefix plus msspID, so it can be read only after activate
        // has completed.
        token = DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID);
    }

    /**
     * Creates a one-item CLEAR_DATA SIGN job for the given algorithm with the data Base64-encoded
     * and returns the job id the server assigns; signData must then be given the same algorithm
     * and data.
     */
    private String job(String algo, byte[] data) throws Exception {
        return SignetTestSupport.ra("addsigngroup", "{\"msspID\":\"" + msspID + "\",\"algoPolicy\":\"" + algo + "\","
                + "\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\",\"datas\":[\""
                + Base64.getEncoder().encodeToString(data) + "\"]}").get("signDataJobID").getAsString();
    }

    private boolean verify(String algo, String certKey, byte[] data, String signature) throws Exception {
        // The certificate is read from DeviceStore under certKey plus msspID and Base64-decoded;
        // BouncyCastle is passed explicitly so that the SM2 certificate and the SM3withSM2
        // verifier are available.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(DeviceStore.getCipherInfo(context, certKey + msspID))));
        Signature s = Signature.getInstance(algo, new BouncyCastleProvider());
        s.initVerify(cert.getPublicKey());
        s.update(data);
        return s.verify(Base64.getDecoder().decode(signature));
    }

    @Test
    public void joinedSignaturesVerifyForRsaAndSm2() throws Exception {
        byte[] data = "合同编号 2026-001".getBytes(StandardCharsets.UTF_8);
        String b64 = Base64.getEncoder().encodeToString(data);

        // Each algorithm needs its own job because the job records its algoPolicy; the RSA and SM2
        // results are checked against RSA_SIGN_CERT and SM2_SIGN_CERT respectively.
        String rsa = SignDataUtil.signData(msspID, token, "SHA256withRSA", job("SHA256withRSA", data), b64, PIN, "CLEAR_DATA", "SIGN");
        assertTrue(verify("SHA256withRSA", "RSA_SIGN_CERT", data, rsa));

        String sm2 = SignDataUtil.signData(msspID, token, "SM3withSM2", job("SM3withSM2", data), b64, PIN, "CLEAR_DATA", "SIGN");
        assertTrue(verify("SM3withSM2", "SM2_SIGN_CERT", data, sm2));
    }

    @Test
    public void wrongPinOrPolicyIsRefused() throws Exception {
        byte[] data = "x".getBytes(StandardCharsets.UTF_8);
        String b64 = Base64.getEncoder().encodeToString(data);
        try {
            // The job here is a real one created on the server, so the only thing differing from
            // the passing case is that the PIN does not match PIN.
            SignDataUtil.signData(msspID, token, "SHA256withRSA", job("SHA256withRSA", data), b64, "246801", "CLEAR_DATA", "SIGN");
            fail();
        } catch (SignetException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("口令错误"));
        }
        try {
            // The policy is bare RSA, with no hash named, paired with a job id the server never
            // issued.
            SignDataUtil.signData(msspID, token, "RSA", "JOB_NONE", b64, PIN, "CLEAR_DATA", "SIGN");
            fail();
        } catch (SignetException e) {
            assertTrue(e.getMessage(), e.getMessage().equals("Algo Param Error"));
        }
    }
}
