/*
 * Masks a phone number by replacing characters 3 to 6 with four asterisks, using the given number
 * or else the stored mobile.
 */
package com.syvero.toonauth.authentication.utils;

import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/** 敏感信息加掩模打码处理 */
public class StringMaskUtils {

    public final static String getCurrMobileMask(String bankPhone){
        StringBuffer mask;
        if(!TextUtils.isEmpty(bankPhone)){
            mask = new StringBuffer(bankPhone);
        }else{
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getMobile()))
                return "";
            mask = new StringBuffer(SharedPreferencesUtil.getInstance().getMobile());
        }

        // For 12345678901 this gives 123****8901; a 5-character value gives 123****, and fewer
        // than 3 characters makes replace throw.
        return mask.replace(3,7,"****").toString();
    }
}
