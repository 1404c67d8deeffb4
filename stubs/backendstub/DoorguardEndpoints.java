package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the door guard service (keys, cards, lock admin, unlock logs, repairs), which
 * can't be had here. State lives in this class: communities (set up by the operator, see
 * {@link #addCommunity}), locks an admin registers with /app/admin/device/init, tactics (sets of
 * locks), cards an admin sends to a user (a card opens the locks of its tactic, and those are the
 * user's keys), unlock logs, and repair requests with their disposal.
 * Domain keys: "api.doorguard.example" (keys, cards, admin), "beacon.toon.mobi" (unlock logs, fault
 * reports) and "gateway.example" (repair admin).
 */
public final class DoorguardEndpoints {

    static final String API = "api.doorguard.example";
    static final String BEACON = "beacon.toon.mobi";
    static final String GATEWAY = "gateway.example";
    static final String BEACON_DG = "beacon.doorguard.example";

    /** The service's code for a lock that is registered already. */
    static final int CODE_DEVICE_INITED = 57;
    /** retCode of a fault report while the same user's report of that lock is still open. */
    static final String RET_REPORT_REPEAT = "116";

    static final class Community {
        final String communityId;
        final String communityFeedId;
        final String title;
        final List<String> adminUserIds = new ArrayList<>();
        final List<String> adminFeedIds = new ArrayList<>();
        int allowAutoSend;
        int allowGrantGuest;
        /** Card types: code, title, period, unit, price (ids are "communityId-code"). */
        final List<int[]> cardTypes = new ArrayList<>();
        final List<String> cardTypeTitles = new ArrayList<>();
        /** The hours of the day doors may be opened. */
        String openStart = "00:00:00";
        String openEnd = "23:59:59";

        Community(String communityId, String title) {
            this.communityId = communityId;
            this.communityFeedId = "o" + communityId;
            this.title = title;
        }
    }

    static final class Lock {
        String lockId;
        String deviceId;
        String bizTitle;
        String communityId;
        String lockClassType;
        String attendType;
        String deviceAdminPWD;
        double latitude;
        double longitude;
    }

    static final class Tactic {
        String tacticId;
        String communityId;
        String name;
        List<String> lockIds = new ArrayList<>();
    }

    /** Card (application) states, as the app names them: pending, refused, void, unpaid, sent, expired. */
    static final int STATE_PENDING = 0;
    static final int STATE_REFUSED = 1;
    static final int STATE_VOID = 2;
    static final int STATE_SENT = 4;
    /** retCode of an application for a tactic the user has applied for already. */
    static final String RET_APPLY_REPEAT = "111";

    /** A card: applied for by a user (pending) or sent by an admin; only sent cards open doors. */
    static final class Card {
        String customerId;
        String communityId;
        String tacticId;
        String userId;
        String feedId;
        String name;
        String phone;
        int cardType;
        int cardCount = 1;
        int state;
        /** Made by a user's application (listed for the admin to handle). */
        boolean applied;
        /** For a card a user gave on: the giver and the giver's own card. */
        String giverUserId;
        String giverCustomerId;
        /** A timed grant (temporary card). */
        boolean temp;
        /** When a timed grant ends (ms); 0 for none. */
        long expireTime;

        boolean opens(long now) {
            return state == STATE_SENT && (expireTime == 0 || expireTime > now);
        }
        long created;
        long updated;
    }

    static final class UnlockLog {
        String userId;
        String lockId;
        long unlockTime;
        long created;
    }

    static final class Repair {
        String repairId;
        String lockId;
        String userId;
        String name;
        String mobile;
        String faultCode;
        String description;
        long createTime;
        boolean disposed;
        String disposeCode;
        long disposeTime;
    }

    static final Map<String, Community> sCommunities = new LinkedHashMap<>();
    static final Map<String, Lock> sLocks = new LinkedHashMap<>();
    static final Map<String, Tactic> sTactics = new LinkedHashMap<>();
    static final Map<String, Card> sCards = new LinkedHashMap<>();
    static final List<UnlockLog> sLogs = new ArrayList<>();
    static final List<Repair> sRepairs = new ArrayList<>();
    /** Faults a user can report, code to text (the service's catalogue). */
    static final Map<String, String> sFaults = new LinkedHashMap<>();
    /** Ways an admin can dispose a repair, code to text (the service's catalogue). */
    static final Map<String, String> sDisposeTypes = new LinkedHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong(1000);
    private static final SecureRandom sRandom = new SecureRandom();

    static {
        sFaults.put("1", "门打不开");
        sFaults.put("2", "门关不上");
        sFaults.put("3", "门禁没有反应");
        sFaults.put("4", "其他");
        sDisposeTypes.put("1", "已修好");
        sDisposeTypes.put("2", "已更换门禁");
        sDisposeTypes.put("3", "无需处理");
    }

    private DoorguardEndpoints() {
    }

    /**
     * Sets up a community with one administrator (what the service's operator does; the app has
     * no call for it). Returns the community id.
     */
    public static synchronized String addCommunity(String title, String adminUserId, String adminFeedId) {
        Community c = new Community(String.valueOf(sNextId.incrementAndGet()), title);
        c.adminUserIds.add(adminUserId);
        c.adminFeedIds.add(adminFeedId);
        // the service's card types: owner, tenant, guest, employee, builder; a year, free
        String[] titles = {"业主", "租户", "访客", "员工", "施工"};
        for (int code = 0; code < titles.length; code++) {
            c.cardTypes.add(new int[]{code, 1, 0, 0});
            c.cardTypeTitles.add(titles[code]);
        }
        sCommunities.put(c.communityId, c);
        return c.communityId;
    }

    /**
     * Gives a community a card type (a tactic) that opens the given doors, each registered as a
     * lock of the community (what the service's operator does). Returns the tactic id.
     */
    public static synchronized String addTactic(String communityId, String name, String... doors) {
        Tactic t = new Tactic();
        t.tacticId = newId();
        t.communityId = communityId;
        t.name = name;
        for (String door : doors) {
            Lock l = new Lock();
            l.lockId = newId();
            // the lock's own id, as it advertises it (in decimal, as /app/admin/device/init takes it)
            l.deviceId = String.valueOf(sRandom.nextInt() & 0xffffffffL);
            l.bizTitle = door;
            l.communityId = communityId;
            l.lockClassType = "4";
            l.deviceAdminPWD = String.format(Locale.ROOT, "%08x", sRandom.nextInt());
            sLocks.put(l.lockId, l);
            t.lockIds.add(l.lockId);
        }
        sTactics.put(t.tacticId, t);
        return t.tacticId;
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(API);
        RouterEndpoints.addKey(BEACON);
        RouterEndpoints.addKey(GATEWAY);
        RouterEndpoints.addKey(BEACON_DG);
        registerAdmin(server);
        registerUser(server);
        registerRepair(server);
    }

    /**
     * The request's fields: the JSON body, or the form-encoded body the app's string requests
     * post, or the query.
     */
    private static JsonObject in(BackendServer.Call call) {
        String text = call.text().trim();
        if (text.isEmpty() || text.startsWith("{")) {
            return call.json();
        }
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                o.addProperty(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        return o;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int empty) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? empty : (int) Double.parseDouble(s);
    }

    private static long lnum(JsonObject o, String key, long empty) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? empty : (long) Double.parseDouble(s);
    }

    private static double dnum(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static Community community(JsonObject in) throws BackendServer.Fail {
        Community c = sCommunities.get(str(in, "communityId"));
        if (c == null) {
            throw new BackendServer.Fail(404, "no such community");
        }
        return c;
    }

    private static String newId() {
        return String.valueOf(sNextId.incrementAndGet());
    }

    private static JsonObject retCode(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retMsg", msg);
        return o;
    }

    // ---------------------------------------------------------------- admin

    private static void registerAdmin(BackendServer server) {
        server.route(API, "/app/admin/community/list", call -> {
            JsonObject in = in(call);
            String userId = str(in, "userId");
            JsonArray out = new JsonArray();
            synchronized (DoorguardEndpoints.class) {
                for (Community c : sCommunities.values()) {
                    int i = c.adminUserIds.indexOf(userId);
                    if (i < 0) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("communityId", c.communityId);
                    o.addProperty("communityFeedId", c.communityFeedId);
                    o.addProperty("title", c.title);
                    o.addProperty("name", c.title);
                    o.addProperty("administratorId", userId);
                    o.addProperty("administratorFeedId", c.adminFeedIds.get(i));
                    o.addProperty("allowGrantGuest", c.allowGrantGuest);
                    out.add(o);
                }
            }
            return out;
        });
        server.route(API, "/app/admin/device/init", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                String deviceId = str(in, "deviceId");
                for (Lock l : sLocks.values()) {
                    if (l.deviceId.equals(deviceId)) {
                        throw new BackendServer.Fail(CODE_DEVICE_INITED, "device initialised already");
                    }
                }
                Lock l = new Lock();
                l.lockId = newId();
                l.deviceId = deviceId;
                l.bizTitle = str(in, "bizTitle");
                l.communityId = c.communityId;
                l.lockClassType = str(in, "lockClassType");
                l.attendType = str(in, "attendType");
                l.latitude = dnum(in, "latitude");
                l.longitude = dnum(in, "longitude");
                // a new admin password for the lock, 8 hex digits
                l.deviceAdminPWD = String.format(Locale.ROOT, "%08x", sRandom.nextInt());
                sLocks.put(l.lockId, l);
                JsonObject o = new JsonObject();
                o.addProperty("lockId", l.lockId);
                o.addProperty("deviceAdminPWD", l.deviceAdminPWD);
                return o;
            }
        });
        server.route(API, "/app/admin/lock/list", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                List<String> ids = new ArrayList<>();
                for (Lock l : sLocks.values()) {
                    if (l.communityId.equals(c.communityId)) {
                        ids.add(l.lockId);
                    }
                }
                return lockGroups(ids);
            }
        });
        server.route(API, "/app/admin/tactic/create", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                Tactic t = new Tactic();
                t.tacticId = newId();
                t.communityId = c.communityId;
                setTactic(t, in);
                sTactics.put(t.tacticId, t);
                return t.tacticId;
            }
        });
        server.route(API, "/app/admin/tactic/edit", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Tactic t = sTactics.get(str(in, "tacticId"));
                if (t == null) {
                    throw new BackendServer.Fail(404, "no such tactic");
                }
                setTactic(t, in);
                return t.tacticId;
            }
        });
        server.route(API, "/app/admin/tactic/list", call -> {
            JsonObject in = in(call);
            JsonArray out = new JsonArray();
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                for (Tactic t : sTactics.values()) {
                    if (!t.communityId.equals(c.communityId)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("tacticId", t.tacticId);
                    o.addProperty("communityId", t.communityId);
                    o.addProperty("name", t.name);
                    // the cards an application asks for unless the user changes it (the form's counter goes 1 to 5)
                    o.addProperty("cardCount", 1);
                    boolean attend = false;
                    for (String id : t.lockIds) {
                        Lock l = sLocks.get(id);
                        attend |= l != null && "1".equals(l.attendType);
                    }
                    o.addProperty("canAttend", attend ? 1 : 0);
                    out.add(o);
                }
            }
            return out;
        });
        server.route(API, "/app/admin/tactic/detail", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Tactic t = sTactics.get(str(in, "tacticId"));
                if (t == null) {
                    throw new BackendServer.Fail(404, "no such tactic");
                }
                JsonObject o = new JsonObject();
                o.addProperty("tacticId", t.tacticId);
                o.addProperty("name", t.name);
                o.add("lockList", lockGroups(t.lockIds));
                return o;
            }
        });
        server.route(API, "/app/admin/card/send", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                if (!c.adminUserIds.contains(str(in, "userId"))) {
                    throw new BackendServer.Fail(403, "not an administrator of the community");
                }
                Tactic t = sTactics.get(str(in, "tacticId"));
                if (t == null || !t.communityId.equals(c.communityId)) {
                    throw new BackendServer.Fail(404, "no such tactic");
                }
                // an application is granted by sending its card; otherwise a new card is made
                Card card = sCards.get(str(in, "customerId"));
                if (card == null) {
                    card = new Card();
                    card.customerId = newId();
                    card.communityId = c.communityId;
                    card.created = System.currentTimeMillis();
                    sCards.put(card.customerId, card);
                } else if (card.state != STATE_PENDING || !card.communityId.equals(c.communityId)) {
                    throw new BackendServer.Fail(400, "the application is handled already");
                }
                card.tacticId = t.tacticId;
                card.userId = str(in, "targetUserId");
                card.feedId = str(in, "targetFeedId");
                card.name = str(in, "name");
                card.phone = str(in, "phone");
                card.cardType = num(in, "cardType", 0);
                card.state = STATE_SENT;
                card.updated = System.currentTimeMillis();
                return card.customerId;
            }
        });
        server.route(API, "/app/admin/cardholder/list", call -> {
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in(call));
                JsonArray out = new JsonArray();
                for (int i = 0; i < c.cardTypes.size(); i++) {
                    int[] t = c.cardTypes.get(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("cardTypeId", c.communityId + "-" + t[0]);
                    o.addProperty("code", t[0]);
                    o.addProperty("title", c.cardTypeTitles.get(i));
                    o.addProperty("period", String.valueOf(t[1]));
                    o.addProperty("unit", t[2]);
                    o.addProperty("price", t[3]);
                    out.add(o);
                }
                return out;
            }
        });
        server.route(API, "/app/admin/cardholder/edit", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                String id = str(in, "cardTypeId");
                int dash = id == null ? -1 : id.lastIndexOf('-');
                Community c = dash < 0 ? null : sCommunities.get(id.substring(0, dash));
                if (c == null) {
                    throw new BackendServer.Fail(404, "no such card type");
                }
                int code = Integer.parseInt(id.substring(dash + 1));
                for (int[] t : c.cardTypes) {
                    if (t[0] == code) {
                        t[1] = num(in, "period", t[1]);
                        t[2] = num(in, "unit", t[2]);
                        t[3] = num(in, "price", t[3]);
                        return null;
                    }
                }
                throw new BackendServer.Fail(404, "no such card type");
            }
        });
        server.route(API, "/app/admin/administrator/list", call -> {
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in(call));
                JsonArray out = new JsonArray();
                for (int i = 0; i < c.adminFeedIds.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("feedId", c.adminFeedIds.get(i));
                    o.addProperty("userId", c.adminUserIds.get(i));
                    out.add(o);
                }
                return out;
            }
        });
        server.route(API, "/app/admin/administrator/create", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                String feedId = str(in, "feedId");
                if (feedId == null || c.adminFeedIds.contains(feedId)) {
                    throw new BackendServer.Fail(55, "already an administrator");
                }
                c.adminFeedIds.add(feedId);
                c.adminUserIds.add(null);
                return null;
            }
        });
        server.route(API, "/app/admin/administrator/remove", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                int i = c.adminFeedIds.indexOf(str(in, "feedId"));
                if (i < 0) {
                    throw new BackendServer.Fail(404, "not an administrator");
                }
                c.adminFeedIds.remove(i);
                c.adminUserIds.remove(i);
                return null;
            }
        });
        server.route(API, "/app/admin/card/log", call -> {
            JsonObject in = in(call);
            long datum = lnum(in, "datum", 0);
            int step = num(in, "step", 20);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                List<Card> cards = new ArrayList<>(sCards.values());
                JsonArray out = new JsonArray();
                // newest first; a datum asks for the entries updated before it
                for (int i = cards.size() - 1; i >= 0 && out.size() < step; i--) {
                    Card card = cards.get(i);
                    if (!card.communityId.equals(c.communityId) || card.giverUserId != null
                            || (card.state != STATE_SENT && card.state != STATE_VOID)
                            || (datum > 0 && card.updated >= datum)) {
                        continue;
                    }
                    Tactic t = sTactics.get(card.tacticId);
                    JsonObject o = new JsonObject();
                    o.addProperty("customerId", card.customerId);
                    o.addProperty("communityId", card.communityId);
                    o.addProperty("userId", card.userId);
                    o.addProperty("feedId", card.feedId);
                    o.addProperty("name", card.name);
                    o.addProperty("tacticName", t == null ? null : t.name);
                    o.addProperty("cardTypeName", card.cardType < c.cardTypeTitles.size() ? c.cardTypeTitles.get(card.cardType) : null);
                    o.addProperty("state", card.state);
                    o.addProperty("created", card.created);
                    o.addProperty("updated", card.updated);
                    out.add(o);
                }
                return out;
            }
        });
        server.route(API, "/app/admin/card/retake", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                if (!c.adminFeedIds.contains(str(in, "administratorFeedId"))) {
                    throw new BackendServer.Fail(403, "not an administrator of the community");
                }
                String list = str(in, "customerIdList");
                for (String id : (list == null ? "" : list).split(",")) {
                    Card card = sCards.get(id.trim());
                    if (card != null && card.communityId.equals(c.communityId)) {
                        card.state = STATE_VOID;
                        card.updated = System.currentTimeMillis();
                    }
                }
                return null;
            }
        });
        server.route(BEACON, "/app/admin/application/search", call -> {
            JsonObject in = in(call);
            String states = str(in, "stateList");
            int offset = num(in, "offset", 0);
            int limit = num(in, "limit", 20);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                List<String> wanted = new ArrayList<>();
                for (String st : (states == null ? "" : states).split(",")) {
                    wanted.add(st.trim());
                }
                JsonArray all = new JsonArray();
                for (Card card : sCards.values()) {
                    if (!card.communityId.equals(c.communityId) || !card.applied
                            || !wanted.contains(String.valueOf(card.state))) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("customerId", card.customerId);
                    o.addProperty("feedId", card.feedId);
                    o.addProperty("tacticId", card.tacticId);
                    o.addProperty("state", card.state);
                    o.addProperty("created", card.created);
                    all.add(o);
                }
                JsonArray out = new JsonArray();
                for (int i = offset; i < all.size() && out.size() < limit; i++) {
                    out.add(all.get(i));
                }
                return out;
            }
        });
        server.route(API, "/app/admin/application/detail", call -> {
            synchronized (DoorguardEndpoints.class) {
                Card card = sCards.get(str(in(call), "customerId"));
                if (card == null) {
                    throw new BackendServer.Fail(404, "no such application");
                }
                Tactic t = sTactics.get(card.tacticId);
                JsonObject o = new JsonObject();
                o.addProperty("customerId", card.customerId);
                o.addProperty("userId", card.userId);
                o.addProperty("feedId", card.feedId);
                o.addProperty("name", card.name);
                o.addProperty("phone", card.phone);
                o.addProperty("cardType", card.cardType);
                o.addProperty("cardCount", card.cardCount);
                o.addProperty("tacticId", card.tacticId);
                o.addProperty("tacticName", t == null ? null : t.name);
                return o;
            }
        });
        server.route(API, "/app/admin/application/reject", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Card card = sCards.get(str(in, "customerId"));
                if (card == null || card.state != STATE_PENDING) {
                    throw new BackendServer.Fail(400, "no pending application");
                }
                card.state = STATE_REFUSED;
                card.updated = System.currentTimeMillis();
                return null;
            }
        });
        for (final String kind : new String[]{"autoSendcard", "grantcard"}) {
            server.route(API, "/app/admin/switch/" + kind + "get", call -> {
                synchronized (DoorguardEndpoints.class) {
                    Community c = community(in(call));
                    return "grantcard".equals(kind) ? c.allowGrantGuest : c.allowAutoSend;
                }
            });
            server.route(API, "/app/admin/switch/" + kind + "set", call -> {
                JsonObject in = in(call);
                synchronized (DoorguardEndpoints.class) {
                    Community c = community(in);
                    if ("grantcard".equals(kind)) {
                        c.allowGrantGuest = num(in, "allowGrantGuest", 0);
                        return c.allowGrantGuest;
                    }
                    c.allowAutoSend = num(in, "allowAutoSend", 0);
                    return c.allowAutoSend;
                }
            });
        }
    }

    private static void setTactic(Tactic t, JsonObject in) throws BackendServer.Fail {
        String name = str(in, "name");
        String lockList = str(in, "lockList");
        if (name == null || name.isEmpty() || lockList == null || lockList.isEmpty()) {
            throw new BackendServer.Fail(400, "a tactic needs a name and locks");
        }
        List<String> ids = new ArrayList<>();
        for (String id : lockList.split(",")) {
            Lock l = sLocks.get(id.trim());
            if (l == null || !l.communityId.equals(t.communityId)) {
                throw new BackendServer.Fail(404, "no such lock " + id);
            }
            ids.add(l.lockId);
        }
        t.name = name;
        t.lockIds = ids;
    }

    /** Locks grouped by door type: keys "0" to "4" as the lock's lockClassType. */
    private static JsonObject lockGroups(List<String> lockIds) {
        JsonObject groups = new JsonObject();
        for (String id : lockIds) {
            Lock l = sLocks.get(id);
            if (l == null) {
                continue;
            }
            String type = l.lockClassType == null ? "4" : l.lockClassType;
            if (!groups.has(type)) {
                groups.add(type, new JsonArray());
            }
            JsonObject item = new JsonObject();
            item.addProperty("lockId", l.lockId);
            item.addProperty("lockName", l.bizTitle);
            groups.getAsJsonArray(type).add(item);
        }
        return groups;
    }

    // ---------------------------------------------------------------- user

    private static void registerUser(BackendServer server) {
        server.route(API, "/app/user/key/list", call -> {
            String userId = str(in(call), "userId");
            synchronized (DoorguardEndpoints.class) {
                JsonArray out = new JsonArray();
                for (Card card : sCards.values()) {
                    if (card.opens(System.currentTimeMillis()) && card.userId != null && card.userId.equals(userId)) {
                        addKeys(out, card);
                    }
                }
                return out;
            }
        });
        server.route(API, "/app/user/key/card", call -> {
            String customerId = str(in(call), "customerId");
            synchronized (DoorguardEndpoints.class) {
                Card card = sCards.get(customerId);
                if (card == null || !card.opens(System.currentTimeMillis())) {
                    throw new BackendServer.Fail(404, "no such card");
                }
                JsonArray out = new JsonArray();
                addKeys(out, card);
                return out;
            }
        });
        BackendServer.Handler cards = call -> {
            String userId = str(in(call), "userId");
            synchronized (DoorguardEndpoints.class) {
                JsonArray out = new JsonArray();
                for (Card card : sCards.values()) {
                    if (!card.opens(System.currentTimeMillis()) || card.userId == null || !card.userId.equals(userId)) {
                        continue;
                    }
                    Community c = sCommunities.get(card.communityId);
                    Tactic t = sTactics.get(card.tacticId);
                    JsonObject o = new JsonObject();
                    o.addProperty("communityId", card.communityId);
                    o.addProperty("communityName", c == null ? null : c.title);
                    o.addProperty("customerId", card.customerId);
                    o.addProperty("tacticName", t == null ? null : t.name);
                    o.addProperty("userFeedId", card.feedId);
                    o.addProperty("cardCount", 1);
                    o.addProperty("canGrant", c == null ? 0 : c.allowGrantGuest);
                    out.add(o);
                }
                return out;
            }
        };
        server.route(API, "/app/user/applicationuser/list", cards);
        server.route(API, "/app/user/card/applyOnce", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                String userId = str(in, "targetUserId");
                JsonArray tactics = in.getAsJsonArray("tactics");
                if (userId == null || tactics == null || tactics.size() == 0) {
                    throw new BackendServer.Fail(400, "an application needs the user and a tactic");
                }
                List<Card> made = new ArrayList<>();
                for (JsonElement e : tactics) {
                    JsonObject tb = e.getAsJsonObject();
                    Tactic t = sTactics.get(str(tb, "tacticId"));
                    if (t == null || !t.communityId.equals(c.communityId)) {
                        throw new BackendServer.Fail(404, "no such tactic");
                    }
                    for (Card card : sCards.values()) {
                        if (card.applied && card.state == STATE_PENDING && userId.equals(card.userId)
                                && t.tacticId.equals(card.tacticId)) {
                            return retCode(RET_APPLY_REPEAT, "您已申请过，请等待物业处理");
                        }
                    }
                    Card card = new Card();
                    card.customerId = newId();
                    card.communityId = c.communityId;
                    card.tacticId = t.tacticId;
                    card.userId = userId;
                    card.feedId = str(in, "targetFeedId");
                    card.name = str(in, "name");
                    card.phone = str(in, "phone");
                    card.cardCount = num(tb, "cardCount", 1);
                    card.applied = true;
                    card.state = c.allowAutoSend == 1 ? STATE_SENT : STATE_PENDING;
                    card.created = System.currentTimeMillis();
                    card.updated = card.created;
                    made.add(card);
                }
                for (Card card : made) {
                    sCards.put(card.customerId, card);
                }
                // the app shows the message in its result dialog
                return retCode("0", c.allowAutoSend == 1 ? "申请成功，门卡已发放" : "申请已提交，请等待物业处理");
            }
        });
        server.route(API, "/app/user/community/restrictedlist", call -> {
            JsonArray out = new JsonArray();
            synchronized (DoorguardEndpoints.class) {
                for (Community c : sCommunities.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("communityId", c.communityId);
                    o.addProperty("feedId", c.communityFeedId);
                    o.addProperty("title", c.title);
                    out.add(o);
                }
            }
            return out;
        });
        server.route(API, "/app/user/time/open", call -> {
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in(call));
                JsonObject o = new JsonObject();
                o.addProperty("startTime", c.openStart);
                o.addProperty("endTime", c.openEnd);
                return o;
            }
        });
        server.route(API, "/app/user/card/dispatch", call -> giveOn(in(call), false));
        server.route(API, "/app/user/card/temp", call -> giveOn(in(call), true));
        server.route(BEACON_DG, "/app/user/log/card/valid", call -> given(in(call), false, true));
        server.route(BEACON_DG, "/app/user/log/card/invalid", call -> given(in(call), false, false));
        server.route(BEACON_DG, "/app/user/log/tempcard/valid", call -> given(in(call), true, true));
        server.route(BEACON_DG, "/app/user/log/tempcard/invalid", call -> given(in(call), true, false));
        server.route(BEACON_DG, "/app/user/card/retake", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Card card = sCards.get(str(in, "cardId"));
                if (card == null || card.giverUserId == null || !card.giverUserId.equals(str(in, "userId"))) {
                    throw new BackendServer.Fail(404, "no such card given by the user");
                }
                card.state = STATE_VOID;
                card.updated = System.currentTimeMillis();
                return null;
            }
        });
        server.route(BEACON, "/app/user/log/upload", call -> {
            addLog(in(call));
            return null;
        });
        server.route(BEACON, "/app/user/log/batchUpload", call -> {
            JsonObject in = in(call);
            JsonArray list = in.getAsJsonArray("unlockList");
            if (list != null) {
                for (JsonElement e : list) {
                    JsonObject log = e.getAsJsonObject();
                    if (!log.has("userId")) {
                        log.addProperty("userId", str(in, "userId"));
                    }
                    addLog(log);
                }
            }
            return null;
        });
        server.route(API, "/app/user/log/list", call -> {
            JsonObject in = in(call);
            String userId = str(in, "userId");
            long datum = lnum(in, "datum", 0);
            int step = num(in, "step", 20);
            synchronized (DoorguardEndpoints.class) {
                // newest first; a datum asks for the entries older than it
                JsonArray out = new JsonArray();
                for (int i = sLogs.size() - 1; i >= 0 && out.size() < step; i--) {
                    UnlockLog log = sLogs.get(i);
                    if (!log.userId.equals(userId) || (datum > 0 && log.created >= datum)) {
                        continue;
                    }
                    Lock l = sLocks.get(log.lockId);
                    JsonObject o = new JsonObject();
                    o.addProperty("bizTitle", l == null ? null : l.bizTitle);
                    Community c = l == null ? null : sCommunities.get(l.communityId);
                    o.addProperty("communityName", c == null ? null : c.title);
                    o.addProperty("tacticName", tacticNameOf(userId, log.lockId));
                    o.addProperty("lockClassType", l == null || l.lockClassType == null ? 4 : Integer.parseInt(l.lockClassType));
                    o.addProperty("unlockTime", log.unlockTime);
                    o.addProperty("created", log.created);
                    out.add(o);
                }
                return out;
            }
        });
    }

    /** A user gives a card of theirs on to a contact, for good or (temp) for a while. */
    private static synchronized Object giveOn(JsonObject in, boolean temp) throws BackendServer.Fail {
        String userId = str(in, "userId");
        Card own = sCards.get(str(in, "customerId"));
        if (own == null || !own.opens(System.currentTimeMillis()) || !userId.equals(own.userId)) {
            throw new BackendServer.Fail(404, "no such card of the user");
        }
        Community c = sCommunities.get(own.communityId);
        if (temp && (c == null || c.allowGrantGuest != 1)) {
            throw new BackendServer.Fail(403, "the community does not allow guest grants");
        }
        Card card = new Card();
        card.customerId = newId();
        card.communityId = own.communityId;
        card.tacticId = own.tacticId;
        card.userId = str(in, "targetUserId");
        card.feedId = str(in, "targetFeedId");
        card.giverUserId = userId;
        card.giverCustomerId = own.customerId;
        card.temp = temp;
        card.state = STATE_SENT;
        card.created = System.currentTimeMillis();
        card.updated = card.created;
        if (temp) {
            card.expireTime = card.created + num(in, "period", 0) * unitMillis(num(in, "unit", 3));
        }
        sCards.put(card.customerId, card);
        return new JsonObject();
    }

    /** Length of a period unit: 0 year, 1 month, 2 day, 3 hour (as the app's DataUtil names them). */
    private static long unitMillis(int unit) {
        switch (unit) {
            case 0:
                return 365L * 24 * 3600 * 1000;
            case 1:
                return 30L * 24 * 3600 * 1000;
            case 2:
                return 24L * 3600 * 1000;
            default:
                return 3600L * 1000;
        }
    }

    /** The cards a user gave on from one card of theirs: still opening doors (valid) or not. */
    private static synchronized JsonArray given(JsonObject in, boolean temp, boolean valid) {
        String userId = str(in, "userId");
        String customerId = str(in, "customerId");
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (Card card : sCards.values()) {
            if (!userId.equals(card.giverUserId) || card.temp != temp
                    || (customerId != null && !customerId.equals(card.giverCustomerId))
                    || card.opens(now) != valid) {
                continue;
            }
            Community c = sCommunities.get(card.communityId);
            Tactic t = sTactics.get(card.tacticId);
            JsonObject o = new JsonObject();
            o.addProperty("logId", card.customerId);
            o.addProperty("cardId", card.customerId);
            o.addProperty("communityId", card.communityId);
            o.addProperty("customerId", card.giverCustomerId);
            o.addProperty("communityName", c == null ? null : c.title);
            o.addProperty("targetUserId", card.userId);
            o.addProperty("targetFeedId", card.feedId);
            o.addProperty("created", card.created);
            o.addProperty("tacticName", t == null ? null : t.name);
            o.addProperty("expireTime", card.expireTime);
            out.add(o);
        }
        return out;
    }

    private static void addKeys(JsonArray out, Card card) {
        Tactic t = sTactics.get(card.tacticId);
        if (t == null) {
            return;
        }
        for (String id : t.lockIds) {
            Lock l = sLocks.get(id);
            if (l == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("lockId", l.lockId);
            // the lock advertises its id in hex
            o.addProperty("deviceId", Long.toHexString(Long.parseLong(l.deviceId)).toUpperCase(Locale.ROOT));
            o.addProperty("bizTitle", l.bizTitle);
            o.addProperty("communityId", l.communityId);
            o.addProperty("deviceAdminPWD", l.deviceAdminPWD);
            o.addProperty("lockClassType", l.lockClassType);
            o.addProperty("attendType", l.attendType == null ? "0" : l.attendType);
            out.add(o);
        }
    }

    private static String tacticNameOf(String userId, String lockId) {
        for (Card card : sCards.values()) {
            Tactic t = sTactics.get(card.tacticId);
            if (card.opens(System.currentTimeMillis()) && userId.equals(card.userId) && t != null && t.lockIds.contains(lockId)) {
                return t.name;
            }
        }
        return null;
    }

    private static synchronized void addLog(JsonObject in) throws BackendServer.Fail {
        String lockId = str(in, "lockId");
        if (!sLocks.containsKey(lockId)) {
            throw new BackendServer.Fail(404, "no such lock");
        }
        UnlockLog log = new UnlockLog();
        log.userId = str(in, "userId");
        log.lockId = lockId;
        log.unlockTime = lnum(in, "unlockTime", System.currentTimeMillis());
        log.created = System.currentTimeMillis();
        sLogs.add(log);
    }

    // ---------------------------------------------------------------- repairs

    private static void registerRepair(BackendServer server) {
        server.route(BEACON, "/app/user/device/deviceFault", call -> codes(sFaults));
        server.route(BEACON, "/app/user/device/applyRepair", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                String lockId = str(in, "lockId");
                if (!sLocks.containsKey(lockId)) {
                    throw new BackendServer.Fail(404, "no such lock");
                }
                String userId = str(in, "userId");
                for (Repair r : sRepairs) {
                    if (!r.disposed && r.lockId.equals(lockId) && r.userId.equals(userId)) {
                        return retCode(RET_REPORT_REPEAT, "您已报修过该门禁，请耐心等待处理");
                    }
                }
                Repair r = new Repair();
                r.repairId = newId();
                r.lockId = lockId;
                r.userId = userId;
                r.name = str(in, "name");
                r.mobile = str(in, "mobile");
                r.faultCode = str(in, "faultCode");
                r.description = str(in, "description");
                if (r.description == null) {
                    r.description = sFaults.get(r.faultCode);
                }
                r.createTime = System.currentTimeMillis();
                sRepairs.add(r);
                return retCode("0", "");
            }
        });
        server.route(GATEWAY, "/app/admin/repair/disposeTypeList", call -> codes(sDisposeTypes));
        server.route(GATEWAY, "/app/admin/repair/list", call -> {
            JsonObject in = in(call);
            boolean disposed = num(in, "repairStatus", 0) == 1;
            int offset = num(in, "offset", 0);
            int limit = num(in, "limit", 20);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                JsonArray all = new JsonArray();
                for (Lock l : sLocks.values()) {
                    if (!l.communityId.equals(c.communityId)) {
                        continue;
                    }
                    List<Repair> rs = repairsOf(l.lockId, disposed);
                    if (rs.isEmpty()) {
                        continue;
                    }
                    Repair last = rs.get(rs.size() - 1);
                    JsonObject o = new JsonObject();
                    o.addProperty("title", l.bizTitle);
                    o.addProperty("lockId", l.lockId);
                    o.addProperty("firstApplyTime", rs.get(0).createTime);
                    o.addProperty("applyTimes", rs.size());
                    if (disposed) {
                        o.addProperty("createTime", last.disposeTime);
                        o.addProperty("disposeCode", Integer.parseInt(last.disposeCode));
                        o.addProperty("describe", sDisposeTypes.get(last.disposeCode));
                    } else {
                        o.addProperty("createTime", last.createTime);
                    }
                    all.add(o);
                }
                JsonArray out = new JsonArray();
                for (int i = offset; i < all.size() && out.size() < limit; i++) {
                    out.add(all.get(i));
                }
                return out;
            }
        });
        server.route(GATEWAY, "/app/admin/repair/applyDetailList", call -> {
            JsonObject in = in(call);
            boolean disposed = num(in, "repairStatus", 0) == 1;
            int offset = num(in, "offset", 0);
            int limit = num(in, "limit", 20);
            synchronized (DoorguardEndpoints.class) {
                Lock l = sLocks.get(str(in, "lockId"));
                if (l == null) {
                    throw new BackendServer.Fail(404, "no such lock");
                }
                JsonArray list = new JsonArray();
                List<Repair> rs = repairsOf(l.lockId, disposed);
                for (int i = offset; i < rs.size() && list.size() < limit; i++) {
                    Repair r = rs.get(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("name", r.name);
                    o.addProperty("mobile", r.mobile);
                    o.addProperty("description", r.description);
                    o.addProperty("createTime", r.createTime);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("communityId", l.communityId);
                o.addProperty("title", l.bizTitle);
                o.add("reqairInfoList", list);
                return o;
            }
        });
        server.route(GATEWAY, "/app/admin/repair/applyDispose", call -> {
            JsonObject in = in(call);
            synchronized (DoorguardEndpoints.class) {
                Community c = community(in);
                if (!c.adminUserIds.contains(str(in, "userId"))) {
                    throw new BackendServer.Fail(403, "not an administrator of the community");
                }
                String code = str(in, "disposeCode");
                if (!sDisposeTypes.containsKey(code)) {
                    throw new BackendServer.Fail(400, "no such dispose type");
                }
                List<Repair> open = repairsOf(str(in, "lockId"), false);
                if (open.isEmpty()) {
                    throw new BackendServer.Fail(404, "no open repair for the lock");
                }
                long now = System.currentTimeMillis();
                for (Repair r : open) {
                    r.disposed = true;
                    r.disposeCode = code;
                    r.disposeTime = now;
                }
                return retCode("0", "");
            }
        });
    }

    private static List<Repair> repairsOf(String lockId, boolean disposed) {
        List<Repair> out = new ArrayList<>();
        for (Repair r : sRepairs) {
            if (r.lockId.equals(lockId) && r.disposed == disposed) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonArray codes(Map<String, String> catalogue) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : catalogue.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", e.getKey());
            o.addProperty("msg", e.getValue());
            out.add(o);
        }
        return out;
    }
}
