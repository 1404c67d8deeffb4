package selratronative;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native "maker" library of the selratro SDK, which issues key packs for a
 * domain. A maker pack is JSON {"domain": name, "seed": hex}; ccks_maker_make_mem takes
 * {"sn": device serial, "ids": [...]} and writes a key pack for {@link SoftkeyLibrary}, preceded
 * by its length (4 bytes, high byte first).
 */
public final class MakerLibrary {
    public static final MakerLibrary INSTANCE = new MakerLibrary();

    private static final int ERR_CTX = 0x0B01;
    private static final int ERR_PACK = 0x0B02;
    private static final int ERR_PARAM = 0x0B03;
    private static final int ERR_SPACE = 0x0B04;

    private final Map<Long, SoftkeyLibrary.Domain> makers = new ConcurrentHashMap<>();
    private final Map<Long, Memory> handles = new ConcurrentHashMap<>();

    private MakerLibrary() {
    }

    public int ccks_maker_init(String packPath, PointerByReference ctx, String logPath) {
        SoftkeyLibrary.Domain d = new SoftkeyLibrary.Domain();
        try {
            JsonObject o = JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(packPath)), StandardCharsets.UTF_8)).getAsJsonObject();
            d.name = o.get("domain").getAsString();
            d.seed = o.get("seed").getAsString();
        } catch (IOException | RuntimeException e) {
            return ERR_PACK;
        }
        Memory handle = new Memory(8);
        long key = Pointer.nativeValue(handle);
        makers.put(key, d);
        handles.put(key, handle);
        ctx.setValue(handle);
        return 0;
    }

    public int ccks_maker_make_mem(Pointer ctx, String parameter, byte[] mem, int memLen) {
        SoftkeyLibrary.Domain maker = ctx == null ? null : makers.get(Pointer.nativeValue(ctx));
        if (maker == null) {
            return ERR_CTX;
        }
        SoftkeyLibrary.Pack pack = new SoftkeyLibrary.Pack();
        SoftkeyLibrary.Domain d = new SoftkeyLibrary.Domain();
        d.name = maker.name;
        d.seed = maker.seed;
        d.ids = new ArrayList<>();
        try {
            JsonObject p = JsonParser.parseString(parameter).getAsJsonObject();
            pack.sn = p.has("sn") ? p.get("sn").getAsString() : null;
            if (p.has("ids")) {
                p.getAsJsonArray("ids").forEach(e -> d.ids.add(e.getAsString()));
            }
        } catch (RuntimeException e) {
            return ERR_PARAM;
        }
        pack.domains = Collections.singletonList(d);
        byte[] out = new Gson().toJson(pack).getBytes(StandardCharsets.UTF_8);
        if (out.length + 4 > memLen) {
            return ERR_SPACE;
        }
        mem[0] = (byte) (out.length >>> 24);
        mem[1] = (byte) (out.length >>> 16);
        mem[2] = (byte) (out.length >>> 8);
        mem[3] = (byte) out.length;
        System.arraycopy(out, 0, mem, 4, out.length);
        return 0;
    }

    public int ccks_maker_free(Pointer ctx) {
        if (ctx == null || makers.remove(Pointer.nativeValue(ctx)) == null) {
            return ERR_CTX;
        }
        handles.remove(Pointer.nativeValue(ctx));
        return 0;
    }
}
