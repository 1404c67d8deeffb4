/*
 * Wraps the native maker library with one initialized context per pack path, kept in a static map.
 * Each public static entry point fetches or creates the instance and throws SecurityLibExecption
 * if native init failed. It then calls the maker into a fixed-size buffer. The buffer starts with
 * a 4-byte length prefix followed by the payload, and only the payload is returned. The native
 * context stays in the cached instance until close frees it.
 */
package com.selratro.ccks;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.ccks.utils.ByteUtils;
import com.selratro.ccks.utils.MD5Util;
import com.selratro.ccks.utils.StringUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MakerUtil {

    /**
     * Shared handle to the maker library, loaded when IMakerUtil is first initialized.
     */
    public static IMakerUtil INSTANCE = IMakerUtil.INSTANCE;
    /**
     * Native context; null until init stores what ccks_maker_init wrote.
     */
    private Pointer ctx;
    /**
     * Keyed by the MD5 of the pack path string, not the file content, so a changed file at the
     * same path reuses the old context.
     */
    private static ConcurrentHashMap<String, MakerUtil> MakerStorage = new ConcurrentHashMap<String, MakerUtil>();

    private MakerUtil() {

    }


    private static MakerUtil getIncetance(String makerPackPath) {
        return getIncetance(makerPackPath, null);
    }

    /**
     * Instances are cached by the MD5 of the pack path, and logPath matters only on first
     * creation. A failed init returns null without caching, and the callers then throw
     * SecurityLibExecption.
     */
    private static MakerUtil getIncetance(String makerPackPath, String logPath) {
        String name = MD5Util.md5Digest(makerPackPath);
        MakerUtil makerUtil = null;

        if (MakerStorage.containsKey(name)) {
            makerUtil = MakerStorage.get(name);
        } else {
            makerUtil = new MakerUtil();
            if (!makerUtil.init(makerPackPath, logPath)) {
                System.out.println("maker init failed with this pack file:" + makerPackPath);
                makerUtil = null;
            } else {
                MakerStorage.put(name, makerUtil);
            }
        }
        return makerUtil;
    }

    private boolean init(String makerPackPath, String logPath) {
        System.out.println("**init() maker pack path is: " + makerPackPath);
        // Wraps the current ctx, null on a new instance, so the native init can write the new
        // context into it.
        PointerByReference p = new PointerByReference(ctx);

        // The default log directory is the working directory plus logs; "/app" becomes
        // "/app/logs/".
        if (StringUtils.isEmpty(logPath))
            logPath = new File("").getAbsolutePath() + File.separatorChar + "logs" + File.separatorChar;

        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        System.out.println("**init() maker native log path is: " + logPath);

        int result = INSTANCE.ccks_maker_init(makerPackPath, p, logPath);
        // ctx is stored even when init returns nonzero, but getIncetance then discards the
        // instance.
        this.ctx = p.getValue();
        return result == 0;
    }

    private boolean init(String makerPackPath) {
        return init(makerPackPath, null);
    }

    public static byte[] makeKey(String jsonData, String makerPackPath, String packPath) throws SecurityLibExecption {
        System.out.println("start make key with pack from : " + makerPackPath);
        MakerUtil util = getIncetance(makerPackPath);
        if (util == null) {
            throw new SecurityLibExecption("maker init failed with this pack file:" + makerPackPath);
        }
        // 160000 bytes must hold the 4-byte length prefix plus the whole key pack.
        int outDataSize = 160000;
        return util.makeKey(jsonData, packPath, outDataSize);
    }

    private byte[] makeKey(String jsonData, String packPath, int outDataSize) throws SecurityLibExecption {
        byte[] outData = new byte[outDataSize];
        int result = INSTANCE.ccks_maker_make_mem(ctx, jsonData, outData, outDataSize);
        if (result != 0) {
            throw new SecurityLibExecption("ccks_maker_make failed! result: " + result);
        }
        byte[] outDataSizeByte = new byte[4];
        System.arraycopy(outData, 0, outDataSizeByte, 0, 4);
        // The length is decoded from the first 4 bytes; a prefix of 1000 returns buffer bytes 4 to
        // 1003.
        int outLength = ByteUtils.bytesToInt2(outDataSizeByte, 0);
        byte[] binData = new byte[outLength];
        System.arraycopy(outData, 4, binData, 0, outLength);
        return binData;
    }


    public static byte[] ccksPmIdCombine(String makerPackPath, byte[] dmPack, byte[] idPack) throws SecurityLibExecption {
        MakerUtil util = getIncetance(makerPackPath);
        if (util == null) {
            throw new SecurityLibExecption("maker init failed with this pack file:" + makerPackPath);
        }
        int outSize = 160000;
        return util.ccksPmIdCombine(dmPack, idPack, outSize);
    }

    private byte[] ccksPmIdCombine(byte[] dmPack, byte[] idPack, int outPackSize) throws SecurityLibExecption {
        byte[] outPack = new byte[outPackSize];
        // Lengths are taken from the arrays themselves, so both packs must be non-null.
        int result = INSTANCE.ccks_dm_id_combine(dmPack, dmPack.length, idPack, idPack.length, outPack, outPackSize);
        if (result != 0) {
            throw new SecurityLibExecption("ccksPmIdCombine failed!", result);
        }

        // Same layout as makeKey: a 4-byte length at offset 0, then the data copied from offset 4.
        int dataLength = ByteUtils.bytesToInt2(outPack, 0);
        byte[] outData = new byte[dataLength];
        System.arraycopy(outPack, 4, outData, 0, dataLength);
        return outData;
    }

    /**
     * 制作卡钥
     *
     * @param jsonData       制作卡钥的json
     * @param makerPackPath  制作卡钥库的地址
     * @return
     * @throws SecurityLibExecption
     */
    public static byte[] makeCardKeys(String jsonData, String makerPackPath) throws SecurityLibExecption {
        System.out.println("start make card key with pack from : " + makerPackPath);
        MakerUtil util = getIncetance(makerPackPath);
        if (util == null) {
            throw new SecurityLibExecption("maker init failed with this pack file:" + makerPackPath);
        }
        return util.makeCardKey(jsonData);
    }


    /**
     * 获取卡钥
     *
     * @param jsonData       卡钥制作的json
     * @return
     * @throws SecurityLibExecption
     */
    private byte[] makeCardKey(String jsonData) throws SecurityLibExecption {
        System.out.println("card key make param json: " + jsonData);
        // Fixed 2048-byte buffer, which includes the 4-byte length prefix.
        byte[] cardKeyBack = new byte[2048];
        int result = INSTANCE.ccks_maker_make_key_mem(ctx, jsonData, cardKeyBack,
                cardKeyBack.length);
        if (result != 0) {
            throw new SecurityLibExecption("Make Card Key Failed", result);
        }

        // The length prefix is passed with offset 4 to ArrayUtils.subarray to extract the card
        // key.
        int dataLength = ByteUtils.bytesToInt(cardKeyBack, 0);
        return ArrayUtils.subarray(cardKeyBack, 4, dataLength);
    }


    public boolean close() {
        // Frees the native context; returns true only when the native call reports 0.
        int result = INSTANCE.ccks_maker_free(ctx);
        return result == 0;
    }

}
