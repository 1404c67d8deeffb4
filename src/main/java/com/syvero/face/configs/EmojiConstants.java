/*
 * Shared constants for the emoji feature: button resource names, pack ids with special meaning,
 * short flags stored with emoji groups, storage directories built under the app directory, and
 * paging numbers. Code reads them as plain values; nothing here has behavior.
 */
package com.syvero.face.configs;

import com.syvero.toon.configs.CommonFilePathConfig;

public  interface EmojiConstants {

    /**
     * 更多表情按钮图片资源
     */
    String RECOMMENT_FACE_BAG = "recommend_face_bage";

    /**
     * 更多用户自己的表情按钮图片资源
     */
    String RECOMMENT_FACE_BAG_OF_USER = "recommend_face_bage_of_user";

    //表情显示
    short EMOJI_GROUP_SHOW = 0;
    /**
     * Here 0 marks a shown group and 1 a hidden one.
     */
    short EMOJI_GROUP_NOT_SHOW = 1;

    //是否表情包
    short EMOJI_GROUP_RECOMMEND = 0;
    /**
     * 推荐表情 pack_id
     */
    String DEFAULT_RECOMMEND_EMOJI_PACK_ID = "-1";

    /**
     * 常用表情 pack_id
     */
    String DEFAULT_EMOJI_PACK_ID = "0";

    /**
     * 在常用表情切换tab列表中，不显示默认常用表情的tab
     */
    String DEFAULT_EMOJI_COMMON_PACK_ID = "-2";

    //是否为表情包
    short EMOJI_GROUP_NOT_RECOMMEND = 1;

    //是否下载zip包
    short FACE_DOWN_DOWNLOAD_ZIP = 1;
    short FACE_DOWN_NOT_DOWNLOAD_ZIP = 0;
    //pack_type 0代表可以下载zip包 1代表只有website
    short EMOJI_GROUP_PACK_TYPE_00 = 0;
    short EMOJI_GROUP_PACK_TYPE_01 = 1;

    //表情详情大图地址
    String EMOJI_DETAIL_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji/cache";
    /**
     * This path and EMOJI_ZIP_PATH resolve to the same emoji directory, and EMOJI_DETAIL_PATH is
     * its cache subdirectory.
     */
    String EMOJI_DETAIL_UP_ZIP_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji";

    int FACE_POP_BG_LEFT = 10003;
    int FACE_POP_BG_CENTER = 10002;
    int FACE_POP_BG_RIGHT = 10001;

    //解压缩之后放在的地方
    String EMOJI_ZIP_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji";

    int FETCH_NUM = 12;
    int FETCH_BEGIN = 1;

    /**
     * These flags use 1 and 2, unlike the 0 and 1 zip flags above.
     */
    int MY_FACE_DOWN_DOWNLOAD = 1;
    int MY_FACE_DOWN_NOT_DOWNLOAD = 2;
}
