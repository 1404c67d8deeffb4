/*
 * Names the string codes found in card field data: field types, required flags and view types,
 * plus key names and add, edit and delete operation ids. The codes mirror TNPGetVCardInfo's
 * userType, isRequire and viewType, and as Strings they are matched with equals.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class CardFieldConfigs {
    /*-----------------常量字段----------------*/
    //interest_tag
    public static final String INTEREST_TAG = "interest_tag";

    //isSubmit
    public static final String IS_SUBMIT = "isSubmit";

    //configFieldInfo
    public static final String TYPE = "type";
    public static final String LIMIT = "limit";
    public static final String POSITION = "position";
    public static final String HINT = "hint";
    public static final String VALUE = "value";
    public static final String CONTENT = "content";

    /*-----------------个人名片设置添加选项传值------------------*/
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_DELETE = 3;


    /*-----------------名片设置项字段-----------------*/
    //userType字段转为常量
    public static final String USER_TYPE_NO_DEFINED = "0";
    /**
     * Codes run "0" to "6" and then jump to "8"; none has "7", so a "7" in the data matches none
     * of them.
     */
    public static final String USER_TYPE_MAP = "1";
    public static final String USER_TYPE_ADDRESS = "2";
    public static final String USER_TYPE_TIME = "3";
    public static final String USER_TYPE_INTEREST = "4";
    public static final String USER_TYPE_SELF_DESCRIPTION = "5";
    public static final String USER_TYPE_CUSTOMER = "6";
    public static final String USER_TYPE_TIME_BIRTHDAY = "8";

    //isRequire字段转为常量
    public static final String TEXT_REQUIRE_TRUE = "1";
    /**
     * Required is "1" and not required is "2", unlike the "1"/"0" pair CardModelConfig uses for
     * status.
     */
    public static final String TEXT_REQUIRE_FALSE = "2";

    //viewType字段
    public static final String VIEW_TYPE_TEXT = "1";
    public static final String VIEW_TYPE_SELECT = "2";
    public static final String VIEW_TYPE_LABLE = "3";
}
