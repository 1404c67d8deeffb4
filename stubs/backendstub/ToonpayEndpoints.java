package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the wallet services (pay gate, red packets, group gathering, wallet home config),
 * a billing service that can't be had here. It keeps the wallet of each user (payment password,
 * real-name data, bound bank cards, trades, red packets, bills) and answers from it, but it never
 * completes a payment: paying, recharging, withdrawing and sending a red packet are refused as
 * unpaid with the pay channel's error, after the payment password has been checked. The payment
 * password arrives encrypted by the app and is compared as received; a wrong one counts against
 * the tries, and when they are used up the wallet is locked.
 */
public final class ToonpayEndpoints {

    static final String PAY_KEY = "paygate.example";
    static final String RED_PACKET_KEY = "redpacket.example";
    static final String GATHERING_KEY = "groupchatpay.example";
    static final String CONFIG_KEY = "api.appconfig.example";

    /** The pay channel's error: its message is shown to the user as it is. */
    static final int CODE_PAY_CHANNEL = 124999;
    public static final String MSG_UNPAID = "支付未完成：支付通道未开通";
    /** Pay gate: wrong payment password (tries left), wallet locked, no such card. */
    static final int CODE_WRONG_PASSWORD = 124030;
    static final int CODE_LOCKED = 124038;
    static final int CODE_NO_PASSWORD = 124031;
    static final int CODE_NO_CARD = 124040;
    /** Red packet service: wrong payment password, wallet locked. */
    static final int CODE_PACKET_WRONG_PASSWORD = 125009;
    static final int CODE_PACKET_LOCKED = 125010;
    static final int CODE_UNKNOWN_PACKET = 125001;
    /** Tries a payment password gets before the wallet is locked. */
    static final int PASSWORD_TRIES = 3;

    /** The wallet of one user. */
    static final class Wallet {
        final String userId;
        /** the payment password as the app sends it (encrypted) */
        String password;
        int failedTries;
        String name;
        /** id number as the app sends it (encrypted) */
        String idNo;
        /** balance in fen; it only changes by completed payments, and none complete here */
        long balance;
        /** the cashier desk's signing key */
        String payKey;
        final JsonArray cards = new JsonArray();
        /** completed trades, recharges, withdrawals and refunds: none complete here */
        final JsonArray trades = new JsonArray();
        final JsonArray recharges = new JsonArray();
        final JsonArray withdrawals = new JsonArray();
        final JsonArray refunds = new JsonArray();
        final JsonArray sentPackets = new JsonArray();
        final JsonArray receivedPackets = new JsonArray();
        /** tokens of the red packet ids handed out, by id */
        final Map<String, String> packetTokens = new ConcurrentHashMap<>();

        Wallet(String userId) {
            this.userId = userId;
        }

        boolean locked() {
            return failedTries >= PASSWORD_TRIES;
        }
    }

    static final Map<String, Wallet> sWallets = new ConcurrentHashMap<>();
    /** Items of the wallet home page (app config); none are configured here. */
    static final JsonArray sHomeItems = new JsonArray();
    /** Group gathering bills, by bill id. */
    static final Map<String, JsonObject> sBills = new ConcurrentHashMap<>();
    /** The last code sent to the bank's phone number when binding a card, by number. */
    static final Map<String, String> sCardCodes = new ConcurrentHashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    private ToonpayEndpoints() {
    }

    /** The last code "sent" to a bank's phone number for binding a card (what the user reads). */
    public static String sentCardCode(String mobile) {
        return sCardCodes.get(mobile);
    }

    public static void register(BackendServer server) {
        registerAccount(server);
        registerCards(server);
        registerPayments(server);
        registerRedPackets(server);
        registerGathering(server);
        server.route(CONFIG_KEY, "/user/getListWalletHome", call -> sHomeItems);
    }

