/*
 * Write-only member count request taking a list of Strings and a status. The list reference is
 * stored as given.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPGetGroupMemberCountInput implements Serializable {

    private List<String> list;
    private String status;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
