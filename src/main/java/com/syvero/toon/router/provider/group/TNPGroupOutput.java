/*
 * Read-only result wrapping a list of TNPGroupOutputForm, which stays null until it is filled.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupOutput implements Serializable {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }
}
