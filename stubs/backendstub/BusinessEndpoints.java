/*
 * Keeps cards, org cards and org admin accounts in static maps and answers the card, points and
 * org routes from them. Each route locks sCards or sAdmins around what it reads or writes. Feed
 * ids come from one counter, with prefix c_ for a personal card, s_ for a company card and o_ for
 * an org card, and each change bumps sVersion, which the list routes report. Admin routes need a
 * login first, which stores a random key that admin() checks against the request headers. Changed
 * cards are announced through ImEndpoints.syncNotice.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's card (identity) service and card points service, which can't be
 * had here. Cards live in this class, by feed id: creating a card gives it a feed id, a card
 * number and the caller's user id (header X-Toon-User-ID); the list calls answer from the stored
 * cards, an update changes the stored fields, a delete removes the card, and the relation list
 * reports the caller's cards with the store's version. A location update puts the phone's
 * position on the cards it names.
 * It also stands in for the org service: an org administrator account is registered with a
 * verification code the server makes (written to its log, the way it is "sent"), logs in with its
 * password and gets an admin key; with that key (headers X-Toon-Admin-Account / X-Toon-Admin-Token)
 * it creates org cards, which are listed for the user who created them, by feed id and by company.
 * A card of a company (one with a comId) is a staff card: the staff-card list shows it with the
 * staff card's names for its title, subtitle, avatar, number and exchange mode. The admin makes
 * staff cards of the company (createStaffCard, with the department the app sends), edits them
 * (updateStaffCard, with their attach fields: phone and e-mail) and grants one to the account of a
 * phone number (grantStaffCard), whose card it then is; the org card's attach fields are saved by
 * updateOrgAttachField. The staff cards that an admin made come to their user through the staff-card
 * sync (getListStaffCardByUserId), not through the relation list of the user's own cards. A card
 * given or edited (updateCard, updateStaffCard, grantStaffCard, addStaffCard) reaches its user as
 * a sync notice of the cards (89 a staff card, 139 another; {@link ImEndpoints#syncNotice}).
 * The points service answers a card's points info (getPercentInfo) and the levels of several cards
 * (getMultipleCardLevel); it keeps no points records, so a card it knows has no level and no
 * percentage yet, which the screens show as level 1, the level getMultipleCardLevel gives it.
 */
public final class BusinessEndpoints {

    /** Domain key of the card service (TNPCardService). */
    static final String CARD_KEY = "identity-api.example";
    /** Domain key of the card points service (TNPIntegralService). */
    static final String POINTS_KEY = "points-api.example";
    /** Error code for an unknown card. */
    static final int CODE_NO_CARD = 2001;
    /** Error code for a card request without a title. */
    static final int CODE_NO_TITLE = 2002;

    /** Domain key of the org service for org cards (TNPCompanyService). */
    static final String ORG_KEY = "new.org.service.example";
    /** Domain key under which the QR code screens reach the org service's card lists. */
    static final String ORG_USER_KEY = "org.service.example";
    /** Domain key of the org administrator service (CompanyManageService). */
    static final String ORG_ADMIN_KEY = "new.org.syvero.com";
    /** Error codes of the org service. */
    static final int CODE_WRONG_VCODE = 3001;
    static final int CODE_ADMIN_EXISTS = 3002;
    static final int CODE_WRONG_PASSWORD = 3003;
    static final int CODE_NOT_ADMIN = 3004;
    static final int CODE_NO_ACCOUNT = 3005;

    /** Org administrator accounts by account name. */
    static final Map<String, JsonObject> sAdmins = new LinkedHashMap<>();
    /** The last registration code sent, by account name. */
    static final Map<String, String> sAdminCodes = new LinkedHashMap<>();
    /** The stored org cards by feed id, in creation order. */
    static final Map<String, JsonObject> sOrgCards = new LinkedHashMap<>();
    private static final java.security.SecureRandom sRandom = new java.security.SecureRandom();
    private static int sNextCom = 1;