    private static void registerAccount(BackendServer server) {
        server.route(PAY_KEY, "/user/getAccountInfo", call -> {
            Wallet w = wallet(call);
            JsonObject out = new JsonObject();
            synchronized (w) {
                out.addProperty("avaBalance", String.valueOf(w.balance));
                out.addProperty("bankCardCount", String.valueOf(w.cards.size()));
                out.addProperty("password", w.password == null ? "0" : "1");
                out.addProperty("certified", w.name == null ? "0" : "1");
                out.addProperty("bindCardName", w.name);
                out.addProperty("bindCardIdNo", w.idNo);
            }
            return out;
        });
        server.route(PAY_KEY, "/user/setTradePassword", call -> {
            JsonObject in = call.json();
            Wallet w = wallet(call);
            String p1 = str(in, "password1");
            if (p1 == null || p1.isEmpty() || !p1.equals(str(in, "password2"))) {
                throw new BackendServer.Fail(CODE_WRONG_PASSWORD, "两次输入的密码不一致");
            }
            synchronized (w) {
                if (w.password != null) {
                    throw new BackendServer.Fail(CODE_WRONG_PASSWORD, "支付密码已设置");
                }
                w.password = p1;
                w.failedTries = 0;
            }
            return new JsonObject();
        });
        server.route(PAY_KEY, "/user/checkTradePassword", call -> {
            checkPassword(wallet(call), str(call.json(), "passWord"), CODE_WRONG_PASSWORD, CODE_LOCKED);
            return new JsonObject();
        });
        server.route(PAY_KEY, "/user/modifyTradePassword", call -> {
            JsonObject in = call.json();
            Wallet w = wallet(call);
            checkPassword(w, str(in, "oldPassWord"), CODE_WRONG_PASSWORD, CODE_LOCKED);
            String p1 = str(in, "newPassWord1");
            if (p1 == null || p1.isEmpty() || !p1.equals(str(in, "newPassWord2"))) {
                throw new BackendServer.Fail(CODE_WRONG_PASSWORD, "两次输入的密码不一致");
            }
            synchronized (w) {
                w.password = p1;
            }
            return new JsonObject();
        });
    }

    private static void registerCards(BackendServer server) {
        // the code that confirms the bank's phone number before a card is bound
        server.route(PAY_KEY, "/user/sendVerifyCodeLimit", call -> {
            String mobile = str(call.json(), "mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new BackendServer.Fail(CODE_NO_CARD, "请输入手机号");
            }
            sCardCodes.put(mobile, String.format("%06d", sRandom.nextInt(1000000)));
            return new JsonObject();
        });
        server.route(PAY_KEY, "/user/commitVerifyCodeLimit", call -> {
            JsonObject in = call.json();
            String mobile = String.valueOf(str(in, "mobile"));
            String code = sCardCodes.get(mobile);
            boolean verified = code != null && code.equals(str(in, "verifycode"));
            if (verified) {
                sCardCodes.remove(mobile);
            }
            JsonObject out = new JsonObject();
            out.addProperty("verifiedFlag", verified);
            return out;
        });
        server.route(PAY_KEY, "/user/addBankCard", call -> {
            JsonObject in = call.json();
            Wallet w = wallet(call);
            String cardNo = str(in, "cardNo");
            if (cardNo == null || cardNo.isEmpty()) {
                throw new BackendServer.Fail(CODE_NO_CARD, "请输入银行卡号");
            }
            JsonObject card = new JsonObject();
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!"sign".equals(e.getKey()) && !"userId".equals(e.getKey())) {
                    card.add(e.getKey(), e.getValue());
                }
            }
            synchronized (w) {
                for (JsonElement c : w.cards) {
                    if (cardNo.equals(str(c.getAsJsonObject(), "cardNo"))) {
                        throw new BackendServer.Fail(CODE_NO_CARD, "该银行卡已绑定");
                    }
                }
                w.cards.add(card);
                // the first card's holder becomes the wallet's real name
                if (w.name == null) {
                    w.name = str(in, "name");
                    w.idNo = str(in, "idNo");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("content", cardNo);
            return out;
        });
        server.route(PAY_KEY, "/user/getListBindBankCard", call -> {
            Wallet w = wallet(call);
            synchronized (w) {
                return w.cards.deepCopy();
            }
        });
        server.route(PAY_KEY, "/user/removeBankCard", call -> {
            Wallet w = wallet(call);
            String cardNo = str(call.json(), "cardNo");
            synchronized (w) {
                for (int i = 0; i < w.cards.size(); i++) {
                    if (cardNo != null && cardNo.equals(str(w.cards.get(i).getAsJsonObject(), "cardNo"))) {
                        w.cards.remove(i);
                        return new JsonObject();
                    }
                }
            }
            throw new BackendServer.Fail(CODE_NO_CARD, "未找到该银行卡");
        });
    }

