/*
 * Carries a list of TNPUserCommonPosition entries plus a version string, both stored and returned
 * by reference.
 */
package com.syvero.forum.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPUserGetListCommonPositionOutput implements Serializable, IRouter{

    /**
     * Fixed at 1L, so serialized forms stay readable as long as it is unchanged. Serializing also
     * needs listObj and its elements to be serializable.
     */
    private static final long serialVersionUID = 1L;

    //返回数据集合
    private List<TNPUserCommonPosition> listObj;

    //数据版本号
    private String version;

    public List<TNPUserCommonPosition> getListObj() {
        return listObj;
    }

    public void setListObj(List<TNPUserCommonPosition> listObj) {
        this.listObj = listObj;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
