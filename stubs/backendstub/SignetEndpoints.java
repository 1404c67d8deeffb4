package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the BJCA signet (co-operative signing) server and the Beijing credit report
 * service, which can't be had here. Signet: "/signet/" + the SDK's paths (m/..., m2/...), JSON
 * in and out with errCode "0" for success; it holds the server's key shares, issues certificates
 * from its own CA and checks every joint signature (a wrong PIN on the device gives a wrong
 * client share, so the joint signature fails: "0x80004004", 5 tries, then the key is locked for
 * 30 minutes). Credit: "/creditbj/report/{apply,authApply,view}", resultCode "0000" for success;
 * the report key comes SM2-encrypted to the key whose public half is CreditBJPubKey in
 * signet_config.json. The business side (registration authority, document and signing-job
 * owners) is "/signet/ra/{openaccount,adddocu,addsigngroup}".
 * All state is in memory, per server run.
 */
public final class SignetEndpoints {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = SM2.getN();
    private static final byte[] SM2_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
    private static final int MAX_PIN_TRIES = 5;
    private static final long LOCK_MILLIS = 30 * 60 * 1000L;
    /** The credit service's SM2 key; its public half is CreditBJPubKey in signet_config.json. */
    private static final String CREDIT_PRIVATE_KEY =
            "MIGHAgEAMBMGByqGSM49AgEGCCqBHM9VAYItBG0wawIBAQQg5729X4oZNqHtWqnGxzZnGBwak9h/eYJGEuLcOInMxROhRANCAASTI/W+XwlsWggyABxpJXDMFHZZVYwj111Jax4vaTFbJrCDtv6f2NcZZhe8a2PZJ2wt1g06/+Qy7w6429PHvU4O";
    private static final byte[] REPORT_IV = {15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
    private static final String APP_POLICY = "{\"certPolicys\":["
            + "{\"id\":\"RSA_SIGN\",\"certGenType\":\"COORDINATION\",\"algoPolicy\":\"RSA\",\"signType\":\"SIGN\",\"usePINPolicy\":\"USE_PIN\"},"
            + "{\"id\":\"SM2_SIGN\",\"certGenType\":\"COORDINATION\",\"algoPolicy\":\"SM2\",\"signType\":\"SIGN\",\"usePINPolicy\":\"USE_PIN\"},"
            + "{\"id\":\"SM2_AUTH\",\"certGenType\":\"COORDINATION\",\"algoPolicy\":\"SM2\",\"signType\":\"AUTH\",\"usePINPolicy\":\"NO_PIN\"}]}";

    static final class Person {
        String name;
        String idCard;
        String mobile;
    }

    static final class Key {
        String algo;
        String use;
        RSAPublicKey rsaPub;
        BigInteger share;
        ECPoint sm2Pub;
        BigInteger sm2Nonce;
        String cert;
    }

    static final class User {
        String msspID;
        Person person;
        String otp;
        String encPin;
        String signImage = "";
        boolean active;
        final Map<String, Key> keys = new LinkedHashMap<>();
        final Map<String, Key> pending = new LinkedHashMap<>();
        int pinErrors;
        long lockedUntil;
    }

    static final class Entry {
        String businessId;
        String signDataJobID;
        String data;
        BigInteger serverK;
        String signature;
    }

    static final class Group {
        String id;
        String msspID;
        String algoPolicy;
        String dataType;
        String signType;
        final List<Entry> entries = new ArrayList<>();
        boolean done;
    }

    static final class Docu {
        String id;
        String msspID;
        byte[] content;
        byte[] hash;
        String image;
        byte[] signature;
    }

    static final class Report {
        String token;
        byte[] pdfKey;
        String signJobId;
        String transactionId;
        Person person;
    }

    private static final Map<String, Person> authCodes = new ConcurrentHashMap<>();
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Group> groups = new ConcurrentHashMap<>();
    private static final Map<String, Entry> jobs = new ConcurrentHashMap<>();
    private static final Map<String, Docu> docus = new ConcurrentHashMap<>();
    private static final Map<String, Report> reports = new ConcurrentHashMap<>();
    private static KeyPair ca;

    interface Api {
        JsonObject handle(JsonObject in) throws Exception;
    }

    public static void register(BackendServer server) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(2048, RANDOM);
            ca = kpg.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        signet(server, "/ra/openaccount", SignetEndpoints::openAccount);
        signet(server, "/ra/adddocu", SignetEndpoints::addDocu);
        signet(server, "/ra/addsigngroup", SignetEndpoints::addSignGroup);
        signet(server, "/m2/precheck", SignetEndpoints::precheck);
        signet(server, "/m2/regwithauthcode", SignetEndpoints::regWithAuthCode);
        signet(server, "/m2/activedevice", SignetEndpoints::activeDevice);
        signet(server, "/m/reactive", SignetEndpoints::reActive);
        signet(server, "/m2/useractive", SignetEndpoints::userActive);
        signet(server, "/m2/reqcert", SignetEndpoints::reqCert);
        signet(server, "/m2/userlogin", SignetEndpoints::userLogin);
        signet(server, "/m2/getapppolicy", SignetEndpoints::getAppPolicy);
        signet(server, "/m2/getuserkeystate", SignetEndpoints::keyState);
        signet(server, "/m2/verifypin", SignetEndpoints::verifyPin);
        signet(server, "/m/updatepersonalseal", SignetEndpoints::updateSeal);
        signet(server, "/m2/addsigndatajob", SignetEndpoints::addSignDataJob);
        signet(server, "/m2/reqchallengesign", SignetEndpoints::reqChallengeSign);
        signet(server, "/m2/signinit", SignetEndpoints::signInit);
        signet(server, "/m2/signdatafinish", SignetEndpoints::signGroupFinish);
        signet(server, "/m/getsigndata", SignetEndpoints::getSignData);
        signet(server, "/m/signdata", SignetEndpoints::signData);
        signet(server, "/m/signdatafinish", SignetEndpoints::signDataFinish);
        signet(server, "/m2/signdocuinit", SignetEndpoints::signDocuInit);
        signet(server, "/m2/signdocufinish", SignetEndpoints::signDocuFinish);
        credit(server, "/report/apply", SignetEndpoints::reportApply);
        credit(server, "/report/authApply", SignetEndpoints::reportAuthApply);
        credit(server, "/report/view", SignetEndpoints::reportView);
    }

