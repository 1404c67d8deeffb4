/*
 * Read-only view of an upload reply. With no setters, its values come only from the parsed reply;
 * the completed-file fields and the next-block fields are read by whatever drives the upload.
 */
package com.syvero.network.tooncloud.response;

/**
 * Reply of a cloud storage upload: code 0 on success; stoid and pubUrl once the file is complete,
 * otherwise the offset and uuid of the next block.
 */
public class SCUploadResult {
    private int code;
    private String stoid;
    private String pubUrl;
    private long offset;
    private String uuid;

    public int getCode() {
        return code;
    }

    public String getStoid() {
        return stoid;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public long getOffset() {
        return offset;
    }

    public String getUuid() {
        return uuid;
    }
}
