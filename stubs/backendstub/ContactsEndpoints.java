package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the contact service's user switches (black list and do-not-disturb), which can't
 * be had here. Each user keeps, per pair of cards (own feed, other feed), a status whose bit 1 is
 * the black list (bizType 1) and bit 2 do-not-disturb (bizType 2): switchOn sets the bit of the
 * bizType, switchOff clears it, querySwitchInfo lists the user's switches back, and those other
 * users set on the user's cards, with the version of the last change; a switch changed reaches
 * the other card's user as a sync notice of the feed relations (catalog 119,
 * {@link ImEndpoints#syncNotice}). Domain key "api.example".
 * Friend tags (groups of contacts) of each user, by the X-Toon-User-ID header: createFriendTag
 * makes a tag per name and answers the first, getListFriendTag lists the user's tags back.
 * Domain key "service.example".
 */
public final class ContactsEndpoints {

    static final String CONTACT_KEY = "api.example";

    static final String TAG_KEY = "service.example";

    /** The service's code for a request that names no user or card. */
    static final int CODE_BAD_INPUT = 400;

    /** userId -> ("feedId\npassiveFeedId" -> switch JSON {feedId, passiveFeedId, status}). */
    private static final Map<String, Map<String, JsonObject>> sSwitches = new LinkedHashMap<>();

    private static long sVersion;

    /** userId -> tags {friendTagId, tagName, status, createTime, updateTime}, by tag id. */
    private static final Map<String, Map<String, JsonObject>> sTags = new LinkedHashMap<>();

    private static int sNextTagId = 1;

    private ContactsEndpoints() {
    }

    public static void register(BackendServer server) {
        registerTags(server);
        RouterEndpoints.addKey(CONTACT_KEY);
        server.route(CONTACT_KEY, "/user/switchOn", call -> {
            change(call, true);
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/switchOff", call -> {
            change(call, false);
            return new JsonObject();
        });
        server.route(CONTACT_KEY, "/user/querySwitchInfo", call -> {
            String userId = str(call.json(), "userId");
            JsonArray list = new JsonArray();
            synchronized (sSwitches) {
                Map<String, JsonObject> mine = sSwitches.get(userId);
                if (mine != null) {
                    for (JsonObject s : mine.values()) {
                        list.add(s.deepCopy());
                    }
                }
                // and what others switched on the user's cards (another user blacklisted me)
                for (Map.Entry<String, Map<String, JsonObject>> other : sSwitches.entrySet()) {
                    if (other.getKey().equals(userId)) {
                        continue;
                    }
                    for (JsonObject s : other.getValue().values()) {
                        JsonObject card;
                        synchronized (BusinessEndpoints.sCards) {
                            card = BusinessEndpoints.sCards.get(str(s, "passiveFeedId"));
                        }
                        if (card != null && card.get("userId").getAsString().equals(userId)) {
                            list.add(s.deepCopy());
                        }
                    }
                }
                JsonObject out = new JsonObject();
                out.add("userSwitches", list);
                out.addProperty("version", sVersion);
                return out;
            }
        });
    }

    private static void registerTags(BackendServer server) {
        RouterEndpoints.addKey(TAG_KEY);
        server.route(TAG_KEY, "/user/createFriendTag", call -> {
            JsonObject in = call.json();
            JsonElement names = in.get("tagNameList");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                throw new BackendServer.Fail(CODE_BAD_INPUT, "tagNameList is required");
            }
            JsonObject first = null;
            synchronized (sTags) {
                Map<String, JsonObject> mine = sTags.computeIfAbsent(userId(call), k -> new LinkedHashMap<>());
                for (JsonElement name : names.getAsJsonArray()) {
                    String now = String.valueOf(System.currentTimeMillis());
                    JsonObject tag = new JsonObject();
                    tag.addProperty("friendTagId", String.valueOf(sNextTagId++));
                    tag.addProperty("tagName", name.getAsString());
                    tag.addProperty("status", "1");
                    tag.addProperty("createTime", now);
                    tag.addProperty("updateTime", now);
                    mine.put(tag.get("friendTagId").getAsString(), tag);
                    if (first == null) {
                        first = tag;
                    }
                }
            }
            return first.deepCopy();
        });
        server.route(TAG_KEY, "/user/getListFriendTag", call -> {
            JsonArray list = new JsonArray();
            synchronized (sTags) {
                Map<String, JsonObject> mine = sTags.get(userId(call));
                if (mine != null) {
                    for (JsonObject tag : mine.values()) {
                        list.add(tag.deepCopy());
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("friendTagList", list);
            out.add("relationList", new JsonArray());
            return out;
        });
    }

    private static String userId(BackendServer.Call call) {
        String id = call.header("X-Toon-User-ID");
        return id == null ? "" : id;
    }

    /** The switch of the body's user, else of the caller's (the X-Toon-User-ID header). */
    private static void change(BackendServer.Call call, boolean on) throws BackendServer.Fail {
        JsonObject in = call.json();
        String userId = str(in, "userId") != null ? str(in, "userId") : call.header("X-Toon-User-ID");
        String feedId = str(in, "feedId");
        String passiveFeedId = str(in, "passiveFeedId");
        int bizType = in.has("bizType") ? in.get("bizType").getAsInt() : 0;
        if (userId == null || feedId == null || passiveFeedId == null || (bizType != 1 && bizType != 2)) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "userId, feedId, passiveFeedId and bizType are required");
        }
        synchronized (sSwitches) {
            Map<String, JsonObject> mine = sSwitches.computeIfAbsent(userId, k -> new LinkedHashMap<>());
            JsonObject s = mine.get(feedId + "\n" + passiveFeedId);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("feedId", feedId);
                s.addProperty("passiveFeedId", passiveFeedId);
                s.addProperty("status", 0);
                mine.put(feedId + "\n" + passiveFeedId, s);
            }
            int status = s.get("status").getAsInt();
            status = on ? (status | bizType) : (status & ~bizType);
            s.addProperty("status", status);
            sVersion++;
        }
        // the other card's user learns of it: a sync notice of the feed relations
        JsonObject card;
        synchronized (BusinessEndpoints.sCards) {
            card = BusinessEndpoints.sCards.get(passiveFeedId);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("headFeed", feedId);
        ImEndpoints.syncNotice(str(card, "userId"), ImEndpoints.SYNC_FEED_RELATIONS, feedId, passiveFeedId, notice);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
