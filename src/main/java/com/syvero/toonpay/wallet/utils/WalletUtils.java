/*
 * Helpers for wallet payment code: building a signature string from a bean's fields, MD5 hex
 * digests, converting amounts between cents and yuan strings, time-gap checks, per-user encoding
 * of stored strings, and simple input checks. For signing, javaBean2Map, getSignString and
 * getMD5Sign can be chained: bean fields become a map, the map becomes a sorted key=value string,
 * and that string is hashed to lowercase hex. getBaseKeyData and getDataByKey derive the same key
 * from the current user ID, so data encoded under one user decodes only under that user.
 */
package com.syvero.toonpay.wallet.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的通用方法
 */
public class WalletUtils {

    /**
     * Lazily created shared instance returned by getIntance; the class holds no other state.
     */
    private static WalletUtils mIntance = null;

    private WalletUtils() {

    }

    public static WalletUtils getIntance() {
        if (mIntance == null) {
            mIntance = new WalletUtils();
        }
        return mIntance;
    }

    /**
     * map转string
     */
    public String getSignString(Map<String, Object> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < keys.size(); index++) {
            String key = keys.get(index);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(params.get(key).toString());
            i++;
        }
        return sb.toString();
    }

    /**
     * @param o 部分参数signType不参与签名
     * @return Map<String, Object> 返回类型
     * @Description:javaBean转Map
     */
    public Map<String, Object> javaBean2Map(Object o) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Field[] fields = o.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String proName = field.getName();
            Object proValue = field.get(o);
            // Leaves out the signature-related fields and any null or empty-string value, so
            // absent fields never reach the signed string.
            if (TextUtils.equals("serialVersionUID", proName)
                    || TextUtils.equals("signType", proName)
                    || TextUtils.equals("sign", proName)
                    || TextUtils.equals("vcode", proName)
                    || proValue == null
                    || "".equals(proValue)) {
                continue;
            }
            map.put(proName, proValue);
        }
        return map;
    }


    /**
     * Returns "" for empty input or if hashing fails; otherwise 32 lowercase hex characters.
     */
    public String getMD5Sign(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("utf-8"));
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed; adding 256 maps e.g. -1 to 255, which prints as "ff".
                if (i < 0) {
                    i += 256;
                }
                // Pads single-digit values so each byte takes two characters, e.g. 10 becomes
                // "0a".
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();//_16进制
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Converts an amount in cents to a two-decimal string, e.g. "150" gives "1.50". Unparsable or
     * null input is logged and gives "".
     */
    public String countShowAmount(String amount) {
        String result = "";

        try {
            double resultDouble = Double.parseDouble(amount) / 100;
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            result = format.format(resultDouble);
        } catch (Exception e) {
            ToonLog.log_e("WalletCashCashierDeskView", "double parse amount error");
        }
        return result;
    }

    /**
     * An empty string matches, as the pattern allows zero digits; signs and dots do not.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * True when endTime is at least three hours after starTime, with both values in milliseconds;
     * a negative gap gives false.
     */
    public boolean getTimeDifferenceThree(long starTime, long endTime) {
        long diff = endTime - starTime;
        String string = Long.toString(diff);
        float hours = Float.parseFloat(string) / (3600 * 1000);
        return hours >= 3;
    }

    /**
     * Same millisecond calculation as above, with a threshold of 12 hours.
     */
    public boolean getTimeDifferenceDay(long starTime, long endTime) {
        long diff = endTime - starTime;
        String string = Long.toString(diff);
        float hours = Float.parseFloat(string) / (3600 * 1000);
        return hours >= 12;
    }

    /**
     * Encodes with the first 8 characters, uppercased, of the MD5 of the stored user ID. Empty
     * input gives "", and data is returned unchanged if no key can be made.
     */
    public String getBaseKeyData(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        } else {
            String key = EncryptUtil.getMD5String(SharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(key)) {
                data = EncryptUtil.encode(key.substring(0, 8).toUpperCase(), data);
            }
        }
        return data;

    }

    /**
     * Reverse of getBaseKeyData, using the same derived key.
     */
    public String getDataByKey(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        } else {
            String key = EncryptUtil.getMD5String(SharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(key)) {
                data = EncryptUtil.decode(key.substring(0, 8).toUpperCase(), data);
            }
        }
        return data;

    }

    /**
     * Returns null when the conversion throws ClassCastException.
     */
    public static String gsonString(Object object) {
        String gsonString = null;
        try {
            gsonString = JsonConversionUtil.toJson(object);
        } catch (ClassCastException e) {
            ToonLog.log_i("TNTGsonUtils", e.toString());
        }
        return gsonString;
    }

    /**
     * 字符串金额转化Int(分)
     */
    public int stringMoney2Integer(String money) {
        int i = 0;
        if (!TextUtils.isEmpty(money)) {
            if (TextUtils.equals(".",money.substring(money.length()-1))){
                money=money.substring(0,money.length()-1);
            }
            if (!money.contains(".")) {
                i = Integer.parseInt(money) * 100;
            } else {
                // Formatting to exactly two decimals ensures the part after the dot is always two
                // digits, so it can be added directly as cents.
                DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String formatMoney = format.format(new Double(money));
                String[] s = formatMoney.split("\\.");
                i = Integer.valueOf(s[0]) * 100 + Integer.valueOf(s[1]);
            }
        }
        return i;
    }

    /**
     * Splits an 11-digit number as 3-4-4, e.g. "13812345678" becomes "138 1234 5678"; any other
     * length is returned unchanged.
     */
    public String insertEmptyString(String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(mobile.substring(0, 3));
            stringBuffer.append(" ");
            stringBuffer.append(mobile.substring(3, 7));
            stringBuffer.append(" ");
            stringBuffer.append(mobile.substring(7));
            mobile = stringBuffer.toString();
        }
        return mobile;
    }

    /**
     * 判断是否为整数
     * @param str 传入的字符串
     * @return 是整数返回true,否则返回false
     */
    public static boolean isInteger(String str) {
        // One optional sign followed by any number of digits, so "", "+" and "-" also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 获取设备的IMSI
     */
    public static String getImsi(Context context) {
        // Asks the platform telephony service for the subscriber ID.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSubscriberId();
    }
}
