/*
 * Registers card-service routes that serve one built-in scene, its relations and single-colour
 * avatar images. register() clears and rebuilds the shared scene list, so a second call resets it.
 * The scene and relation routes both return only the scenes whose version exceeds the one parsed
 * by since(). since() falls back to 0 when the version is missing or not numeric. Both routes read
 * the list under its lock, and the avatar route picks its colour from the n query value modulo
 * three.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the card service's scene list ("identity-api.example" "/user/getSceneList"), which
 * can't be had here. The server holds the scenes its operator published, each with the preset
 * avatars a new card may take (comma-separated addresses); the reply holds the scenes changed
 * since the version the app sends, and the list's version. It starts with one personal scene whose
 * avatars are plain placeholder images of one colour each, served by "GET /sceneAvatar?n=".
 * A scene may ask a new card for vcard fields (needVcard "1"): the scene relation list
 * ("/user/getListSceneRelation") gives each scene changed since the version sent with the fields it
 * asks for, and the vcard config list ("/user/getListVCardConfig") the configs of those fields. The
 * personal scene asks for none (needVcard "0"), so its relation holds no field and no field config
 * is published.
 */
public final class MainScreenEndpoints {

    /** The published scenes, with the version each was published at. */
    private static final List<JsonObject> sScenes = new ArrayList<>();
    private static final int[] AVATAR_COLOURS = {0x4a90e2, 0x50b86c, 0xf5a623};
    private static int sVersion = 1;

    private MainScreenEndpoints() {
    }

    public static void register(BackendServer server) {
        sScenes.clear();
        StringBuilder avatars = new StringBuilder();
        for (int i = 0; i < AVATAR_COLOURS.length; i++) {
            avatars.append(i == 0 ? "" : ",").append(server.base()).append("/sceneAvatar?n=").append(i);
        }
        JsonObject scene = new JsonObject();
        scene.addProperty("sceneId", "1");
        scene.addProperty("sceneName", "个人");
        scene.addProperty("sceneAvatar", avatars.toString());
        scene.addProperty("needVcard", "0");
        scene.addProperty("displayOrder", "1");
        scene.addProperty("status", "1");
        scene.addProperty("createTime", "1");
        scene.addProperty("version", sVersion);
        sScenes.add(scene);
        server.route(BusinessEndpoints.CARD_KEY, "/user/getSceneList", call -> {
            long since = since(call);
            JsonArray list = new JsonArray();
            synchronized (sScenes) {
                for (JsonObject s : sScenes) {
                    if (s.get("version").getAsLong() > since) {
                        list.add(s.deepCopy());
                    }
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        server.route(BusinessEndpoints.CARD_KEY, "/user/getListSceneRelation", call -> {
            long since = since(call);
            JsonArray list = new JsonArray();
            synchronized (sScenes) {
                for (JsonObject s : sScenes) {
                    if (s.get("version").getAsLong() > since) {
                        JsonObject relation = new JsonObject();
                        relation.add("sceneId", s.get("sceneId"));
                        // the fields a scene asks for; one with needVcard "0" asks for none
                        relation.add("fieldList", new JsonArray());
                        list.add(relation);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("sceneRelationList", list);
                out.addProperty("version", String.valueOf(sVersion));
                return out;
            }
        });
        server.route(BusinessEndpoints.CARD_KEY, "/user/getListVCardConfig", call -> {
            // the configs of the fields the scenes' relations name: none, no scene asks for one
            JsonObject out = new JsonObject();
            out.add("vCardConfigList", new JsonArray());
            out.addProperty("version", String.valueOf(sVersion));
            return out;
        });
        server.raw("", "/sceneAvatar", ex -> {
            String n = ex.getRequestURI().getQuery().replaceAll(".*n=(\\d+).*", "$1");
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, AVATAR_COLOURS[Integer.parseInt(n) % AVATAR_COLOURS.length]);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            BackendServer.reply(ex, 200, "image/png", png.toByteArray());
            ex.close();
        });
    }

    /** The version the app sends: it has every scene published after it (0 for none). */
    private static long since(BackendServer.Call call) {
        String asked = call.json().has("version") ? call.json().get("version").getAsString() : "";
        return asked.matches("\\d+") ? Long.parseLong(asked) : 0;
    }
}
