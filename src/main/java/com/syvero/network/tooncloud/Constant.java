/*
 * Shared integer and long constants for transfer sizes, download return modes, upload types and
 * block-existence flags. Of these, only UPLOAD_BLOCK_SIZE is read elsewhere in this document, by
 * the resumable upload when it cuts the file into slices.
 */
package com.syvero.network.tooncloud;

public class Constant {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int BLOCK_SIZE = 10 * 1024 * 1024;

    public static final int THOUSAND = 1000;

    public static final long NODE_CACHE_TIME = 311040000L;

    public final static int DOWNLOAD_RETURN_TYPE_URL = 1; // 返回url类型
    public final static int DOWNLOAD_RETURN_TYPE_FORWARD = 2; // 以转发返回
    public final static int DOWNLOAD_RETURN_TYPE_BLOCK = 3;

    public static final int GET_METHOD_LENGTH_LIMIT = 1960;

    public static final int secretType_randonm = 0;
    public static final int secretType_nosecret = 1;

    public static final int action_async = 0;
    public static final int action_sync = 2;

    public static final int convert_mp4 = 0;
    public static final int convert_m3u8 = 1;

    /**
     * 上传类型，1 单次上传 2分段上传
     */
    public final static int UPLOAD_TYPE_FILE = 1;
    public final static int UPLOAD_TYPE_BLOCK = 2;

    /**
     * Size of each upload block after the first: 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    public final static int UPLOAD_BLOCK_SIZE = 1 * 1024 * 1024;
    public static final int SMALL_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * 2048 * 1024 * 32 = 67,108,864 bytes, which is 64 MiB.
     */
    public static final int BIG_FILE_SIZE = 2048 * 1024 * 32;

    public final static int BLOCK_NOT_EXIST = 0;
    public final static int BLOCK_EXIST = 1;
}
