/*
 * Constants for the face screens: request codes 0, 1 and 2 for fetching, adding and deleting, an
 * extra key, and the emoji directory.
 */
package com.syvero.face.configs;

import com.syvero.toon.configs.CommonFilePathConfig;

public class FaceConfig {
    public static final int GET_BAG_CODE = 0;
    public static final int ADD_FACE_CODE = 1;
    public static final int DELETE_FACE_CODE = 2;
    public static final String EMOJI_GROUP = "emojiGroup";

    public static final String EMOJI_ZIP_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji";
    public static final String EMOJI_DETAIL_UP_ZIP_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji";

    /**
     * These hold the same values as the matching EmojiConstants fields, so stored flags compare
     * equal against either.
     */
    public static final short FACE_DOWN_NOT_DOWNLOADZIP = 0;
    //表情显示
    public static final short EMOJI_GROUP_SHOW = 0;

    public static final int MY_FACE_DOWN_DOWNLOAD = 1;
    public static final int MY_FACE_DOWN_NOT_DOWNLOAD = 2;
}
