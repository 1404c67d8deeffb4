/*
 * Read-only invite result holding a list of Strings, which stays null unless it is filled.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupMemberInviteOutput implements Serializable {

    private List<String> unUseFeedList;

    public List<String> getUnUseFeedList() {
        return unUseFeedList;
    }
}
