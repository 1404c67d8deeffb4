/*
 * Shared constants: request codes for the card-avatar picture flow, card type strings, and intent
 * extra keys that AppDisplayPresenter reads in onActivityResult.
 */
package com.syvero.toon.apps.configs;

public class AppConfigs {

    //创建名片来源于图库
    public final static int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    //创建名片来源于编辑界面
    public final static int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;
    //创建名片来源于相机
    public final static int CREATE_CARD_FOR_RESULT_CAMERA = 1300;

    /**
     * The presenter handles this request code only when the result code is also 10.
     */
    public final static int requestCodeAvatar= 10;
    public final static int REQUESTCODELIB= 1113;
    public final static String CARD_TYPE_PERSON = "0";
    public final static String CARD_TYPE_STAFF = "1";
    public final static String CARD_TYPE_ORG = "2";
    /**
     * Extra key that carries a ContactFeed for request 2003 and a contact list for request 2006.
     */
    public final static String RETURN_DATA = "contactFeed";
    public final static String REQUEST_CHOOSE_ONE_CARD = "choose_one_card";
    public final static String LBS_STATUS="lbsStatus";
    public final static String LOCATION_ADCODE="locationAdCode";
    public final static String LOCATION_COORDINATE="locationCoordinate";
    public final static String LOCATION_DETAIL="locationDetail";
    public final static String CARD_FEED_ID = "cardFeedId";

}
