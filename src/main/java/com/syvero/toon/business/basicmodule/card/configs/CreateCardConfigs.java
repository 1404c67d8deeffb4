/*
 * Holds constants for the card creation flow: entry flags, result codes, upload types, position
 * codes with display text, extra keys and a fixed table of preset avatar addresses. The avatar
 * table has 20 entries, indexes 0 to 19 as its comments mark. An index into it must stay below
 * cardHeadAvatarId.length, or the access throws ArrayIndexOutOfBoundsException. The array
 * reference is final, but any code can still reassign its elements.
 */
package com.syvero.toon.business.basicmodule.card.configs;

//创建未认证名片
public class CreateCardConfigs {

    /*-----------------名片待认证请求码-----------------*/

    public static final String createCardNoTitleEnter = "0";//从名片为空页进入创建流程
    public static final String againCreateCardTitleEnter = "1";//从创建名片页再次创建流程--默认名称

    /**
     * Result codes 1200, 1201 and 1300 differ from every code in CardRequestCodeConfigs.
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1300;


    /**
     * Base address for uploaded head images, kept as a fixed string, so changing it means editing
     * and recompiling here.
     */
    public static final String USER_HEAD_IMAGE_URL = "http://images.example/upload/profile";

    public static final String UPLOAD_HEAD_DEFAULT_TYPE = "0";//初始页提交类型
    public static final String UPLOAD_HEAD_SELECT_TYPE = "1";//生成页提交类型

    /**
     * Same codes as CardSettingConfigs LOCATION_REAL "1", LOCATION_SPEC "0" and LOCATION_HIDE "2".
     */
    public static final String CURRENT_TIME_POSITION = "1";//当前位置,默认为当前时间位置
    public static final String ASSIGN_POSITION = "0";//指定位置
    public static final String HIDE_POSITION = "2";//隐藏位置

    /**
     * Display text exists only for the assigned and hidden positions; no text constant covers the
     * current position.
     */
    public static final String ASSIGN_POSITION_TEXT = "指定位置";//指定位置
    public static final String HIDE_POSITION_TEXT = "隐藏位置";//隐藏位置

    //传递页面标题
    public static final String BACK_TITLE = "backtitle";

    //上传照片压缩大小
    public static final int COMPRESS_SIZE_100 = 100;

    /**
     * The key "enter_type" differs from ContactConfigs.ENTER_TYPE "enterType" despite the same
     * constant name, so a value put under one key is not found under the other.
     */
    public static final String ENTER_TYPE = "enter_type";

    //补录 创建 名片业务补 传递参数
    public static final String CARD_NAME = "cardName";
    public static final String CARD_INTRODUCT = "card_introduct";

    /*-----------------创建名片页Avatar数组-----------------*/
    public static final String[] cardHeadAvatarId = {
            "http://cdn.example/f/EfsllsgbvvEz0jpSg9q1EJUfJ9Mm7ZCJF3JfrVsxMgsfG.jpg"//0
            , "http://cdn.example/f/xWQhT6qVK7q0zD2uJuUG0LGsSRU-LEPkx5exFJb1yCQfG.jpg"
            , "http://cdn.example/f/ofFTaTmziDXE4CvGOHqwXOaL9ItfX6G6R4pgJZmYZyUfG.jpg"
            , "http://cdn.example/f/QKtgLPIC5yQf+6RZOHuCOmRlF2N9TibbsmWS-F6FsvYfG.jpg"
            , "http://cdn.example/f/OlF8dxYEwKgGyTd9jd5IJq8z1d22JXtrTqh491gOuhIfG.jpg"
            , "http://cdn.example/f/AuINfN06PJk-ANj0Sxese6Lb4yLQOXzRERND9voz+QkfG.jpg"
            , "http://cdn.example/f/VDzWLz5-5VMuIvHGsgog13pOaPthnmlcCfAKeaVq3xsfG.jpg"
            , "http://cdn.example/f/TLCzi4WLwSjFE2B7DwqJvB7ROpucQf5+aG03OrrRv0gfG.jpg"
            , "http://cdn.example/f/r2pDSPRATSsuFZG+1Aky8WX+XQ2MQVp1-Ff3hjrS5GsfG.jpg"
            , "http://cdn.example/f/unSPQwx++XRbo0wupxKCZV-p1gN24xQQ2tCG2HEW8NcfG.jpg"
            , "http://cdn.example/f/9yzsIKyghzNcQAZClHQDXUBn2DQYamIAufipN16tBoIfG.jpg"
            , "http://cdn.example/f/nBDicwD9XRx+-ozF0K9OG-PHFUE78LhINleqFZoLjxwfG.jpg"
            , "http://cdn.example/f/ErBGOMFOk5ArmIfvRVLjL5nmENvYYhRYGHryD0E4AuQfG.jpg"
            , "http://cdn.example/f/-GxqkeAOM+j4AL4j0XBM91hNBxXQgHQJYqRNPwzjGqAfG.jpg"
            , "http://cdn.example/f/fVgHhng+N9mvZc3Ox0+cy3yJ8gambbG-2Nmc4Zxj0VMfG.jpg"
            , "http://cdn.example/f/0zyA0VmTsiOqd5tDA2WNYEm4yHQV90roSUzVZXg76y0fG.jpg"
            , "http://cdn.example/f/Gzt5kLn7m3ift3hho7FjZHXPUBY6ctQ66SljyeUus8IfG.jpg"
            , "http://cdn.example/f/fI77FjhahtV3PFuCvGsd1L4Ze37VqY6JVI4K-iKkQswfG.jpg"
            , "http://cdn.example/f/dy6g4vhYadsbN8ISXb6GE4JFL2r4oPDtJPeTDp+CaqsfG.jpg"
            , "http://cdn.example/f/U50wHfzkY2kB+5oZuVAi+NhjQJyGFcBNA80pr20+21EfG.jpg" //19
    };
}
