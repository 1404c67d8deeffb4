/*
 * Signs data and documents for a user by exchanging requests with a signing server and completing
 * each signature locally with a secret recovered from the user's password. Every server call goes
 * through HTTPUtils.postRequest and turns any error code other than "0" into a SignetException
 * carrying the server's message. The static Signet set by initSignet supplies certificates and
 * secrets to signData, signDocu and signDataFinish, so it must be set before any of them run. For
 * single data, signData hashes or forwards the input, gets the server's part, combines it with the
 * client's part, and reports the result. signDataFinish signs a whole group of items client-side
 * before a single finish call.
 */
package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.GetKeyStateRequest;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

public class SignDataUtil {

    /**
     * Shared by every signing method for certificate lookups and secret recovery; stays null until
     * initSignet runs, and each call to initSignet replaces it.
     */
    private static Signet sigCalc = null;

    /**
     * Must be called before signData, signDocu or signDataFinish, since each of them dereferences
     * sigCalc.
     */
    public static void initSignet(Context context){
        sigCalc = new Signet(context);
    }

    /**
     * Fetches the server's record for one signing job; only the error code is checked here, and
     * the whole response goes back to the caller.
     */
    public static UserGetSignDataResponse getSignData(String token, String signJobId){
        UserGetSignDataRequest userGetSignDataRequest = new UserGetSignDataRequest();
        userGetSignDataRequest.setAccessToken(token);
        userGetSignDataRequest.setSignDataJobID(signJobId);
        UserGetSignDataResponse resp = HTTPUtils.postRequest("m/getsigndata", userGetSignDataRequest, UserGetSignDataResponse.class);
        // The code is compared case-insensitively against "0", so "0" passes and anything else,
        // such as "1", throws with the server's message.
        if (!resp.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp.getErrMsg());

        }
        return resp;
    }

    /**
     *
     * @param accessToken 【手机盾】的accessToken
     * @param signDataGroupId 签名数据组标识
     * @return 签名初始化结果，出错时抛出SignetException
     */
    public static UserSignInitResponse getSignInitData(String accessToken, String signDataGroupId){
        UserSignInitRequest userSignInitRequest = new UserSignInitRequest();
        userSignInitRequest.setAccessToken(accessToken);
        userSignInitRequest.setVersion("2.0");
        userSignInitRequest.setSignDataGroupId(signDataGroupId);
        // Same error rule as getSignData, but the request is posted under the m2 path and carries
        // version "2.0".
        UserSignInitResponse resp = HTTPUtils.postRequest("m2/signinit", userSignInitRequest, UserSignInitResponse.class);
        if (!resp.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp.getErrMsg());

        }
        return resp;
    }

    /**
     * signDocu sends this same key-state query after one particular finish failure. Here the state
     * is returned unread.
     */
    public static GetKeyStateResponse checkKeyState(String accessToken) {
        GetKeyStateRequest getKeyStatueRequest = new GetKeyStateRequest();
        getKeyStatueRequest.setAccessToken(accessToken);
        GetKeyStateResponse getKeyStatueResponse= HTTPUtils.postRequest("m2/getuserkeystate",getKeyStatueRequest,GetKeyStateResponse.class);
        if (!getKeyStatueResponse.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(getKeyStatueResponse.getErrMsg());
        }
        return getKeyStatueResponse;
    }
    

    /**
     * 【手机盾】输入数据签名
     *
     * @param mssp_id_param     手机盾的密钥标识
     * @param access_token      【手机盾】的accessToken
     * @param algo_policy_param 用来计算签名值的算法参数值
     * @param signDataJobId     签名任务标识
     * @param signDataParam     待签名值，为base64之后的字符串
     * @param user_pass_param   用户口令
     * @param dataType          signDataParam数据类型
     *                          当dataType为CLEAR_DATA时，signDataParam是base64之后的待签名字符串，此时：
     *                          RSA算法: 本地按算法参数(SHA1/SHA256)求hash
     *                          SM2算法, 本地对待签名字符串使用对应证书公钥求hash值
     *                          <p>
     *                          其他情况下，signDataParam是base64后的hash值
     * @param signType          AUTH: 使用登录证书; 其他: 使用签名证书
     * @throws SignetException SignetException
     * @return 返回base64后的签名字符串
     */
    public static String signData(String mssp_id_param, String access_token, String algo_policy_param, String signDataJobId, String signDataParam, String user_pass_param, String dataType, String signType) throws SignetException {
        // These four values depend only on signType and the key identifier, and they pick which
        // certificate and stored secret the rest of the method uses.
        String client_cert;
        String server_cert;
        String key_id_rsa;
        String key_id_sm2;

        UserSignDataRequest userSignDataRequest = new UserSignDataRequest();
        userSignDataRequest.setAccessToken(access_token);
        userSignDataRequest.setSignAlgo(algo_policy_param);
        userSignDataRequest.setSignDataJobID(signDataJobId);

        // AUTH picks the login set and any other value picks the sign set. Each name is a prefix
        // joined to the identifier, so an identifier "abc" gives the key name "KEY_LOGIN_RSAabc".
        if (signType.equalsIgnoreCase("AUTH")) {
            client_cert = sigCalc.getProperty("RSA_LOGIN_CERT" + mssp_id_param);
            server_cert = sigCalc.getProperty("SM2_LOGIN_CERT" + mssp_id_param);
            key_id_rsa = "KEY_LOGIN_RSA" + mssp_id_param;
            key_id_sm2 = "KEY_LOGIN_SM2" + mssp_id_param;
        } else {
            client_cert = sigCalc.getProperty("RSA_SIGN_CERT" + mssp_id_param);
            server_cert = sigCalc.getProperty("SM2_SIGN_CERT" + mssp_id_param);
            key_id_rsa = "KEY_SIGN_RSA" + mssp_id_param;
            key_id_sm2 = "KEY_SIGN_SM2" + mssp_id_param;
        }

        byte[] hashData;
        // The same random bytes go to calckG before the server request and to clientSemSign after
        // it, so the two SM2 steps share one value.
        byte[] sk = SymKeyUtil.GenRandomKey(32);
        // Algorithms are matched by substring of the lowercased policy, and sha1 is tested first.
        // "SM3withSM2" lowercases to "sm3withsm2", which skips the sha1 and sha256 tests and takes
        // the sm3 branch.
        if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
            sk = SymKeyUtil.GenRandomKey(32);
            if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha1")) {
                hashData = CipherUtil.hash("SHA1", StringUtils.base64Decode(signDataParam));
            } else if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha256")) {
                hashData = CipherUtil.hash("SHA256", StringUtils.base64Decode(signDataParam));
            } else if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sm3")) {
                try {
                    // SM3 hashing takes the public key from the SM2 certificate, so a missing or
                    // unparsable certificate fails here and is rethrown as SignetException.
                    CertificateFactory cf = CertificateFactory.getInstance("X509", "MSSP");//X509
                    InputStream in = new ByteArrayInputStream(StringUtils.base64Decode(server_cert));
                    Certificate certificate = cf.generateCertificate(in);
                    hashData = SEMSM2Util.sm3ForSM2(certificate.getPublicKey(), StringUtils.base64Decode(signDataParam));
                } catch (Exception e) {
                    throw new SignetException(e.getMessage());
                }
            } else {
                // An unrecognised policy stops the call before any request is sent.
                throw new SignetException("Algo Param Error");
            }
            // In clear-data mode the server receives the locally computed hash, re-encoded as
            // base64.
            userSignDataRequest.setHashData(StringUtils.base64Encode(hashData));
        } else {
            // Otherwise the caller's base64 string is sent unchanged and decoded only for the
            // local RSA step.
            hashData = StringUtils.base64Decode(signDataParam);
            userSignDataRequest.setHashData(signDataParam);
        }

        // For SM2 policies the request also carries the calckG output derived from the random
        // bytes above.
        if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sm2")) {
            byte[] sQ = SEMSM2Util.calckG(sk);
            userSignDataRequest.setSignParame(StringUtils.base64Encode(sQ));
        }

        // The server's half of the signature is needed before the local part can finish, so a
        // failure here throws before the secret is recovered.
        UserSignDataResponse resp = HTTPUtils.postRequest("m/signdata", userSignDataRequest, UserSignDataResponse.class);
        if (!resp.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp.getErrMsg());
        }

        byte[] signResult;
        try {
            // A policy such as "SHA256withRSA" lowercases to contain "rsa", so it lands here. Any
            // policy without "rsa" goes to the SM2 branch.
            if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("rsa")) {//rsa

                byte[] cert = EncodeUtil.base64Decode(client_cert);

                CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
                InputStream in = new ByteArrayInputStream(cert);
                X509Certificate certificate = (X509Certificate) cf.generateCertificate(in);
                PublicKey pubKey = certificate.getPublicKey();

                // The secret is recovered from the user's password and the RSA key name chosen by
                // signType.
                final byte[] cs = sigCalc.regainClientSecret(user_pass_param, key_id_rsa);
                byte[] clientRsa = null;
                if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha1")) {
                    byte[] hash = new byte[20];
                    // Only the last 20 bytes are signed. A 35-byte input is copied from offset 15,
                    // and an input shorter than 20 bytes gives a negative offset, which throws an
                    // index exception that the outer catch wraps.
                    System.arraycopy(hashData, hashData.length - 20, hash, 0, 20);
                    clientRsa = ASymUtil.semSign("SHA1withRSA", cs, pubKey.getEncoded(), hash);
                }
                if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha256")) {
                    byte[] hash = new byte[32];
                    // Same rule for SHA-256 with 32 bytes: a 51-byte input is copied from offset
                    // 19.
                    System.arraycopy(hashData, hashData.length - 32, hash, 0, 32);
                    clientRsa = ASymUtil.semSign("SHA256withRSA", cs, pubKey.getEncoded(), hash);
                }

                // The client part, the decoded server signature and the certificate's encoded
                // public key together produce the final RSA signature.
                signResult = ASymUtil.combileRSASign(clientRsa, EncodeUtil.base64Decode(resp.getServerSignData()), pubKey.getEncoded());

            } else {

                // Parses the SM2 certificate and keeps its public key in serverPub.
                byte[] server_cert_content = EncodeUtil.base64Decode(server_cert);
                CertificateFactory cf2 = CertificateFactory.getInstance("X.509", "MSSP");
                InputStream in2 = new ByteArrayInputStream(server_cert_content);
                X509Certificate cert2 = (X509Certificate) cf2.generateCertificate(in2);
                PublicKey serverPub = cert2.getPublicKey();

                byte[] dcKey = sigCalc.regainClientSecret(user_pass_param, key_id_sm2);
                // The server's SM2 data must hold at least three semicolon-separated base64 parts.
                // With fewer, indexing throws and is wrapped below.
                String[] stmpStrs = resp.getServerSignData().split(";");
                signResult = SEMSM2Util.clientSemSign(StringUtils.base64Decode(stmpStrs[0]), StringUtils.base64Decode(stmpStrs[1]), StringUtils.base64Decode(stmpStrs[2]), sk, dcKey);
            }
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }

        // The finished signature is reported for the same job, and the caller gets it only if that
        // report succeeds.
        UserSignDataFinishRequest userSignDataFinishRequest = new UserSignDataFinishRequest();
        userSignDataFinishRequest.setAccessToken(access_token);
        userSignDataFinishRequest.setSignature(EncodeUtil.base64Encode(signResult));
        userSignDataFinishRequest.setSignDataJobID(signDataJobId);
        UserSignDocuFinishResponse resp2 = HTTPUtils.postRequest("m/signdatafinish", userSignDataFinishRequest, UserSignDocuFinishResponse.class);
        if (!resp2.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp2.getErrMsg());
        }
        // The returned string is the same base64 value that was sent in the finish request.
        return StringUtils.base64Encode(signResult);
    }

    /**
     * 【手机盾】远程盖章
     * @param mssp_id_param    手机盾的密钥标识
     * @param sign_job_id      待盖章文档标识
     * @param user_pass_param  用户口令
     * @param access_token     【手机盾】的access_token
     * @param sealImageData    印章图片:Bitmap转Base64
     * @throws SignetException SignetException
     * @return 盖章完成响应的JSON字符串
     */
    public static String signDocu(String mssp_id_param, String sign_job_id, String user_pass_param, String access_token, String sealImageData) throws SignetException {
        // Document sealing always uses the RSA sign certificate, whatever algorithm the server
        // later names.
        String client_cert = sigCalc.getProperty("RSA_SIGN_CERT" + mssp_id_param);

        UserSignDocuInitRequest userSignDocuHashRequest = new UserSignDocuInitRequest(access_token);
        userSignDocuHashRequest.setId(sign_job_id);
        userSignDocuHashRequest.setImage(sealImageData);
        userSignDocuHashRequest.setVersion("2.0");
        // The init response supplies both the hash to sign and the algorithm name, so the client
        // computes no hash here.
        UserSignDocuInitResponse resp = HTTPUtils.postRequest("m2/signdocuinit", userSignDocuHashRequest, UserSignDocuInitResponse.class);

        if (!resp.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp.getErrMsg());
        }
        byte[] signResult;
        try {
            byte[] cert = EncodeUtil.base64Decode(client_cert);

            // Unlike signData, this uses the platform's default X.509 factory rather than a named
            // provider.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream(cert);
            X509Certificate certificate = (X509Certificate) cf.generateCertificate(in);
            PublicKey pubKey = certificate.getPublicKey();

            // The secret comes from the user's password and the RSA sign key name for this
            // identifier.
            final byte[] cs = sigCalc.regainClientSecret(user_pass_param, "KEY_SIGN_RSA" + mssp_id_param);

            // The algorithm string and the hash both come from the server response.
            signResult = ASymUtil.semSign(resp.getSignAlgo(), cs, pubKey.getEncoded(), EncodeUtil.base64Decode(resp.getHash()));
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }

        UserSignDocuFinishRequest userSignDocuFinishRequest = new UserSignDocuFinishRequest(access_token);
        // Raw signature bytes are handed to the finish request, which is marked version 2.0 for
        // the same job.
        userSignDocuFinishRequest.setSignData(signResult);
        userSignDocuFinishRequest.setTaskID(sign_job_id);
        userSignDocuFinishRequest.setVersion("2.0");
        UserSignDocuFinishResponse resp2 = HTTPUtils.postRequest("m2/signdocufinish", userSignDocuFinishRequest, UserSignDocuFinishResponse.class);
        if (!resp2.getErrCode().equalsIgnoreCase("0")) {
            // Only this code triggers a key-state lookup to build a more specific message. Every
            // other non-zero code throws the server's message directly.
            if (resp2.getErrCode().equalsIgnoreCase("0x80004004")) {
                GetKeyStateRequest getKeyStatueRequest = new GetKeyStateRequest();
                getKeyStatueRequest.setAccessToken(access_token);
                GetKeyStateResponse getKeyStatueResponse = HTTPUtils.postRequest("m2/getuserkeystate", getKeyStatueRequest, GetKeyStateResponse.class);
                // PIN_ERROR reports how many attempts remain before the key is frozen. PIN_LOCKED
                // reports the wait time formatted by AndroidUtils.showLockTime.
                if ("PIN_ERROR".equalsIgnoreCase(getKeyStatueResponse.getState())) {
                    throw new SignetException("口令错误," + String.valueOf(getKeyStatueResponse.getTimes()) + "次后将冻结密钥");
                } else if ("PIN_LOCKED".equalsIgnoreCase(getKeyStatueResponse.getState())) {
                    throw new SignetException("密钥已冻结\n" +
                            "请" + AndroidUtils.showLockTime(getKeyStatueResponse.getLockTime()) +"后重试");
                } else {
                    throw new SignetException(resp2.getErrMsg());
                }
            } else {
                throw new SignetException(resp2.getErrMsg());
            }
        }
        // On success the whole finish response is returned as a JSON string.
        return JSONUtils.Object2JSON(resp2);
    }

    /**
     * Signs every item of a group locally and sets each item's signature in place, then posts the
     * whole list in one m2/signdatafinish request and returns the server's list. Items need base64
     * data, and SM2 items also need a base64 signParame. An exception on any item stops the loop
     * before the finish request, so nothing is sent.
     */
    public static List<SignDataInfos> signDataFinish(List<SignDataInfos> signDataInfos, String mssp_id_param, String dataType, String algo_policy_param, String signType, String user_pass_param, String sign_dataGroup_id, String access_token) throws SignetException {
        String client_cert;
        String server_cert;
        String key_id_rsa;
        String key_id_sm2;
        // The certificate and key names are looked up again for each item, though they depend only
        // on arguments that stay fixed for the loop.
        for (int i = 0; i < signDataInfos.size(); i++) {
            SignDataInfos signDataInfo = signDataInfos.get(i);
            if (signType.equalsIgnoreCase("AUTH")) {
                client_cert = sigCalc.getProperty("RSA_LOGIN_CERT" + mssp_id_param);
                server_cert = sigCalc.getProperty("SM2_LOGIN_CERT" + mssp_id_param);
                key_id_rsa = "KEY_LOGIN_RSA" + mssp_id_param;
                key_id_sm2 = "KEY_LOGIN_SM2" + mssp_id_param;
            } else {
                client_cert = sigCalc.getProperty("RSA_SIGN_CERT" + mssp_id_param);
                server_cert = sigCalc.getProperty("SM2_SIGN_CERT" + mssp_id_param);
                key_id_rsa = "KEY_SIGN_RSA" + mssp_id_param;
                key_id_sm2 = "KEY_SIGN_SM2" + mssp_id_param;
            }

            byte[] hashData;
            byte[] sk = SymKeyUtil.GenRandomKey(32);
            // Same hashing rules as signData: sha1, then sha256, then sm3, and an unmatched policy
            // throws before any item is signed.
            if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
                sk = SymKeyUtil.GenRandomKey(32);
                if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha1")) {
                    hashData = CipherUtil.hash("SHA1", StringUtils.base64Decode(signDataInfo.getData()));
                } else if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha256")) {
                    hashData = CipherUtil.hash("SHA256", StringUtils.base64Decode(signDataInfo.getData()));
                } else if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sm3")) {
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance("X509", "MSSP");//X509
                        InputStream in = new ByteArrayInputStream(StringUtils.base64Decode(server_cert));
                        Certificate certificate = cf.generateCertificate(in);
                        hashData = SEMSM2Util.sm3ForSM2(certificate.getPublicKey(), StringUtils.base64Decode(signDataInfo.getData()));
                    } catch (Exception e) {
                        throw new SignetException(e.getMessage());
                    }
                } else {
                    throw new SignetException("Algo Param Error");
                }
            } else {
                // Outside clear-data mode each item's data must already be a base64 hash.
                hashData = StringUtils.base64Decode(signDataInfo.getData());
            }

            if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sm2")) {
                byte[] sQ = SEMSM2Util.calckG(sk);
            }

            try {
                // Unlike signData, there is no server half here, and the RSA branch stores the
                // client's own semSign output as the item's signature.
                if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("rsa")) {//rsa

                    byte[] cert = EncodeUtil.base64Decode(client_cert);

                    CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
                    InputStream in = new ByteArrayInputStream(cert);
                    X509Certificate certificate = (X509Certificate) cf.generateCertificate(in);
                    PublicKey pubKey = certificate.getPublicKey();

                    final byte[] cs = sigCalc.regainClientSecret(user_pass_param, key_id_rsa);

                    byte[] clientRsa = null;
                    if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha1")) {
                        byte[] hash = new byte[20];
                        // The tail-copy rule is the same as in signData: 20 bytes from the end,
                        // with a too-short input throwing and aborting the batch.
                        System.arraycopy(hashData, hashData.length - 20, hash, 0, 20);
                        clientRsa = ASymUtil.semSign("SHA1withRSA", cs, pubKey.getEncoded(), hash);
                        // If the policy contains neither sha1 nor sha256, no signature is set on
                        // this item.
                        signDataInfo.setSignature(EncodeUtil.base64Encode(clientRsa));
                    }
                    if (algo_policy_param.toLowerCase(Locale.getDefault()).contains("sha256")) {
                        byte[] hash = new byte[32];
                        System.arraycopy(hashData, hashData.length - 32, hash, 0, 32);
                        clientRsa = ASymUtil.semSign("SHA256withRSA", cs, pubKey.getEncoded(), hash);
                        signDataInfo.setSignature(EncodeUtil.base64Encode(clientRsa));
                    }
                }else {
                    // The SM2 branch signs with the item's decoded signParame, the recovered
                    // secret and the hash.
                    byte[] dcKey = sigCalc.regainClientSecret(user_pass_param, key_id_sm2);
                    byte[][] sc = SEMSM2Util.semsign2(EncodeUtil.base64Decode(signDataInfo.getSignParame()), dcKey, hashData);
                    String sbdck = EncodeUtil.base64Encode(dcKey);
                    String sbase64R = EncodeUtil.base64Encode(sc[0]);
                    String sbase64S2 = EncodeUtil.base64Encode(sc[1]);
                    String sbase64S3 = EncodeUtil.base64Encode(sc[2]);

                    // The three outputs of semsign2 are joined as base64 with ";", the same
                    // three-part layout signData reads from the server.
                    String sclientSignData = sbase64R + ";" + sbase64S2 + ";" + sbase64S3;
                    signDataInfo.setSignature(sclientSignData);
                }
            } catch (Exception e) {
                // A failure on one item discards the whole batch, because the exception leaves the
                // loop before any finish request.
                throw new SignetException(e.getMessage());
            }
        }

        // The finish request carries the same list object the loop modified, tagged with the group
        // identifier and version 2.0.
        UserSignInitDataFinishRequest userSignInitDataFinishRequest = new UserSignInitDataFinishRequest();
        userSignInitDataFinishRequest.setAccessToken(access_token);
        userSignInitDataFinishRequest.setVersion("2.0");
        userSignInitDataFinishRequest.setSignDataGroupId(sign_dataGroup_id);
        userSignInitDataFinishRequest.setSignDataInfos(signDataInfos);
        UserSignInitDataFinishResponse resp2 = HTTPUtils.postRequest("m2/signdatafinish", userSignInitDataFinishRequest, UserSignInitDataFinishResponse.class);
        if (!resp2.getErrCode().equalsIgnoreCase("0")) {
            throw new SignetException(resp2.getErrMsg());
        }
        // The caller gets the list from the server response, not the list it passed in.
        return resp2.getSignDataInfos();
    }
}
