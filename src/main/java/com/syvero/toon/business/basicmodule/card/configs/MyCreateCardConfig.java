/*
 * Constants for the card-creation flow: request codes that tag activity results, plus intent-extra
 * keys and the values stored under them for scene and entry type.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class MyCreateCardConfig {
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 0;


    public static final int REQ_FROM_PHOTOEDIT = 2;
    public static final String SCENE_ID = "scene_id";
    public static final String SCENE_ERROR = "scene_error";
    public static final String ENTER_TYPE = "enter_type";
    /**
     * Entry-type values are strings, so they are put and read as String extras under ENTER_TYPE.
     */
    public static final String ENTER_TYPE_AGAIN = "1";
    public static final String ENTER_TYPE_FIRST = "0";
    public static final int MORE_SCENE_TO_CREATE_CARD_REQUEST_CODE = 1;
    public static final int CHECK_SCENE_ERROR = -200;//检查sceneId的错误
}
