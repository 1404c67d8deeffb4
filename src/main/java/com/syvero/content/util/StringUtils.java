/*
 * Offers parsers that return the caller's default instead of throwing, plus a lookup of string
 * resources through the application context.
 */
package com.syvero.content.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.syvero.toon.common.utils.AppContextUtils;

public final class StringUtils {
	/**
	 * 将字符串转为int类型
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static int toInt(String str, int defValue) {
		try{
			return Integer.parseInt(str);
		}catch(Exception e){}
		// Any parse failure returns defValue, including null input or a decimal such as "12.5";
		// for example toInt("abc", 0) is 0.
		return defValue;
	}
	/**
	 * 将字符串转为double类型
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static double toDouble(String str,double defValue) {
		try{
			return Double.parseDouble(str);
		}catch(Exception e){}
		// Null input or text that is not a number returns defValue.
		return defValue;
	}
	/**
	 * 将字符串转为long类型
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static long toLong(String str, long defValue) {
		try{
			return Long.parseLong(str);
		}catch(Exception e){}
		// Also returns defValue on overflow, for example a 20-digit number.
		return defValue;
	}

    /**
     * 根据string资源的ID，获取对应的string
     *
     * @param strResId
     */
    public static String getString(@StringRes int strResId) {
        Context context = AppContextUtils.getAppContext();
        if (context != null) {
            try {
                return context.getResources().getString(strResId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                DebugLog.log("showSuccess err strResId is:" + strResId);
            }
        }

        // Returns null when there is no application context or the resource id is not found; a
        // missing id is also logged.
        return null;
    }
}
