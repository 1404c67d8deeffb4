/*
 * Serializable result bean that pairs a tactic's id and name with the list of locks it covers. The
 * setters store each field and the getters return it unchanged, with no checks.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * A tactic with its locks.
 */
public class TNPBeaconAdminTacticDetailResult implements Serializable {
    private String tacticId;
    private String name;
    /**
     * Null until setLockList is called, so readers must handle a tactic that has no lock list yet.
     */
    private TNPBeaconAdminLockListResult lockList;

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TNPBeaconAdminLockListResult getLockList() {
        return lockList;
    }

    public void setLockList(TNPBeaconAdminLockListResult lockList) {
        this.lockList = lockList;
    }
}
