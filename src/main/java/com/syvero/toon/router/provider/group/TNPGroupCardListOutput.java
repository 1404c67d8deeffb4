/*
 * Output bean combining an int groupMemberCount, a list of TNPGroupCardOutput entries and a long
 * version.
 */
package com.syvero.toon.router.provider.group;

import java.util.List;

public class TNPGroupCardListOutput {
    
    /**
     * Nothing ties this count to list.size(); each is set on its own, so the two can differ.
     */
    private int groupMemberCount;//群人数
    private List<TNPGroupCardOutput> list;
    private long version;
    
    public int getGroupMemberCount() {
        return groupMemberCount;
    }
    
    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }
    
    public List<TNPGroupCardOutput> getList() {
        return list;
    }
    
    public void setList(List<TNPGroupCardOutput> list) {
        this.list = list;
    }
    
    public long getVersion() {
        return version;
    }
    
    public void setVersion(long version) {
        this.version = version;
    }
}