    private static void registerPayments(BackendServer server) {
        server.route(PAY_KEY, "/user/getListTrade", call -> list(wallet(call).trades));
        server.route(PAY_KEY, "/user/getListRecharge", call -> list(wallet(call).recharges));
        server.route(PAY_KEY, "/user/getListWithdraw", call -> list(wallet(call).withdrawals));
        server.route(PAY_KEY, "/user/getListRefund", call -> list(wallet(call).refunds));
        // paying by password: checked, then refused as unpaid
        for (String path : new String[]{"/user/recharge", "/user/withdraw", "/user/createPayOrder"}) {
            server.route(PAY_KEY, path, call -> {
                checkPassword(wallet(call), str(call.json(), "password"), CODE_WRONG_PASSWORD, CODE_LOCKED);
                throw unpaid();
            });
        }
        // the cashier desk: the wallet's own balance is the one pay method here
        server.route(PAY_KEY, "/user/getListPayMethod", call -> {
            Wallet w = wallet(call);
            JsonObject balance = new JsonObject();
            synchronized (w) {
                balance.addProperty("channelCode", "syspay");
                balance.addProperty("name", "零钱");
                balance.addProperty("avaBalance", String.valueOf(w.balance));
                balance.addProperty("password", w.password == null ? "0" : "1");
                balance.addProperty("accountStatus", w.locked() ? "01" : "00");
            }
            JsonArray out = new JsonArray();
            out.add(balance);
            return out;
        });
        // the key the cashier signs an order with, one per wallet
        server.route(PAY_KEY, "/user/getPayKey", call -> {
            Wallet w = wallet(call);
            synchronized (w) {
                if (w.payKey == null) {
                    w.payKey = UUID.randomUUID().toString().replace("-", "");
                }
                JsonObject out = new JsonObject();
                out.addProperty("sign", w.payKey);
                return out;
            }
        });
        // paying by bank card or other channels
        for (String path : new String[]{"/user/preCharge", "/user/preChargeNew", "/user/doCharge",
                "/user/createRechargeOrder"}) {
            server.route(PAY_KEY, path, call -> {
                wallet(call);
                throw unpaid();
            });
        }
    }

    private static void registerRedPackets(BackendServer server) {
        server.route(RED_PACKET_KEY, "/user/genRedPacketId", call -> {
            Wallet w = wallet(call);
            String id = UUID.randomUUID().toString().replace("-", "");
            String token = UUID.randomUUID().toString().replace("-", "");
            w.packetTokens.put(id, token);
            JsonObject out = new JsonObject();
            out.addProperty("redPacketId", id);
            out.addProperty("token", token);
            return out;
        });
        server.route(RED_PACKET_KEY, "/user/createRedPacket", call -> {
            JsonObject in = call.json();
            Wallet w = wallet(call);
            if (!w.packetTokens.containsKey(String.valueOf(str(in, "redPacketId")))) {
                throw new BackendServer.Fail(CODE_UNKNOWN_PACKET, "红包不存在");
            }
            checkPassword(w, str(in, "password"), CODE_PACKET_WRONG_PASSWORD, CODE_PACKET_LOCKED);
            w.packetTokens.remove(str(in, "redPacketId"));
            throw unpaid();
        });
        server.route(RED_PACKET_KEY, "/user/getListSendPacket", call -> list(wallet(call).sentPackets));
        server.route(RED_PACKET_KEY, "/user/getListRecvPacket", call -> list(wallet(call).receivedPackets));
        // the list screen's headers: what the wallet sent and received in the year asked for
        server.route(RED_PACKET_KEY, "/user/getSendPacketDetail", call -> total(wallet(call).sentPackets, "sendTime", call));
        server.route(RED_PACKET_KEY, "/user/getRecvPacketDetail", call -> total(wallet(call).receivedPackets, "recvTime", call));
    }

