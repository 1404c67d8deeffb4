/*
 * Write-only group search request taking a list of group numbers, stored by reference as given.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPGetSearchGroupInputForm implements Serializable {

    private List<String> groupNoList;

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
