package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's user service (account check, verification codes, register, login,
 * password reset before login, e-mail / secret question / birthday checks) and for the app-config
 * calls of the start (version check, start-up pictures, tab bar icons, config parameters, share
 * blacklist), which
 * can't be had here. Accounts live in this class: a code login or a code check registers a new phone number
 * and opens a session; that session (headers X-Toon-User-ID / X-Toon-User-Token) sets the password
 * with registerWithPasswordNew, or resets it with updatePasswordBeforeLoginNew. A verification code is made per
 * request and written to the server's log (the sign-in stand-in's way to "send" it); a wrong code
 * gets an error, a wrong password gets status "2" with the tries left. Accounts that a run can log
 * in with at once (staff numbers under zone code 0000) come from the setting
 * {@code -Dbackend.accounts=<teleCode>-<number>:<password>,...}. The phone a signed-in user reports
 * (updateDeviceInfo) is kept with the account.
 */
public final class UserEndpoints {

    /** Domain keys of the user service (ToonConfigs "net_user_domain" and its defaults). */
    static final String[] USER_KEYS = {"api.host.example", "new.user.syvero.com", "new.user.example",
            "user.service.example"};
    /** Tries a password login gets before the account must be recovered. */
    static final int LOGIN_TRIES = 5;
    /** Error codes of the user service. */
    static final int CODE_WRONG_VCODE = 1002;
    static final int CODE_NO_ACCOUNT = 1001;
    static final int CODE_NOT_LOGGED_IN = 1003;
    static final int CODE_WRONG_ANSWER = 1006;

    /** One account of the service. */
    static final class Account {
        final String userId;
        final String teleCode;
        String mobile;
        String token;
        /** The secret a code check after login gives, which the phone-number change must show. */
        String successSecret;
        /** Whether a message notice shows its detail: common setting msgShowSign, "1" or "0". */
        String msgShowSign = "1";
        /** The user's identity token of the Beijing platform, given with every session. */
        final String personToken = UUID.randomUUID().toString().replace("-", "");
        String password;
        String email;
        String birthday;
        /** Secret questions and their answers, question id to answer (as the app sends it). */
        final Map<String, String> questions = new ConcurrentHashMap<>();
        int failedLogins;
        /** The phone the account last reported (updateDeviceInfo): its name and channel. */
        String deviceName;
        String channel;

        Account(String userId, String teleCode, String mobile) {
            this.userId = userId;
            this.teleCode = teleCode;
            this.mobile = mobile;
        }
    }

    /** The service's catalogue of secret questions, id and text. */
    static final String[][] QUESTIONS = {{"1", "您母亲的姓名是？"}, {"2", "您父亲的姓名是？"},
            {"3", "您的出生地是？"}, {"4", "您小学的名称是？"}, {"5", "您最喜欢的颜色是？"}};
    /** Accounts by teleCode + mobile. */
    static final Map<String, Account> sAccounts = new ConcurrentHashMap<>();
    /** The last code sent, by teleCode + mobile (or by e-mail). */
    static final Map<String, String> sCodes = new ConcurrentHashMap<>();
    /** Numbers an account has moved away from: the setting backend.accounts no longer holds them. */
    static final Set<String> sRetired = ConcurrentHashMap.newKeySet();
    private static final SecureRandom sRandom = new SecureRandom();
    private static int sNextUserId = 100001;

    private UserEndpoints() {
    }

    /**
     * The last code "sent" to a phone number and not yet used (what the user reads on the phone).
     */
    public static String sentCode(String teleCode, String mobile) {
        return sCodes.get(id(teleCode, mobile));
    }

