/*
 * Names the status codes "1" (normal) and "0" (error) and the two vcard type codes. All are
 * Strings matched with equals, and the status pair matches the codes described for
 * TNPGetVCardInfo's vCardStatus.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class CardModelConfig {

    //查询状态
    public static final String SCENEINFO_STATUS_OK = "1";   //正常
    public static final String SCENEINFO_STATUS_ERROR = "0";//异常

    //vcard类型
    public static final String VCARD_TYPE_PERSONINFO = "1"; //联系人卡片个人信息
    public static final String VCARD_TYPE_BASICINFO = "2";  //联系人卡片基本信息

}
