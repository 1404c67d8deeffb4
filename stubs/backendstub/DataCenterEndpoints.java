package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the data center (domain key "da.syswin.com") that the data logger
 * (com.syvero.toon.log) uploads its device and user-action records to; it can't be had here.
 * A batch {"sign","t","appKey","data":[...]} is checked against its sign (MD5 of app key, app
 * secret and t, as the logger signs it) and its records are kept here, per kind.
 */
public final class DataCenterEndpoints {

    static final String KEY = "da.syswin.com";
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final int CODE_BAD_SIGN = 4001;

    /** Records received, in order of arrival. */
    public static final List<JsonObject> sEquipRecords = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> sOptionRecords = new CopyOnWriteArrayList<>();

    private DataCenterEndpoints() {
    }

    public static void register(BackendServer server) {
        server.route(KEY, "/dataCenter/equipList", call -> store(call, sEquipRecords));
        server.route(KEY, "/dataCenter/optionList", call -> store(call, sOptionRecords));
    }

    private static Object store(BackendServer.Call call, List<JsonObject> into) throws Exception {
        JsonObject body = call.json();
        String t = body.has("t") ? body.get("t").getAsString() : "";
        String sign = body.has("sign") ? body.get("sign").getAsString() : "";
        String appKey = body.has("appKey") ? body.get("appKey").getAsString() : "";
        if (!APP_KEY.equals(appKey) || !md5(APP_KEY + APP_SECRET + t).equals(sign)) {
            throw new BackendServer.Fail(CODE_BAD_SIGN, "sign error");
        }
        int n = 0;
        if (body.has("data") && body.get("data").isJsonArray()) {
            JsonArray data = body.getAsJsonArray("data");
            for (JsonElement e : data) {
                if (e.isJsonObject()) {
                    into.add(e.getAsJsonObject());
                    n++;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", n);
        return out;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
