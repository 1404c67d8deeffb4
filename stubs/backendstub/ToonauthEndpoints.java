package backendstub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the real-name authentication services (cert-service: audit info and status;
 * api.auth: the name + ID-number check), which can't be had here. An audit submitted with
 * checkCardNew is stored per mobile and read back by queryUserAuditInfo / queryUserAuditStatus
 * (the info with the user's toon number, the id of the account holding that mobile).
 * The identity itself can't be checked against the public-security register here, so a
 * well-formed submission stays "under review" (basic status "2", level L0) until the service's
 * reviewer passes it ({@link #passBasicAudit}: basic status "3", level L1, of which a sync notice
 * of the real-name status (151) tells the user's clients);
 * a malformed ID number or name costs one of the day's tries. A well-formed submission for the
 * advanced level (L2) is passed on to the face check, which decides it.
 * The real-name (safe) password is kept per toon number as the SHA-256 hash the app sends
 * (/user/password/savePassword), with the tries left before it locks; the OAuth service checks it
 * ({@link OAuthEndpoints}). Saving it takes a pwdToken that an earlier step issued for that toon
 * number, used once: the SMS code check (/user/common/validSmsCode, of the code that
 * /user/common/sendSmsCode "sent", written to the log), or the service's own password page, which is
 * not here ({@link #setPassword} stands for it); the audit info says whether one is set.
 * The audit info also gives the service's pages that the app opens with their app ids, as its
 * operator set them: the page that sets the password and the user's e-card wallet (stand-in pages on
 * the stand-in's own address, as the other web apps have).
 */
public final class ToonauthEndpoints {

    static final String CERT_KEY = "cert-service.example";
    static final String AUTH_KEY = "api.auth.example";
    /** Tries of the name + ID check a user gets per day. */
    static final int CARD_CHECK_TRIES = 5;

    /** Basic audit status: nothing submitted, under review, passed. */
    static final String STATUS_NONE = "0";
    static final String STATUS_REVIEW = "2";
    static final String STATUS_PASSED = "3";

    /** Result codes of checkCardNew. */
    static final String RESULT_PASSED = "0";
    static final String RESULT_REVIEWING = "3001";
    static final String RESULT_NO_TRIES = "3004";
    static final String RESULT_WRONG = "3005";

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** One user's audit, by mobile. */
    static final class Audit {
        final String mobile;
        String userName;
        String certificateNo;
        String basicStatus = STATUS_NONE;
        int cardCheckNum = CARD_CHECK_TRIES;

        Audit(String mobile) {
            this.mobile = mobile;
        }
    }

    static final Map<String, Audit> sAudits = new ConcurrentHashMap<>();

    /** Tries of the real-name password before it locks; error codes of the password service. */
    static final int PASSWORD_TRIES = 5;
    static final int CODE_PWD_LOCKED = 1004;
    static final int CODE_PWD_TOKEN = 1008;

    /** One user's real-name password: its hash as the app sends it, the tries left. */
    static final class SafePassword {
        String hash;
        int triesLeft = PASSWORD_TRIES;

        /** Checks a hash; a wrong one costs a try, a right one gives them back. */
        synchronized boolean check(String password) {
            if (triesLeft <= 0) {
                return false;
            }
            if (hash == null || !hash.equals(password)) {
                triesLeft--;
                return false;
            }
            triesLeft = PASSWORD_TRIES;
            return true;
        }
    }

    static final Map<String, SafePassword> sPasswords = new ConcurrentHashMap<>();

    /** The service's pages and their app ids, as its operator set them. */
    static final String FORGET_PASSWORD_APP_ID = "1201";
    static final String MY_ECARD_APP_ID = "1202";
    static String sForgetPasswordUrl;
    static String sMyECardUrl;

    static final String CERTAPPLY_KEY = "api.certapply.service.example";
    /** Error code of a wrong SMS code. */
    static final int CODE_WRONG_SMS = 5008;
    /** The last SMS code sent, by toon number. */
    static final Map<String, String> sSmsCodes = new ConcurrentHashMap<>();
    /** The pwdToken issued for each toon number and not used yet. */
    static final Map<String, String> sPwdTokens = new ConcurrentHashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    /** The last SMS code "sent" for a toon number (what the user reads on the phone). */
    public static String sentSmsCode(String toonNo) {
        return sSmsCodes.get(toonNo);
    }

    /** The reviewer passes the basic audit under review of a mobile number; false if none is. */
    public static boolean passBasicAudit(String mobile) {
        Audit a = sAudits.get(mobile);
        if (a == null) {
            return false;
        }
        synchronized (a) {
            if (!STATUS_REVIEW.equals(a.basicStatus)) {
                return false;
            }
            a.basicStatus = STATUS_PASSED;
            // the user's clients learn of it: a sync notice of the real-name status
            ImEndpoints.syncNotice(UserEndpoints.userIdOf(mobile), ImEndpoints.SYNC_AUTH, "", "", new JsonObject());
            return true;
        }
    }

    /**
     * The user sets the real-name password on the service's own page (not here): kept as the
     * app's SHA-256 hash, with its tries back; returns true.
     */
    public static boolean setPassword(String toonNo, String password) throws BackendServer.Fail {
        SafePassword p = password(toonNo);
        synchronized (p) {
            p.hash = sha256(password);
            p.triesLeft = PASSWORD_TRIES;
        }
        return true;
    }

    /** The real-name level of an audit: L1 once its basic audit is passed. */
    private static String level(Audit a) {
        return STATUS_PASSED.equals(a.basicStatus) ? "L1" : "L0";
    }

    private ToonauthEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(CERT_KEY);
        RouterEndpoints.addKey(AUTH_KEY);
        sForgetPasswordUrl = server.base() + "/app/authpassword";
        sMyECardUrl = server.base() + "/app/myecard";

        server.route(CERT_KEY, "/autoAudit/queryUserAuditStatus", call -> {
            Audit a = audit(call.json());
            JsonObject basic = new JsonObject();
            basic.addProperty("status", a.basicStatus);
            basic.addProperty("cardCheckNum", a.cardCheckNum);
            JsonObject status = new JsonObject();
            status.addProperty("statusCode", level(a));
            status.add("basicAuditStatus", basic);
            JsonObject out = new JsonObject();
            out.add("data", status);
            return out;
        });

        server.route(CERT_KEY, "/autoAudit/queryUserAuditInfo", call -> {
            Audit a = audit(call.json());
            JsonObject info = new JsonObject();
            info.addProperty("statusCode", level(a));
            info.addProperty("mobile", a.mobile);
            info.addProperty("userName", a.userName);
            info.addProperty("certificateNo", a.certificateNo);
            String toonNo = UserEndpoints.userIdOf(a.mobile);
            info.addProperty("toonNo", toonNo);
            SafePassword p = toonNo == null ? null : sPasswords.get(toonNo);
            info.addProperty("passwordFlag", p != null && p.hash != null ? "1" : "0");
            info.addProperty("forgetPasswordAppId", FORGET_PASSWORD_APP_ID);
            info.addProperty("forgetPasswordUrl", sForgetPasswordUrl);
            info.addProperty("myECardAppId", MY_ECARD_APP_ID);
            info.addProperty("myECardUrl", sMyECardUrl);
            JsonObject out = new JsonObject();
            out.add("data", info);
            return out;
        });

        server.route(AUTH_KEY, "/user/auto/checkCardNew", call -> {
            JsonObject in = call.json();
            Audit a = audit(in);
            JsonObject out = new JsonObject();
            JsonObject data = new JsonObject();
            out.add("data", data);
            synchronized (a) {
                if (STATUS_REVIEW.equals(a.basicStatus)) {
                    out.addProperty("resultCode", RESULT_REVIEWING);
                    return out;
                }
                if (a.cardCheckNum <= 0) {
                    out.addProperty("resultCode", RESULT_NO_TRIES);
                    return out;
                }
                String name = string(in, "userName");
                String idNo = string(in, "certificateNo");
                if (name == null || name.trim().isEmpty() || !isIdNumber(idNo)) {
                    a.cardCheckNum--;
                    out.addProperty("resultCode", a.cardCheckNum <= 0 ? RESULT_NO_TRIES : RESULT_WRONG);
                    data.addProperty("count", a.cardCheckNum);
                    return out;
                }
                a.userName = name;
                a.certificateNo = idNo;
                if ("L2".equals(string(in, "userLevelCode"))) {
                    // the advanced level is decided by the face check that follows
                    out.addProperty("resultCode", RESULT_PASSED);
                    data.addProperty("validateId", UUID.randomUUID().toString());
                    return out;
                }
                a.basicStatus = STATUS_REVIEW;
                out.addProperty("resultCode", RESULT_REVIEWING);
                return out;
            }
        });

        server.route(AUTH_KEY, "/user/password/passwordIsLocked", call -> {
            if (password(call.json()).triesLeft <= 0) {
                throw new BackendServer.Fail(CODE_PWD_LOCKED, "安全密码已被锁定");
            }
            JsonObject out = new JsonObject();
            out.addProperty("isLocked", "0");
            return out;
        });

        server.route(CERTAPPLY_KEY, "/user/common/sendSmsCode", call -> {
            String toonNo = string(call.json(), "toonNo");
            password(toonNo);
            String code = String.format("%06d", sRandom.nextInt(1000000));
            sSmsCodes.put(toonNo, code);
            System.out.println("[backend-stub] SMS code for toon number " + toonNo + ": " + code);
            return new JsonObject();
        });

        server.route(CERTAPPLY_KEY, "/user/common/validSmsCode", call -> {
            JsonObject in = call.json();
            String toonNo = string(in, "toonNo");
            String code = string(in, "identifyCode");
            if (toonNo == null || code == null || !code.equals(sSmsCodes.get(toonNo))) {
                throw new BackendServer.Fail(CODE_WRONG_SMS, "验证码有误");
            }
            sSmsCodes.remove(toonNo);
            JsonObject out = new JsonObject();
            out.addProperty("pwdToken", pwdToken(toonNo));
            return out;
        });

        server.route(AUTH_KEY, "/user/password/savePassword", call -> {
            JsonObject in = call.json();
            // the token of the verification step before it, once; without one the step has to be redone
            String pwdToken = string(in, "pwdToken");
            String toonNo = string(in, "toonNo");
            if (pwdToken == null || toonNo == null || !sPwdTokens.remove(toonNo, pwdToken)) {
                throw new BackendServer.Fail(CODE_PWD_TOKEN, "操作已过期，请重新输入");
            }
            SafePassword p = password(in);
            synchronized (p) {
                p.hash = string(in, "password");
                p.triesLeft = PASSWORD_TRIES;
            }
            return new JsonObject();
        });
    }

    /** Issues a new pwdToken for the toon number (the last one issued stands). */
    private static String pwdToken(String toonNo) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sPwdTokens.put(toonNo, token);
        return token;
    }

    /** The real-name password of the request's toon number. */
    static SafePassword password(String toonNo) throws BackendServer.Fail {
        if (toonNo == null || toonNo.isEmpty()) {
            throw new BackendServer.Fail(3000, "toonNo is required");
        }
        return sPasswords.computeIfAbsent(toonNo, k -> new SafePassword());
    }

    private static SafePassword password(JsonObject in) throws BackendServer.Fail {
        return password(string(in, "toonNo"));
    }

    private static Audit audit(JsonObject in) throws BackendServer.Fail {
        String mobile = string(in, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new BackendServer.Fail(3000, "mobile is required");
        }
        return sAudits.computeIfAbsent(mobile, Audit::new);
    }

    private static String string(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : null;
    }

    /** The SHA-256 of the text in lower-case hex, as the app hashes the password. */
    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 18-character ID number with a valid check character. */
    static boolean isIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
