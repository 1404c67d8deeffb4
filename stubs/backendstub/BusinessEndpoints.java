package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's card (identity) service and card points service, which can't be
 * had here. Cards live in this class, by feed id: creating a card gives it a feed id, a card
 * number and the caller's user id (header X-Toon-User-ID); the list calls answer from the stored
 * cards, an update changes the stored fields, a delete removes the card, and the relation list
 * reports the caller's cards with the store's version.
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

    /** The stored cards by feed id, in creation order. */
    static final Map<String, JsonObject> sCards = new LinkedHashMap<>();
    /** Grows with every change of the card store (the version of getListRelationItem). */
    private static long sVersion = 1;
    private static int sNextCard = 1;

    private BusinessEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(CARD_KEY);
        RouterEndpoints.addKey(POINTS_KEY);
        server.route(CARD_KEY, "/user/createCard", call -> create(call, call.json()));
        server.route(CARD_KEY, "/user/createSceneCard", call -> {
            JsonObject in = call.json();
            // a scene card names its avatar "avatar"; the stored card keeps it as avatarId
            if (in.has("avatar")) {
                in.add("avatarId", in.remove("avatar"));
            }
            return create(call, in);
        });
        server.route(CARD_KEY, "/user/getListCard", call -> {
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
        });
        server.route(CARD_KEY, "/user/updateCard", call -> {
            JsonObject in = call.json();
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
                    if (userId.equals(str(card, "userId"))) {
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
    }

    private static JsonObject create(BackendServer.Call call, JsonObject in) throws BackendServer.Fail {
        String title = str(in, "title");
        if (title == null || title.trim().isEmpty()) {
            throw new BackendServer.Fail(CODE_NO_TITLE, "title is required");
        }
        synchronized (sCards) {
            int n = sNextCard++;
            String feedId = "c_" + (1000 + n);
            JsonObject card = in.deepCopy();
            card.addProperty("feedId", feedId);
            card.addProperty("cardNumber", String.valueOf(80000000 + n));
            card.addProperty("userId", userId(call));
            card.addProperty("status", 1);
            sCards.put(feedId, card);
            sVersion++;
            JsonObject out = new JsonObject();
            out.addProperty("feedId", feedId);
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        }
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
