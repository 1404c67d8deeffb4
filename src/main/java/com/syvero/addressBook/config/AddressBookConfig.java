/*
 * Gathers the module's constants: request codes, tab and list type codes, preference and extra
 * keys, URI prefixes, text sizes and contact field ids. All are compile-time constants, so Java
 * inlines them into the classes that use them. Several groups reuse the same numbers, so a value
 * means something only within its own group.
 */
package com.syvero.addressBook.config;

public class AddressBookConfig {
    //project
    public static final String PROJECT_NAME = "addressBook";
    //request
    public static final int ADDRESS_BOOK_LIST_REQUEST_CODE = 10001;
    /**
     * With the list code above, request codes run 10001 to 10006 with no repeats, so a result
     * handler can match each one by code alone.
     */
    public static final int ADDRESS_BOOK_ENABLE_REQUEST_CODE = 10002;
    public static final int ADDRESS_BOOK_DETAIL_REQUEST_CODE = 10003;
    public static final int ADDRESS_BOOK_SEARCH_REQUEST_CODE = 10004;
    public static final int SYSTEM_EDIT_REQUEST_CODE = 10005;
    public static final int SYSTEM_SPEC_REQUEST_CODE = 10006;
    //selected tab
    public static final String DEFAULT_SELECT_TAB = "default_select_tab";
    /**
     * Tab values are strings; "0" to "3" equal LIST_NO_INSTALL to LIST_ALL, and "4" has no LIST_
     * counterpart.
     */
    public static final String TAB_NO_INSTALL = "0";
    public static final String TAB_INSTALL = "1";
    public static final String TAB_EXCHANGE = "2";
    public static final String TAB_All = "3";
    public static final String TAB_NEW_CONTACT = "4";
    //shared preference
    public static final String ADDRESS_BOOK_UNREAD_COUNT = "sp_address_book_unread_count";
    public static final String NEW_FRIEND_UNREAD_COUNT = "new_friend_unread_count";
    public static final String IS_ADDRESS_BOOK_LOADING = "sp_is_address_book_loading";

    //bean
    public static final String ADDRESS_BOOK_DETAIL_DATA = "address_book_detail_data";

    /**
     * SPEC and EXCHANGE_CARD are both 1, and CREATE and INVITE_INSTALL are both 0, so a single
     * switch cannot list both of a pair as cases.
     */
    public static final int CREATE = 0;
    public static final int SPEC = 1;
    public static final int EXCHANGE_CARD = 1;
    public static final int EXCHANGE_CARD_NO_BUTTON = 2;
    public static final int INVITE_INSTALL = 0;

    // TOON Url前缀
    public static final String TOON_URL_PREFIX = "toon://";
    /**
     * Extends TOON_URL_PREFIX, so test this longer prefix first when telling the two apart.
     */
    public static final String TOON_FRAME_URL_PREFIX = "toon://frame?params=";
    public static final String INVITE_CONTENT = "invite_content";

    public static final int OPEN_ADDRESS_BOOK = 1;
    public static final int FIRST_OPEN_ADDRESS_BOOK = 0;

    public static final String DETAIL_NAME = "detail_name";
    public static final String DETAIL_CHANGE = "detail_change";

    public static final String DEFAULT_DOMAIN = "http://portal.example";
    public static final String IPBYDOMAIN = "share_default_address";
    public static final String SHARE_CONTENT = "一个APP搞定多个朋友圈！分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启toon之旅吧！下载地址:";
    public static final int TEXT_SIZE_0 = 0;
    public static final int TEXT_SIZE_14 = 14;
    public static final int TEXT_SIZE_16 = 16;
    public static final int TEXT_SIZE_17 = 17;

    /**
     * Field ids differ from the OTHER_LINK_ codes below, where phone is 4 rather than 1, so the
     * two sets are not interchangeable.
     */
    public static final int WEBSITE_ID = 7;
    public static final int ADDRESS_ID = 6;
    public static final int EMAIL_ID = 5;
    public static final int POSITION_ID = 4;
    public static final int DEPARTMENT_ID = 3;
    public static final int COMPANY_ID = 2;
    public static final int PHONE_ID = 1;

    public static final int OTHER_LINK_PHONE = 4;
    public static final int OTHER_LINK_EMAIL = 6;
    public static final int OTHER_LINK_ADDRESS = 7;
    public static final int OTHER_LINK_WEBSITE = 83;

    public static final String LIST_TYPE = "type";
    public static final String ADDRESS_BOOK_NEW_PHONE_COUNT = "address_book_new_phone_count";
    public static final String ADDRESS_BOOK_UNREAD_NEW_PHONES = "address_book_unread_new_phones";
    public static final String DEFAULT_FRIEND_FEED_ID = "-1";
    /**
     * LIST_TYPE_DEFAULT shares 0 with LIST_NO_INSTALL, and LIST_TYPE_INSTALL shares 3 with
     * LIST_ALL.
     */
    public static final int LIST_TYPE_DEFAULT = 0;
    public static final int LIST_NO_INSTALL = 0;
    public static final int LIST_INSTALL = 1;
    public static final int LIST_EXCHANGE = 2;
    public static final int LIST_ALL = 3;
    public static final int LIST_TYPE_FINISH = 1;
    public static final int LIST_TYPE_INSTALL = 3;
    public static final int LIST_TYPE_INVITATION = 2;
    public static final int LIST_TYPE_CONTACT = 4;
    public static final String PHONE_NUMBER_AREA_CODE = "0086";


    //通讯录跳转短信使用
    public static final String ADDRESSBOOK_BOOK_TEL = "tel:";
    /**
     * smsto: is the standard SMS URI scheme, and sms_body is the intent extra Android messaging
     * apps read for prefilled text.
     */
    public static final String ADDRESSBOOK_BOOK_SMSTO = "smsto:";
    public static final String ADDRESSBOOK_BOOK_SMS_BODY = "sms_body";

    public static final String ADDRESS_BOOK_BACK_TITLE = "back_title";

    public static final int ENTER_TYPE_PHONE_BATCH_ADD = 10;

}
