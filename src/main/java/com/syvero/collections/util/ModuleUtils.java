/*
 * Parses a JSON string into an ImContentBean for passing collection content to IM; null or empty
 * input, or any exception during parsing, yields null, and a parsing exception's stack trace is
 * printed.
 */
package com.syvero.collections.util;

import android.text.TextUtils;

import com.syvero.collections.bean.ImContentBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

/**
 * @description IM and Collection transfer
 */

public class ModuleUtils {


    /***
     * Content 转换成IM Content
     */
    public static ImContentBean contentToIMContentBean(String content) {
        ImContentBean imContentBean = null;
        if (!TextUtils.isEmpty(content)){
            try {
                imContentBean = JsonConversionUtil.fromJson(content, ImContentBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return imContentBean;
    }


}
