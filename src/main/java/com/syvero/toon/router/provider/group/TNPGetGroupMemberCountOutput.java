/*
 * Output bean mapping String keys to Integer counts, alongside a long version that reads 0 until
 * set.
 */
package com.syvero.toon.router.provider.group;

import java.util.Map;

public class TNPGetGroupMemberCountOutput {
    /**
     * Stored and returned as the same reference; a missing key makes get return null, not 0.
     */
    private Map<String, Integer> userListCounts;
    private long version;

    public Map<String, Integer> getUserListCounts() {
        return userListCounts;
    }

    public void setUserListCounts(Map<String, Integer> userListCounts) {
        this.userListCounts = userListCounts;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
