/*
 * Constants shared by the tag-management screens: intent extra keys, two operation codes and two
 * activity request codes.
 */
package com.syvero.markmanager.config;

/**
 * MarkManage配置类
 */
public class MarkManageConfig {
    /**
     * Unlike the other keys, this one is not final, so any code can reassign it at run time.
     */
    public static String CARD_FEED = "card_feed";
    public static final String OPERATION = "operateType";
    //操作标记
    public static final int CREATE_GROUP = 0;
    public static final int TAG_ADD_OPERATE = 5;
    //工程名
    public static final String PROJECT_NAME = "markManage";
    public static final String MY_FEED_ID = "feedId";
    public static final String FRIEND_FEED_ID = "friendFeedId";
    //标签名
    public static final String TAG_NAME = "tagName";
    public static final String ENTER_TYPE = "enterType";

    //add label request code
    public static final int REQUEST_CODE_GROUP_LABEL = 9;
    //choose people
    public static final int REQUEST_CODE_SHOOSE_PEOPLE = 10;
}
