/*
 * Static helpers that convert money between yuan and fen, format amounts and times, and add the
 * group mark to a name.
 */
package com.syvero.toonpay.luckymoney.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toonpay.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 红包金额、时间的转换
 */
public class LuckyMoneyUtils {

    /**
     * 元 -> 分, e.g. "1.5" -> 150
     */
    public static int stringMoney2Integer(String money) {
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        // Shifts the point two places, then rounds half up: "1.005" becomes 100.5 and then 101.
        // Non-numeric text throws NumberFormatException, and intValue keeps only the low 32 bits
        // of a result that is too large.
        return new BigDecimal(money).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 分 -> 元, e.g. 150 -> "1.50"
     */
    public static String stringMoney2Integer(int money) {
        // Always gives two decimals: 5 gives "0.05" and 1000 gives "10.00".
        return new BigDecimal(money).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 金额显示两位小数
     */
    public static String showFormatAmount(double amount) {
        // Pads to two decimals, e.g. 3 gives "3.00" and 0.5 gives "0.50".
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * 毫秒 -> 日期
     */
    public static String getDateFromLong(long millisecond) {
        // Uses the device time zone and locale and drops the year, so a value from any year shows
        // only month, day, hour and minute.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millisecond));
    }

    /**
     * 群红包在名字后加标记
     */
    public static void setTextViewDrable(TextView textView, Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_lucky_money_group);
        // setCompoundDrawables draws a drawable by its own bounds, so without this line the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
