/*
 * Serializable bean for one lock: its id, its name and a checked flag.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * A lock of the community.
 */
public class TNPBeaconAdminLockListItem implements Serializable {
    private String lockId;
    private String lockName;
    /**
     * checked defaults to false and has a setter, so a list can mark chosen locks, while lockName
     * has no setter here and comes from whatever fills the bean.
     */
    private boolean checked;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
