/*
 * Carries a list of TNPUserCommonPosition entries together with a version string, as a
 * serializable bean that also implements IRouter; each field has a plain getter and setter.
 */
package com.syvero.user.common.tnp;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPUserGetListCommonPositionOutput implements Serializable, IRouter {

    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<TNPUserCommonPosition> listObj;

    private String version;

    private static final long serialVersionUID = 1L;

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