    /** The amount in fen of the packets whose time (epoch millis) falls in the request's year. */
    private static JsonObject total(JsonArray packets, String timeField, BackendServer.Call call) {
        String year = str(call.json(), "year");
        long amount = 0;
        synchronized (packets) {
            for (JsonElement e : packets) {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(Long.parseLong(str(e.getAsJsonObject(), timeField)));
                if (year == null || year.equals(String.valueOf(time.get(Calendar.YEAR)))) {
                    amount += Long.parseLong(str(e.getAsJsonObject(), "amount"));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("amount", String.valueOf(amount));
        return out;
    }

    private static void registerGathering(BackendServer server) {
        server.route(GATHERING_KEY, "/user/createGroupPayBill", call -> {
            JsonObject in = call.json();
            Wallet w = wallet(call);
            JsonObject bill = in.deepCopy();
            String billId;
            synchronized (sBills) {
                billId = String.valueOf(sBills.size() + 1);
                sBills.put(billId, bill);
            }
            bill.addProperty("billId", Long.parseLong(billId));
            bill.addProperty("payeeId", w.userId);
            bill.addProperty("payeeFeedId", str(in, "feedId"));
            bill.addProperty("totalAmount", str(in, "amount"));
            bill.addProperty("billStatus", "1");
            bill.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            JsonObject out = new JsonObject();
            out.addProperty("content", bill.toString());
            return out;
        });
        server.route(GATHERING_KEY, "/user/getListGroupPayBill", call -> {
            String userId = wallet(call).userId;
            JsonObject in = call.json();
            int page = Integer.parseInt(str(in, "page") == null ? "1" : str(in, "page"));
            int size = Integer.parseInt(str(in, "pageSize") == null ? "20" : str(in, "pageSize"));
            JsonArray mine = new JsonArray();
            for (int id = sBills.size(); id >= 1; id--) {
                JsonObject bill = sBills.get(String.valueOf(id));
                if (bill != null && userId.equals(str(bill, "payeeId"))) {
                    mine.add(bill.deepCopy());
                }
            }
            // newest first, one page of them
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
                out.add(mine.get(i));
            }
            return out;
        });
        server.route(GATHERING_KEY, "/user/getGroupPayBillInfo", call -> bill(call).deepCopy());
        server.route(GATHERING_KEY, "/user/stopGroupPayBill", call -> {
            JsonObject bill = bill(call);
            if (!wallet(call).userId.equals(str(bill, "payeeId"))) {
                throw new BackendServer.Fail(CODE_NO_CARD, "只有收款人可以停止收款");
            }
            bill.addProperty("billStatus", "3");
            return new JsonObject();
        });
        server.route(GATHERING_KEY, "/user/remindGroupPayBill", call -> {
            bill(call);
            return new JsonObject();
        });
        // paying one's share of a bill
        server.route(GATHERING_KEY, "/user/getGroupPayOrderInfo", call -> {
            bill(call);
            throw unpaid();
        });
    }

    private static JsonObject bill(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject bill = sBills.get(String.valueOf(str(call.json(), "billId")));
        if (bill == null) {
            throw new BackendServer.Fail(CODE_NO_CARD, "收款单不存在");
        }
        return bill;
    }

    /**
     * The payment password check: a wallet without one, a wrong one and a locked wallet fail; a
     * right one resets the tries.
     */
    private static void checkPassword(Wallet w, String password, int wrongCode, int lockedCode) throws BackendServer.Fail {
        synchronized (w) {
            if (w.password == null) {
                throw new BackendServer.Fail(CODE_NO_PASSWORD, "请先设置支付密码");
            }
            if (w.locked()) {
                throw new BackendServer.Fail(lockedCode, "支付密码已锁定，请找回密码");
            }
            if (!w.password.equals(password)) {
                w.failedTries++;
                if (w.locked()) {
                    throw new BackendServer.Fail(lockedCode, "支付密码已锁定，请找回密码");
                }
                throw new BackendServer.Fail(wrongCode, "支付密码错误，还可以输入" + (PASSWORD_TRIES - w.failedTries) + "次");
            }
            w.failedTries = 0;
        }
    }

    private static BackendServer.Fail unpaid() {
        return new BackendServer.Fail(CODE_PAY_CHANNEL, MSG_UNPAID);
    }

    private static JsonArray list(JsonArray items) {
        synchronized (items) {
            return items.deepCopy();
        }
    }

    /** The caller's wallet, made on first use; the user is the session's (or the request's). */
    private static Wallet wallet(BackendServer.Call call) throws BackendServer.Fail {
        String userId = call.header("X-Toon-User-ID");
        if (userId == null || userId.isEmpty()) {
            userId = str(call.json(), "userId");
        }
        if (userId == null || userId.isEmpty()) {
            throw new BackendServer.Fail(UserEndpoints.CODE_NOT_LOGGED_IN, "未登录");
        }
        return sWallets.computeIfAbsent(userId, Wallet::new);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
