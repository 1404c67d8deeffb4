/*
 * Describes one block of a resumable upload. Setters fill the identifying hashes, the block's
 * position and size, and whether this block commits the file. toGetMap turns those into request
 * fields, while the block's bytes travel separately through getBytes.
 */
package com.syvero.network.tooncloud.request;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One block of a resumable upload: the form fields of the request plus the block's bytes.
 */
public class SCContinueUploadBean {
    private String uuid;
    private String sha256;
    private String currentMD5;
    private String pub;
    private String suffix;
    private String trace_reserve_mark;
    private long length;
    private long offset;
    private int currentSize;
    private boolean commit;
    /**
     * transient keeps the raw block out of serialized forms such as Gson JSON; it is also left out
     * of toGetMap.
     */
    private transient byte[] bytes;

    /** The form fields of the request (every field but the bytes); null values are left out. */
    public Map<String, Object> toGetMap() throws IOException {
        // LinkedHashMap keeps the fields in the order they are put, so every request lists them
        // the same way.
        Map<String, Object> map = new LinkedHashMap<>();
        put(map, "uuid", uuid);
        put(map, "sha256", sha256);
        put(map, "currentMD5", currentMD5);
        put(map, "pub", pub);
        put(map, "suffix", suffix);
        put(map, "trace_reserve_mark", trace_reserve_mark);
        // The primitive fields box to non-null values and so are always present: offset 0 and
        // commit false are still sent. Only unset strings are left out.
        put(map, "length", length);
        put(map, "offset", offset);
        put(map, "currentSize", currentSize);
        put(map, "commit", commit);
        return map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setCurrentMD5(String currentMD5) {
        this.currentMD5 = currentMD5;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
