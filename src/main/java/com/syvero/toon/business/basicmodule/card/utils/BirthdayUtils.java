/*
 * Card-module entry points for age and constellation from a yyyy-MM-dd birthday; both pass the
 * string unchanged to the common BirthdayUtils, which does all the work.
 */
package com.syvero.toon.business.basicmodule.card.utils;

/**
 * 名片生日工具, hands on to the common birthday helper
 */
public class BirthdayUtils {

    /**
     * 根据生日(yyyy-MM-dd)计算年龄
     */
    public static int getAge(String birthday) {
        return com.syvero.toon.common.utils.BirthdayUtils.getAge(birthday);
    }

    /**
     * 根据生日(yyyy-MM-dd)计算星座
     */
    public static String getConstellation(String birthday) {
        return com.syvero.toon.common.utils.BirthdayUtils.getConstellation(birthday);
    }
}
