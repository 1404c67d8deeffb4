/*
 * Serializable holder for the switch list and its version returned by the black-list query.
 * BlackListModel stores the version when it is above 0 and turns the switches into local relation
 * and contact states.
 */
package com.solvotec.relation.bean;

import com.syvero.toon.router.provider.contact.TNPUserSwitch;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPUserSwitchList implements Serializable, IRouter{

    private List<TNPUserSwitch> userSwitches;

    private long version;
    public long getVersion() {
        return version;
    }

    public List<TNPUserSwitch> getUserSwitches() {
        return userSwitches;
    }

    public void setUserSwitches(List<TNPUserSwitch> userSwitches) {
        this.userSwitches = userSwitches;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
