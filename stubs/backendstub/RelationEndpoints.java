/*
 * Keeps every friend request, friendship, parted friendship, customer, partner and department in
 * static in-memory maps, which last only as long as the process, and serves the contact, org,
 * customer and partner routes from them. A single counter, sVersion, rises on each change, and a
 * changed record takes the counter's new value as its version. Each feed route returns the records
 * whose version is above the version the caller sent, together with the current counter, which the
 * caller sends back on its next sync. Work on requests and friendships is done while holding the
 * lock of sRequests; customers, partners and departments are each guarded by their own map or by
 * the card store.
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
 * Stand-in for the platform's relationship services, which can't be had here.
 * Phone numbers matched against accounts (/user/getUserIdByMobile on the user service keys): the
 * numbers that have an account, with its user id.
 * Friend requests on the contact service ("new.contact.vendor.example"): askForFriend (to a card)
 * and addContactFriend (to the accounts of phone numbers; the request reaches the account's first
 * card of {@link BusinessEndpoints}) are held per receiver, pending (status "2");
 * getUnConfirmFriendFeed lists the
 * caller's requests changed since a version; acceptFriendRequest / acceptContactFriendRequest make
 * the two cards friends (status "1"), refuseFriendRequest and deleteUnConfirmFriend drop a request.
 * Friends are kept per pair of cards, one side each (remark and VIP state of the side's owner):
 * addFriend makes two cards friends at once, deleteFriend parts them, deleteFeedIdContactRelation
 * parts a card from all its friends, updateFriendRemark, addFriendToVIP and removeFriendFromVIP
 * change the caller's side; getContactFriendFeed lists the sides of the user's cards changed since
 * a version, and past a version also the sides parted since (status "0"). Each friendship made or
 * parted reaches both cards' users as a sync notice of the contacts (catalog 113,
 * {@link ImEndpoints#syncNotice}), on which their clients sync.
 * People one may know (getNewFriendList, hasNewFriend): cards that are friends of one's friends
 * and not one's own friends, with the friends in common; getOpFriendRecommendList pages through
 * the cards of other users that are not one's friends.
 * Company contacts: the colleagues of a card are the other cards of its company (same comId) in
 * the card store (getListStaffContactByUserId). Customers are saved by phone (saveEmpCustByPhone)
 * per own card and listed back (getUsersCustomer). A company's departments are made as its admin
 * console makes them ({@link #addDepartment}); getOrgGroupList lists the departments of the
 * companies of the caller's cards, getListGroupContactByUserId their members under each of the
 * caller's cards. A company's partners are made as its admin console makes them
 * ({@link #addPartner}) and listed under the cards they belong to (getUsersPartner). Nothing in
 * the app makes customer or partner groups, so their lists (getUsersCustomerGroup,
 * getUsersPartnerGroup) are empty.
 */
public final class RelationEndpoints {

    static final String CONTACT_KEY = "new.contact.vendor.example";

    /** The service's code for a request that names no known request or card. */
    static final int CODE_NO_REQUEST = 107011;

    /** The requests by id: {feedId, userId, title, friendFeedId, friendUserId, addComment, fromWhere, mobile, status, version, applyTime, expireTime}. */
    private static final Map<String, JsonObject> sRequests = new LinkedHashMap<>();

    /** Friends of each card: friend card -> this card's side {myFeedId, feedId, remarkName, vipStatus, vipUpdateTime, status, version}. */
    private static final Map<String, Map<String, JsonObject>> sFriends = new LinkedHashMap<>();

    /** Friendships parted, one side each, as the sync reports them after: pair "myFeedId\nfeedId" -> {myFeedId, feedId, status "0", version}. */
    private static final Map<String, JsonObject> sParted = new LinkedHashMap<>();

    /** Titles of the cards the requests name. */
    private static final Map<String, String> sTitles = new LinkedHashMap<>();

    private static long sVersion = 1;

    static final String ORG_KEY = "org-api.example";
    static final String CUSTOMER_KEY = "bizcustomer.example";
    static final String PARTNER_KEY = "partner-api.example";

    /** Partners by own card: {relationId, feedId, partRemarks, status, orderValue}. */
    private static final Map<String, List<JsonObject>> sPartners = new LinkedHashMap<>();

