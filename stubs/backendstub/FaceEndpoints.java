/*
 * Seeds the shop with three packs only on the first register call, then adds the key to
 * RouterEndpoints and binds the JSON routes plus two raw routes that send bytes. The shop map,
 * each user's pack list and the version counters are all guarded by the sPacks monitor. Every
 * change to a user's list runs inside that lock and goes through changed, which raises that user's
 * version from 0 by one. Users are keyed by String.valueOf(userId), so requests without a userId
 * all share the list stored under "null". An unknown pack makes the JSON routes throw
 * BackendServer.Fail with CODE_NO_PACK, while the raw routes reply 404. Pictures and zips are
 * built fresh on every request as 64x64 single-colour PNGs, so all stickers in one pack have the
 * same image bytes.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the sticker shop service (domain key "emoji-service.example"), which can't be had
 * here. The shop holds a few packs of stickers; each user has a list of packs with an order and a
 * version that grows with every change. "/user/getListFaceBag" pages through the shop (fetchBegin
 * is the page, from 1), "/user/getListRecommendFaceBag" lists the recommended packs,
 * "/user/getFaceBagDetail" gives a pack with its stickers, "/user/downLoadFaceBag" adds the pack
 * to the user's list, "/user/getListMyFaceBag" lists it back, "/user/sortMyFaceBag" orders it and
 * "/user/removeMyFaceBag" takes a pack out. "/user/faceZip?faceBagId=" sends a pack's pictures as
 * the zip the app unpacks, "/user/facePic?faceBagId=" its picture (a plain square per pack).
 */
public final class FaceEndpoints {

    static final String KEY = "emoji-service.example";

    /** The service's code for a pack that does not exist. */
    static final int CODE_NO_PACK = 404;

    /** One pack in the shop. */
    private static final class Pack {
        final long id;
        final String name;
        final String slogan;
        final String intro;
        final boolean recommend;
        final Color color;
        final String[] faces;

        Pack(long id, String name, String slogan, String intro, boolean recommend, Color color, String... faces) {
            this.id = id;
            this.name = name;
            this.slogan = slogan;
            this.intro = intro;
            this.recommend = recommend;
            this.color = color;
            this.faces = faces;
        }
    }

    /** The shop's packs, by id, in shop order. */
    private static final Map<Long, Pack> sPacks = new LinkedHashMap<>();

    /** userId -> the user's pack ids, in the user's order. */
    private static final Map<String, List<Long>> sMine = new LinkedHashMap<>();

    /** userId -> version of the user's pack list. */
    private static final Map<String, Long> sVersions = new LinkedHashMap<>();

    private FaceEndpoints() {
    }