    /** A staff card's names for fields that the card store keeps under the card's names. */
    private static final String[][] STAFF_NAMES = {{"name", "title"}, {"position", "subtitle"},
            {"avatar", "avatarId"}, {"exchangeMode", "joinMethod"}};
    /** The stored cards by feed id, in creation order. */
    static final Map<String, JsonObject> sCards = new LinkedHashMap<>();
    /** Feed ids of the staff cards that an org administrator made (createStaffCard). */
    static final Set<String> sOrgStaff = new LinkedHashSet<>();
    /** Grows with every change of the card store (the version of getListRelationItem). */
    private static long sVersion = 1;
    private static int sNextCard = 1;

    private BusinessEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(CARD_KEY);
        RouterEndpoints.addKey(POINTS_KEY);
        registerOrg(server);
        server.route(CARD_KEY, "/user/createCard", call -> create(call, call.json()));
        server.route(CARD_KEY, "/user/createSceneCard", call -> {
            JsonObject in = call.json();
            // a scene card names its avatar "avatar"; the stored card keeps it as avatarId
            if (in.has("avatar")) {
                in.add("avatarId", in.remove("avatar"));
            }
            return create(call, in);
        });
        // the scene-card list (getListCardNew) answers from the same store
        BackendServer.Handler listCards = call -> {
            JsonArray out = new JsonArray();
            JsonObject in = call.json();
            synchronized (sCards) {
                for (String feedId : strings(in.get("feedIdList"))) {
                    JsonObject card = sCards.get(feedId);
                    if (card != null) {
                        out.add(card.deepCopy());
                    }
                }
            }
            return out;
        };
        server.route(CARD_KEY, "/user/getListCard", listCards);
        server.route(CARD_KEY, "/user/getListCardNew", listCards);
        server.route(CARD_KEY, "/user/updateCard", call -> cardChanged(update(call.json())));
        server.route(CARD_KEY, "/user/updateSceneCard", call -> {
            JsonObject in = call.json();
            // as on creation, a scene card's "avatar" is the stored avatarId
            if (in.has("avatar")) {
                in.add("avatarId", in.remove("avatar"));
            }
            return cardChanged(update(in));
        });
        // the phone's position, put on the user's cards (feedIds joined by commas) as their place
        server.route(CARD_KEY, "/user/updateLocation", call -> {
            JsonObject in = call.json();
            for (String feedId : strings(in.get("feedIds"))) {
                JsonObject place = new JsonObject();
                place.addProperty("feedId", feedId);
                place.add("locationCoordinate", in.get("latilongitude"));
                update(place);
            }
            return new JsonObject();
        });
        server.route(CARD_KEY, "/user/deleteCard", call -> {
            JsonObject in = call.json();
            synchronized (sCards) {
                card(str(in, "feedId"));
                sCards.remove(str(in, "feedId"));
                sVersion++;
            }
            return new JsonObject();
        });
        server.route(CARD_KEY, "/user/getListRelationItem", call -> {
            String userId = userId(call);
            JsonArray items = new JsonArray();
            synchronized (sCards) {
                for (JsonObject card : sCards.values()) {
                    if (userId.equals(str(card, "userId")) && !sOrgStaff.contains(str(card, "feedId"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("feedId", str(card, "feedId"));
                        item.addProperty("status", 1);
                        item.addProperty("useStatus", 1);
                        items.add(item);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("relationItemList", items);
                out.addProperty("version", sVersion);
                return out;
            }
        });
        // a card's level and the share of users it is ahead of: the points service keeps no
        // points records, so a card it knows has neither, which its screens show as level 1
        server.route(POINTS_KEY, "/user/cardIntegral/getPercentInfo", call -> {
            synchronized (sCards) {
                card(str(call.json(), "feedId"));
            }
            return new JsonObject();
        });
        // the levels of several cards (feedIds, comma-separated), for the same reason each card it
        // knows at level 1
        server.route(POINTS_KEY, "/user/cardIntegral/getMultipleCardLevel", call -> {
            JsonArray levels = new JsonArray();
            String ids = str(call.json(), "feedIds");
            synchronized (sCards) {
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    if (sCards.containsKey(id)) {
                        JsonObject level = new JsonObject();
                        level.addProperty("feedId", id);
                        level.addProperty("level", "1");
                        levels.add(level);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("levelsList", levels);
            return out;
        });
    }

    /** The last registration code "sent" to an admin account and not yet used. */
    public static String sentAdminCode(String account) {
        synchronized (sAdmins) {
            return sAdminCodes.get(account);
        }
    }

    /** Makes a staff card of the company comId, granted to the user (null: nobody yet), as the org's admin console does; its feed id. */
    public static String addStaffCard(String comId, String title, String userId) {
        synchronized (sCards) {
            int n = sNextCard++;
            JsonObject card = new JsonObject();
            card.addProperty("title", title);
            card.addProperty("comId", comId);
            card.addProperty("feedId", "s_" + (1000 + n));
            card.addProperty("cardNumber", String.valueOf(80000000 + n));
            card.addProperty("userId", userId);
            card.addProperty("status", 1);
            card.addProperty("joinMethod", 2);
            sCards.put(str(card, "feedId"), card);
            sOrgStaff.add(str(card, "feedId"));
            sVersion++;
            cardChanged(card);
            return str(card, "feedId");
        }
    }

    /** Makes the org card of the company comId, of this name, as the org's admin console does; its feed id. */
    public static String addOrgCard(String comId, String displayName) {
        synchronized (sAdmins) {
            String feedId = "o_" + (1000 + sNextCard++);
            JsonObject card = new JsonObject();
            card.addProperty("feedId", feedId);
            card.addProperty("displayName", displayName);
            card.addProperty("comId", Long.parseLong(comId));
            card.addProperty("cardNo", String.valueOf(90000000 + sNextCard));
            card.addProperty("useStatus", 1);
            card.addProperty("exchangeMode", 2);
            sOrgCards.put(feedId, card);
            sVersion++;
            return feedId;
        }
    }

    /** The feed id of the card (personal, staff or org) with this number; null if none (how a run names a card). */
    public static String feedIdOf(String cardNo) {
        synchronized (sCards) {
            for (JsonObject card : sCards.values()) {
                if (cardNo.equals(str(card, "cardNumber"))) {
                    return str(card, "feedId");
                }
            }
        }
        synchronized (sAdmins) {
            for (JsonObject card : sOrgCards.values()) {
                if (cardNo.equals(str(card, "cardNo"))) {
                    return str(card, "feedId");
                }
            }
        }
        return null;
    }

    private static void registerOrg(BackendServer server) {
        RouterEndpoints.addKey(ORG_KEY);
        RouterEndpoints.addKey(ORG_ADMIN_KEY);
        server.route(ORG_ADMIN_KEY, "/user/sendRegistVeriCode", call -> {
            String account = str(call.json(), "targetNo");
            String code = String.format("%06d", sRandom.nextInt(1000000));
            synchronized (sAdmins) {
                sAdminCodes.put(account, code);
            }
            System.out.println("[backend-stub] org admin code for " + account + ": " + code);
            return new JsonObject();
        });
        server.route(ORG_ADMIN_KEY, "/user/createOrgAdmin", call -> {
            JsonObject in = call.json();
            String account = str(in, "adminAccount");
            synchronized (sAdmins) {
                String code = sAdminCodes.get(account);
                if (code == null || !code.equals(str(in, "veriCode"))) {
                    throw new BackendServer.Fail(CODE_WRONG_VCODE, "wrong verification code");
                }
                if (sAdmins.containsKey(account)) {
                    throw new BackendServer.Fail(CODE_ADMIN_EXISTS, "account exists");
                }
                sAdminCodes.remove(account);
                JsonObject admin = new JsonObject();
                admin.addProperty("adminId", "a_" + sNextCom);
                admin.addProperty("comId", 5000 + sNextCom++);
                admin.addProperty("adminAccount", account);
                admin.addProperty("adminPwd", str(in, "adminPwd"));
                admin.addProperty("creatorId", userId(call));
                admin.addProperty("status", 1);
                sAdmins.put(account, admin);
                return session(admin);
            }
        });
        server.route(ORG_ADMIN_KEY, "/user/login4OrgAdmin", call -> {
            JsonObject in = call.json();
            synchronized (sAdmins) {
                JsonObject admin = sAdmins.get(str(in, "adminAccount"));
                if (admin == null || str(in, "adminPwd") == null || !str(in, "adminPwd").equals(str(admin, "adminPwd"))) {
                    throw new BackendServer.Fail(CODE_WRONG_PASSWORD, "wrong account or password");
                }
                return session(admin);
            }
        });
        server.route(ORG_KEY, "/org/createOrgCard", call -> {
            JsonObject in = call.json();
            synchronized (sAdmins) {
                JsonObject admin = admin(call);
                String displayName = str(in, "displayName");
                if (displayName == null || displayName.trim().isEmpty()) {
                    throw new BackendServer.Fail(CODE_NO_TITLE, "name is required");
                }
                String feedId = "o_" + (1000 + sNextCard++);
                JsonObject card = in.deepCopy();
                card.addProperty("feedId", feedId);
                card.addProperty("comId", admin.get("comId").getAsLong());
                card.addProperty("cardNo", String.valueOf(90000000 + sNextCard));
                card.addProperty("useStatus", 1);
                card.addProperty("userId", userId(call));
                if (!card.has("exchangeMode")) {
                    card.addProperty("exchangeMode", 2);
                }
                sOrgCards.put(feedId, card);
                admin.addProperty("orgFeedId", feedId);
                sVersion++;
                return card;
            }
        });
        server.route(ORG_KEY, "/user/getListOrgCard", call -> {
            JsonArray out = new JsonArray();
            synchronized (sAdmins) {
                for (String feedId : strings(call.json().get("feedIdStr"))) {
                    if (sOrgCards.containsKey(feedId)) {
                        out.add(sOrgCards.get(feedId).deepCopy());
                    }
                }
            }
            return out;
        });
        server.route(ORG_KEY, "/user/getListOrgByComId", call -> {
            String comId = str(call.json(), "comId");
            JsonArray out = new JsonArray();
            synchronized (sAdmins) {
                for (JsonObject card : sOrgCards.values()) {
                    if (str(card, "comId").equals(comId)) {
                        out.add(card.deepCopy());
                    }
                }
            }
            return out;
        });
        // the companies of these ids that have an org card, by its name (the staff cards' org names)
        server.route(ORG_KEY, "/user/getCompanyInfoByComIdList", call -> {
            List<String> comIds = strings(call.json().get("comIdList"));
            JsonArray companies = new JsonArray();
            synchronized (sAdmins) {
                for (JsonObject card : sOrgCards.values()) {
                    if (comIds.contains(str(card, "comId"))) {
                        JsonObject company = new JsonObject();
                        company.addProperty("comId", str(card, "comId"));
                        company.addProperty("comName", str(card, "displayName"));
                        companies.add(company);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("companyList", companies);
            return out;
        });
        // the admin makes a staff card of the company: kept with the card store's names and the
        // department as sent; it is nobody's until it is granted to a user by phone number
        server.route(ORG_KEY, "/org/createStaffCard", call -> {
            JsonObject in = call.json();
            JsonObject admin;
            synchronized (sAdmins) {
                admin = admin(call);
            }
            for (String[] n : STAFF_NAMES) {
                if (in.has(n[0])) {
                    in.add(n[1], in.remove(n[0]));
                }
            }
            in.addProperty("comId", admin.get("comId").getAsLong());
            String feedId = str(create(call, in), "feedId");
            synchronized (sCards) {
                sCards.get(feedId).remove("userId");
                sOrgStaff.add(feedId);
                return staffCard(sCards.get(feedId));
            }
        });
        // the admin edits a staff card of the company: the fields sent are taken over, each attach
        // field (a phone, an e-mail) by its field id
        server.route(ORG_KEY, "/org/updateStaffCard", call -> {
            JsonObject in = call.json();
            JsonObject admin;
            synchronized (sAdmins) {
                admin = admin(call);
            }
            synchronized (sCards) {
                JsonObject card = card(str(in, "feedId"));
                if (!admin.get("comId").getAsString().equals(str(card, "comId"))) {
                    throw new BackendServer.Fail(CODE_NOT_ADMIN, "not the card's company");
                }
                if (in.has("fieldList")) {
                    for (JsonElement field : in.getAsJsonArray("fieldList")) {
                        putField(card, field.getAsJsonObject());
                    }
                }
                for (String[] n : STAFF_NAMES) {
                    if (in.has(n[0])) {
                        card.add(n[1], in.get(n[0]));
                    }
                }
                for (String name : new String[]{"department", "backgroundId"}) {
                    if (in.has(name)) {
                        card.add(name, in.get(name));
                    }
                }
                sVersion++;
                cardChanged(card);
                return staffCard(card);
            }
        });
        // the admin saves the other contacts (attach fields) of the company's org card
        server.route(ORG_KEY, "/org/updateOrgAttachField", call -> {
            JsonObject in = call.json();
            synchronized (sAdmins) {
                JsonObject admin = admin(call);
                for (JsonElement element : in.getAsJsonArray("fieldList")) {
                    JsonObject field = element.getAsJsonObject();
                    JsonObject card = sOrgCards.get(str(field, "feedId"));
                    if (card == null || !str(card, "comId").equals(admin.get("comId").getAsString())) {
                        throw new BackendServer.Fail(CODE_NOT_ADMIN, "not the card's company");
                    }
                    putField(card, field);
                }
                sVersion++;
            }
            return new JsonObject();
        });
        server.route(ORG_KEY, "/org/grantStaffCard", call -> {
            JsonObject in = call.json();
            synchronized (sAdmins) {
                admin(call);
            }
            String phone = str(in, "userMobilePhone");
            String userId = null;
            for (UserEndpoints.Account a : UserEndpoints.sAccounts.values()) {
                if (phone != null && phone.equals(a.teleCode + a.mobile)) {
                    userId = a.userId;
                }
            }
            if (userId == null) {
                throw new BackendServer.Fail(CODE_NO_ACCOUNT, "no account with this phone number");
            }
            synchronized (sCards) {
                card(str(in, "feedId")).addProperty("userId", userId);
                sVersion++;
                cardChanged(card(str(in, "feedId")));
            }
            return new JsonObject();
        });
        server.route(ORG_KEY, "/user/getListStaffCard", call -> {
            JsonArray out = new JsonArray();
            synchronized (sCards) {
                for (String feedId : strings(call.json().get("feedIdStr"))) {
                    JsonObject card = sCards.get(feedId);
                    if (card != null && str(card, "comId") != null) {
                        out.add(staffCard(card));
                    }
                }
            }
            return out;
        });
        // the staff cards granted to the user, with the store's version (the staff-card sync)
        server.route(ORG_KEY, "/user/getListStaffCardByUserId", call -> {
            String userId = str(call.json(), "userId");
            JsonArray list = new JsonArray();
            synchronized (sCards) {
                for (String feedId : sOrgStaff) {
                    JsonObject card = sCards.get(feedId);
                    if (card != null && userId != null && userId.equals(str(card, "userId"))) {
                        JsonObject feed = new JsonObject();
                        feed.addProperty("feedId", feedId);
                        feed.addProperty("useStatus", str(card, "useStatus") == null ? "1" : str(card, "useStatus"));
                        list.add(feed);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        server.route(ORG_KEY, "/user/getListOrgCardByUserId", call -> {
            String userId = str(call.json(), "userId");
            JsonArray list = new JsonArray();
            synchronized (sAdmins) {
                for (JsonObject card : sOrgCards.values()) {
                    if (userId != null && userId.equals(str(card, "userId"))) {
                        JsonObject feed = new JsonObject();
                        feed.addProperty("feedId", str(card, "feedId"));
                        feed.addProperty("useStatus", str(card, "useStatus"));
                        list.add(feed);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        // the QR code screens (ScanGetNOModel) ask the org service for these lists under its other key
        RouterEndpoints.addKey(ORG_USER_KEY);
        for (String path : new String[] {"/user/getListOrgCard", "/user/getListOrgByComId", "/user/getListStaffCard"}) {
            server.alias(ORG_USER_KEY, ORG_KEY, path);
        }
    }

    /** Keeps an attach field in the card's fieldList, in place of one with the same field id. */
    private static void putField(JsonObject card, JsonObject field) {
        JsonArray fields = card.has("fieldList") ? card.getAsJsonArray("fieldList") : new JsonArray();
        for (int i = fields.size() - 1; i >= 0; i--) {
            if (fields.get(i).getAsJsonObject().get("fieldId").equals(field.get("fieldId"))) {
                fields.remove(i);
            }
        }
        fields.add(field);
        card.add("fieldList", fields);
    }

    /** A stored card of a company as a staff card: with the staff card's names for its fields. */
    private static JsonObject staffCard(JsonObject card) {
        JsonObject staff = card.deepCopy();
        for (String[] n : STAFF_NAMES) {
            if (card.has(n[1])) {
                staff.add(n[0], card.get(n[1]));
            }
        }
        if (card.has("cardNumber")) {
            staff.add("cardNo", card.get("cardNumber"));
        }
        return staff;
    }

    /** An org card as a feed: its name, introduction, logo and company; null if there is none. */
    static JsonObject orgFeed(String feedId) {
        synchronized (sAdmins) {
            JsonObject card = sOrgCards.get(feedId);
            if (card == null) {
                return null;
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", feedId);
            feed.addProperty("title", str(card, "displayName"));
            feed.addProperty("subtitle", str(card, "introduction"));
            feed.addProperty("avatarId", str(card, "logo"));
            feed.addProperty("comId", str(card, "comId"));
            return feed;
        }
    }

    /** A login of an admin account: the account with a new admin key. */
    private static JsonObject session(JsonObject admin) {
        admin.addProperty("authAdminKey", Long.toHexString(sRandom.nextLong()));
        JsonObject out = admin.deepCopy();
        out.remove("adminPwd");
        return out;
    }

    /** The admin account of the request's admin headers; refused without a valid key. */
    private static JsonObject admin(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject admin = sAdmins.get(String.valueOf(call.header("X-Toon-Admin-Account")));
        String key = call.header("X-Toon-Admin-Token");
        if (admin == null || key == null || !key.equals(str(admin, "authAdminKey"))) {
            throw new BackendServer.Fail(CODE_NOT_ADMIN, "not signed in as org administrator");
        }
        return admin;
    }

    private static JsonObject create(BackendServer.Call call, JsonObject in) throws BackendServer.Fail {
        String title = str(in, "title");
        if (title == null || title.trim().isEmpty()) {
            throw new BackendServer.Fail(CODE_NO_TITLE, "title is required");
        }
        synchronized (sCards) {
            int n = sNextCard++;
            String feedId = (in.has("comId") ? "s_" : "c_") + (1000 + n);
            JsonObject card = in.deepCopy();
            card.addProperty("feedId", feedId);
            card.addProperty("cardNumber", String.valueOf(80000000 + n));
            card.addProperty("userId", userId(call));
            card.addProperty("status", 1);
            // a new card takes the default exchange mode unless the request names one
            if (!card.has("joinMethod")) {
                card.addProperty("joinMethod", 2);
            }
            sCards.put(feedId, card);
            sVersion++;
            JsonObject out = new JsonObject();
            out.addProperty("feedId", feedId);
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        }
    }

    /** Changes the stored card's fields to the request's non-null ones. */
    private static JsonObject update(JsonObject in) throws BackendServer.Fail {
        synchronized (sCards) {
            JsonObject card = card(str(in, "feedId"));
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    card.add(e.getKey(), e.getValue());
                }
            }
            sVersion++;
            JsonObject out = new JsonObject();
            out.addProperty("feedId", str(card, "feedId"));
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        }
    }

    /**
     * The card service tells the card's user that the card changed (given, edited): a sync notice
     * of my staff cards (89) for a staff card, of my cards (139) for another; the card (or the
     * update's answer, which names it).
     */
    private static JsonObject cardChanged(JsonObject changed) {
        String feedId = str(changed, "feedId");
        JsonObject notice = new JsonObject();
        notice.addProperty("headFeed", feedId);
        ImEndpoints.syncNotice(str(sCards.get(feedId), "userId"),
                feedId.startsWith("s_") ? ImEndpoints.SYNC_STAFF_CARDS : ImEndpoints.SYNC_CARDS, feedId, feedId, notice);
        return changed;
    }

    private static JsonObject card(String feedId) throws BackendServer.Fail {
        JsonObject card = feedId == null ? null : sCards.get(feedId);
        if (card == null) {
            throw new BackendServer.Fail(CODE_NO_CARD, "no such card");
        }
        return card;
    }

    private static String userId(BackendServer.Call call) {
        String id = call.header("X-Toon-User-ID");
        return id == null ? "" : id;
    }

    /** A JSON array of strings, or a comma-separated string (as a GET query gives it). */
    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else {
            for (String s : e.getAsString().split(",")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
