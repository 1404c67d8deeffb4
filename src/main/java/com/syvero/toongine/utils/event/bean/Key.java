/*
 * Source-only int annotation that limits an annotated int to the listed key constants. Values fall
 * in bands (0–3, 100–106, 302–305, then hundreds up to 1000), and no two constants share a value.
 */
package com.syvero.toongine.utils.event.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means only lint and other tools see the annotation; it is absent at runtime, so
 * it adds no checks to a running app.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({Key.LOGIN_SUCCESS, Key.SCAN_CODE, Key.SELECT_PHOTO, Key.ACTION_CHOOSE_CARD_CALLBACK,
        Key.SCAN_CODE_TOON, Key.CHOOSE_PHOTO_TOON, Key.OPEN_LOCATION_TOON,
        Key.CHOOSE_LOCATION_TOON, Key.NETWORK_REQUEST, Key.SHARE_ICON_CHANGE,
        Key.REQUEST_TRENDS_EDITOR,Key.REQUEST_TOON_PAY,Key.CREAT_GROUP_TOON, Key.SET_GROUP_TOON, Key.GET_QRCODE_DRAWABLE
        , Key.CREATE_GRUOPCHAT_TOON, Key.MEIDA_AUDIO_RECORD, Key.MEIDA_VIDEO_RECORD, Key.WEBVIEW_CHANGE
        , Key.SHARE_OPEN, Key.GET_CODE, Key.OAUTH_ORG, Key.OAUTH_PERSONAL})
public @interface Key {
    int LOGIN_SUCCESS = 0;
    int SELECT_PHOTO = 1;
    int SCAN_CODE = 2;
    int NETWORK_REQUEST = 3;
    int ACTION_CHOOSE_CARD_CALLBACK = 100;
    int SCAN_CODE_TOON = 102;
    int CHOOSE_PHOTO_TOON = 103;
    int OPEN_LOCATION_TOON = 104;
    int CHOOSE_LOCATION_TOON = 105;
    int SHARE_ICON_CHANGE = 400;
    int REQUEST_TRENDS_EDITOR = 500;
    int REQUEST_TOON_PAY = 600;
    int GET_QRCODE_DRAWABLE = 700;
    int CREAT_GROUP_TOON = 800;
    int SET_GROUP_TOON = 801;
    int CREATE_GRUOPCHAT_TOON = 106;
    int MEIDA_AUDIO_RECORD = 900;
    int MEIDA_VIDEO_RECORD = 901;
    int WEBVIEW_CHANGE = 1000;
    int SHARE_OPEN = 302;
    int GET_CODE = 303;
    int OAUTH_PERSONAL = 304;
    int OAUTH_ORG = 305;
}
