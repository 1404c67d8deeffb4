package com.syvero.toon.business.basicmodule.card.configs;

/**
 * 名片社交属性配置
 */
public class CardSocialConfigs {

    //性别, the stored sex value is the index in this array
    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};
}
