package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the e-card service of the city services (com.syvero.bjt, domain api.ecard.example),
 * which can't be had here. Cards are issued to a user's token with {@link #issueCard} (the
 * stand-in's admin console); /native/card/queryEcardListByToonNo lists them with a version that
 * changes with every issue (syncFlag "0" when the app already holds that version), and
 * /native/ecard/queryEcardDetailOfficial answers one of them (it holds no photos), and
 * /native/auth/updateAuthStatus stores the user's silent (no password) setting;
 * /api/toon/getCardList and /api/toon/getCardInfoByEcardTypeCode give the home header a user's card
 * types and one card's fields (its holder, set with {@link #setHolder}, and number).
 * A user's master e-card is issued to their toon number with {@link #issueMasterCard};
 * /ecard/external/queryMasterEcard answers its virtual number to the app service's code of that
 * toon number (an error for a user with none); /native/ecard/queryEcardIcons, on the cards host, the
 * icons of the cards issued to that code's toon number (none for a user with none).
 * Also the app service's cypher texts: /user/generateCypherText (domain api.app.syvero.com) gives
 * a light app the code of its visitor's user and card, and /user/generateCypherTextForOpen (domain
 * api.app.example) opens a card's own app (registered on the card, CardsEndpoints) or a light app
 * published to run in toongine ({@link #publishEngineApp}) with one; the stand-in keeps each code
 * with the text it stands for. A light app published with its own manifest
 * ({@link #publishManifestApp}) is served from the stand-in as the app's site would serve it: its
 * manifest.json at /lightapp/&lt;appId&gt;/manifest.json, its address carrying toongine= and the md5 of
 * the served manifest; one packaged as a zip of its pages ({@link #publishZipApp}) is answered with
 * appType 2, the address and md5 of its zip, which the stand-in serves, and the page it starts at.
 */
public final class ToongineEndpoints {

    static final String ECARD_KEY = "api.ecard.example";
    /** The cards host of the same service, which the real-name screens ask for the icons. */
    static final String CARDS_KEY = "cards";

    /** Cards of each user token, in issuing order. */
    static final Map<String, List<JsonObject>> sCards = new ConcurrentHashMap<>();
    /** Version of each user's card list. */
    static final Map<String, Integer> sVersions = new ConcurrentHashMap<>();
    /** Virtual number of each toon number's master e-card. */
    static final Map<String, String> sMasterCards = new ConcurrentHashMap<>();
    /** Silent setting (authStatus) of each user token. */
    static final Map<String, Integer> sSilent = new ConcurrentHashMap<>();
    /** Cypher texts handed out for opening apps: code to the plain text it stands for. */
    static final Map<String, String> sCypherTexts = new ConcurrentHashMap<>();
    /** Name of the person holding each user token's cards. */
    static final Map<String, String> sHolders = new ConcurrentHashMap<>();
    /** Light apps published to run in toongine: appId to start address. */
    static final Map<String, String> sEngineApps = new ConcurrentHashMap<>();
    /** Light apps packaged as zips: appId to the open reply's fields (appType, url, downloadUrl, md5, version). */
    static final Map<String, JsonObject> sZipApps = new ConcurrentHashMap<>();
    private static int sNextId = 1;
    private static int sNextEngineAppId = 9001;

    private ToongineEndpoints() {
    }

    /** Publishes a light app that runs in toongine (the app service's console); returns its id. */
    public static synchronized String publishEngineApp(String url) {
        String id = String.valueOf(sNextEngineAppId++);
        sEngineApps.put(id, url);
        return id;
    }

    /**
     * Publishes a light app that runs in toongine from its own manifest.json, which the stand-in
     * serves; the address carries the md5 of the served file. Returns the app's id.
     */
    public static synchronized String publishManifestApp(String name, String startUrl) {
        return publishManifestApp(String.valueOf(sNextEngineAppId++), name, startUrl);
    }

    /** As above, under the id that the app's code opens it by (the activities app of a card's 活动 is 716). */
    public static synchronized String publishManifestApp(String id, String name, String startUrl) {
        JsonObject manifest = new JsonObject();
        manifest.addProperty("appId", id);
        manifest.addProperty("name", name);
        manifest.addProperty("startUrl", startUrl);
        manifest.addProperty("version", "1");
        JsonObject minVersionCode = new JsonObject();
        minVersionCode.addProperty("ios", 1);
        minVersionCode.addProperty("android", 1);
        manifest.add("minVersionCode", minVersionCode);
        byte[] bytes = manifest.toString().getBytes(StandardCharsets.UTF_8);
        String path = "/lightapp/" + id + "/manifest.json";
        serve(path, "application/json;charset=utf-8", bytes);
        sEngineApps.put(id, BackendServer.running().base() + path + "?toongine=101&md5=" + md5(bytes));
        return id;
    }

    /**
     * Publishes a light app packaged as a zip holding one page at entry (a path in the zip), which
     * the stand-in serves; returns the app's id.
     */
    public static synchronized String publishZipApp(String entry, String page) {
        String id = String.valueOf(sNextEngineAppId++);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(page.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = zip.toByteArray();
        String path = "/lightapp/" + id + "/" + id + ".zip";
        serve(path, "application/zip", bytes);
        JsonObject app = new JsonObject();
        app.addProperty("appType", 2);
        app.addProperty("url", entry);
        app.addProperty("downloadUrl", BackendServer.running().base() + path);
        app.addProperty("md5", md5(bytes));
        app.addProperty("version", 1);
        sZipApps.put(id, app);
        return id;
    }

    /** Serves a published app's file at this path, as its site would. */
    private static void serve(String path, String type, byte[] bytes) {
        BackendServer.running().raw("", path, ex -> {
            BackendServer.reply(ex, 200, type, bytes);
            ex.close();
        });
    }

    /** The address an app was published at, as the workbench lists it. */
    public static String addressOf(String appId) {
        return sEngineApps.get(appId);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names the person that the cards of this user token are issued to. */
    public static void setHolder(String token, String name) {
        sHolders.put(token, name);
    }

    /** Issues an e-card of a type to the user with this token; returns its id. */
    public static synchronized String issueCard(String token, String typeCode, String name, String no) {
        return issueCard(token, typeCode, name, no, null);
    }

    /**
     * The same, with the address of the card's icon; a user's toon number stands for its token in
     * the icons of the cards issued to the user whom a code stands for (/native/ecard/queryEcardIcons).
     */
    public static synchronized String issueCard(String token, String typeCode, String name, String no, String iconUrl) {
        String id = "ecard" + sNextId++;
        JsonObject card = new JsonObject();
        card.addProperty("ecardId", id);
        card.addProperty("ecardTypeCode", typeCode);
        card.addProperty("ecardName", name);
        card.addProperty("ecardNo", no);
        if (iconUrl != null) {
            card.addProperty("iconUrl", iconUrl);
        }
        sCards.computeIfAbsent(token, k -> new ArrayList<>()).add(card);
        sVersions.merge(token, 1, Integer::sum);
        return id;
    }

    /** Issues the master e-card with this virtual number to the user with this toon number; returns the number. */
    public static String issueMasterCard(String toonNo, String virtualNumber) {
        sMasterCards.put(toonNo, virtualNumber);
        return virtualNumber;
    }

    /** The silent setting the user's app stored, or null. */
    public static Integer silentOf(String token) {
        return sSilent.get(token);
    }

    /** The plain text that a cypher text handed out stands for, or null. */
    public static String plainTextOf(String code) {
        return sCypherTexts.get(code);
    }

    public static void register(BackendServer server) {
        server.route("api.app.syvero.com", "/user/generateCypherText", call -> cypher(str(call.json(), "plainText")));
        server.route("api.app.example", "/user/generateCypherTextForOpen", call -> {
            JsonObject in = call.json();
            JsonObject app = null;
            synchronized (CardsEndpoints.sApps) {
                for (JsonObject a : CardsEndpoints.sApps.values()) {
                    if (a.get("appId").getAsString().equals(str(in, "appId"))) {
                        app = a;
                    }
                }
            }
            String engineUrl = sEngineApps.get(str(in, "appId"));
            JsonObject zipApp = sZipApps.get(str(in, "appId"));
            if (app == null && engineUrl == null && zipApp == null) {
                throw new BackendServer.Fail(1, "no such app");
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", cypher(str(in, "plainText")));
            if (zipApp != null) {
                // a zip-packaged app runs in toongine from its pages unpacked on the phone
                data.addProperty("appId", str(in, "appId"));
                for (Map.Entry<String, JsonElement> e : zipApp.entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
                return data;
            }
            if (app == null) {
                // an engine app runs in toongine from its published address
                data.addProperty("appId", str(in, "appId"));
                data.addProperty("appType", 1);
                data.addProperty("url", engineUrl);
                return data;
            }
            data.add("appId", app.get("appId"));
            // a card's app is a web page, shown in the plain web container
            data.addProperty("appType", 3);
            String url = str(in, "url");
            data.addProperty("url", url.isEmpty() ? str(app, "ffUrl") : url);
            return data;
        });
        RouterEndpoints.addKey(ECARD_KEY);
        server.route(ECARD_KEY, "/native/card/queryEcardListByToonNo", call -> {
            JsonObject in = call.json();
            String token = str(in, "token");
            String version = String.valueOf(sVersions.getOrDefault(token, 0));
            JsonObject data = new JsonObject();
            data.addProperty("version", version);
            if (version.equals(str(in, "version"))) {
                data.addProperty("syncFlag", "0");
                return data;
            }
            data.addProperty("syncFlag", "1");
            JsonArray cards = new JsonArray();
            synchronized (ToongineEndpoints.class) {
                for (JsonObject card : sCards.getOrDefault(token, new ArrayList<>())) {
                    cards.add(card);
                }
            }
            data.add("ecardForWebpageList", cards);
            data.add("waitReceiveEcardList", new JsonArray());
            return data;
        });
        server.route(ECARD_KEY, "/native/ecard/queryEcardDetailOfficial", call -> {
            JsonObject in = call.json();
            String token = str(in, "token");
            synchronized (ToongineEndpoints.class) {
                for (JsonObject card : sCards.getOrDefault(token, new ArrayList<>())) {
                    if (str(card, "ecardTypeCode").equals(str(in, "ecardTypeCode"))) {
                        JsonObject detail = card.deepCopy();
                        detail.addProperty("version", String.valueOf(sVersions.get(token)));
                        detail.addProperty("ecardSource", str(in, "ecardSource"));
                        detail.add("ecardDetailPhotoList", new JsonArray());
                        return detail;
                    }
                }
            }
            throw new BackendServer.Fail(1, "no such card");
        });
        server.route(ECARD_KEY, "/native/auth/updateAuthStatus", call -> {
            JsonObject in = call.json();
            String token = str(in, "token");
            if (token.isEmpty() || !in.has("authStatus")) {
                throw new BackendServer.Fail(1, "token and authStatus are required");
            }
            sSilent.put(token, in.get("authStatus").getAsInt());
            return new JsonObject();
        });
        // the master e-card of the user whom the app service's code stands for
        server.route(ECARD_KEY, "/ecard/external/queryMasterEcard", call -> {
            String virtualNumber = sMasterCards.get(sCypherTexts.getOrDefault(str(call.json(), "toonCode"), ""));
            if (virtualNumber == null) {
                throw new BackendServer.Fail(1, "no master card");
            }
            JsonObject data = new JsonObject();
            data.addProperty("virtuaNumber", virtualNumber);
            return data;
        });
        // the icons of the cards issued to the user whom the app service's code stands for, on the
        // cards host (the manifest meta-data "cards_url")
        server.route(CARDS_KEY, "/native/ecard/queryEcardIcons", call -> {
            String toonNo = sCypherTexts.get(str(call.json(), "toonCode"));
            if (toonNo == null) {
                throw new BackendServer.Fail(1, "no such code");
            }
            JsonArray icons = new JsonArray();
            for (JsonObject card : cardsOf(toonNo)) {
                JsonObject icon = new JsonObject();
                icon.add("iconUrl", card.get("iconUrl"));
                icons.add(icon);
            }
            JsonObject data = new JsonObject();
            data.add("ecardIconsInfoList", icons);
            return data;
        });
        // the home header's card types and one type's fields (the disabled-person card)
        server.route(ECARD_KEY, "/api/toon/getCardList", call -> {
            JsonArray types = new JsonArray();
            for (JsonObject card : cardsOf(str(call.json(), "userToken"))) {
                JsonObject type = new JsonObject();
                type.add("ecardTypeCode", card.get("ecardTypeCode"));
                type.add("ecardTypeName", card.get("ecardName"));
                types.add(type);
            }
            return types;
        });
        server.route(ECARD_KEY, "/api/toon/getCardInfoByEcardTypeCode", call -> {
            JsonObject in = call.json();
            String token = str(in, "userToken");
            for (JsonObject card : cardsOf(token)) {
                if (str(card, "ecardTypeCode").equals(str(in, "ecardTypeCode"))) {
                    JsonArray fields = new JsonArray();
                    fields.add(field("name", sHolders.getOrDefault(token, "")));
                    fields.add(field("idNum", str(card, "ecardNo")));
                    return fields;
                }
            }
            throw new BackendServer.Fail(1, "no such card");
        });
    }

    private static synchronized List<JsonObject> cardsOf(String token) {
        return new ArrayList<>(sCards.getOrDefault(token, new ArrayList<>()));
    }

    private static JsonObject field(String nameEn, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldNameEN", nameEn);
        field.addProperty("fieldValue", value);
        return field;
    }

    /** A new code for the plain text, kept with it. */
    static String cypher(String plainText) {
        String code = java.util.UUID.randomUUID().toString().replace("-", "");
        sCypherTexts.put(code, plainText);
        return code;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
