/*
 * Each call copies the shared card and forum maps into fresh search documents, holding each map's
 * own lock only while copying, then filters, measures, sorts and pages that copy without any lock.
 * Both handlers read fields through a null-tolerant reader, so a missing key gives null rather
 * than an exception. Places go through one "lat,lng" parser that gives null on a wrong count of
 * parts or a bad number, so such a record counts as having no place. Distances use the haversine
 * formula on a sphere of radius 6371 km and are turned into metres only when written out.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the nearby search service (domain key "cardsearch.syvero.com", /commonsearch/search),
 * which can't be had here. It searches what the other stand-ins hold and that published a
 * location: the cards of {@link BusinessEndpoints} ("locationCoordinate", "latitude,longitude", as
 * /user/updateCard stores it; a "c_" card is a person, tag "个人名片", gender 男/女 from its sex
 * "0"/"1") and the forums of {@link ForumEndpoints} (their "lat" and "lng"; tag "群组"). The request's "data" (JSON) gives
 * the position ("location"), the radius in km ("distance"), a keyword ("q") in the fields "qf",
 * the filters "fq" ("field=value" joined by " AND "; "value" * asks only for a published place)
 * and the page ("offset", "limit"). It answers the hits, nearest first, with their distance in metres.
 * A search without a position (by card number "cardNumber", forum number "groupNo" or "feedId") also
 * finds cards and forums that published no place.
 * The signature is not checked (the app signs with placeholder keys).
 * It also stands in for the interest groups ("/user/getInterestGroup" of the group service,
 * {@link ForumEndpoints#ROOMS_KEY}): type "1" recommends the forums with most members first, type
 * "2" lists the forums that published a place, nearest to "location" first, with their distance
 * in metres; "offset" and "pageSize" page them.
 */
public final class RoundEndpoints {

    static final String SEARCH_KEY = "cardsearch.syvero.com";