    public static void register(final BackendServer server) {
        synchronized (sPacks) {
            if (sPacks.isEmpty()) {
                add(new Pack(101, "小兔", "小兔来了", "一只白兔的日常", true, new Color(0xF48FB1), "开心", "晚安"));
                add(new Pack(102, "熊猫", "国宝驾到", "憨态可掬的熊猫", true, new Color(0x90A4AE), "吃竹子", "打滚", "睡觉"));
                add(new Pack(103, "柴犬", "汪", "柴犬的表情", false, new Color(0xFFB74D), "摇尾巴", "歪头"));
            }
        }
        RouterEndpoints.addKey(KEY);
        server.route(KEY, "/user/getListFaceBag", call -> {
            JsonObject in = call.json();
            int page = Math.max(1, integer(in, "fetchBegin"));
            int num = integer(in, "fetchNum") > 0 ? integer(in, "fetchNum") : sPacks.size();
            JsonArray list = new JsonArray();
            synchronized (sPacks) {
                List<Pack> all = new ArrayList<>(sPacks.values());
                for (int i = (page - 1) * num; i < Math.min(all.size(), page * num); i++) {
                    list.add(shopItem(server, all.get(i)));
                }
            }
            return list;
        });
        server.route(KEY, "/user/getListRecommendFaceBag", call -> {
            JsonArray list = new JsonArray();
            synchronized (sPacks) {
                for (Pack p : sPacks.values()) {
                    if (p.recommend) {
                        list.add(shopItem(server, p));
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", list);
            return out;
        });
        server.route(KEY, "/user/getFaceBagDetail", call -> {
            JsonObject in = call.json();
            Pack p = pack(in);
            JsonObject out = shopItem(server, p);
            out.addProperty("faceBagId", p.id);
            out.addProperty("price", "0");
            out.addProperty("totals", p.faces.length);
            out.addProperty("isDownload", mine(str(in, "userId")).contains(p.id) ? 1 : 2);
            JsonArray faces = new JsonArray();
            for (int i = 0; i < p.faces.length; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("faceId", p.id + "_" + (i + 1));
                f.addProperty("faceName", p.faces[i]);
                f.addProperty("sequence", i + 1);
                f.addProperty("faceBagId", String.valueOf(p.id));
                f.addProperty("staticFileName", fileName(p, i));
                f.addProperty("staticFacePicId", p.id + "_" + (i + 1));
                f.addProperty("staticPicUrl", picUrl(server, p));
                f.addProperty("returnStatus", "0");
                faces.add(f);
            }
            out.add("faceResultList", faces);
            return out;
        });
        server.route(KEY, "/user/downLoadFaceBag", call -> {
            JsonObject in = call.json();
            Pack p = pack(in);
            String userId = str(in, "userId");
            synchronized (sPacks) {
                List<Long> mine = mine(userId);
                if (!mine.contains(p.id)) {
                    mine.add(p.id);
                    changed(userId);
                }
            }
            return new JsonObject();
        });
        server.route(KEY, "/user/getListMyFaceBag", call -> {
            String userId = str(call.json(), "userId");
            JsonArray list = new JsonArray();
            JsonObject out = new JsonObject();
            synchronized (sPacks) {
                List<Long> mine = mine(userId);
                for (int i = 0; i < mine.size(); i++) {
                    Pack p = sPacks.get(mine.get(i));
                    JsonObject item = new JsonObject();
                    item.addProperty("faceBagId", String.valueOf(p.id));
                    item.addProperty("faceBagName", p.name);
                    item.addProperty("isDownload", 1);
                    item.addProperty("picUrl", picUrl(server, p));
                    item.addProperty("orderBy", mine.size() - i);
                    item.addProperty("status", 1);
                    item.addProperty("zipId", String.valueOf(p.id));
                    item.addProperty("zipUrl", zipUrl(server, p));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("name", p.name);
                    detail.addProperty("price", 0);
                    detail.addProperty("intro", p.intro);
                    detail.addProperty("slogan", p.slogan);
                    detail.addProperty("status", 1);
                    detail.addProperty("totals", p.faces.length);
                    item.add("faceBagResult", detail);
                    list.add(item);
                }
                out.addProperty("version", sVersions.containsKey(userId) ? sVersions.get(userId) : 0);
            }
            out.add("data", list);
            return out;
        });
        server.route(KEY, "/user/sortMyFaceBag", call -> {
            JsonObject in = call.json();
            String userId = str(in, "userId");
            JsonElement sorts = in.get("myFaceBagsList");
            if (sorts == null || !sorts.isJsonArray()) {
                throw new BackendServer.Fail(CODE_NO_PACK, "myFaceBagsList is required");
            }
            final Map<Long, Integer> order = new LinkedHashMap<>();
            for (JsonElement e : sorts.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                order.put(Long.parseLong(str(s, "faceBagId")), integer(s, "orderBy"));
            }
            synchronized (sPacks) {
                List<Long> mine = mine(userId);
                // a pack the request does not name keeps its place after the named ones
                mine.sort((a, b) -> Integer.compare(order.getOrDefault(a, Integer.MAX_VALUE),
                        order.getOrDefault(b, Integer.MAX_VALUE)));
                changed(userId);
            }
            return new JsonObject();
        });
        server.route(KEY, "/user/removeMyFaceBag", call -> {
            JsonObject in = call.json();
            Pack p = pack(in);
            String userId = str(in, "userId");
            synchronized (sPacks) {
                if (mine(userId).remove(p.id)) {
                    changed(userId);
                }
            }
            return new JsonObject();
        });
        server.raw(KEY, "/user/facePic", ex -> {
            Pack p = packOf(ex.getRequestURI().getQuery());
            if (p == null) {
                BackendServer.reply(ex, 404, "no pack");
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture(p), "png", png);
            BackendServer.reply(ex, 200, "image/png", png.toByteArray());
        });
        server.raw(KEY, "/user/faceZip", ex -> {
            Pack p = packOf(ex.getRequestURI().getQuery());
            if (p == null) {
                BackendServer.reply(ex, 404, "no pack");
                return;
            }
            BackendServer.reply(ex, 200, "application/zip", zip(p));
        });
    }

    private static void add(Pack p) {
        sPacks.put(p.id, p);
    }

    private static JsonObject shopItem(BackendServer server, Pack p) {
        JsonObject o = new JsonObject();
        o.addProperty("faceBagId", String.valueOf(p.id));
        o.addProperty("name", p.name);
        o.addProperty("price", 0);
        o.addProperty("intro", p.intro);
        o.addProperty("slogan", p.slogan);
        o.addProperty("status", 1);
        o.addProperty("remain", p.faces.length);
        o.addProperty("picUrl", picUrl(server, p));
        o.addProperty("zipId", String.valueOf(p.id));
        o.addProperty("zipUrl", zipUrl(server, p));
        return o;
    }

    private static Pack packOf(String query) {
        if (query == null || !query.startsWith("faceBagId=")) {
            return null;
        }
        synchronized (sPacks) {
            return sPacks.get(Long.parseLong(query.substring("faceBagId=".length())));
        }
    }

    private static String picUrl(BackendServer server, Pack p) {
        return server.base() + "/" + KEY + "/user/facePic?faceBagId=" + p.id;
    }

    private static String zipUrl(BackendServer server, Pack p) {
        return server.base() + "/" + KEY + "/user/faceZip?faceBagId=" + p.id;
    }

    private static String fileName(Pack p, int i) {
        return p.id + "_" + (i + 1) + ".png";
    }

    /** The pack's pictures, one plain square per sticker, in a zip without folders. */
    private static byte[] zip(Pack p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < p.faces.length; i++) {
                zip.putNextEntry(new ZipEntry(fileName(p, i)));
                ImageIO.write(picture(p), "png", zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static BufferedImage picture(Pack p) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(p.color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return image;
    }

    private static Pack pack(JsonObject in) throws BackendServer.Fail {
        String id = str(in, "faceBagId");
        Pack p;
        synchronized (sPacks) {
            p = id == null ? null : sPacks.get(Long.parseLong(id));
        }
        if (p == null) {
            throw new BackendServer.Fail(CODE_NO_PACK, "no pack " + id);
        }
        return p;
    }

    private static List<Long> mine(String userId) {
        synchronized (sPacks) {
            return sMine.computeIfAbsent(String.valueOf(userId), k -> new ArrayList<>());
        }
    }

    private static void changed(String userId) {
        sVersions.put(String.valueOf(userId), (sVersions.containsKey(String.valueOf(userId))
                ? sVersions.get(String.valueOf(userId)) : 0) + 1);
    }

    private static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
