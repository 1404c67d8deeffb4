/*
 * Callback for an audit-info request, given the parsed info on success and called with no
 * arguments on failure.
 */
package com.syvero.toonauth.authentication.utils;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

public interface AuthenticationCallBack {

    /**
     * 调用接口之后的回调
     * @param data
     */
    void onSuccess(TNPUserNewAuditInfo data);

    /**
     * 调用接口失败的回调
     */
    void onFail();
}
