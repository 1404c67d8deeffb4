/*
 * Serves in-memory JSON routes on a BackendServer for the report key and for each app key, with
 * all state held in static collections that every route and every registered server shares, so it
 * lasts only as long as the process. register must run before any call: it adds each key to
 * RouterEndpoints and binds the handlers, the same set under both app keys, so a link added
 * through one key can be listed, changed or removed through the other. Reasons and reports share
 * the sReasons lock, apps use sApps and icons use sIcons. Each stored app is a copy of the request
 * body with the next register id and an app id of 100000 plus that id. Later lookups match it by
 * its feedId or companyId string.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's report service (reporting a card, a chat or a post) and for the
 * app service's links and apps on a card, which can't be had here. The report service holds the
 * catalogue of report reasons, the same for every report type, and stores each report it is sent;
 * a report naming an unknown reason or no reported feed is refused with the service's "request
 * data does not exist" code. The app service stores the links registered on a card, changes a
 * stored link (updateRegisteredApp, the card's own links only), takes one off its card or forum
 * (deleteRegisteredApp, a forum's group chat removed from its chats) and lists them to its visitors,
 * with the titles, icons and addresses of the visitor's side (faceType 1: followers, otherwise
 * friends). Apps added to an org card belong to its company: they are listed on the org card
 * and on the company's staff cards. The icons one may pick for a link are those the service's
 * operators publish ({@link #addLinkIcon}), listed by getListIcon. The app library (getNewAppLib)
 * lists the apps that the service holds, each name and address once, with its name, icon and
 * address as the card's owner sees them (an outside link's address, not its uri).
 */
public final class CardsEndpoints {

    /** Domain key of the report service (TNPCommonService). */
    static final String REPORT_KEY = "api.report.example";
    /** Error code of the report service for unknown data. */
    static final int CODE_NO_DATA = 3007;
    /** Domain keys of the app service: the link module's and the app module's TNPPluginService. */
    static final String[] APP_KEYS = {"api.app.example", "api.app.syvero.com"};
    /** Error code of the app service for a link without a card. */
    static final int CODE_NO_FEED = 103399;

    /** The reasons one can give, by reason id. */
    static final Map<String, String> sReasons = new LinkedHashMap<>();
    /** The reports sent, in order. */
    static final List<JsonObject> sReports = new ArrayList<>();
    /** The links and apps registered on cards, by app register id. */
    static final Map<Long, JsonObject> sApps = new LinkedHashMap<>();
    static long sNextApp = 1;
    /** The link icons published, by address, in order. */
    static final List<String> sIcons = new ArrayList<>();

    static {
        sReasons.put("1", "色情低俗");
        sReasons.put("2", "政治敏感");
        sReasons.put("3", "欺诈骗钱");
        sReasons.put("4", "骚扰广告");
        sReasons.put("5", "其他");
    }

    private CardsEndpoints() {
    }

