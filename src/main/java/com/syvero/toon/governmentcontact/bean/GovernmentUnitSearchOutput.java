/*
 * Unit list parsed by Gson from the searchPrimaryUnits response; same shape as
 * GovernmentUnitOutput but a separate type.
 */
package com.syvero.toon.governmentcontact.bean;

import java.util.List;

public class GovernmentUnitSearchOutput {
    private List<GovernmentUnitInfo> units;

    public List<GovernmentUnitInfo> getUnits() {
        return units;
    }

    public void setUnits(List<GovernmentUnitInfo> units) {
        this.units = units;
    }
}
