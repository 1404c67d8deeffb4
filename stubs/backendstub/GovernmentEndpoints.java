package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the government contacts service, which can't be had here (the app finds it through
 * the manifest meta-data "government_contact_url", this server). The directory's units and their
 * departments are published by {@link #addUnit}, as the government's own console would; each user
 * adds units to the list (addPrimaryUnit) and takes them off (deletePrimaryUnit);
 * queryPrimaryUnits lists the top units the user has not added yet, queryAddedPrimaryUnits those
 * the user has, getUnitList the departments under a unit.
 */
public final class GovernmentEndpoints {

    static final String KEY = "govcontact";

    /** Units by id: {unitId, unitName, parentId}. */
    private static final Map<String, JsonObject> sUnits = new LinkedHashMap<>();
    /** Units each user added. */
    private static final Map<String, Set<String>> sAdded = new LinkedHashMap<>();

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

    public static void register(BackendServer server) {
        server.route(KEY, "/contact/queryPrimaryUnits", call -> units(null, call.json().get("userId").getAsString(), false));
        server.route(KEY, "/contact/queryAddedPrimaryUnits", call -> units(null, call.json().get("userId").getAsString(), true));
        server.route(KEY, "/contact/getUnitList", call -> units(call.json().get("unitId").getAsString(), null, false));
        server.route(KEY, "/contact/addPrimaryUnit", call -> change(call.json(), true));
        server.route(KEY, "/contact/deletePrimaryUnit", call -> change(call.json(), false));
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

    /** The units under a parent; for a user's top units, those added or not yet added. */
    private static synchronized JsonObject units(String parentId, String userId, boolean added) {
        JsonArray list = new JsonArray();
        for (JsonObject unit : sUnits.values()) {
            String parent = unit.get("parentId").isJsonNull() ? null : unit.get("parentId").getAsString();
            boolean mine = userId != null && added(userId).contains(unit.get("unitId").getAsString());
            if ((parentId == null ? parent == null : parentId.equals(parent)) && (userId == null || mine == added)) {
                list.add(unit);
            }
        }
        JsonObject out = new JsonObject();
        out.add("units", list);
        return out;
    }
}