    public static void register(BackendServer server) {
        registerApps(server);
        RouterEndpoints.addKey(REPORT_KEY);
        server.route(REPORT_KEY, "/user/getReportReasons", call -> {
            JsonArray out = new JsonArray();
            synchronized (sReasons) {
                for (Map.Entry<String, String> e : sReasons.entrySet()) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("reasonId", e.getKey());
                    reason.addProperty("reasonName", e.getValue());
                    out.add(reason);
                }
            }
            return out;
        });
        server.route(REPORT_KEY, "/user/submitReport", call -> {
            JsonObject in = call.json();
            synchronized (sReasons) {
                if (!sReasons.containsKey(str(in, "reasonId")) || str(in, "reportFeedId") == null) {
                    throw new BackendServer.Fail(CODE_NO_DATA, "no such reason or feed");
                }
                sReports.add(in);
            }
            JsonObject out = new JsonObject();
            out.addProperty("reportId", String.valueOf(sReports.size()));
            return out;
        });
    }

    private static void registerApps(BackendServer server) {
        for (String key : APP_KEYS) {
            RouterEndpoints.addKey(key);
            registerApps(server, key);
        }
    }

    /** Publishes an icon for links, as the service's operators do. */
    public static void addLinkIcon(String url) {
        synchronized (sIcons) {
            sIcons.add(url);
        }
    }

    private static void registerApps(BackendServer server, String key) {
        server.route(key, "/user/getListIcon", call -> {
            JsonArray out = new JsonArray();
            synchronized (sIcons) {
                sIcons.forEach(out::add);
            }
            return out;
        });
        BackendServer.Handler add = call -> {
            JsonObject in = call.json();
            if (str(in, "feedId") == null) {
                throw new BackendServer.Fail(CODE_NO_FEED, "no card");
            }
            // an app added to an org card belongs to the org's company
            JsonObject org = BusinessEndpoints.orgFeed(str(in, "feedId"));
            synchronized (sApps) {
                long id = sNextApp++;
                JsonObject app = in.deepCopy();
                app.addProperty("appRegisterId", id);
                app.addProperty("appId", 100000 + id);
                if (org != null && str(in, "companyId") == null) {
                    app.addProperty("companyId", str(org, "comId"));
                }
                sApps.put(id, app);
                JsonObject out = new JsonObject();
                out.addProperty("appRegisterId", id);
                return out;
            }
        };
        server.route(key, "/user/addRegisteredApp", add);
        server.route(key, "/user/addOrgRegisteredApp", add);
        // an app of the library added to a card (its name, icon and address for every side)
        server.route(key, "/user/newRegisterApp", add);
        // an org card's apps, and those of a company shown on its staff cards
        server.route(key, "/user/getListOrgRegisteredApp", call -> appsWhere("feedId", str(call.json(), "feedId")));
        server.route(key, "/user/getListCompanyStaffRegisteredApp", call -> appsWhere("companyId", str(call.json(), "companyId")));
        server.route(key, "/user/updateRegisteredApp", call -> {
            JsonObject in = call.json();
            synchronized (sApps) {
                JsonObject app = sApps.get(number(str(in, "appRegisterId")));
                if (app == null || !app.get("feedId").getAsString().equals(str(in, "feedId"))) {
                    throw new BackendServer.Fail(CODE_NO_DATA, "no such link on the card");
                }
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getValue().isJsonNull() && !e.getKey().equals("appRegisterId") && !e.getKey().equals("appId")) {
                        app.add(e.getKey(), e.getValue());
                    }
                }
            }
            return new JsonObject();
        });
        server.route(key, "/user/deleteRegisteredApp", call -> {
            JsonObject in = call.json();
            synchronized (sApps) {
                JsonObject app = sApps.get(number(str(in, "appRegisterId")));
                if (app == null || !app.get("feedId").getAsString().equals(str(in, "feedId"))) {
                    throw new BackendServer.Fail(CODE_NO_DATA, "no such link on the card");
                }
                sApps.remove(number(str(in, "appRegisterId")));
            }
            return new JsonObject();
        });
        server.route(key, "/user/getNewAppLib", call -> {
            JsonArray out = new JsonArray();
            List<String> listed = new ArrayList<>();
            synchronized (sApps) {
                for (JsonObject app : sApps.values()) {
                    String name = first(app, "appName", "sfTitle", "ffTitle");
                    String url = first(app, "appUrl", "sfUrl", "ffUrl");
                    if ("0".equals(str(app, "linkType"))) {
                        // an outside link's url is its uri (link type and content): its address is the content
                        url = str(JsonParser.parseString(url).getAsJsonObject(), "content");
                    }
                    if (name == null || listed.contains(name + "\n" + url)) {
                        continue;
                    }
                    listed.add(name + "\n" + url);
                    JsonObject lib = new JsonObject();
                    lib.add("appId", app.get("appId"));
                    lib.addProperty("appName", name);
                    lib.addProperty("appIcon", first(app, "appIcon", "sfIcon", "ffIcon"));
                    lib.addProperty("appUrl", url);
                    lib.addProperty("appType", number(str(app, "appType")));
                    lib.addProperty("sourceScope", str(app, "sourceScope"));
                    lib.addProperty("remark", str(app, "remark"));
                    out.add(lib);
                }
            }
            return out;
        });
        server.route(key, "/user/getRegisteredApps", call -> {
            JsonObject in = call.json();
            String side = "1".equals(str(in, "faceType")) ? "af" : "ff";
            JsonArray out = new JsonArray();
            synchronized (sApps) {
                for (JsonObject app : sApps.values()) {
                    if (app.get("feedId").getAsString().equals(str(in, "feedId"))) {
                        JsonObject shown = new JsonObject();
                        for (String name : new String[]{"appRegisterId", "appId", "feedId", "linkType", "registerType", "pubStatus"}) {
                            shown.add(name, app.get(name));
                        }
                        shown.addProperty("title", first(app, side + "Title", "appName"));
                        shown.addProperty("icon", first(app, side + "Icon", "appIcon"));
                        shown.addProperty("url", first(app, side + "Url", "appUrl"));
                        out.add(shown);
                    }
                }
            }
            return out;
        });
    }

    /** The stored apps whose field name holds the value, as registered. */
    private static JsonArray appsWhere(String name, String value) {
        JsonArray out = new JsonArray();
        synchronized (sApps) {
            for (JsonObject app : sApps.values()) {
                if (value != null && value.equals(str(app, name))) {
                    out.add(app.deepCopy());
                }
            }
        }
        return out;
    }

    /** The reports sent so far, newest last. */
    public static List<JsonObject> reports() {
        synchronized (sReasons) {
            return new ArrayList<>(sReports);
        }
    }

    /** The first of these fields that the app has, or null. */
    private static String first(JsonObject app, String... names) {
        for (String name : names) {
            if (str(app, name) != null) {
                return str(app, name);
            }
        }
        return null;
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