    /** The user id of the account of this number, in any zone; null if none (how a run names a user). */
    public static String userIdOf(String mobile) {
        for (Account a : sAccounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a.userId;
            }
        }
        return null;
    }

    public static void register(BackendServer server) {
        for (String key : USER_KEYS) {
            RouterEndpoints.addKey(key);
            registerUser(server, key);
        }
        // version check: no newer version is published, so the app is the newest one
        server.route("apicams.service.example", "/user/checkNewVersion", call -> {
            JsonObject in = call.json();
            JsonObject out = new JsonObject();
            out.addProperty("version", str(in, "version"));
            out.addProperty("platform", str(in, "platform"));
            out.addProperty("chNO", str(in, "chNO"));
            out.addProperty("newest", "0");
            out.addProperty("force", "0");
            return out;
        });
        server.route("apicams.service.example", "/user/getFunDesc", call -> new JsonArray());
        // start-up pictures: none published
        server.route("api.appconfig.example", "/user/getAppStartUpPic", call -> {
            JsonObject out = new JsonObject();
            out.add("appStartUpPicOutList", new JsonArray());
            out.addProperty("timestamp", str(call.json(), "timestamp"));
            return out;
        });
        // the tab bar's own icons and titles: none configured, so the app keeps its own
        server.route("api.appconfig.example", "/user/getBottomIcon", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("timestamp", str(call.json(), "timestamp"));
            return out;
        });
        // config parameters: no account-closure message or service phone configured
        server.route("api.appconfig.service.example", "/user/getListConfigParam", call -> new JsonObject());
        // the share blacklist (web addresses a page may not be shared from): none barred
        server.route("backend.example", "/user/getBlacklist", call -> {
            JsonObject out = new JsonObject();
            out.add("blacklist", new JsonArray());
            return out;
        });
    }

    private static void registerUser(BackendServer server, String key) {
        server.route(key, "/user/checkRegisterBeforeLoginNew", call -> {
            JsonObject in = call.json();
            Account a = held(id(in));
            JsonObject out = new JsonObject();
            out.addProperty("accountState", a == null ? "0" : "1");
            out.addProperty("mobile", str(in, "mobile"));
            out.addProperty("changeDevice", false);
            out.addProperty("setPassword", a != null && a.password != null);
            out.addProperty("setEmail", a != null && a.email != null);
            out.addProperty("setSafeQuestion", a != null && !a.questions.isEmpty());
            out.addProperty("loginProtectStatus", false);
            if (a != null && a.email != null) {
                out.addProperty("email", a.email);
            }
            return out;
        });
        server.route(key, "/user/sendVCodeBeforeLogin", call -> sendCode(id(call.json())));
        // the signed-in user's phone, kept with the account
        server.route(key, "/user/updateDeviceInfo", call -> {
            JsonObject in = call.json();
            Account a = caller(call);
            a.deviceName = str(in, "deviceName");
            a.channel = str(in, "channel");
            return new JsonObject();
        });
        server.route(key, "/user/PhoneNumber", call -> sendCode(id(call.json())));
        server.route(key, "/user/checkVCodeBeforeLoginNew", call -> {
            JsonObject in = call.json();
            checkCode(id(in), str(in, "mobileVerfiyCode"));
            Account a = accountOrNew(in);
            return session(a);
        });
        server.route(key, "/user/registerWithPasswordNew", call -> {
            // only the session the code check opened may set the first password
            JsonObject in = call.json();
            Account a = caller(call);
            if (!id(in).equals(id(a.teleCode, a.mobile))) {
                throw new BackendServer.Fail(CODE_NOT_LOGGED_IN, "not the verified number");
            }
            a.password = str(in, "password");
            a.failedLogins = 0;
            return session(a);
        });
        server.route(key, "/user/loginWithPassword", call -> {
            JsonObject in = call.json();
            Account a = held(id(in));
            if (a == null) {
                throw new BackendServer.Fail(CODE_NO_ACCOUNT, "account not registered");
            }
            JsonObject out = new JsonObject();
            synchronized (a) {
                if (a.password != null && a.failedLogins < LOGIN_TRIES && a.password.equals(str(in, "password"))) {
                    a.failedLogins = 0;
                    return login(a);
                }
                if (a.failedLogins < LOGIN_TRIES) {
                    a.failedLogins++;
                }
                out.addProperty("status", "2");
                out.addProperty("loginErrorTimes", String.valueOf(LOGIN_TRIES - a.failedLogins));
            }
            return out;
        });
        server.route(key, "/user/updatePasswordAfterLogin", call -> {
            Account a = caller(call);
            a.password = str(call.json(), "password");
            a.failedLogins = 0;
            return new JsonObject();
        });
        server.route(key, "/user/loginWithVCode", call -> {
            JsonObject in = call.json();
            // the code travels in the password field
            checkCode(id(in), str(in, "password"));
            Account a = accountOrNew(in);
            a.failedLogins = 0;
            return login(a);
        });
        server.route(key, "/user/checkPasswordBeforeLogin", call -> {
            JsonObject in = call.json();
            Account a = held(id(in));
            if (a == null) {
                throw new BackendServer.Fail(CODE_NO_ACCOUNT, "account not registered");
            }
            JsonObject out = new JsonObject();
            synchronized (a) {
                boolean ok = a.password != null && a.password.equals(str(in, "mobileVerfiyCode"));
                if (!ok && a.failedLogins < LOGIN_TRIES) {
                    a.failedLogins++;
                }
                out.addProperty("status", ok ? "1" : "2");
                out.addProperty("loginErrorTimes", String.valueOf(LOGIN_TRIES - a.failedLogins));
            }
            return out;
        });
        server.route(key, "/user/updatePasswordBeforeLoginNew", call -> {
            Account a = caller(call);
            a.password = str(call.json(), "password");
            a.failedLogins = 0;
            return new JsonObject();
        });
        server.route(key, "/user/getEmailStatus", call -> {
            JsonObject in = call.json();
            Account a = accountOf(in);
            JsonObject out = new JsonObject();
            out.addProperty("strValue", a != null && a.email != null ? "1" : "0");
            if (a != null && a.email != null) {
                out.addProperty("email", a.email);
            }
            return out;
        });
        server.route(key, "/user/sendVCodeToEmail", call -> {
            Account a = accountOf(call.json());
            if (a == null || a.email == null) {
                throw new BackendServer.Fail(CODE_NO_ACCOUNT, "no e-mail set");
            }
            return sendCode(id(a.teleCode, a.mobile));
        });
        server.route(key, "/user/updateEmail", call -> {
            caller(call).email = str(call.json(), "value");
            return new JsonObject();
        });
        server.route(key, "/user/getSecretQuestion", call -> {
            Account a = accountOf(call.json());
            JsonArray questions = new JsonArray();
            if (a != null) {
                // each as "id-text", in the order they were set
                for (String[] q : QUESTIONS) {
                    if (a.questions.containsKey(q[0])) {
                        questions.add(q[0] + "-" + q[1]);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("userQuestions", questions);
            return out;
        });
        server.route(key, "/user/checkSecretQuestionNew", call -> {
            JsonObject in = call.json();
            Account a = accountOf(in);
            if (a == null || a.questions.isEmpty() || !answersMatch(a, str(in, "secretQuestion"))) {
                throw new BackendServer.Fail(CODE_WRONG_ANSWER, "wrong answer");
            }
            return session(a);
        });
        server.route(key, "/user/getListAllSecretQuestion", call -> {
            JsonArray out = new JsonArray();
            for (String[] q : QUESTIONS) {
                JsonObject o = new JsonObject();
                o.addProperty("questionId", q[0]);
                o.addProperty("questionContent", q[1]);
                out.add(o);
            }
            return out;
        });
        // the birthday (set, or checked when questions exist) gives the safe code for the questions
        server.route(key, "/user/setBirthdayReturnSafeCode", call -> {
            Account a = caller(call);
            a.birthday = str(call.json(), "birthday");
            a.successSecret = UUID.randomUUID().toString().replace("-", "");
            return a.successSecret;
        });
        server.route(key, "/user/checkBirthdayReturnSafeCode", call -> {
            Account a = caller(call);
            if (a.birthday == null || !a.birthday.equals(str(call.json(), "birthday"))) {
                throw new BackendServer.Fail(CODE_WRONG_ANSWER, "wrong birthday");
            }
            a.successSecret = UUID.randomUUID().toString().replace("-", "");
            return a.successSecret;
        });
        server.route(key, "/user/updateSecretQuestionWithSafeCode", call -> {
            JsonObject in = call.json();
            Account a = caller(call);
            if (a.successSecret == null || !a.successSecret.equals(str(in, "safeCode"))) {
                throw new BackendServer.Fail(CODE_WRONG_VCODE, "no valid safe code");
            }
            Map<String, String> answers = answers(str(in, "secretQuestion"));
            if (answers.size() != 3) {
                throw new BackendServer.Fail(CODE_WRONG_ANSWER, "three questions are needed");
            }
            a.questions.clear();
            a.questions.putAll(answers);
            a.successSecret = null;
            return new JsonObject();
        });
        server.route(key, "/user/checkBirthday", call -> {
            JsonObject in = call.json();
            Account a = accountOf(in);
            if (a == null || a.birthday == null || !a.birthday.equals(str(in, "birthday"))) {
                throw new BackendServer.Fail(CODE_WRONG_ANSWER, "wrong birthday");
            }
            return session(a);
        });
        // after login: codes to the own number (checked for a secret) or to a new number
        server.route(key, "/user/sendVCodeAfterLogin", call -> {
            caller(call);
            return sendCode(id(call.json()));
        });
        server.route(key, "/user/checkVCodeAfterLoginWithSecret", call -> {
            JsonObject in = call.json();
            Account a = caller(call);
            if (!id(in).equals(id(a.teleCode, a.mobile))) {
                throw new BackendServer.Fail(CODE_WRONG_VCODE, "not the account's number");
            }
            checkCode(id(in), str(in, "mobileVerfiyCode"));
            a.successSecret = UUID.randomUUID().toString().replace("-", "");
            JsonObject out = new JsonObject();
            out.addProperty("userId", a.userId);
            out.addProperty("successSecret", a.successSecret);
            return out;
        });
        server.route(key, "/user/updateMobileWithSecret", call -> {
            JsonObject in = call.json();
            Account a = caller(call);
            if (a.successSecret == null || !a.successSecret.equals(str(in, "successSecret"))) {
                throw new BackendServer.Fail(CODE_WRONG_VCODE, "the own number is not verified");
            }
            String to = id(str(in, "teleCode"), str(in, "changeToMobile"));
            checkCode(to, str(in, "mobileVerfiyCode"));
            synchronized (UserEndpoints.class) {
                if (held(to) != null) {
                    throw new BackendServer.Fail(CODE_WRONG_VCODE, "number already registered");
                }
                String from = id(a.teleCode, a.mobile);
                sAccounts.remove(from);
                sRetired.add(from);
                a.mobile = str(in, "changeToMobile");
                a.successSecret = null;
                sAccounts.put(to, a);
            }
            return new JsonObject();
        });
        server.route(key, "/user/checkPasswordAfterLogin", call -> {
            // the password travels in the code field
            Account a = caller(call);
            JsonObject out = new JsonObject();
            out.addProperty("booleanValue", a.password != null && a.password.equals(str(call.json(), "mobileVerfiyCode")));
            return out;
        });
        server.route(key, "/user/getCommonSetting", call -> {
            Account a = caller(call);
            JsonObject setting = new JsonObject();
            setting.addProperty("userId", a.userId);
            setting.addProperty("mobilePhone", a.mobile);
            setting.addProperty("msgShowSign", a.msgShowSign);
            JsonObject out = new JsonObject();
            out.add("commonSetting", setting);
            return out;
        });
        server.route(key, "/user/updateCommonSetting", call -> {
            String sign = str(call.json(), "msgShowSign");
            if (sign != null) {
                caller(call).msgShowSign = sign;
            }
            return new JsonObject();
        });
        server.route(key, "/user/logout", call -> {
            Account a = caller(call);
            a.token = null;
            return new JsonObject();
        });
    }

    /** Makes a new code for the phone number and "sends" it: the server's log shows it. */
    private static JsonObject sendCode(String id) {
        String code = String.format("%04d", sRandom.nextInt(10000));
        sCodes.put(id, code);
        System.out.println("[backend-stub] verification code for " + id + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("strValue", "0");
        return out;
    }

    private static void checkCode(String id, String code) throws BackendServer.Fail {
        String sent = sCodes.get(id);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            throw new BackendServer.Fail(CODE_WRONG_VCODE, "wrong verification code");
        }
        sCodes.remove(id);
    }

    /** The secret-question answers arrive as "id-answer@id-answer...": every one must match. */
    private static boolean answersMatch(Account a, String sent) {
        Map<String, String> answers = answers(sent);
        if (answers.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (!e.getValue().equals(a.questions.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** "id-answer@id-answer..." as question id to answer (an answer may hold "-"). */
    private static Map<String, String> answers(String sent) {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        for (String item : sent == null ? new String[0] : sent.split("@")) {
            int dash = item.indexOf('-');
            if (dash > 0 && dash < item.length() - 1) {
                out.put(item.substring(0, dash), item.substring(dash + 1));
            }
        }
        return out;
    }

    private static synchronized Account accountOrNew(JsonObject in) {
        String id = id(in);
        Account a = held(id);
        if (a == null) {
            a = new Account(String.valueOf(sNextUserId++), str(in, "teleCode"), str(in, "mobile"));
            sAccounts.put(id, a);
        }
        return a;
    }

    /**
     * The account by teleCode + mobile; an account that the setting backend.accounts holds is taken
     * in when it is first asked for.
     */
    private static synchronized Account held(String id) {
        for (String entry : System.getProperty("backend.accounts", "").split(",")) {
            int colon = entry.indexOf(':');
            if (colon > 0 && entry.substring(0, colon).trim().equals(id) && !sAccounts.containsKey(id)
                    && !sRetired.contains(id)) {
                String[] number = id.split("-", 2);
                Account a = new Account(String.valueOf(sNextUserId++), number[0], number[1]);
                a.password = entry.substring(colon + 1).trim();
                sAccounts.put(id, a);
            }
        }
        return sAccounts.get(id);
    }

    /** The account a request names by userId or by teleCode + mobile. */
    private static Account accountOf(JsonObject in) {
        String userId = str(in, "userId");
        if (userId != null) {
            for (Account a : sAccounts.values()) {
                if (a.userId.equals(userId)) {
                    return a;
                }
            }
        }
        return held(id(in));
    }

    /** The account of the signed-in caller (headers X-Toon-User-ID and X-Toon-User-Token). */
    private static Account caller(BackendServer.Call call) throws BackendServer.Fail {
        String userId = call.header("X-Toon-User-ID");
        String token = call.header("X-Toon-User-Token");
        for (Account a : sAccounts.values()) {
            if (a.userId.equals(userId) && a.token != null && a.token.equals(token)) {
                return a;
            }
        }
        throw new BackendServer.Fail(CODE_NOT_LOGGED_IN, "not signed in");
    }

    /** Opens a session: a new token for the account. */
    private static JsonObject session(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject out = new JsonObject();
        out.addProperty("userId", a.userId);
        out.addProperty("token", a.token);
        out.addProperty("personToken", a.personToken);
        return out;
    }

    private static JsonObject login(Account a) {
        JsonObject out = session(a);
        out.addProperty("status", "1");
        out.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("loginErrorTimes", "0");
        JsonObject user = new JsonObject();
        user.addProperty("userId", a.userId);
        user.addProperty("mobile", a.mobile);
        user.addProperty("teleCode", a.teleCode);
        if (a.email != null) {
            user.addProperty("email", a.email);
        }
        out.add("userInfo", user);
        return out;
    }

    private static String id(JsonObject in) {
        return id(str(in, "teleCode"), str(in, "mobile"));
    }

    private static String id(String teleCode, String mobile) {
        return (teleCode == null ? "" : teleCode) + "-" + (mobile == null ? "" : mobile);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
