/*
 * Converts between numeric codes and the Chinese labels shown in the manager screens, formats
 * epoch times, and checks phone input. Every method is static and keeps no state, so calls can
 * come in any order.
 */
package com.syvero.doorguard.manager.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtil {
    /**
     * Takes milliseconds since the epoch and formats them in the device's default time zone; a new
     * formatter is built on each call, so no SimpleDateFormat instance is shared between callers.
     */
    public static String getDateFromLong(long time){
        //milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }


    /**
     * Codes 0 to 3 pick year, month, day and hour; any other code, negative ones included, also
     * falls back to the hour label.
     */
    public static String getUnit(int tag){
        String unit;
        switch (tag){
            case 0:
                unit = "年";
                break;
            case 1:
                unit = "月";
                break;
            case 2:
                unit = "日";
                break;
            case 3:
                unit = "小时";
                break;
            default:
                unit = "小时";
                break;
        }
        return unit;
    }
    /**
     * Reverse of getUnit(int), but the hour case matches a single character, so the two-character
     * hour label from getUnit(3) reaches the default, which also gives 3.
     */
    public static int getUnit(String tag){
        int unit;
        switch (tag){
            case "年":
                unit = 0;
                break;
            case "月":
                unit = 1;
                break;
            case "日":
                unit = 2;
                break;
            case "时":
                unit = 3;
                break;
            default:
                unit = 3;
                break;
        }
        return unit;
    }

    /**
     * 返回处理状态
     */
    public  static  String getDisposeState(int tag){
        String unit;

        // Codes 0 to 5 map to the six application states; the processed tab requests 1 to 5 and
        // the unprocessed tab requests 0. Unknown codes give an empty label rather than null.
        switch (tag){
            case 0:
                unit = "未处理";
                break;
            case 1:
                unit = "已拒绝";
                break;
            case 2:
                unit = "已作废";
                break;
            case 3:
                unit = "待支付";
                break;
            case 4:
                unit = "已发卡";
                break;
            case 5:
                unit = "已过期";
                break;
            default:
                unit = "";
                break;
        }
        return unit;
    }


    /**
     * 验证手机号
     */
    public static boolean checkCellphone(String cellphone) {
        // With matches() the whole input must be exactly 11 digits, e.g. "12345678901" passes,
        // while a 10-digit string or one starting with "+" fails.
        String regex = "\\d{11}$";
        return check(cellphone, regex);
    }



    /** 验证输入 */
    private static boolean check(String phone, String regex) {
        // The pattern is compiled again on every call, and a null input throws from matcher
        // instead of returning false.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
}
