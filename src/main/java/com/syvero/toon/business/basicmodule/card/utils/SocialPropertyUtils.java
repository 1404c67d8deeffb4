/*
 * Turns raw card profile fields into display text and edits the comma-separated interest string
 * and the JSON label list. Display helpers map codes through lookup tables or delegate to the
 * company module's helpers, giving empty text on bad input. Both update methods toggle one entry:
 * they parse the stored form into a mutable list, add the entry if absent or remove it if present,
 * then rebuild the stored form. Label colors are drawn at random from a fixed palette so that no
 * two labels share one while the palette lasts.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import com.syvero.toon.business.company.util.SocialComUtils;

import com.syvero.toon.business.basicmodule.card.bean.local.CardSelfIntrolLabelBean;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SocialPropertyUtils {
    private static final String TAG = "SocialPropertyUtils";

    /**
     * Palette for label colors; getSelfIntrolLabelColor copies it into a list before removing
     * entries, so this array itself is not changed.
     */
    private static final String[] labelColors = new String[] {"EF7C7C", "97D556", "4ECCC1", "FEBA4A", "3395FF"} ;

    /**
     * 将性别编号转化成具体的性别
     */
    public static String getShowSex(String sex) {
        // A literal "null" string counts as empty input; a non-numeric or out-of-range code throws
        // inside the try, is logged, and yields "".
        if (!TextUtils.isEmpty(sex) && !TextUtils.equals(sex, "null")) {
            try {
                return CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[Integer.parseInt(sex)];
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 将生日转换成年龄和星座
     */
    public static String getShowBirthday(String birthday) {
        return TextUtils.isEmpty(birthday) ? "" :
                BirthdayUtils.getAge(birthday) + "岁 " + BirthdayUtils.getConstellation(birthday);
    }

    /**
     * 将入职日期转换成工作年限 (same rule as the staff card's)
     */
    public static String getShowWorkingDay(String workDay) {
        return SocialComUtils.getShowWorkingDay(workDay);
    }

    /**
     * 将血型编号转换成血型 (same table as the staff card's)
     */
    public static String getShowBloodType(String bloodType) {
        return SocialComUtils.getShowBloodType(bloodType, TAG);
    }

    /**
     * 将兴趣数组转化成兴趣字符串
     */
    public static String getInterestStr(List<TNPInterest> interestData) {
        String result = null;
        // A null or empty list returns null, but a list with no checked item returns ""; checked A
        // and B give "A,B" once the trailing comma is cut.
        if (interestData != null && interestData.size() > 0) {
            StringBuilder interestSb = new StringBuilder();
            for (TNPInterest interest : interestData) {
                if (interest.isCheck()) {
                    interestSb.append(interest.getName()).append(",");
                }
            }
            result = "";
            if (interestSb.length() > 0) {
                result = interestSb.substring(0, interestSb.length() - 1);
            }
        }
        return result;
    }

    /**
     * 根据预设置的颜色 自动适配标签颜色
     */
    public static List<CardSelfIntrolLabelBean> getSelfIntrolLabelColor(List<CardSelfIntrolLabelBean> selfIntrolLabels) {
        List<String> colors = new ArrayList<>();
        for (String color : labelColors) {
            colors.add(color);
        }
        // Drops colors already used by labels, so two used palette colors leave three to hand out.
        for (CardSelfIntrolLabelBean selfIntrolLabel : selfIntrolLabels) {
            if (!TextUtils.isEmpty(selfIntrolLabel.getColor())) {
                colors.remove(selfIntrolLabel.getColor());
            }
        }
        // Every palette color is taken, so labels without a color are left as they are.
        if (colors.isEmpty()) {
            return selfIntrolLabels;
        }
        // scope tracks the pool size, so each random index stays in range; removing the drawn
        // color keeps two labels from getting the same one.
        int scope = colors.size();
        for(CardSelfIntrolLabelBean selfIntrolLabel : selfIntrolLabels) {
            if (TextUtils.isEmpty(selfIntrolLabel.getColor())) {
                Random random = new Random();
                selfIntrolLabel.setColor(colors.remove(random.nextInt(scope)));
                scope--;
            }
            // Once the pool runs dry, later uncolored labels keep an empty color; labels are
            // changed in place and the same list is returned.
            if(colors.isEmpty()) {
                return selfIntrolLabels;
            }
        }
        return selfIntrolLabels;
    }

    /**
     * 添加或者删除 兴趣列表的数据
     */
    public static String updateInterestStr(String originString, String updateString) {
        // An empty update leaves the original, and an empty original becomes the update alone;
        // otherwise the first match is toggled, so "a,b" with "b" gives "a", and "a" with "c"
        // gives "a,c".
        if (!TextUtils.isEmpty(updateString)) {
            if (TextUtils.isEmpty(originString)) {
                originString = updateString;
            } else {
                List<String> interestList = string2List(originString);
                if (interestList.contains(updateString)) {
                    interestList.remove(updateString);
                } else {
                    interestList.add(updateString);
                }
                originString = list2String(interestList);
            }
        }
        return originString;
    }

    private static List<String> string2List(String stringData) {
        List<String> converted = new LinkedList<>();
        if (!TextUtils.isEmpty(stringData)) {
            // Copied into a LinkedList because Arrays.asList is fixed-size and the caller adds or
            // removes entries.
            converted.addAll(Arrays.asList(stringData.split(",")));
        }
        return converted;
    }

    private static String list2String(List<String> listData) {
        String result = "";
        if (listData != null && listData.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : listData) {
                stringBuilder.append(item).append(",");
            }
            result = stringBuilder
                    .substring(0, stringBuilder.length() - 1);
        }
        return result;
    }


    /**
     * 添加或者删除 标签列表的数据
     */
    public static String updateSelfIntrolLabelList(String originLabelJson,
                                                   CardSelfIntrolLabelBean updateLabel) {
        String result = originLabelJson;
        if (updateLabel != null) {
            List<CardSelfIntrolLabelBean> labels = getCardSelfIntrolLabelList(originLabelJson);
            // contains and remove compare beans through their equals method; a null update returns
            // the original JSON unchanged.
            if (labels.contains(updateLabel)) {
                labels.remove(updateLabel);
            } else {
                labels.add(updateLabel);
            }
            result = JsonConversionUtil.toJson(labels);
        }
        return result;
    }

    private static List<CardSelfIntrolLabelBean> getCardSelfIntrolLabelList(String
                                                                                    selfIntrolLabelJson) {
        List<CardSelfIntrolLabelBean> converted = new LinkedList<>();
        // Empty JSON yields an empty LinkedList, which can take add and remove.
        if (!TextUtils.isEmpty(selfIntrolLabelJson)) {
            converted = JsonConversionUtil.fromJsonList
                    (selfIntrolLabelJson, CardSelfIntrolLabelBean.class);
        }
        return converted;
    }
}
