package backendstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the operating platform's feedback service (domain key
 * "operatingplatform.service.example"), which can't be had here. "/feedback/save" keeps each
 * feedback it is sent and answers as that service does, without the usual envelope:
 * {"succeeded":true,"msg":"","dataModel":"<number of the feedback>"}; a feedback without a
 * description is refused with succeeded false.
 */
public final class SettingsEndpoints {

    static final String KEY = "operatingplatform.service.example";

    /** The feedbacks sent, as the app sent them. */
    static final List<JsonObject> sFeedbacks = new CopyOnWriteArrayList<>();

    private SettingsEndpoints() {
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
    }
}
