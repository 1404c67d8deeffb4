/*
 * Keeps only resultStatus from a raw pay result string; null or empty input leaves it null.
 */
package com.syvero.toonpay.cashierdesk.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果, parsed from the "key={value};key={value}" string the pay task returns.
 */
public class ZhiFuBaoPayResult {
    private String resultStatus;

    public ZhiFuBaoPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // If several items start with resultStatus, the last one wins.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The value runs from after 'key={' to the last '}', so 'resultStatus={abc}' gives 'abc';
        // the result is null when either marker is missing.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
