/*
 * Holds a list of common positions and a version string in an IRouter-typed object.
 */
package com.syvero.card.router.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class TNPUserGetListCommonPositionOutput implements IRouter {
    private List<TNPUserCommonPosition> listObj;
    private String version;

    public List<TNPUserCommonPosition> getListObj() {
        return listObj;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getListObj.
     */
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
