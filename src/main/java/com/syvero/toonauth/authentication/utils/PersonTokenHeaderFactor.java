/*
 * Builds a fresh header map on each call holding the stored personToken, so callers can add
 * entries without affecting other requests.
 */
package com.syvero.toonauth.authentication.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证接口的请求头：带上登录后保存的 personToken
 */
public class PersonTokenHeaderFactor {

    public static final String HEADER_PERSON_TOKEN = "personToken";

    public static Map<String, String> createHeader() {
        Map<String, String> header = new HashMap<>();
        header.put(HEADER_PERSON_TOKEN, BJSharedPreferencesUtil.getInstance().getPersonToken());
        return header;
    }
}
