/*
 * Static helpers for phone numbers, link building and two small view tasks; formatPhoneNumber has
 * to run before isPhoneNumber, whose pattern rejects any separator or country code.
 */
package com.syvero.addressBook.util;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 手机通讯录工具：号码格式化和校验、toon协议、文字显示
 */
public class AddressBookToolUtil {

    /**
     * Whole-string match of exactly 11 digits with a leading 1, so "+8613000000000" and "130 0000
     * 0000" both fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 去掉号码中的空格、横线和国家码(+86/0086/86)
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        // Separators go before the prefix check, so "+86 (130) 0000-0000" becomes "+8613000000000"
        // and then "13000000000".
        String number = phoneNumber.replaceAll("[\\s\\-()]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("0086")) {
            number = number.substring(4);
        } else if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return number;
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && PHONE_PATTERN.matcher(phoneNumber).matches();
    }

    /**
     * 判断字符串是否全为数字
     */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * toon协议地址：协议头加参数json
     */
    public static String getToonUrl(String url, Map<String, String> map) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return url + gson.toJson(map);
    }

    /**
     * 单行显示名字，过长时末尾省略
     */
    public static void ViewDrawText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text);
    }

    /**
     * 点击位置不在输入框内时返回true，用于隐藏软键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as
            // outside; views that are not EditText always give false.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
