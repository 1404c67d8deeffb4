package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the operating platform's feedback service (domain key
 * "operatingplatform.service.example"), which can't be had here. "/feedback/save" keeps each
 * feedback it is sent and answers as that service does, without the usual envelope:
 * {"succeeded":true,"msg":"","dataModel":"<number of the feedback>"}; a feedback without a
 * description is refused with succeeded false.
 * Also the theme service (domain key "api.theme.service.example"): "/user/getDesktopSkin" lists the
 * default skin and the skins its operators publish (through {@link #publishSkin}), each with the
 * address of its package, "/user/skinPackage?name=", which sends the package as published.
 * And the user service's common information (its domain keys): "/user/createCommonInfo",
 * "/user/getListCommonInfo", "/user/updateCommonInfo" and "/user/deleteCommonInfo" keep each
 * user's entries; "/user/createCommonPosition", "/user/getListCommonPosition",
 * "/user/updateCommonPosition" and "/user/deleteCommonPosition" keep each user's common positions.
 */
public final class SettingsEndpoints {

    static final String KEY = "operatingplatform.service.example";

    /** The feedbacks sent, as the app sent them. */
    static final List<JsonObject> sFeedbacks = new CopyOnWriteArrayList<>();

    static final String THEME_KEY = "api.theme.service.example";

    /** The published skins: name to title and package. */
    static final Map<String, Object[]> sSkins = new LinkedHashMap<>();

    /** Each user's common information, by id. */
    static final Map<String, Map<String, JsonObject>> sCommonInfos = new LinkedHashMap<>();
    static long sNextCommonInfoId = 1;

    /** Each user's common positions, by id. */
    static final Map<String, Map<String, JsonObject>> sCommonPositions = new LinkedHashMap<>();
    static long sNextCommonPositionId = 1;

    /** The fields of a position that the app sends on create and update. */
    private static final String[] POSITION_FIELDS = {"name", "locationDetail", "locationCoordinate", "adcodes"};

    private SettingsEndpoints() {
    }

    /** Publishes a skin as the theme service's operators would. */
    public static synchronized void publishSkin(String name, String title, byte[] pack) {
        sSkins.put(name, new Object[]{title, pack});
    }

    /** The feedbacks sent so far. */
    public static List<JsonObject> feedbacks() {
        return sFeedbacks;
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(KEY);
        server.raw(KEY, "/feedback/save", ex -> {
            JsonObject in = JsonParser.parseString(
                    new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = new JsonObject();
            boolean ok = in.has("issueDescripition") && !in.get("issueDescripition").getAsString().isEmpty();
            if (ok) {
                sFeedbacks.add(in);
            }
            out.addProperty("succeeded", ok);
            out.addProperty("msg", ok ? "" : "no description");
            out.addProperty("dataModel", ok ? String.valueOf(sFeedbacks.size()) : "");
            BackendServer.reply(ex, 200, out.toString());
        });
        for (String key : UserEndpoints.USER_KEYS) {
            registerCommonInfo(server, key);
            registerCommonPosition(server, key);
        }
        server.route(THEME_KEY, "/user/getDesktopSkin", call -> {
            JsonArray list = new JsonArray();
            list.add(skin("default", "默认", ""));
            synchronized (SettingsEndpoints.class) {
                for (Map.Entry<String, Object[]> e : sSkins.entrySet()) {
                    list.add(skin(e.getKey(), (String) e.getValue()[0], server.base() + "/" + THEME_KEY
                            + "/user/skinPackage?name=" + e.getKey() + "&type=${systemType}&suffix=${fileSuffix}"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", String.valueOf(sSkins.size()));
            data.add("list_tnpDesktopRes", list);
            return data;
        });
        server.raw(THEME_KEY, "/user/skinPackage", ex -> {
            Object[] skin;
            synchronized (SettingsEndpoints.class) {
                skin = sSkins.get(ex.getRequestURI().getQuery().replaceAll("^name=([^&]*).*$", "$1"));
            }
            if (skin == null) {
                BackendServer.reply(ex, 404, "no skin");
                return;
            }
            BackendServer.reply(ex, 200, "application/vnd.android.package-archive", (byte[]) skin[1]);
        });
    }

    private static void registerCommonInfo(BackendServer server, String key) {
        server.route(key, "/user/createCommonInfo", call -> {
            JsonObject in = call.json();
            JsonObject info = new JsonObject();
            synchronized (SettingsEndpoints.class) {
                info.addProperty("commonInformationId", String.valueOf(sNextCommonInfoId++));
                info.addProperty("userId", userOf(call));
                info.add("simpleName", in.get("simpleName"));
                info.add("content", in.get("content"));
                info.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                info.addProperty("updateTime", info.get("createTime").getAsString());
                info.addProperty("status", "1");
                commonInfos(call).put(info.get("commonInformationId").getAsString(), info);
            }
            JsonObject out = new JsonObject();
            out.add("commonInfo", info);
            return out;
        });
        server.route(key, "/user/getListCommonInfo", call -> {
            JsonArray list = new JsonArray();
            synchronized (SettingsEndpoints.class) {
                commonInfos(call).values().forEach(list::add);
            }
            JsonObject out = new JsonObject();
            out.addProperty("version", String.valueOf(System.currentTimeMillis()));
            out.add("listObj", list);
            return out;
        });
        server.route(key, "/user/updateCommonInfo", call -> {
            JsonObject in = call.json();
            synchronized (SettingsEndpoints.class) {
                JsonObject info = commonInfos(call).get(in.get("commonInformationId").getAsString());
                if (info == null) {
                    throw new BackendServer.Fail(1, "no such information");
                }
                info.add("simpleName", in.get("simpleName"));
                info.add("content", in.get("content"));
                info.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            }
            return new JsonObject();
        });
        server.route(key, "/user/deleteCommonInfo", call -> {
            synchronized (SettingsEndpoints.class) {
                commonInfos(call).remove(call.json().get("commonInformationId").getAsString());
            }
            return new JsonObject();
        });
    }

    private static void registerCommonPosition(BackendServer server, String key) {
        server.route(key, "/user/createCommonPosition", call -> {
            JsonObject in = call.json();
            JsonObject position = new JsonObject();
            synchronized (SettingsEndpoints.class) {
                position.addProperty("commonLocationId", String.valueOf(sNextCommonPositionId++));
                position.addProperty("userId", userOf(call));
                copyPosition(in, position);
                position.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                position.addProperty("updateTime", position.get("createTime").getAsString());
                position.addProperty("status", "1");
                commonPositions(call).put(position.get("commonLocationId").getAsString(), position);
            }
            JsonObject out = new JsonObject();
            out.add("commonPosition", position);
            return out;
        });
        server.route(key, "/user/getListCommonPosition", call -> {
            JsonArray list = new JsonArray();
            synchronized (SettingsEndpoints.class) {
                commonPositions(call).values().forEach(list::add);
            }
            JsonObject out = new JsonObject();
            out.addProperty("version", String.valueOf(System.currentTimeMillis()));
            out.add("listObj", list);
            return out;
        });
        server.route(key, "/user/updateCommonPosition", call -> {
            JsonObject in = call.json();
            synchronized (SettingsEndpoints.class) {
                JsonObject position = commonPositions(call).get(in.get("commonLocationId").getAsString());
                if (position == null) {
                    throw new BackendServer.Fail(1, "no such position");
                }
                copyPosition(in, position);
                position.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            }
            return new JsonObject();
        });
        server.route(key, "/user/deleteCommonPosition", call -> {
            synchronized (SettingsEndpoints.class) {
                commonPositions(call).remove(call.json().get("commonLocationId").getAsString());
            }
            return new JsonObject();
        });
    }

    /** Takes over the position fields sent; those left out keep their value. */
    private static void copyPosition(JsonObject in, JsonObject position) {
        for (String field : POSITION_FIELDS) {
            if (in.has(field)) {
                position.add(field, in.get(field));
            }
        }
    }

    private static Map<String, JsonObject> commonPositions(BackendServer.Call call) {
        return sCommonPositions.computeIfAbsent(userOf(call), k -> new LinkedHashMap<>());
    }

    /** The caller's entries (header X-Toon-User-ID). */
    private static Map<String, JsonObject> commonInfos(BackendServer.Call call) {
        return sCommonInfos.computeIfAbsent(userOf(call), k -> new LinkedHashMap<>());
    }

    private static String userOf(BackendServer.Call call) {
        String userId = call.header("X-Toon-User-ID");
        return userId == null ? "" : userId;
    }

    private static JsonObject skin(String name, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", name);
        o.addProperty("name", name);
        o.addProperty("title", title);
        o.addProperty("contextURL", url);
        o.addProperty("thumbnailURL", "");
        o.addProperty("status", 1);
        return o;
    }
}
