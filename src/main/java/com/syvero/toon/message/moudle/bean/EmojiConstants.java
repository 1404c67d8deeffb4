/*
 * Fixed emoji pack identifiers held as Strings, two further String keys, and an int code for the
 * background of the face preview popup.
 */
package com.syvero.toon.message.moudle.bean;

public interface EmojiConstants {

    /**
     * 默认表情包ID
     */
    String DEFAULT_EMOJI_PACK_ID = "0";

    /**
     * 经典表情包ID
     */
    String DEFAULT_EMOJI_COMMON_PACK_ID = "-2";

    /**
     * 推荐表情包ID
     */
    String DEFAULT_RECOMMEND_EMOJI_PACK_ID = "-1";

    String RECOMMENT_FACE_BAGE = "recommend_face_bage";

    String RECOMMEND_TOTAL_FACE_PACKAGE = "recommend_total_face";

    /**
     * 表情预览弹窗的表情背景
     */
    int FACE_POP_BG_CENTER = 10002;

}
