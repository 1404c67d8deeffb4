/*
 * Wraps one TNPUserCommonInfo. The accessors are named for tnpUserCommonInfo while the field is
 * commonInfo, so field-based and accessor-based mapping see different names.
 */
package com.syvero.user.common.tnp;

import com.syvero.toon.bean.TNPUserCommonInfo;

/**
 * 增加常用信息 返回数据模型
 */

public class TNPUserCreateCommonInfoOutput{


    /**
     * 增加常用信息成功后的 信息
     */
    private TNPUserCommonInfo commonInfo;

    public TNPUserCommonInfo getTnpUserCommonInfo() {
        return commonInfo;
    }

    public void setTnpUserCommonInfo(TNPUserCommonInfo tnpUserCommonInfo) {
        this.commonInfo = tnpUserCommonInfo;
    }
}
