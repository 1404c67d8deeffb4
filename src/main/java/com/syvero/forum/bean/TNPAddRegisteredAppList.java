/*
 * Wraps a list of TNPRegisterAppInput entries so it can be serialized and passed through the
 * router as an IRouter. The list is stored and returned by reference.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPAddRegisteredAppList implements Serializable,IRouter {
    private List<TNPRegisterAppInput> registeredAppList;

    public List<TNPRegisterAppInput> getRegisteredAppList() {
        return registeredAppList;
    }

    public void setRegisteredAppList(List<TNPRegisterAppInput> registeredAppList) {
        this.registeredAppList = registeredAppList;
    }
}
