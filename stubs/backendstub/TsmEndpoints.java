package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import selratronative.MakerLibrary;
import selratronative.SoftkeyLibrary;

/**
 * Stand-in for the selratro SDK's TSM server (its paths start with "tsm/sdk/"; the SDK's base
 * address is the setting "selratro.tsm.url", pointed at this server). Device registration issues
 * a device key pack for the device's serial, sealed under the challenge the device sent, with the
 * key-pack stand-in ({@link MakerLibrary}, {@link SoftkeyLibrary}) as the server's key store.
 * Replies are the SDK's {"retCode", "message", "serverCcksId", "data"} inside {"encData": text}.
 */
public final class TsmEndpoints {
    static final String DOMAIN = "tsm";
    static final String SERVER_CCKS_ID = "tsm-server";

    /** deviceId -> the device's registration (appId, appVersion, ccks_id). */
    static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();

    private static Pointer maker;
    private static Pointer server;

    private TsmEndpoints() {
    }

    public static void register(BackendServer s) {
        s.raw(DOMAIN, "/sdk/device/registDeviceInfo", TsmEndpoints::registDevice);
        s.raw(DOMAIN, "/sdk/server/getServerCcksId", TsmEndpoints::serverCcksIds);
    }

    private static void registDevice(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String deviceId = text(req, "deviceId");
        String validCode = text(req, "validCode");
        if (deviceId.isEmpty() || validCode.isEmpty()) {
            reply(ex, "E001", "deviceId and validCode are required", null);
            return;
        }
        byte[] challenge;
        try {
            challenge = Base64.getUrlDecoder().decode(validCode);
        } catch (IllegalArgumentException e) {
            reply(ex, "E002", "validCode is not Base64", null);
            return;
        }
        String ccksId = deviceId + "-" + (DEVICES.size() + 1);
        byte[] pack;
        try {
            pack = sealedDevicePack(deviceId, ccksId, challenge);
        } catch (IllegalStateException e) {
            reply(ex, "E003", e.getMessage(), null);
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("appId", text(req, "appId"));
        device.addProperty("appVersion", text(req, "appVersion"));
        device.addProperty("ccks_id", ccksId);
        DEVICES.put(deviceId, device);

        JsonObject data = new JsonObject();
        data.addProperty("se", Base64.getUrlEncoder().withoutPadding().encodeToString(pack));
        data.addProperty("ccks_id", ccksId);
        reply(ex, "0000", "", data);
    }

    private static void serverCcksIds(HttpExchange ex) throws IOException {
        JsonObject server = new JsonObject();
        server.addProperty("domainName", DOMAIN);
        server.addProperty("serverCcksId", SERVER_CCKS_ID);
        JsonArray list = new JsonArray();
        list.add(server);
        JsonObject data = new JsonObject();
        data.add("serverList", list);
        reply(ex, "0000", "", data);
    }

    /** A device pack for ccksId, sealed under the device's challenge by the server's key store. */
    private static synchronized byte[] sealedDevicePack(String deviceId, String ccksId, byte[] challenge) {
        keyStore();
        byte[] mem = new byte[160000];
        JsonObject param = new JsonObject();
        param.addProperty("sn", deviceId);
        JsonArray ids = new JsonArray();
        ids.add(ccksId);
        param.add("ids", ids);
        if (MakerLibrary.INSTANCE.ccks_maker_make_mem(maker, param.toString(), mem, mem.length) != 0) {
            throw new IllegalStateException("pack not made");
        }
        int len = ((mem[0] & 0xFF) << 24) | ((mem[1] & 0xFF) << 16) | ((mem[2] & 0xFF) << 8) | (mem[3] & 0xFF);
        byte[] pack = Arrays.copyOfRange(mem, 4, 4 + len);
        byte[] out = new byte[pack.length + 64];
        Memory outLen = new Memory(4);
        outLen.setInt(0, out.length);
        if (SoftkeyLibrary.INSTANCE.ccks_init_encipher(server, DOMAIN, challenge, challenge.length,
                pack, pack.length, out, outLen) != 0) {
            throw new IllegalStateException("pack not sealed");
        }
        return Arrays.copyOf(out, outLen.getInt(0));
    }

    /** The server's domain secret (fresh per run) and its own key pack. */
    private static void keyStore() {
        if (server != null) {
            return;
        }
        try {
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            File makerPack = File.createTempFile("tsm-maker", ".pack");
            makerPack.deleteOnExit();
            Files.write(makerPack.toPath(), ("{\"domain\":\"" + DOMAIN + "\",\"seed\":\""
                    + new java.math.BigInteger(1, seed).toString(16) + "\"}").getBytes(StandardCharsets.UTF_8));
            PointerByReference m = new PointerByReference();
            if (MakerLibrary.INSTANCE.ccks_maker_init(makerPack.getPath(), m, null) != 0) {
                throw new IllegalStateException("maker not opened");
            }
            maker = m.getValue();
            byte[] mem = new byte[160000];
            MakerLibrary.INSTANCE.ccks_maker_make_mem(maker, "{\"sn\":\"TSM\",\"ids\":[\"" + SERVER_CCKS_ID + "\"]}", mem, mem.length);
            int len = ((mem[0] & 0xFF) << 24) | ((mem[1] & 0xFF) << 16) | ((mem[2] & 0xFF) << 8) | (mem[3] & 0xFF);
            File serverPack = File.createTempFile("tsm-server", ".pack");
            serverPack.deleteOnExit();
            Files.write(serverPack.toPath(), Arrays.copyOfRange(mem, 4, 4 + len));
            PointerByReference s = new PointerByReference();
            if (SoftkeyLibrary.INSTANCE.se_init_operator(s, serverPack.getPath(), null, null) != 0) {
                throw new IllegalStateException("server pack not opened");
            }
            server = s.getValue();
        } catch (IOException e) {
            throw new IllegalStateException("key store", e);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void reply(HttpExchange ex, String retCode, String message, JsonObject data) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", retCode);
        r.addProperty("message", message);
        r.addProperty("serverCcksId", SERVER_CCKS_ID);
        if (data != null) {
            r.add("data", data);
        }
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("encData", r.toString());
        try {
            BackendServer.reply(ex, 200, wrapped.toString());
        } finally {
            ex.close();
        }
    }
}
