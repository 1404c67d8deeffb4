/*
 * Adds an int repairStatus to the common request bean, so ids and paging come from
 * TNPDoorGuardCommonInput, and repairStatus reads 0 when unset.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;

/**
 * Request of the repair list, paged; repairStatus picks pending or handled requests.
 */
public class DgRepairDeviceInfoInput extends TNPDoorGuardCommonInput {
    private int repairStatus;

    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }
}
