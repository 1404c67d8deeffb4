/*
 * Java binding to the native library softkeya, which keeps its state behind the native handle ctx.
 * The constructor calls native seInit, passing another Softkey's handle or 0, and turns a nonzero
 * result into a SecurityLibExecption. Domain and id lookups read a map of domain names to id lists
 * that putDomain and putId fill. release frees the handle once. The challenge, encryption,
 * decryption, signing and sign-check methods pass straight through to native calls.
 */
package com.selratro.ccks;

import android.content.Context;

import com.selratro.ccks.exceptions.SecurityLibExecption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Softkey {

    static {
        // Runs when the class is first initialized, before any native method can be invoked. If
        // the library cannot be loaded, the JVM throws UnsatisfiedLinkError.
        System.loadLibrary("softkeya");
    }

    /**
     * Zero means there is no live native context. release resets it to zero after freeing it.
     */
    private long ctx;
    /**
     * Because this is a HashMap, the order of getDomains, and therefore which domain counts as
     * first, follows hash order and not insertion order.
     */
    private HashMap<String, List<String>> domains = new HashMap<>();
    private Softkey mse;

    public String[] getDomains() {
        return domains.keySet().toArray(new String[0]);
    }

    public String[] getIds(String domainName) {
        List<String> ids = domains.get(domainName);
        // An unknown domain gives null, not an empty array.
        return ids == null ? null : ids.toArray(new String[0]);
    }

    public String getFirstDomain() {
        String[] domain = getDomains();
        // Returns null when no domain has been added.
        return domain == null || domain.length <= 0 ? null : domain[0];
    }

    /**
     * 获取指定域下的第一个id
     *
     * @return null or id
     */
    public String getFirstId(String dm) {
        // Returns null when dm is null, when the domain is unknown, or when it has no ids.
        if (dm != null) {
            String[] ids = getIds(dm);
            if (ids != null && ids.length > 0)
                return ids[0];
        }
        return null;
    }

    public String getFirstId() {
        return getFirstId(getFirstDomain());
    }


    public Softkey(Context context, byte[] se, String logDir, Softkey mse) throws SecurityLibExecption {
        int ret;
        if (mse != null) {
            this.mse = mse;
            // The other Softkey's native handle goes in as the last argument, and 0 is passed when
            // there is none. A result of 0 means success.
            ret = seInit(context, se, logDir, mse.ctx);
        } else {
            this.mse = null;
            ret = seInit(context, se, logDir, 0);
        }
        if (ret != 0) {
            throw new SecurityLibExecption("Softkey", ret);
        }
    }

    public void release() {
        // The zero check makes repeated release calls harmless, so seFree runs at most once per
        // handle.
        if (ctx != 0) {
            seFree(ctx);
            ctx = 0;
        }
    }

    public String getChallengeCode() throws SecurityLibExecption {
        return genChallengeCode();
    }

    public byte[] initEncryption(String code, byte[] data) throws SecurityLibExecption {
        return initEncrypt(code, data);
    }

    public byte[] initDecryption(byte[] encData) throws SecurityLibExecption {
        return initDecrypt(encData);
    }

    private void putDomain(String domainName) {
        // Adding a domain again replaces its list with an empty one and drops the ids already
        // stored.
        domains.put(domainName, new ArrayList<String>());
    }

    private void putId(String domainName, String id) {
        // The domain must already have been added through putDomain, or get returns null and add
        // throws NullPointerException.
        domains.get(domainName).add(id);
    }

    /**
     * 获得版本号
     *
     * @return 版本号
     */
    public native String version();

    /**
     * 初始化函数
     *
     * @return 错误码
     */
    private native int seInit(Object context, byte[] se, String logDir, long mse);

    private native void seFree(long ctx);

    private native String genChallengeCode() throws SecurityLibExecption;

    private native byte[] initEncrypt(String code, byte[] data) throws SecurityLibExecption;

    private native byte[] initDecrypt(byte[] encData) throws SecurityLibExecption;

    public native byte[] ccksEncrypt(String domainName, String id, int keyLen, int keyFlags, int keyIndex, byte[] data);

    public native byte[] ccksDecrypt(String domainName, String id, int keyLen, int keyFlags, int keyIndex, byte[] data);

    public native boolean ccksSignCheck(String domainName, String id, int keyFlags, int keyIndex, byte[] data, byte[] signData);

    public native byte[] ccksSign(String domainName, String id, int keyFlags, byte[] data);

}