    /** Customers by own card: {relationId, feedId, custName, custPhone, groupId, status, type, orderValue}. */
    private static final Map<String, List<JsonObject>> sCustomers = new LinkedHashMap<>();

    private static int sNextCustomer = 1;

    /** Departments by group id: {comId, groupId, groupName, orderValue, status, members}. */
    private static final Map<String, JsonObject> sDepartments = new LinkedHashMap<>();

    private static int sNextRequest = 1;

    private RelationEndpoints() {
    }

    public static void register(BackendServer server) {
        for (String key : UserEndpoints.USER_KEYS) {
            server.route(key, "/user/getUserIdByMobile", call -> usersByMobile(call.json()));
        }
        registerCompanyContacts(server);
        registerPartners(server);
        RouterEndpoints.addKey(CONTACT_KEY);
        server.route(CONTACT_KEY, "/user/askForFriend", call -> {
            JsonObject in = call.json();
            String friendFeedId = str(in, "friendFeedId");
            if (friendFeedId == null || str(in, "feedId") == null) {
                throw new BackendServer.Fail(CODE_NO_REQUEST, "feedId and friendFeedId are required");
            }
            String friendUserId = str(in, "friendUserId");
            JsonObject card = BusinessEndpoints.sCards.get(friendFeedId);
            if (friendUserId == null && card != null) {
                friendUserId = str(card, "userId");
            }
            addRequest(in, userId(call), friendFeedId, friendUserId, null);
            remember(friendFeedId, str(in, "friendTitle"));
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/addContactFriend", call -> {
            JsonObject in = call.json();
            JsonElement set = in.get("mobileContactSet");
            if (str(in, "feedId") == null || set == null || !set.isJsonArray()) {
                throw new BackendServer.Fail(CODE_NO_REQUEST, "feedId and mobileContactSet are required");
            }
            for (JsonElement e : set.getAsJsonArray()) {
                String friendUserId = str(e.getAsJsonObject(), "userId");
                String friendFeedId = firstCard(friendUserId);
                if (friendFeedId == null) {
                    throw new BackendServer.Fail(CODE_NO_REQUEST, "the account has no card");
                }
                addRequest(in, userId(call), friendFeedId, friendUserId, str(in, "mobilePhone"));
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/acceptFriendRequest", call -> answer(call.json(), true));
        server.route(CONTACT_KEY, "/user/acceptContactFriendRequest", call -> answer(call.json(), true));
        server.route(CONTACT_KEY, "/user/refuseFriendRequest", call -> answer(call.json(), false));
        server.route(CONTACT_KEY, "/user/deleteUnConfirmFriend", call -> {
            JsonObject in = call.json();
            synchronized (sRequests) {
                JsonObject r = find(str(in, "friendFeedId"), str(in, "feedId"), userId(call));
                if (r == null) {
                    throw new BackendServer.Fail(CODE_NO_REQUEST, "no such request");
                }
                sRequests.values().remove(r);
                sVersion++;
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/getUnConfirmFriendFeed", call -> {
            long since = number(str(call.json(), "version"));
            String userId = userId(call);
            JsonArray list = new JsonArray();
            synchronized (sRequests) {
                for (JsonObject r : sRequests.values()) {
                    if (userId.equals(str(r, "friendUserId")) && r.get("version").getAsLong() > since) {
                        JsonObject feed = new JsonObject();
                        feed.addProperty("feedId", str(r, "feedId"));
                        feed.addProperty("userId", str(r, "userId"));
                        feed.addProperty("title", str(r, "title"));
                        feed.addProperty("myFeedId", str(r, "friendFeedId"));
                        feed.addProperty("addComment", str(r, "addComment"));
                        feed.addProperty("fromWhere", str(r, "fromWhere"));
                        feed.addProperty("mobile", str(r, "mobile"));
                        feed.addProperty("status", str(r, "status"));
                        feed.addProperty("applyTime", str(r, "applyTime"));
                        feed.addProperty("expireTime", str(r, "expireTime"));
                        list.add(feed);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("contactList", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        registerFriends(server);
        server.route(CONTACT_KEY, "/user/getNewFriendList", call -> {
            synchronized (sRequests) {
                JsonObject out = new JsonObject();
                out.add("recommendList", twoJump(userId(call)));
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        server.route(CONTACT_KEY, "/user/hasNewFriend", call -> {
            long since = number(str(call.json(), "version"));
            synchronized (sRequests) {
                JsonObject out = new JsonObject();
                out.addProperty("hasNewFriend", sVersion > since && twoJump(userId(call)).size() > 0);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        server.route(CONTACT_KEY, "/user/getOpFriendRecommendList", call -> {
            JsonObject in = call.json();
            int count = (int) Math.max(1, number(str(in, "count")));
            int page = (int) Math.max(1, number(str(in, "seqNo")));
            String userId = userId(call);
            List<JsonObject> cards = new ArrayList<>();
            synchronized (sRequests) {
                Set<String> mine = cardsOf(userId);
                Set<String> friends = new LinkedHashSet<>();
                for (String card : mine) {
                    friends.addAll(friendsOf(card));
                }
                for (JsonObject card : BusinessEndpoints.sCards.values()) {
                    String feedId = str(card, "feedId");
                    if (!userId.equals(str(card, "userId")) && !friends.contains(feedId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("feedId", feedId);
                        item.addProperty("title", str(card, "title"));
                        item.addProperty("avatarId", str(card, "avatarId"));
                        item.addProperty("subtitle", str(card, "subtitle"));
                        cards.add(item);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(cards.size(), page * count); i++) {
                list.add(cards.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("cardList", list);
            return out;
        });
    }

    private static void registerFriends(BackendServer server) {
        server.route(CONTACT_KEY, "/user/addFriend", call -> {
            JsonObject in = call.json();
            if (str(in, "feedId") == null || str(in, "friendFeedId") == null) {
                throw new BackendServer.Fail(CODE_NO_REQUEST, "feedId and friendFeedId are required");
            }
            synchronized (sRequests) {
                befriend(str(in, "feedId"), str(in, "friendFeedId"));
                remember(str(in, "feedId"), str(in, "title"));
                remember(str(in, "friendFeedId"), str(in, "friendTitle"));
                contactsChanged(str(in, "feedId"), str(in, "friendFeedId"));
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/deleteFriend", call -> {
            JsonObject in = call.json();
            synchronized (sRequests) {
                side(in);
                part(str(in, "feedId"), str(in, "friendFeedId"));
                contactsChanged(str(in, "feedId"), str(in, "friendFeedId"));
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/deleteFeedIdContactRelation", call -> {
            String feedId = str(call.json(), "feedId");
            synchronized (sRequests) {
                for (String friend : new ArrayList<>(friendsOf(feedId))) {
                    part(feedId, friend);
                    contactsChanged(feedId, friend);
                }
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/updateFriendRemark", call -> {
            JsonObject in = call.json();
            synchronized (sRequests) {
                side(in).addProperty("remarkName", str(in, "remarkName"));
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/addFriendToVIP", call -> {
            JsonObject in = call.json();
            synchronized (sRequests) {
                JsonObject side = side(in);
                side.addProperty("vipStatus", "1");
                side.addProperty("vipUpdateTime", System.currentTimeMillis());
                JsonObject out = new JsonObject();
                out.add("vipUpdateTime", side.get("vipUpdateTime"));
                return out;
            }
        });
        server.route(CONTACT_KEY, "/user/removeFriendFromVIP", call -> {
            JsonObject in = call.json();
            synchronized (sRequests) {
                side(in).addProperty("vipStatus", "0");
            }
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/getContactFriendFeed", call -> {
            JsonObject in = call.json();
            long since = number(str(in, "version"));
            String userId = str(in, "userId") != null ? str(in, "userId") : userId(call);
            JsonArray list = new JsonArray();
            synchronized (sRequests) {
                for (String card : cardsOf(userId)) {
                    for (JsonObject side : sidesOf(card).values()) {
                        if (side.get("version").getAsLong() > since) {
                            JsonObject feed = side.deepCopy();
                            feed.remove("version");
                            feed.addProperty("title", title(str(side, "feedId")));
                            feed.addProperty("myCardName", title(card));
                            list.add(feed);
                        }
                    }
                }
                // a later sync also reports the friendships parted since (status "0")
                for (JsonObject side : sParted.values()) {
                    if (since > 0 && side.get("version").getAsLong() > since && cardsOf(userId).contains(str(side, "myFeedId"))) {
                        JsonObject feed = side.deepCopy();
                        feed.remove("version");
                        list.add(feed);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("contactList", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
    }

    private static void registerCompanyContacts(BackendServer server) {
        RouterEndpoints.addKey(ORG_KEY);
        RouterEndpoints.addKey(CUSTOMER_KEY);
        registerDepartments(server);
        server.route(ORG_KEY, "/user/getListStaffContactByUserId", call -> {
            JsonArray list = new JsonArray();
            synchronized (BusinessEndpoints.sCards) {
                for (JsonObject mine : BusinessEndpoints.sCards.values()) {
                    if (!userId(call).equals(str(mine, "userId")) || str(mine, "comId") == null) {
                        continue;
                    }
                    JsonArray colleagues = new JsonArray();
                    for (JsonObject other : BusinessEndpoints.sCards.values()) {
                        if (other != mine && str(mine, "comId").equals(str(other, "comId"))) {
                            JsonObject feed = new JsonObject();
                            feed.addProperty("feedId", str(other, "feedId"));
                            feed.addProperty("useStatus", "1");
                            colleagues.add(feed);
                        }
                    }
                    JsonObject entity = new JsonObject();
                    entity.addProperty("myFeedId", str(mine, "feedId"));
                    entity.add("colleagueList", colleagues);
                    list.add(entity);
                }
            }
            return companyData(list);
        });
        server.route(CUSTOMER_KEY, "/bizContact/saveEmpCustByPhone", call -> {
            JsonObject in = call.json();
            String employee = str(in, "employeeFeedId");
            String phone = str(in, "custPhone");
            if (employee == null || phone == null) {
                throw new BackendServer.Fail(CODE_NO_REQUEST, "employeeFeedId and custPhone are required");
            }
            synchronized (sCustomers) {
                List<JsonObject> mine = sCustomers.computeIfAbsent(employee, k -> new ArrayList<>());
                for (JsonObject c : mine) {
                    if (phone.equals(str(c, "custPhone"))) {
                        throw new BackendServer.Fail(CODE_NO_REQUEST, "the customer is saved already");
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("relationId", String.valueOf(sNextCustomer++));
                c.addProperty("feedId", str(in, "custFeedId"));
                c.addProperty("custName", phone);
                c.addProperty("custPhone", phone);
                c.addProperty("status", "1");
                c.addProperty("type", "2");
                c.addProperty("orderValue", mine.size());
                mine.add(c);
                sVersion++;
            }
            return new JsonObject();
        });
        server.route(CUSTOMER_KEY, "/bizContact/getUsersCustomer", call -> {
            synchronized (sCustomers) {
                return byMyCards(call, sCustomers, "custList", "custData");
            }
        });
        // customer groups: nothing here makes them, and a saved customer stands in none
        server.route(CUSTOMER_KEY, "/bizContact/getUsersCustomerGroup", call -> {
            JsonObject out = new JsonObject();
            out.add("groupData", new JsonArray());
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        });
    }

    /** The entries kept per own card of the caller: {curFeedId, <list>} each, under <data>, with the version. */
    private static JsonObject byMyCards(BackendServer.Call call, Map<String, List<JsonObject>> byCard, String list, String data) {
        JsonArray cards = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byCard.entrySet()) {
            JsonObject card = BusinessEndpoints.sCards.get(e.getKey());
            if (card != null && userId(call).equals(str(card, "userId"))) {
                JsonArray entries = new JsonArray();
                e.getValue().forEach(c -> entries.add(c.deepCopy()));
                JsonObject entity = new JsonObject();
                entity.addProperty("curFeedId", e.getKey());
                entity.add(list, entries);
                cards.add(entity);
            }
        }
        JsonObject out = new JsonObject();
        out.add(data, cards);
        out.addProperty("version", String.valueOf(sVersion));
        return out;
    }

    /** Makes the card a partner of my card, as the org's admin console does. */
    public static void addPartner(String myFeedId, String feedId, String remark) {
        synchronized (sPartners) {
            List<JsonObject> mine = sPartners.computeIfAbsent(myFeedId, k -> new ArrayList<>());
            JsonObject p = new JsonObject();
            p.addProperty("relationId", "p_" + myFeedId + "_" + feedId);
            p.addProperty("feedId", feedId);
            p.addProperty("partRemarks", remark);
            p.addProperty("status", "1");
            p.addProperty("orderValue", mine.size());
            mine.add(p);
            sVersion++;
        }
    }

    private static void registerPartners(BackendServer server) {
        server.route(PARTNER_KEY, "/bizContact/getUsersPartner", call -> {
            synchronized (sPartners) {
                return byMyCards(call, sPartners, "partList", "partData");
            }
        });
        // partner groups: nothing here makes them, so a partner stands in none
        server.route(PARTNER_KEY, "/bizContact/getUsersPartnerGroup", call -> {
            JsonObject out = new JsonObject();
            out.add("groupData", new JsonArray());
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        });
    }

    /** Makes a department of the company with the given staff cards, as the org's admin console does; its group id. */
    public static String addDepartment(String comId, String name, String... feedIds) {
        synchronized (BusinessEndpoints.sCards) {
            JsonObject group = new JsonObject();
            String groupId = "d_" + (sDepartments.size() + 1);
            group.addProperty("comId", comId);
            group.addProperty("groupId", groupId);
            group.addProperty("groupName", name);
            group.addProperty("orderValue", sDepartments.size());
            group.addProperty("status", "1");
            JsonArray members = new JsonArray();
            for (String feedId : feedIds) {
                members.add(feedId);
            }
            group.add("members", members);
            sDepartments.put(groupId, group);
            sVersion++;
            return groupId;
        }
    }

    private static void registerDepartments(BackendServer server) {
        server.route(ORG_KEY, "/user/getOrgGroupList", call -> {
            JsonArray list = new JsonArray();
            synchronized (BusinessEndpoints.sCards) {
                Set<String> comIds = new LinkedHashSet<>();
                for (JsonObject mine : BusinessEndpoints.sCards.values()) {
                    if (userId(call).equals(str(mine, "userId")) && str(mine, "comId") != null) {
                        comIds.add(str(mine, "comId"));
                    }
                }
                for (JsonObject group : sDepartments.values()) {
                    if (comIds.contains(str(group, "comId"))) {
                        JsonObject out = group.deepCopy();
                        out.remove("members");
                        list.add(out);
                    }
                }
            }
            return companyData(list);
        });
        server.route(ORG_KEY, "/user/getListGroupContactByUserId", call -> {
            JsonArray list = new JsonArray();
            synchronized (BusinessEndpoints.sCards) {
                for (JsonObject mine : BusinessEndpoints.sCards.values()) {
                    if (!userId(call).equals(str(mine, "userId")) || str(mine, "comId") == null) {
                        continue;
                    }
                    JsonArray colleagues = new JsonArray();
                    for (JsonObject group : sDepartments.values()) {
                        if (!str(mine, "comId").equals(str(group, "comId"))) {
                            continue;
                        }
                        int order = 0;
                        for (JsonElement member : group.getAsJsonArray("members")) {
                            if (!member.getAsString().equals(str(mine, "feedId"))) {
                                JsonObject relation = new JsonObject();
                                relation.addProperty("feedId", member.getAsString());
                                relation.addProperty("groupId", str(group, "groupId"));
                                relation.addProperty("status", "1");
                                relation.addProperty("orderValue", order++);
                                colleagues.add(relation);
                            }
                        }
                    }
                    JsonObject entity = new JsonObject();
                    entity.addProperty("myFeedId", str(mine, "feedId"));
                    entity.add("colleagueList", colleagues);
                    list.add(entity);
                }
            }
            return companyData(list);
        });
    }

    private static JsonObject companyData(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("version", String.valueOf(sVersion));
        return out;
    }

    /** The accounts whose mobile number is in the request's mobileList. */
    private static JsonArray usersByMobile(JsonObject in) {
        JsonArray out = new JsonArray();
        JsonElement mobiles = in.get("mobileList");
        if (mobiles == null || !mobiles.isJsonArray()) {
            return out;
        }
        for (JsonElement m : mobiles.getAsJsonArray()) {
            for (UserEndpoints.Account a : UserEndpoints.sAccounts.values()) {
                if (m.getAsString().equals(a.mobile)) {
                    JsonObject user = new JsonObject();
                    user.addProperty("mobilePhone", a.mobile);
                    user.addProperty("teleCode", a.teleCode);
                    user.addProperty("userId", a.userId);
                    out.add(user);
                }
            }
        }
        return out;
    }

    private static void addRequest(JsonObject in, String userId, String friendFeedId, String friendUserId, String mobile) {
        synchronized (sRequests) {
            JsonObject old = find(str(in, "feedId"), friendFeedId, friendUserId);
            JsonObject r = old != null ? old : new JsonObject();
            long now = System.currentTimeMillis();
            r.addProperty("feedId", str(in, "feedId"));
            r.addProperty("userId", userId);
            r.addProperty("title", str(in, "title"));
            r.addProperty("friendFeedId", friendFeedId);
            r.addProperty("friendUserId", friendUserId);
            r.addProperty("addComment", str(in, "addComment"));
            r.addProperty("fromWhere", str(in, "fromWhere"));
            r.addProperty("mobile", mobile);
            r.addProperty("status", "2");
            r.addProperty("applyTime", String.valueOf(now));
            r.addProperty("expireTime", String.valueOf(now + 30L * 24 * 3600 * 1000));
            r.addProperty("version", ++sVersion);
            if (old == null) {
                sRequests.put(String.valueOf(sNextRequest++), r);
            }
            remember(str(in, "feedId"), str(in, "title"));
        }
    }

    /**
     * Accepts or refuses the request of friendFeedId to feedId: accepting makes the two cards
     * friends and marks the request "1", refusing drops it.
     */
    private static JsonObject answer(JsonObject in, boolean accept) throws BackendServer.Fail {
        synchronized (sRequests) {
            JsonObject r = find(str(in, "friendFeedId"), str(in, "feedId"), null);
            if (r == null) {
                throw new BackendServer.Fail(CODE_NO_REQUEST, "no such request");
            }
            if (accept) {
                r.addProperty("status", "1");
                r.addProperty("version", ++sVersion);
                befriend(str(r, "feedId"), str(r, "friendFeedId"));
                contactsChanged(str(r, "feedId"), str(r, "friendFeedId"));
            } else {
                sRequests.values().remove(r);
                sVersion++;
            }
            return new JsonObject();
        }
    }

    /** The request of fromFeedId to toFeedId (or, with no toFeedId, to the user toUserId). */
    private static JsonObject find(String fromFeedId, String toFeedId, String toUserId) {
        for (JsonObject r : sRequests.values()) {
            if (fromFeedId != null && fromFeedId.equals(str(r, "feedId"))
                    && (toFeedId != null ? toFeedId.equals(str(r, "friendFeedId"))
                    : toUserId != null && toUserId.equals(str(r, "friendUserId")))) {
                return r;
            }
        }
        return null;
    }

    /**
     * People the user may know: for each card of the user, the friends of its friends that are
     * neither its friends nor the user's own cards.
     */
    private static JsonArray twoJump(String userId) {
        JsonArray list = new JsonArray();
        Set<String> mine = cardsOf(userId);
        for (String card : mine) {
            Map<String, List<String>> common = new LinkedHashMap<>();
            for (String friend : friendsOf(card)) {
                for (String other : friendsOf(friend)) {
                    if (!mine.contains(other) && !friendsOf(card).contains(other)) {
                        common.computeIfAbsent(other, k -> new ArrayList<>()).add(friend);
                    }
                }
            }
            for (Map.Entry<String, List<String>> e : common.entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("feedId", e.getKey());
                info.addProperty("title", title(e.getKey()));
                info.addProperty("cardId", card);
                info.addProperty("twoJumpFriendCardId", e.getKey());
                JsonArray co = new JsonArray();
                for (String f : e.getValue()) {
                    co.add(f);
                }
                info.add("coFriends", co);
                info.addProperty("coFriendsNum", String.valueOf(e.getValue().size()));
                list.add(info);
            }
        }
        return list;
    }

    /** The user's cards: those of the card store and those the user's requests name. */
    private static Set<String> cardsOf(String userId) {
        Set<String> cards = new LinkedHashSet<>();
        for (JsonObject card : BusinessEndpoints.sCards.values()) {
            if (userId.equals(str(card, "userId"))) {
                cards.add(str(card, "feedId"));
            }
        }
        for (JsonObject r : sRequests.values()) {
            if (userId.equals(str(r, "userId"))) {
                cards.add(str(r, "feedId"));
            }
            if (userId.equals(str(r, "friendUserId"))) {
                cards.add(str(r, "friendFeedId"));
            }
        }
        return cards;
    }

    private static String firstCard(String userId) {
        for (JsonObject card : BusinessEndpoints.sCards.values()) {
            if (userId != null && userId.equals(str(card, "userId"))) {
                return str(card, "feedId");
            }
        }
        return null;
    }

    private static Set<String> friendsOf(String feedId) {
        return sidesOf(feedId).keySet();
    }

    private static Map<String, JsonObject> sidesOf(String feedId) {
        return sFriends.computeIfAbsent(feedId, k -> new LinkedHashMap<>());
    }

    /** Makes the two cards friends: a side for each, kept if they are friends already. */
    private static void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            if (!sidesOf(pair[0]).containsKey(pair[1])) {
                JsonObject side = new JsonObject();
                side.addProperty("myFeedId", pair[0]);
                side.addProperty("feedId", pair[1]);
                side.addProperty("vipStatus", "0");
                side.addProperty("status", "1");
                side.addProperty("IncreasedTime", String.valueOf(System.currentTimeMillis()));
                side.addProperty("version", ++sVersion);
                sidesOf(pair[0]).put(pair[1], side);
                sParted.remove(pair[0] + "\n" + pair[1]);
            }
        }
    }

    /**
     * The contact service tells the owners of both cards that their contacts changed: a sync notice
     * of the contacts' catalog, from the other card to theirs.
     */
    private static void contactsChanged(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject notice = new JsonObject();
            notice.addProperty("headFeed", pair[1]);
            ImEndpoints.syncNotice(ownerOf(pair[0]), ImEndpoints.SYNC_CONTACTS, pair[1], pair[0], notice);
        }
    }

    /** The user of a card: of the card store, else as the requests name it. */
    private static String ownerOf(String feedId) {
        JsonObject card = BusinessEndpoints.sCards.get(feedId);
        if (card != null && str(card, "userId") != null) {
            return str(card, "userId");
        }
        for (JsonObject r : sRequests.values()) {
            if (feedId.equals(str(r, "feedId"))) {
                return str(r, "userId");
            }
            if (feedId.equals(str(r, "friendFeedId"))) {
                return str(r, "friendUserId");
            }
        }
        return null;
    }

    /** Parts the two cards; the sync reports each side parted. */
    private static void part(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            if (sidesOf(pair[0]).remove(pair[1]) != null) {
                JsonObject side = new JsonObject();
                side.addProperty("myFeedId", pair[0]);
                side.addProperty("feedId", pair[1]);
                side.addProperty("status", "0");
                side.addProperty("version", ++sVersion);
                sParted.put(pair[0] + "\n" + pair[1], side);
            }
        }
        sVersion++;
    }

    /** The side of myFeedId towards friendFeedId, or a failure where they are no friends. */
    private static JsonObject side(JsonObject in) throws BackendServer.Fail {
        JsonObject side = sidesOf(str(in, "feedId")).get(str(in, "friendFeedId"));
        if (side == null) {
            throw new BackendServer.Fail(CODE_NO_REQUEST, "the cards are no friends");
        }
        side.addProperty("version", ++sVersion);
        return side;
    }

    private static void remember(String feedId, String title) {
        if (feedId != null && title != null) {
            sTitles.put(feedId, title);
        }
    }

    private static String title(String feedId) {
        JsonObject card = BusinessEndpoints.sCards.get(feedId);
        return card != null && str(card, "title") != null ? str(card, "title") : sTitles.get(feedId);
    }

    private static String userId(BackendServer.Call call) {
        String id = call.header("X-Toon-User-ID");
        return id == null ? "" : id;
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
