package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the services of the home page ("serve" tab, com.syvero.toonlib) and of the app
 * manager (syvero.com.app), which can't be had here.
 * Home page (domain api.home-api.example): services are published into a catalog with
 * {@link #publishApp} (the stand-in's admin console); /homepage/info and /user/getToonApps answer
 * the catalog as app groups, /user/apps and /server/selfMenu store the user's own app ids, which
 * then make the "my apps" group (style 1001) of the home page; /user/search answers the
 * published services whose title holds the searched word.
 * App manager (domain api.mix.syvero.com): a card's recommended apps are created, updated,
 * listed and deleted (deleteToonAppByFeedId, as the card is) by feedId.
 */
public final class ToonlibEndpoints {

    static final String HOME_KEY = "api.home-api.example";
    static final String MIX_KEY = "api.mix.syvero.com";
    /** Style of the home page group that holds the user's own apps. */
    static final String STYLE_MY_APPS = "1001";
    /** Style of a group of published services (a grid of apps). */
    static final String STYLE_GRID = "1002";

    /** Published services: id to app (FirstPageInfo fields), in publishing order. */
    static final Map<Long, JsonObject> sCatalog = new LinkedHashMap<>();
    /** Group title of each published service, by id. */
    static final Map<Long, String> sGroupOf = new ConcurrentHashMap<>();
    /** The user's own app ids, in the user's order ("" when nobody signed in). */
    static final Map<String, List<Long>> sMyApps = new ConcurrentHashMap<>();
    /** Recommended apps of each card, by feedId. */
    static final Map<String, List<JsonObject>> sToonApps = new ConcurrentHashMap<>();
    private static long sNextId = 1;
    private static int sNextToonAppId = 1;

    private ToonlibEndpoints() {
    }

    /** Publishes a service of the home page into a group; returns its id. */
    public static synchronized long publishApp(String group, String title, String url) {
        long id = sNextId++;
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("appId", id);
        app.addProperty("appTitle", title);
        app.addProperty("appUrl", url);
        app.addProperty("appType", 0);
        app.addProperty("isAuthentication", 0);
        sCatalog.put(id, app);
        sGroupOf.put(id, group);
        return id;
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(HOME_KEY);
        RouterEndpoints.addKey(MIX_KEY);
        server.route(HOME_KEY, "/homepage/info", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", sCatalog.size());
            JsonObject req = call.json();
            data.add("district", req.get("region"));
            data.add("role", req.get("role"));
            JsonArray groups = groups();
            JsonObject mine = new JsonObject();
            mine.addProperty("style", STYLE_MY_APPS);
            mine.addProperty("title", "");
            mine.add("appInfoList", apps(myApps(call)));
            groups.add(mine);
            data.add("appGroups", groups);
            return data;
        });
        server.route(HOME_KEY, "/user/getToonApps", call -> {
            JsonObject data = new JsonObject();
            data.add("appGroups", groups());
            return data;
        });
        server.route(HOME_KEY, "/user/apps", call -> {
            List<Long> ids = parseIds(call.json().has("ids") ? call.json().get("ids").getAsString() : "");
            sMyApps.put(user(call), ids);
            JsonObject data = new JsonObject();
            data.add("customApps", apps(ids));
            return data;
        });
        server.route(HOME_KEY, "/server/selfMenu", call -> {
            sMyApps.put(user(call), parseIds(call.query.get("ids")));
            return "ok";
        });
        server.route(HOME_KEY, "/user/search", call -> {
            JsonObject data = new JsonObject();
            data.add("docs", search(str(call.json(), "title")));
            return data;
        });
        server.route(MIX_KEY, "/user/createToonApp", call -> {
            JsonObject in = call.json();
            String feedId = str(in, "feedId");
            if (feedId.isEmpty()) {
                throw new BackendServer.Fail(1, "feedId is required");
            }
            JsonObject app = new JsonObject();
            synchronized (ToonlibEndpoints.class) {
                app.addProperty("appId", sNextToonAppId++);
            }
            app.addProperty("appName", str(in, "appName"));
            app.addProperty("appIcon", str(in, "appIcon"));
            app.addProperty("appOpen", str(in, "appOpen"));
            sToonApps.computeIfAbsent(feedId, k -> new ArrayList<>()).add(app);
            return app;
        });
        server.route(MIX_KEY, "/user/updateToonApp", call -> {
            JsonObject in = call.json();
            for (List<JsonObject> apps : sToonApps.values()) {
                for (JsonObject app : apps) {
                    if (app.get("appId").getAsString().equals(str(in, "appId"))) {
                        app.addProperty("appName", str(in, "appName"));
                        app.addProperty("appIcon", str(in, "appIcon"));
                        app.addProperty("appOpen", str(in, "appOpen"));
                        return app;
                    }
                }
            }
            throw new BackendServer.Fail(1, "no such app");
        });
        server.route(MIX_KEY, "/user/getListToonApp", call -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject app : sToonApps.getOrDefault(str(call.json(), "feedId"), new ArrayList<>())) {
                list.add(app);
            }
            data.add("list", list);
            return data;
        });
        // a deleted card's recommended apps go with it
        server.route(MIX_KEY, "/user/deleteToonAppByFeedId", call -> {
            sToonApps.remove(str(call.json(), "feedId"));
            return new JsonObject();
        });
    }

    /** The catalog as app groups, one per group title, in publishing order. */
    private static synchronized JsonArray groups() {
        Map<String, JsonObject> byTitle = new LinkedHashMap<>();
        for (Map.Entry<Long, JsonObject> e : sCatalog.entrySet()) {
            String title = sGroupOf.get(e.getKey());
            JsonObject group = byTitle.get(title);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("appGroupId", byTitle.size() + 1);
                group.addProperty("title", title);
                group.addProperty("style", STYLE_GRID);
                group.add("appInfoList", new JsonArray());
                byTitle.put(title, group);
            }
            group.getAsJsonArray("appInfoList").add(e.getValue().deepCopy());
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : byTitle.values()) {
            groups.add(g);
        }
        return groups;
    }

    /** The published services whose title holds the word, as search docs (none: empty). */
    private static synchronized JsonArray search(String word) {
        JsonArray docs = new JsonArray();
        for (JsonObject app : sCatalog.values()) {
            if (!word.isEmpty() && str(app, "appTitle").contains(word)) {
                JsonObject doc = new JsonObject();
                doc.add("appId", app.get("appId"));
                doc.add("title", app.get("appTitle"));
                doc.add("link_url", app.get("appUrl"));
                doc.add("appType", app.get("appType"));
                doc.add("isAuthentication", app.get("isAuthentication"));
                docs.add(doc);
            }
        }
        return docs;
    }

    private static synchronized JsonArray apps(List<Long> ids) {
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            JsonObject app = sCatalog.get(id);
            if (app != null) {
                list.add(app.deepCopy());
            }
        }
        return list;
    }

    private static List<Long> myApps(BackendServer.Call call) {
        return sMyApps.getOrDefault(user(call), new ArrayList<>());
    }

    private static String user(BackendServer.Call call) {
        String userId = call.header("X-Toon-User-ID");
        return userId == null ? "" : userId;
    }

    /** "1,2,A3," to [1, 2, 3]; the "A" prefix marks a resident app. */
    private static List<Long> parseIds(String ids) {
        List<Long> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        for (String part : ids.split(",")) {
            String p = part.trim();
            if (p.startsWith("A")) {
                p = p.substring(1);
            }
            if (!p.isEmpty()) {
                try {
                    list.add(Long.parseLong(p));
                } catch (NumberFormatException ignored) {
                    // not an app id
                }
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
