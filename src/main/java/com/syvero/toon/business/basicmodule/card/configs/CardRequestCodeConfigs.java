/*
 * Lists the int codes used to start screens for a result and to match their replies; the class is
 * final. The codes fall into blocks: 10 to 23, 100 to 111, then 500 and 12315. Every value here is
 * distinct, and replies stay distinguishable only while new codes avoid numbers already in use.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public final class CardRequestCodeConfigs {

    public static final int REQUEST_CODE_MORE_INFO = 100;
    public static final int REQUEST_CODE_OTHER_LINK = 101;
    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;
    public static final int REQUEST_CODE_OPEN_APP = 103;
    public static final int REQUEST_CODE_OPEN_EVENT = 104;
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;
    public static final int REQUEST_CODE_ADD_INSTEREST = 106;
    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;
    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;
    public static final int REQUEST_CODE_ENTER_AUTH = 109;
    public static final int REQUEST_CODE_SERVICE_ITEM = 110;

    public static final int REQUEST_CODE_OPEN_LINK = 111;//跳转http地址

    public static final int REQUEST_CODE_RIGHT_ICON_OPERATER = 500;//标题栏右上角按钮操作
    /**
     * A result code rather than a request code, so it is matched against the returned result and
     * not against the codes around it.
     */
    public static final int RESULT_CODE_REFRESH = 12315;

    /**
     * A camelCase block from 10 to 23. Its 10 equals ContactConfigs.REQUEST_CODE_GROUP_LABEL and
     * its 14 equals CardConfigs.RESULT_UPDATE, so those values cannot be told apart if the same
     * handler checks both.
     */
    public static final int requestCodeAvatar = 10;
    public static final int requestCodeAvatarAlbum = 11;
    public static final int requestCodeLbs = 12;
    public static final int requestCodeOtherWayAdd = 13;
    public static final int requestCodeSwitchMode = 14;
    public static final int requestCodeOtherSetting = 15;
    public static final int requestCodeAddedLink = 16;
    public static final int requestCodeBasicInfo = 17;
    public static final int requestCodeLocation = 18;
    public static final int requestCodeSocialSignal = 19;
    public static final int requestCodeGroupLabel = 20;
    public static final int requestCodeSpecLocation = 21;
    public static final int requestCodeAnnouncement = 22;
    public static final int requestCodeRemark = 23;

}
