/*
 * Turns stored staff profile codes and dates into display strings, which CompanyUtil uses when
 * building staff detail rows. Sex and blood-type codes are array indices into SocialCompanyConfig
 * tables. Empty input, or the literal text "null", gives "".
 */
package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.solvotec.logger.log.ToonLog;

public class SocialComUtils {

    /**
     * 转换生日信息
     */
    public static String getShowBirthday(String birthday) {
        // An empty birthday gives ""; otherwise the age, a fixed unit suffix and the constellation
        // are joined.
        return TextUtils.isEmpty(birthday) ? "" : (BirthdayUtils.getAge(birthday)
                + "\u5c81 "
                + BirthdayUtils.getConstellation(birthday));
    }

    /**
     * 转换性别描述
     */
    public static String getShowSex(String sex, String tag) {
        if (TextUtils.isEmpty(sex) || TextUtils.equals(sex, "null")) {
            return "";
        }
        try {
            // A non-numeric or out-of-range code throws here; the error is logged under tag and ""
            // is returned.
            return SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX[Integer.parseInt(sex)];
        } catch (Exception e) {
            ToonLog.log_e(tag, e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 转换工作年限
     */
    public static String getShowWorkingDay(String workDay) {
        // An empty join date gives ""; otherwise the year count from BirthdayUtils gets a fixed
        // unit suffix.
        return TextUtils.isEmpty(workDay) ? "" : BirthdayUtils.getWorkDay(workDay) + "\u5e74";
    }

    /**
     * 转换血型描述
     */
    public static String getShowBloodType(String bloodType, String tag) {
        if (TextUtils.isEmpty(bloodType) || TextUtils.equals(bloodType, "null")) {
            return "";
        }
        try {
            // Same index lookup as getShowSex; a failed parse or lookup is logged under tag
            // without a stack trace, and "" is returned.
            return SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE[Integer.parseInt(bloodType)];
        } catch (Exception e) {
            ToonLog.log_e(tag, e.getMessage());
        }
        return "";
    }

}
