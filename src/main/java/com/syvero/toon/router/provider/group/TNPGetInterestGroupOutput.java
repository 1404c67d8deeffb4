/*
 * Read-only result wrapping a list of TNPInterestGroupInfo. The list stays null unless it is
 * filled.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPGetInterestGroupOutput implements Serializable {

    private List<TNPInterestGroupInfo> list;

    public List<TNPInterestGroupInfo> getList() {
        return list;
    }
}