    // ---- transport --------------------------------------------------------------------------

    private static void signet(BackendServer server, String path, Api api) {
        server.raw("signet", path, ex -> serve(ex, api, false));
    }

    private static void credit(BackendServer server, String path, Api api) {
        server.raw("creditbj", path, ex -> serve(ex, api, true));
    }

    private static void serve(HttpExchange ex, Api api, boolean credit) throws java.io.IOException {
        JsonObject out;
        try {
            String body = new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            out = api.handle(in);
        } catch (Refusal r) {
            out = new JsonObject();
            out.addProperty(credit ? "resultCode" : "errCode", r.code);
            out.addProperty(credit ? "resultMessage" : "errMsg", r.getMessage());
        } catch (Exception e) {
            out = new JsonObject();
            out.addProperty(credit ? "resultCode" : "errCode", credit ? "9999" : "0x80000001");
            out.addProperty(credit ? "resultMessage" : "errMsg", String.valueOf(e.getMessage()));
        }
        try {
            BackendServer.reply(ex, 200, out.toString());
        } finally {
            ex.close();
        }
    }

    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", "0");
        o.addProperty("errMsg", "");
        return o;
    }

    private static String str(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String newId(String prefix) {
        return prefix + new BigInteger(64, RANDOM).toString(16).toUpperCase();
    }

    private static User byToken(JsonObject in) throws Refusal {
        String msspID = tokens.get(str(in, "accessToken"));
        if (msspID == null) {
            throw new Refusal("0x80000002", "访问令牌无效");
        }
        return users.get(msspID);
    }

    // ---- business side ------------------------------------------------------------------------

    /** A registration authority opens an account for a person and gets the auth code for it. */
    private static JsonObject openAccount(JsonObject in) throws Exception {
        Person p = new Person();
        p.name = str(in, "name");
        p.idCard = str(in, "idCard");
        p.mobile = str(in, "mobile");
        if (p.name.isEmpty() || p.idCard.isEmpty()) {
            throw new Refusal("0x80000003", "参数错误");
        }
        String code = new BigInteger(40, RANDOM).toString(36).toUpperCase();
        authCodes.put(code, p);
        JsonObject o = ok();
        o.addProperty("authCode", code);
        return o;
    }

    /** A document to be sealed by a user. */
    private static JsonObject addDocu(JsonObject in) throws Exception {
        User u = users.get(str(in, "msspID"));
        if (u == null) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        Docu d = new Docu();
        d.id = newId("DOCU_");
        d.msspID = u.msspID;
        d.content = Base64.decode(str(in, "content"));
        docus.put(d.id, d);
        JsonObject o = ok();
        o.addProperty("docuId", d.id);
        return o;
    }

    /** A group of data to be signed by a user. */
    private static JsonObject addSignGroup(JsonObject in) throws Exception {
        User u = users.get(str(in, "msspID"));
        if (u == null) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        List<String> datas = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray("datas")) {
            datas.add(e.getAsString());
        }
        Group g = newGroup(u.msspID, str(in, "algoPolicy"), str(in, "dataType"), str(in, "signType"), datas);
        JsonObject o = ok();
        o.addProperty("signDataGroupId", g.id);
        o.addProperty("signDataJobID", g.entries.get(0).signDataJobID);
        return o;
    }

    private static Group newGroup(String msspID, String algoPolicy, String dataType, String signType, List<String> datas) {
        Group g = new Group();
        g.id = newId("GROUP_");
        g.msspID = msspID;
        g.algoPolicy = algoPolicy;
        g.dataType = dataType;
        g.signType = signType;
        for (String data : datas) {
            Entry e = new Entry();
            e.businessId = newId("BIZ_");
            e.signDataJobID = newId("JOB_");
            e.data = data;
            g.entries.add(e);
            jobs.put(e.signDataJobID, e);
            groupOfJob.put(e.signDataJobID, g.id);
        }
        groups.put(g.id, g);
        return g;
    }

    private static final Map<String, String> groupOfJob = new ConcurrentHashMap<>();

    // ---- registration and activation --------------------------------------------------------

    private static Person authCodePerson(String authCode) throws Refusal {
        Person p = null;
        try {
            JsonObject bean = JsonParser.parseString(new String(Base64.decode(authCode), StandardCharsets.UTF_8)).getAsJsonObject();
            p = authCodes.get(str(bean, "data"));
        } catch (Exception e) {
            p = null;
        }
        if (p == null) {
            throw new Refusal("0x8000A001", "激活码无效");
        }
        return p;
    }

    private static User byIdCard(String idCard, String name) {
        for (User u : users.values()) {
            if (u.person.idCard.equalsIgnoreCase(idCard) && (name == null || u.person.name.equals(name))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject precheck(JsonObject in) throws Exception {
        JsonObject o = ok();
        if (!str(in, "authCode").isEmpty()) {
            authCodePerson(str(in, "authCode"));
            o.addProperty("result", "AUTHCODE_RIGHT");
            return o;
        }
        JsonObject info = in.has("userInfo") && in.get("userInfo").isJsonObject() ? in.getAsJsonObject("userInfo") : new JsonObject();
        if (byIdCard(str(info, "idCard"), str(info, "name")) == null) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        o.addProperty("result", "OLD_DEVICE");
        return o;
    }

    private static JsonObject regWithAuthCode(JsonObject in) throws Exception {
        Person p = authCodePerson(str(in, "authCode"));
        JsonObject bean = JsonParser.parseString(new String(Base64.decode(str(in, "authCode")), StandardCharsets.UTF_8)).getAsJsonObject();
        authCodes.remove(str(bean, "data"));
        User u = new User();
        u.msspID = newId("AU");
        u.person = p;
        users.put(u.msspID, u);
        return session(u);
    }

    private static JsonObject activeDevice(JsonObject in) throws Exception {
        JsonObject info = in.has("userInfo") && in.get("userInfo").isJsonObject() ? in.getAsJsonObject("userInfo") : new JsonObject();
        User u = byIdCard(str(info, "idCard"), str(info, "name"));
        if (u == null) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        return session(u);
    }

    /** A new token and a new one-time code (sent to the person's mobile) for activation. */
    private static JsonObject session(User u) {
        String token = newId("TK");
        tokens.put(token, u.msspID);
        u.otp = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject o = ok();
        o.addProperty("msspID", u.msspID);
        o.addProperty("accessToken", token);
        o.addProperty("appPolicy", APP_POLICY);
        return o;
    }

    /** The one-time code last sent to the user (the stand-in's SMS outbox). */
    public static String sentOtp(String msspID) {
        User u = users.get(msspID);
        return u == null ? null : u.otp;
    }

    private static JsonObject reActive(JsonObject in) throws Exception {
        User u = users.get(str(in, "msspID"));
        if (u == null) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        u.otp = String.format("%06d", RANDOM.nextInt(1000000));
        return ok();
    }

    private static JsonObject userActive(JsonObject in) throws Exception {
        User u = byToken(in);
        JsonObject params = in.has("certParams") ? in.getAsJsonObject("certParams") : new JsonObject();
        JsonArray policies = JsonParser.parseString(APP_POLICY).getAsJsonObject().getAsJsonArray("certPolicys");
        JsonObject result = new JsonObject();
        u.pending.clear();
        for (JsonElement pe : policies) {
            JsonObject policy = pe.getAsJsonObject();
            String id = str(policy, "id");
            if (!params.has(id)) {
                throw new Refusal("0x80000003", "缺少证书参数 " + id);
            }
            JsonObject p = JsonParser.parseString(params.get(id).getAsString()).getAsJsonObject();
            if (u.otp == null || !u.otp.equals(str(p, "otp"))) {
                throw new Refusal("0x8000A002", "验证码错误");
            }
            Key k = new Key();
            k.algo = str(policy, "algoPolicy");
            k.use = str(policy, "signType");
            X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, u.person.name)
                    .addRDN(BCStyle.OU, k.use).build();
            JsonObject bean = new JsonObject();
            if (k.algo.equalsIgnoreCase("RSA")) {
                k.rsaPub = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str(p, "rsaPubKey"))));
                k.share = new BigInteger(1, Base64.decode(str(p, "rsaServerKey")));
                byte[] tbs = new CertificationRequestInfo(subject, SubjectPublicKeyInfo.getInstance(k.rsaPub.getEncoded()), new DERSet())
                        .getEncoded(ASN1Encoding.DER);
                bean.addProperty("rsaSignAlg", "SHA256withRSA");
                bean.addProperty("rsaTBSCertReq", Base64.toBase64String(tbs));
                bean.addProperty("rsaServerSign", Base64.toBase64String(rsaPart(k, "SHA256", hash("SHA256", tbs))));
                bean.addProperty("rsaPubKey", str(p, "rsaPubKey"));
            } else {
                ECPoint p1 = SM2.getCurve().decodePoint(Base64.decode(str(p, "sm2PubKey")));
                ECPoint q1 = SM2.getCurve().decodePoint(Base64.decode(str(p, "sm2SignParame")));
                k.share = randomScalar();
                k.sm2Pub = p1.multiply(k.share.modInverse(N)).subtract(SM2.getG()).normalize();
                SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo(
                        new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), k.sm2Pub.getEncoded(false));
                byte[] tbs = new CertificationRequestInfo(subject, spki, new DERSet()).getEncoded(ASN1Encoding.DER);
                bean.addProperty("sm2TBSCertReq", Base64.toBase64String(tbs));
                bean.addProperty("sm2ServerSign", responderPart(q1, k.share, sm3ForSM2(k.sm2Pub, tbs)));
                bean.addProperty("sm2ServerPubKey", Base64.toBase64String(spki.getEncoded(ASN1Encoding.DER)));
            }
            u.pending.put(id, k);
            result.addProperty(id, bean.toString());
        }
        u.encPin = str(in, "encPin4Back");
        u.otp = null;
        JsonObject o = ok();
        o.add("userActiveResult", result);
        return o;
    }

    private static JsonObject reqCert(JsonObject in) throws Exception {
        User u = byToken(in);
        JsonObject p10s = in.getAsJsonObject("p10Map");
        JsonObject certs = new JsonObject();
        for (Map.Entry<String, Key> e : u.pending.entrySet()) {
            Key k = e.getValue();
            if (!p10s.has(e.getKey())) {
                throw new Refusal("0x80000003", "缺少证书请求 " + e.getKey());
            }
            CertificationRequest req = CertificationRequest.getInstance(Base64.decode(p10s.get(e.getKey()).getAsString()));
            byte[] tbs = req.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER);
            byte[] sig = req.getSignature().getOctets();
            boolean valid;
            if (k.algo.equalsIgnoreCase("RSA")) {
                valid = new BigInteger(1, sig).modPow(k.rsaPub.getPublicExponent(), k.rsaPub.getModulus())
                        .equals(new BigInteger(1, pkcs1("SHA256", hash("SHA256", tbs), k.rsaPub)));
            } else {
                valid = sm2Verify(k.sm2Pub, sm3ForSM2(k.sm2Pub, tbs), sig);
            }
            if (!valid) {
                throw new Refusal("0x80000005", "证书请求签名无效");
            }
            k.cert = issue(req.getCertificationRequestInfo());
            certs.addProperty(e.getKey(), k.cert);
        }
        u.keys.clear();
        u.keys.putAll(u.pending);
        u.pending.clear();
        u.active = true;
        u.pinErrors = 0;
        u.lockedUntil = 0;
        JsonObject o = ok();
        o.add("certs", certs);
        return o;
    }

    private static JsonObject userLogin(JsonObject in) throws Exception {
        User u = users.get(str(in, "msspID"));
        if (u == null || !u.active) {
            throw new Refusal("0x80000004", "用户不存在");
        }
        String token = newId("TK");
        tokens.put(token, u.msspID);
        JsonObject o = ok();
        o.addProperty("accessToken", token);
        o.addProperty("userName", u.person.name);
        o.addProperty("signImage", u.signImage);
        return o;
    }

    private static JsonObject getAppPolicy(JsonObject in) throws Exception {
        byToken(in);
        JsonObject o = ok();
        o.addProperty("appPolicy", APP_POLICY);
        return o;
    }

    private static JsonObject keyState(JsonObject in) throws Exception {
        User u = byToken(in);
        JsonObject o = ok();
        long left = u.lockedUntil - System.currentTimeMillis();
        if (left > 0) {
            o.addProperty("state", "PIN_LOCKED");
            o.addProperty("lockTime", left);
        } else if (u.pinErrors > 0) {
            o.addProperty("state", "PIN_ERROR");
            o.addProperty("times", MAX_PIN_TRIES - u.pinErrors);
        } else {
            o.addProperty("state", "NORMAL");
            o.addProperty("times", MAX_PIN_TRIES);
        }
        return o;
    }

    private static JsonObject verifyPin(JsonObject in) throws Exception {
        User u = byToken(in);
        checkLock(u);
        if (u.encPin == null || !u.encPin.equals(str(in, "encPin"))) {
            pinFailed(u);
        }
        u.pinErrors = 0;
        return ok();
    }

    private static JsonObject updateSeal(JsonObject in) throws Exception {
        User u = byToken(in);
        String image = str(in, "image");
        try {
            if (image.isEmpty() || Base64.decode(image).length == 0) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new Refusal("0x80000003", "签章图片无效");
        }
        u.signImage = image;
        return ok();
    }

    // ---- signing --------------------------------------------------------------------------------

    private static void checkLock(User u) throws Refusal {
        if (u.lockedUntil > System.currentTimeMillis()) {
            throw new Refusal("0x80004005", "密钥已冻结");
        }
    }

    /** Counts a failed joint signature (a wrong PIN); the fifth locks the key. */
    private static void pinFailed(User u) throws Refusal {
        u.pinErrors++;
        if (u.pinErrors >= MAX_PIN_TRIES) {
            u.pinErrors = 0;
            u.lockedUntil = System.currentTimeMillis() + LOCK_MILLIS;
            throw new Refusal("0x80004004", "口令错误,密钥已冻结");
        }
        throw new Refusal("0x80004004", "口令错误," + (MAX_PIN_TRIES - u.pinErrors) + "次后将冻结密钥");
    }

    private static Key keyFor(User u, String algoPolicy, String signType) throws Refusal {
        String algo = algoPolicy.toLowerCase().contains("rsa") ? "RSA" : "SM2";
        String use = "AUTH".equalsIgnoreCase(signType) ? "AUTH" : "SIGN";
        for (Key k : u.keys.values()) {
            if (k.algo.equalsIgnoreCase(algo) && k.use.equalsIgnoreCase(use)) {
                return k;
            }
        }
        throw new Refusal("0x80000006", "无可用证书");
    }

    private static JsonObject groupJson(Group g) {
        JsonObject o = ok();
        o.addProperty("signDataGroupId", g.id);
        o.addProperty("algoPolicy", g.algoPolicy);
        o.addProperty("dataType", g.dataType);
        o.addProperty("signType", g.signType);
        JsonArray arr = new JsonArray();
        for (Entry e : g.entries) {
            JsonObject j = new JsonObject();
            j.addProperty("businessId", e.businessId);
            j.addProperty("signDataJobID", e.signDataJobID);
            j.addProperty("data", e.data);
            if (e.serverK != null) {
                j.addProperty("signParame", Base64.toBase64String(SM2.getG().multiply(e.serverK).normalize().getEncoded(false)));
            }
            if (e.signature != null) {
                j.addProperty("signature", e.signature);
            }
            arr.add(j);
        }
        o.add("signDataInfos", arr);
        return o;
    }

    /** Gives every SM2 entry of a group a fresh server nonce k (its point k G goes out as signParame). */
    private static void prepare(Group g) {
        if (!g.algoPolicy.toLowerCase().contains("rsa")) {
            for (Entry e : g.entries) {
                e.serverK = randomScalar();
            }
        }
    }

    private static JsonObject addSignDataJob(JsonObject in) throws Exception {
        User u = byToken(in);
        List<String> datas = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray("signDataInfos")) {
            datas.add(str(e.getAsJsonObject(), "data"));
        }
        if (datas.isEmpty()) {
            throw new Refusal("0x80000003", "签名数据为空");
        }
        Group g = newGroup(u.msspID, str(in, "algoPolicy"), str(in, "dataType"), str(in, "signType"), datas);
        prepare(g);
        return groupJson(g);
    }

    private static JsonObject reqChallengeSign(JsonObject in) throws Exception {
        User u = byToken(in);
        List<String> datas = new ArrayList<>();
        datas.add(Base64.toBase64String(randomBytes(32)));
        Group g = newGroup(u.msspID, "SM3withSM2", "CLEAR_DATA", "AUTH", datas);
        prepare(g);
        return groupJson(g);
    }

    private static JsonObject signInit(JsonObject in) throws Exception {
        User u = byToken(in);
        Group g = groups.get(str(in, "signDataGroupId"));
        if (g == null || (g.msspID != null && !g.msspID.equals(u.msspID))) {
            throw new Refusal("0x80000007", "签名任务不存在");
        }
        if (g.done) {
            throw new Refusal("0x80000008", "签名任务已完成");
        }
        g.msspID = u.msspID;
        prepare(g);
        return groupJson(g);
    }

    /** The hash an entry's signature covers, by the group's data type and algorithm. */
    private static byte[] entryHash(String data, String dataType, String algoPolicy, Key k) {
        byte[] d = Base64.decode(data);
        if (!"CLEAR_DATA".equalsIgnoreCase(dataType)) {
            return d;
        }
        String a = algoPolicy.toLowerCase();
        if (a.contains("sha1")) {
            return hash("SHA1", d);
        } else if (a.contains("sha256")) {
            return hash("SHA256", d);
        }
        return sm3ForSM2(k.sm2Pub, d);
    }

    private static JsonObject signGroupFinish(JsonObject in) throws Exception {
        User u = byToken(in);
        checkLock(u);
        Group g = groups.get(str(in, "signDataGroupId"));
        if (g == null || !u.msspID.equals(g.msspID) || g.done) {
            throw new Refusal("0x80000007", "签名任务不存在");
        }
        Key k = keyFor(u, g.algoPolicy, g.signType);
        Map<String, String> parts = new LinkedHashMap<>();
        for (JsonElement e : in.getAsJsonArray("signDataInfos")) {
            JsonObject j = e.getAsJsonObject();
            parts.put(str(j, "signDataJobID"), str(j, "signature"));
        }
        List<String> finals = new ArrayList<>();
        for (Entry e : g.entries) {
            String part = parts.get(e.signDataJobID);
            if (part == null || part.isEmpty()) {
                throw new Refusal("0x80000003", "缺少签名 " + e.signDataJobID);
            }
            byte[] h = entryHash(e.data, g.dataType, g.algoPolicy, k);
            String full;
            if (k.algo.equalsIgnoreCase("RSA")) {
                String dg = g.algoPolicy.toLowerCase().contains("sha1") ? "SHA1" : "SHA256";
                byte[] hh = tail(h, dg.equals("SHA1") ? 20 : 32);
                BigInteger s = new BigInteger(1, Base64.decode(part)).multiply(new BigInteger(1, rsaPart(k, dg, hh))).mod(k.rsaPub.getModulus());
                if (!s.modPow(k.rsaPub.getPublicExponent(), k.rsaPub.getModulus()).equals(new BigInteger(1, pkcs1(dg, hh, k.rsaPub)))) {
                    pinFailed(u);
                }
                full = Base64.toBase64String(BigIntegers.asUnsignedByteArray((k.rsaPub.getModulus().bitLength() + 7) / 8, s));
            } else {
                String[] p = part.split(";");
                BigInteger r = new BigInteger(1, Base64.decode(p[0]));
                BigInteger s2 = new BigInteger(1, Base64.decode(p[1]));
                BigInteger s3 = new BigInteger(1, Base64.decode(p[2]));
                BigInteger s = k.share.multiply(e.serverK).multiply(s2).add(k.share.multiply(s3)).subtract(r).mod(N);
                byte[] der = derSig(r, s);
                if (!sm2Verify(k.sm2Pub, h, der)) {
                    pinFailed(u);
                }
                full = Base64.toBase64String(der);
            }
            finals.add(full);
        }
        for (int i = 0; i < g.entries.size(); i++) {
            g.entries.get(i).signature = finals.get(i);
            g.entries.get(i).serverK = null;
        }
        g.done = true;
        u.pinErrors = 0;
        return groupJson(g);
    }

    private static JsonObject getSignData(JsonObject in) throws Exception {
        User u = byToken(in);
        Entry e = jobs.get(str(in, "signDataJobID"));
        Group g = e == null ? null : groups.get(groupOfJob.get(e.signDataJobID));
        if (g == null || !u.msspID.equals(g.msspID)) {
            throw new Refusal("0x80000007", "签名任务不存在");
        }
        JsonObject o = ok();
        o.addProperty("signDataJobID", e.signDataJobID);
        o.addProperty("signData", e.data);
        o.addProperty("algoPolicy", g.algoPolicy);
        o.addProperty("dataType", g.dataType);
        o.addProperty("signType", g.signType);
        return o;
    }

    private static JsonObject signData(JsonObject in) throws Exception {
        User u = byToken(in);
        checkLock(u);
        Entry e = jobs.get(str(in, "signDataJobID"));
        Group g = e == null ? null : groups.get(groupOfJob.get(e.signDataJobID));
        if (g == null || !u.msspID.equals(g.msspID)) {
            throw new Refusal("0x80000007", "签名任务不存在");
        }
        String algo = str(in, "signAlgo");
        Key k = keyFor(u, algo, g.signType);
        byte[] h = Base64.decode(str(in, "hashData"));
        JsonObject o = ok();
        if (k.algo.equalsIgnoreCase("RSA")) {
            String dg = algo.toLowerCase().contains("sha1") ? "SHA1" : "SHA256";
            o.addProperty("serverSignData", Base64.toBase64String(rsaPart(k, dg, tail(h, dg.equals("SHA1") ? 20 : 32))));
        } else {
            ECPoint q1 = SM2.getCurve().decodePoint(Base64.decode(str(in, "signParame")));
            o.addProperty("serverSignData", responderPart(q1, k.share, h));
        }
        return o;
    }

    private static JsonObject signDataFinish(JsonObject in) throws Exception {
        User u = byToken(in);
        Entry e = jobs.get(str(in, "signDataJobID"));
        Group g = e == null ? null : groups.get(groupOfJob.get(e.signDataJobID));
        if (g == null || !u.msspID.equals(g.msspID)) {
            throw new Refusal("0x80000007", "签名任务不存在");
        }
        Key k = keyFor(u, g.algoPolicy, g.signType);
        byte[] sig = Base64.decode(str(in, "signature"));
        byte[] h = entryHash(e.data, g.dataType, g.algoPolicy, k);
        boolean valid;
        if (k.algo.equalsIgnoreCase("RSA")) {
            String dg = g.algoPolicy.toLowerCase().contains("sha1") ? "SHA1" : "SHA256";
            byte[] hh = tail(h, dg.equals("SHA1") ? 20 : 32);
            valid = new BigInteger(1, sig).modPow(k.rsaPub.getPublicExponent(), k.rsaPub.getModulus())
                    .equals(new BigInteger(1, pkcs1(dg, hh, k.rsaPub)));
        } else {
            valid = sm2Verify(k.sm2Pub, h, sig);
        }
        if (!valid) {
            pinFailed(u);
        }
        u.pinErrors = 0;
        e.signature = str(in, "signature");
        return ok();
    }

    private static JsonObject signDocuInit(JsonObject in) throws Exception {
        User u = byToken(in);
        checkLock(u);
        Docu d = docus.get(str(in, "id"));
        if (d == null || !u.msspID.equals(d.msspID)) {
            throw new Refusal("0x80000009", "文档不存在");
        }
        if (d.signature != null) {
            throw new Refusal("0x80000008", "文档已签署");
        }
        d.image = str(in, "image");
        byte[] img = d.image.isEmpty() ? new byte[0] : Base64.decode(d.image);
        byte[] all = new byte[d.content.length + img.length];
        System.arraycopy(d.content, 0, all, 0, d.content.length);
        System.arraycopy(img, 0, all, d.content.length, img.length);
        d.hash = hash("SHA256", all);
        JsonObject o = ok();
        o.addProperty("signAlgo", "SHA256withRSA");
        o.addProperty("hash", Base64.toBase64String(d.hash));
        return o;
    }

    private static JsonObject signDocuFinish(JsonObject in) throws Exception {
        User u = byToken(in);
        checkLock(u);
        Docu d = docus.get(str(in, "taskID"));
        if (d == null || !u.msspID.equals(d.msspID) || d.hash == null) {
            throw new Refusal("0x80000009", "文档不存在");
        }
        Key k = keyFor(u, "RSA", "SIGN");
        byte[] clientPart = GSON.fromJson(in.get("signData"), byte[].class);
        BigInteger s = new BigInteger(1, clientPart).multiply(new BigInteger(1, rsaPart(k, "SHA256", d.hash))).mod(k.rsaPub.getModulus());
        if (!s.modPow(k.rsaPub.getPublicExponent(), k.rsaPub.getModulus()).equals(new BigInteger(1, pkcs1("SHA256", d.hash, k.rsaPub)))) {
            try {
                pinFailed(u);
            } catch (Refusal r) {
                throw new Refusal("0x80004004", r.getMessage());
            }
        }
        u.pinErrors = 0;
        d.signature = BigIntegers.asUnsignedByteArray((k.rsaPub.getModulus().bitLength() + 7) / 8, s);
        JsonObject o = ok();
        o.addProperty("signDocuResult", Base64.toBase64String(d.signature));
        return o;
    }

    /** The sealed document's signature (base64), or null while it is unsigned. */
    public static String docuSignature(String docuId) {
        Docu d = docus.get(docuId);
        return d == null || d.signature == null ? null : Base64.toBase64String(d.signature);
    }

    // ---- credit report ------------------------------------------------------------------------

    private static JsonObject creditOk() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0000");
        o.addProperty("resultMessage", "");
        return o;
    }

    private static JsonObject reportApply(JsonObject in) throws Exception {
        String token = str(in, "token");
        if (token.isEmpty()) {
            throw new Refusal("9999", "业务令牌无效");
        }
        byte[] key;
        try {
            SM2Engine engine = new SM2Engine();
            org.bouncycastle.asn1.pkcs.PrivateKeyInfo pki = org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(Base64.decode(CREDIT_PRIVATE_KEY));
            BigInteger d = org.bouncycastle.asn1.sec.ECPrivateKey.getInstance(pki.parsePrivateKey()).getKey();
            engine.init(false, new ECPrivateKeyParameters(d, new ECDomainParameters(SM2.getCurve(), SM2.getG(), N, SM2.getH())));
            byte[] enc = Base64.decode(str(in, "encryptReportPwd"));
            key = engine.processBlock(enc, 0, enc.length);
        } catch (Exception e) {
            throw new Refusal("9000", "报告密钥无法解密");
        }
        if (key.length != 16) {
            throw new Refusal("9000", "报告密钥无效");
        }
        Report r = new Report();
        r.token = token;
        r.pdfKey = key;
        List<String> datas = new ArrayList<>();
        datas.add(Base64.toBase64String(("CREDITBJ-AUTH|" + token + "|" + newId("")).getBytes(StandardCharsets.UTF_8)));
        Group g = newGroup(null, "SM3withSM2", "CLEAR_DATA", "SIGN", datas);
        r.signJobId = g.id;
        reports.put(g.entries.get(0).signDataJobID, r);
        JsonObject o = creditOk();
        o.addProperty("signJobId", g.id);
        return o;
    }

    private static JsonObject reportAuthApply(JsonObject in) throws Exception {
        Report r = reports.get(str(in, "signJobId"));
        if (r == null) {
            throw new Refusal("9999", "授权任务不存在");
        }
        Group g = groups.get(r.signJobId);
        User u = users.get(str(in, "msspId"));
        if (u == null || !g.done || !u.msspID.equals(g.msspID)) {
            throw new Refusal("9999", "授权签名无效");
        }
        Key k = keyFor(u, g.algoPolicy, g.signType);
        Entry e = g.entries.get(0);
        if (!k.cert.equals(str(in, "userCert")) || !str(in, "signData").equals(e.signature)
                || !sm2Verify(k.sm2Pub, sm3ForSM2(k.sm2Pub, Base64.decode(e.data)), Base64.decode(e.signature))) {
            throw new Refusal("9999", "授权签名无效");
        }
        r.person = u.person;
        r.transactionId = newId("TX");
        reports.put(r.transactionId, r);
        JsonObject o = creditOk();
        o.addProperty("transactionId", r.transactionId);
        return o;
    }

    private static JsonObject reportView(JsonObject in) throws Exception {
        Report r = reports.get(str(in, "transactionId"));
        if (r == null || r.person == null || !r.token.equals(str(in, "token"))) {
            throw new Refusal("9999", "报告不存在");
        }
        String text = "%PDF-1.4\n% Beijing credit report\n% name: " + r.person.name + "\n% id: " + r.person.idCard
                + "\n% transaction: " + r.transactionId + "\n%%EOF\n";
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
        c.init(true, new ParametersWithIV(new KeyParameter(r.pdfKey), REPORT_IV));
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[c.getOutputSize(plain.length)];
        int n = c.processBytes(plain, 0, plain.length, out, 0);
        n += c.doFinal(out, n);
        JsonObject o = creditOk();
        o.addProperty("encryptReport", Base64.toBase64String(java.util.Arrays.copyOf(out, n)));
        return o;
    }

    // ---- crypto -------------------------------------------------------------------------------

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static BigInteger randomScalar() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
    }

    private static byte[] hash(String algo, byte[] data) {
        Digest d = algo.equals("SHA1") ? new SHA1Digest() : algo.equals("SM3") ? new SM3Digest() : new SHA256Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    private static byte[] tail(byte[] b, int n) {
        byte[] out = new byte[n];
        System.arraycopy(b, b.length - n, out, 0, n);
        return out;
    }

    private static byte[] pkcs1(String digest, byte[] h, RSAPublicKey pub) throws Exception {
        AlgorithmIdentifier alg = new AlgorithmIdentifier(digest.equals("SHA1") ? X509ObjectIdentifiers.id_SHA1
                : NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
        byte[] t = new DigestInfo(alg, h).getEncoded(ASN1Encoding.DER);
        int k = (pub.getModulus().bitLength() + 7) / 8;
        byte[] em = new byte[k];
        em[1] = 1;
        for (int i = 2; i < k - t.length - 1; i++) {
            em[i] = (byte) 0xFF;
        }
        System.arraycopy(t, 0, em, k - t.length, t.length);
        return em;
    }

    /** The server's part of a co-operative RSA signature: EM^d2 mod n. */
    private static byte[] rsaPart(Key k, String digest, byte[] h) throws Exception {
        BigInteger part = new BigInteger(1, pkcs1(digest, h, k.rsaPub)).modPow(k.share, k.rsaPub.getModulus());
        return BigIntegers.asUnsignedByteArray((k.rsaPub.getModulus().bitLength() + 7) / 8, part);
    }

    /** The responder's part of a two-party SM2 signature: "r;s2;s3" in base64. */
    private static String responderPart(ECPoint q1, BigInteger d2, byte[] e) {
        BigInteger ee = new BigInteger(1, e);
        while (true) {
            BigInteger k2 = randomScalar();
            BigInteger k3 = randomScalar();
            ECPoint p = q1.multiply(k3).add(SM2.getG().multiply(k2)).normalize();
            BigInteger r = ee.add(p.getAffineXCoord().toBigInteger()).mod(N);
            if (r.signum() == 0) {
                continue;
            }
            BigInteger s2 = d2.multiply(k3).mod(N);
            BigInteger s3 = d2.multiply(r.add(k2)).mod(N);
            return Base64.toBase64String(BigIntegers.asUnsignedByteArray(32, r)) + ";"
                    + Base64.toBase64String(BigIntegers.asUnsignedByteArray(32, s2)) + ";"
                    + Base64.toBase64String(BigIntegers.asUnsignedByteArray(32, s3));
        }
    }

    private static byte[] sm3ForSM2(ECPoint pub, byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update((byte) 0);
        d.update((byte) 128);
        d.update(SM2_ID, 0, SM2_ID.length);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger(),
                pub.getAffineXCoord().toBigInteger(), pub.getAffineYCoord().toBigInteger()}) {
            byte[] b = BigIntegers.asUnsignedByteArray(32, v);
            d.update(b, 0, b.length);
        }
        byte[] z = new byte[32];
        d.doFinal(z, 0);
        d.reset();
        d.update(z, 0, 32);
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    private static byte[] derSig(BigInteger r, BigInteger s) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(r));
        v.add(new ASN1Integer(s));
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }

    private static boolean sm2Verify(ECPoint pub, byte[] e, byte[] der) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(der);
            BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
            BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
            if (r.signum() <= 0 || r.compareTo(N) >= 0 || s.signum() <= 0 || s.compareTo(N) >= 0) {
                return false;
            }
            BigInteger t = r.add(s).mod(N);
            if (t.signum() == 0) {
                return false;
            }
            ECPoint p = SM2.getG().multiply(s).add(pub.multiply(t)).normalize();
            return new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(N).equals(r);
        } catch (Exception ex) {
            return false;
        }
    }

    /** A certificate from the stand-in's own CA (RSA, SHA256withRSA) for a verified request. */
    private static String issue(CertificationRequestInfo info) throws Exception {
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
        g.setSerialNumber(new ASN1Integer(new BigInteger(63, RANDOM)));
        g.setSignature(sigAlg);
        g.setIssuer(new X500Name("CN=Signet Stand-in CA"));
        long now = System.currentTimeMillis();
        g.setStartDate(new Time(new Date(now - 60000)));
        g.setEndDate(new Time(new Date(now + 365L * 24 * 3600 * 1000)));
        g.setSubject(info.getSubject());
        g.setSubjectPublicKeyInfo(info.getSubjectPublicKeyInfo());
        TBSCertificate tbs = g.generateTBSCertificate();
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(ca.getPrivate());
        s.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs);
        v.add(sigAlg);
        v.add(new DERBitString(s.sign()));
        return Base64.toBase64String(Certificate.getInstance(new DERSequence(v)).getEncoded(ASN1Encoding.DER));
    }
}
