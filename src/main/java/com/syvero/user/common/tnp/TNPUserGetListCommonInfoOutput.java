/*
 * Holds a version string and a list of TNPUserCommonInfo entries. The list is null until set, so
 * callers must guard before iterating it.
 */
package com.syvero.user.common.tnp;

import com.syvero.toon.bean.TNPUserCommonInfo;

import java.io.Serializable;
import java.util.List;

/**
 *  获取常用信息 输出组合
 */

public class TNPUserGetListCommonInfoOutput implements Serializable{

    private String version;

    /**
     * {@link TNPUserCommonInfo}
     * 常用信息 数组
     */
    private List<TNPUserCommonInfo> listObj;

    public List<TNPUserCommonInfo> getListObj() {
        return listObj;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getListObj.
     */
    public void setListObj(List<TNPUserCommonInfo> listObj) {
        this.listObj = listObj;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