    private RoundEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(SEARCH_KEY);
        server.route(SEARCH_KEY, "/commonsearch/search", call -> search(data(call.json())));
        server.route(ForumEndpoints.ROOMS_KEY, "/user/getInterestGroup", call -> interestGroups(call.json()));
    }

    private static JsonObject interestGroups(JsonObject in) {
        double[] here = point(str(in, "location"));
        boolean near = "2".equals(str(in, "type"));
        List<JsonObject> groups = new ArrayList<>();
        synchronized (ForumEndpoints.sForums) {
            for (JsonObject forum : ForumEndpoints.sForums.values()) {
                double[] at = point(str(forum, "lat") + "," + str(forum, "lng"));
                if (near && (here == null || at == null)) {
                    continue;
                }
                JsonObject group = new JsonObject();
                group.addProperty("feedId", str(forum, "feedId"));
                group.addProperty("groupName", str(forum, "name"));
                group.addProperty("groupLogo", str(forum, "groupLogo"));
                group.addProperty("spreadTitle", str(forum, "spreadTitle"));
                group.addProperty("groupMemberCount", ForumEndpoints.memberCount(str(forum, "feedId")));
                group.addProperty("distance", near ? km(here, at) * 1000 : 0);
                groups.add(group);
            }
        }
        groups.sort(near ? (a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble())
                : (a, b) -> b.get("groupMemberCount").getAsInt() - a.get("groupMemberCount").getAsInt());
        int offset = in.has("offset") ? in.get("offset").getAsInt() : 0;
        int limit = in.has("pageSize") ? in.get("pageSize").getAsInt() : groups.size();
        JsonArray list = new JsonArray();
        for (int i = offset; i < groups.size() && list.size() < limit; i++) {
            list.add(groups.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject data(JsonObject in) {
        JsonElement data = in.get("data");
        if (data == null || data.isJsonNull()) {
            return new JsonObject();
        }
        return data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject();
    }

    private static JsonArray search(JsonObject in) {
        double[] here = point(str(in, "location"));
        String radius = str(in, "distance");
        String q = str(in, "q");
        List<String> qf = new ArrayList<>();
        if (str(in, "qf") != null) {
            for (String f : str(in, "qf").split(",")) {
                qf.add(f.trim());
            }
        }
        List<String> fq = new ArrayList<>();
        JsonElement fqe = in.get("fq");
        if (fqe != null && fqe.isJsonArray()) {
            for (JsonElement e : fqe.getAsJsonArray()) {
                fq.add(e.getAsString());
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject doc : docs()) {
            double[] at = point(str(doc, "locationCoordinate"));
            if ((here != null && at == null) || !matches(doc, fq) || !hasKeyword(doc, q, qf)) {
                continue;
            }
            double km = here == null || at == null ? 0 : km(here, at);
            if (radius != null && here != null && km > Double.parseDouble(radius)) {
                continue;
            }
            JsonObject hit = new JsonObject();
            hit.addProperty("feedId", str(doc, "feedId"));
            hit.addProperty("name", str(doc, "title"));
            hit.addProperty("title", str(doc, "title"));
            if (at != null) {
                hit.addProperty("latitude", at[0]);
                hit.addProperty("longitude", at[1]);
            }
            hit.addProperty("distance", km * 1000);
            hits.add(hit);
        }
        hits.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        int offset = in.has("offset") ? in.get("offset").getAsInt() : 0;
        int limit = in.has("limit") ? in.get("limit").getAsInt() : hits.size();
        JsonArray out = new JsonArray();
        for (int i = offset; i < hits.size() && out.size() < limit; i++) {
            out.add(hits.get(i));
        }
        return out;
    }

    /** The cards and forums as search documents: feedId, title, subtitle, tags, gender, place. */
    private static List<JsonObject> docs() {
        List<JsonObject> docs = new ArrayList<>();
        synchronized (BusinessEndpoints.sCards) {
            for (JsonObject card : BusinessEndpoints.sCards.values()) {
                JsonObject doc = new JsonObject();
                String feedId = str(card, "feedId");
                doc.addProperty("feedId", feedId);
                doc.addProperty("title", str(card, "title"));
                doc.addProperty("subtitle", str(card, "subtitle"));
                doc.addProperty("cardNumber", str(card, str(card, "cardNumber") != null ? "cardNumber" : "cardNo"));
                doc.addProperty("tags", feedId != null && feedId.startsWith("c_") ? "个人名片" : str(card, "tag"));
                String sex = str(card, "sex");
                doc.addProperty("gender", "0".equals(sex) ? "男" : "1".equals(sex) ? "女" : null);
                doc.addProperty("locationCoordinate", str(card, "locationCoordinate"));
                docs.add(doc);
            }
        }
        synchronized (ForumEndpoints.sForums) {
            for (JsonObject forum : ForumEndpoints.sForums.values()) {
                JsonObject doc = new JsonObject();
                doc.addProperty("feedId", str(forum, "feedId"));
                doc.addProperty("title", str(forum, "name"));
                doc.addProperty("subtitle", str(forum, "spreadTitle"));
                doc.addProperty("groupNo", str(forum, "groupNo"));
                doc.addProperty("tags", "群组");
                String lat = str(forum, "lat");
                String lng = str(forum, "lng");
                doc.addProperty("locationCoordinate", lat == null || lng == null ? null : lat + "," + lng);
                docs.add(doc);
            }
        }
        return docs;
    }

    /** Every filter holds: each "field=value" of it, "*" meaning a published place. */
    private static boolean matches(JsonObject doc, List<String> fq) {
        for (String filter : fq) {
            for (String term : filter.split(" AND ")) {
                int eq = term.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String field = term.substring(0, eq).trim();
                String value = term.substring(eq + 1).trim();
                if ("*".equals(value)) {
                    if (field.endsWith("_coordinate") ? str(doc, "locationCoordinate") == null : str(doc, field) == null) {
                        return false;
                    }
                } else if (!value.equals(str(doc, field))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean hasKeyword(JsonObject doc, String q, List<String> qf) {
        if (q == null || q.isEmpty()) {
            return true;
        }
        String k = q.toLowerCase(Locale.ROOT);
        for (String field : qf) {
            String v = str(doc, field);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** "latitude,longitude" as two numbers, or null. */
    private static double[] point(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
