/*
 * Holds shared constants for the collections module: string codes for collection object types,
 * string codes for IM message types, and negative int codes with NONE (-99) meaning no type. Two
 * static blocks fill lookup maps that translate between IM codes and collection codes, so callers
 * can convert a message type into a collection type and back.
 */
package com.syvero.collections.util;

import java.util.HashMap;

/**
 * 配置文件
 */

public class CollectionsConfig {

    public static final boolean DEBUG = false;

    public static final String TYPE_PERSON = "1";

    public static final String TYPE_GROUP = "2";

    public static final String TYPE_TRNEDS = "3";

    public static final String TYPE_LINK = "4";

    public static final String TYPE_TEXT = "5";

    public static final String TYPE_IMG = "6";

    public static final String TYPE_VOICE = "7";

    public static final String TYPE_VEDIO = "8";

    public static final String TYPE_FILE = "9";

    public static final String TYPE_FEED_LINK = "10";

    public static final String TYPE_POSITION = "11";

    public static final String TYPE_FORUM_CONTENT = "12";

    public static final String TYPE_FORUM = "13";

    public static final String TYPE_TOPIC_CONTENT = "14";//话题讨论

    /**
     * Maps an IM message type code to a collection type code and is filled by the first static
     * block; HashMap.get returns null for any code not put there.
     */
    public static HashMap<String, String> imObjectTypeMap = new HashMap<>();

    /**
     * Holds the reverse of each imObjectTypeMap entry except the name card, so TYPE_PERSON "1" has
     * no IM code here.
     */
    public static HashMap<String, String> collectionTypeMap = new HashMap<>();


    public static String COLLECTIONDETAILBEAN = "collectionDetailBean";


    //Im文本
    public static final String IM_TYPE_TEXT = "1";

    //Im语音
    public static final String IM_TYPE_VOICE = "2";

    //Im图片
    public static final String IM_TYPE_IMG = "3";

    //IM分享消息
    public static final String IM_MSG_SHARE = "15";

    //IM分享的名片
    public static final String IM_MSG_CARD = "4";

    //位置
    public static final String IM_TYPE_POSITION = "5";

    /**
     * 视频
     */
    public static final String IM_TYPE_VEDIO = "10";

    //文件
    public static final String IM_TYPE_FILE = "14";

    /**
     * Same value "15" as IM_MSG_SHARE, so both name one key in imObjectTypeMap: a share message
     * "15" maps to TYPE_FEED_LINK "10".
     */
    public static final String IM_TYPE_FEED_LINK = "15";


    //文件
    public static final int FILE = -9;

    //语音
    public static final int VOICE = -7;

    //图片
    public static final int IMG = -6;

    //视频
    public static final int VEDIO = -8;

    //文本
    public static final int TEXT = -5;

    //链接
    public static final int LINK = -4;

    //个人
    public static final int PERSONAL = -1;

    //群
    public static final int GROUP = -2;

    public static final int FORUM = -12;

    public static final int FORUM_CONTENT = -13;

    public static final int FEEDLINK = -10;

    public static final int POSITION = -11;

    //没有类型
    public static final int NONE = -99;

    //讨论内容
    public static final int TOPIC_CONTENT = -14;

    static {
        // Example: a lookup of IM voice "2" returns collection voice "7"; a code never put here,
        // such as "6", returns null.
        imObjectTypeMap.put(IM_TYPE_TEXT, TYPE_TEXT);//文本
        imObjectTypeMap.put(IM_TYPE_VOICE, TYPE_VOICE);//语音
        imObjectTypeMap.put(IM_TYPE_IMG, TYPE_IMG);//图片
        imObjectTypeMap.put(IM_TYPE_POSITION, TYPE_POSITION);//位置
        imObjectTypeMap.put(IM_TYPE_VEDIO, TYPE_VEDIO);//视频
        imObjectTypeMap.put(IM_TYPE_FILE, TYPE_FILE);
        imObjectTypeMap.put(IM_TYPE_FEED_LINK, TYPE_FEED_LINK);
        // A name-card message "4" is stored as a collected person, TYPE_PERSON "1".
        imObjectTypeMap.put(IM_MSG_CARD, TYPE_PERSON);
    }

    static {
        // Example: collectionTypeMap.get("6") returns IM image "3", while TYPE_PERSON "1" or
        // TYPE_LINK "4" give null.
        collectionTypeMap.put(TYPE_TEXT, IM_TYPE_TEXT);//文本
        collectionTypeMap.put(TYPE_VOICE, IM_TYPE_VOICE);//语音
        collectionTypeMap.put(TYPE_IMG, IM_TYPE_IMG);//图片
        collectionTypeMap.put(TYPE_POSITION, IM_TYPE_POSITION);//位置
        collectionTypeMap.put(TYPE_VEDIO, IM_TYPE_VEDIO);//视频
        collectionTypeMap.put(TYPE_FILE, IM_TYPE_FILE);
        collectionTypeMap.put(TYPE_FEED_LINK, IM_TYPE_FEED_LINK);
    }

}
