/*
 * Keeps a contacts directory in static in-memory collections, guarded by the class lock, and
 * serves it over JSON routes that register binds under KEY. Units form a tree through parentId.
 * People are listed only when BusinessEndpoints.sCards holds their feed id, and their name, avatar
 * and duty come from that card. Each user's set of added units is created on first use, so a user
 * with no set lists every top unit as not yet added. Messages and call records are stored exactly
 * as received, and feedback filters them by unitId.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the government contacts service, which can't be had here (the app finds it through
 * the manifest meta-data "government_contact_url", this server). The directory's units and their
 * departments are published by {@link #addUnit}, a unit's people (a card) by {@link #addUser} and
 * its phone lines by {@link #addTel}, as the government's own console would; each user adds units
 * to the list (addPrimaryUnit) and takes them off (deletePrimaryUnit); queryPrimaryUnits lists the
 * top units the user has not added yet (searchPrimaryUnits those whose name holds a word),
 * queryAddedPrimaryUnits those the user has, getUnitList the departments, people and lines under a
 * unit, search the people of the user's units by a word in their name; leaveMessage and
 * addCallRecord keep a unit's messages and calls, which {@link #feedback} gives.
 */
public final class GovernmentEndpoints {

    static final String KEY = "govcontact";

    /** Units by id: {unitId, unitName, parentId}. */
    private static final Map<String, JsonObject> sUnits = new LinkedHashMap<>();
    /** Units each user added. */
    private static final Map<String, Set<String>> sAdded = new LinkedHashMap<>();
    /** People of units: {unitId, feedId}; the card gives name, avatar and title when listed. */
    private static final List<JsonObject> sUsers = new ArrayList<>();
    /** Phone lines of units: {unitId, telId, telTitle, telNum}. */
    private static final List<JsonObject> sTels = new ArrayList<>();
    /** Messages ({unitId, userId, content}) and calls ({unitId, userId, telNum}) left with units. */
    private static final List<JsonObject> sFeedback = new ArrayList<>();

    private GovernmentEndpoints() {
    }

    /** Publishes a unit (parentId null for a top unit) and gives its id. */
    public static synchronized String addUnit(String parentId, String name) {
        JsonObject unit = new JsonObject();
        String unitId = "gov_" + (sUnits.size() + 1);
        unit.addProperty("unitId", unitId);
        unit.addProperty("unitName", name);
        unit.addProperty("parentId", parentId);
        sUnits.put(unitId, unit);
        return unitId;
    }

    /** Puts a person (a card's feed id) into a unit and gives the feed id. */
    public static synchronized String addUser(String unitId, String feedId) {
        JsonObject user = new JsonObject();
        user.addProperty("unitId", unitId);
        user.addProperty("feedId", feedId);
        sUsers.add(user);
        return feedId;
    }

    /** Puts a phone line (its name and number) into a unit and gives its id. */
    public static synchronized String addTel(String unitId, String title, String number) {
        JsonObject tel = new JsonObject();
        String telId = "tel_" + (sTels.size() + 1);
        tel.addProperty("unitId", unitId);
        tel.addProperty("telId", telId);
        tel.addProperty("telTitle", title);
        tel.addProperty("telNum", number);
        sTels.add(tel);
        return telId;
    }

    /** The messages and calls left with a unit, as its console lists them. */
    public static synchronized JsonArray feedback(String unitId) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : sFeedback) {
            if (unitId.equals(entry.get("unitId").getAsString())) {
                list.add(entry);
            }
        }
        return list;
    }

    public static void register(BackendServer server) {
        server.route(KEY, "/contact/queryPrimaryUnits", call -> units(null, call.json().get("userId").getAsString(), false, ""));
        server.route(KEY, "/contact/searchPrimaryUnits", call -> units(null, call.json().get("userId").getAsString(), false, call.json().get("keyword").getAsString()));
        server.route(KEY, "/contact/queryAddedPrimaryUnits", call -> units(null, call.json().get("userId").getAsString(), true, ""));
        server.route(KEY, "/contact/getUnitList", call -> unit(call.json().get("unitId").getAsString()));
        server.route(KEY, "/contact/search", call -> search(call.json().get("userId").getAsString(), call.json().get("keyword").getAsString()));
        server.route(KEY, "/contact/addPrimaryUnit", call -> change(call.json(), true));
        server.route(KEY, "/contact/deletePrimaryUnit", call -> change(call.json(), false));
        server.route(KEY, "/feedback/leaveMessage", call -> leave(call.json()));
        server.route(KEY, "/feedback/addCallRecord", call -> leave(call.json()));
    }

    private static synchronized JsonObject leave(JsonObject in) {
        sFeedback.add(in);
        return new JsonObject();
    }

    /** A unit's departments, people and phone lines. */
    private static synchronized JsonObject unit(String unitId) {
        JsonObject out = units(unitId, null, false, "");
        out.add("users", users(unitId, ""));
        JsonArray tels = new JsonArray();
        for (JsonObject tel : sTels) {
            if (unitId.equals(tel.get("unitId").getAsString())) {
                tels.add(tel);
            }
        }
        out.add("tels", tels);
        return out;
    }

    /** The people of the user's units and their departments whose name holds the word. */
    private static synchronized JsonObject search(String userId, String word) {
        JsonArray users = new JsonArray();
        for (String unitId : added(userId)) {
            users.addAll(users(unitId, word));
            for (JsonObject unit : sUnits.values()) {
                if (unitId.equals(parent(unit))) {
                    users.addAll(users(unit.get("unitId").getAsString(), word));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("users", users);
        return out;
    }

    /** The people of a unit whose card's name holds the word: {feedId, name, avatarId, duty}. */
    private static JsonArray users(String unitId, String word) {
        JsonArray list = new JsonArray();
        for (JsonObject user : sUsers) {
            JsonObject card;
            synchronized (BusinessEndpoints.sCards) {
                card = BusinessEndpoints.sCards.get(user.get("feedId").getAsString());
            }
            if (card == null || !unitId.equals(user.get("unitId").getAsString())
                    || !card.get("title").getAsString().contains(word)) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("feedId", user.get("feedId"));
            info.add("name", card.get("title"));
            info.add("avatarId", card.get("avatarId"));
            info.add("duty", card.get("subtitle"));
            list.add(info);
        }
        return list;
    }

    private static synchronized JsonObject change(JsonObject in, boolean add) {
        Set<String> mine = added(in.get("userId").getAsString());
        String unitId = in.get("unitId").getAsString();
        if (add) {
            mine.add(unitId);
        } else {
            mine.remove(unitId);
        }
        return new JsonObject();
    }

    private static synchronized Set<String> added(String userId) {
        return sAdded.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private static String parent(JsonObject unit) {
        return unit.get("parentId").isJsonNull() ? null : unit.get("parentId").getAsString();
    }

    /** The units under a parent whose name holds the word; for a user's top units, those added or not yet added. */
    private static synchronized JsonObject units(String parentId, String userId, boolean added, String word) {
        JsonArray list = new JsonArray();
        for (JsonObject unit : sUnits.values()) {
            String parent = parent(unit);
            boolean mine = userId != null && added(userId).contains(unit.get("unitId").getAsString());
            if ((parentId == null ? parent == null : parentId.equals(parent)) && (userId == null || mine == added)
                    && unit.get("unitName").getAsString().contains(word)) {
                list.add(unit);
            }
        }
        JsonObject out = new JsonObject();
        out.add("units", list);
        return out;
    }
}
