/*
 * Extends the feed type with organization details: the organization's feed id and name, a use
 * status, a field named myFeedId, a contact count, and a group id and name. Every field is set
 * only through its setter, and none is checked.
 */
package com.syvero.toon.router.provider.feed;

public class TNPStaffCardItem extends TNPFeed{

    private String orgFeedId;
    private String orgName;
    /**
     * Kept as a string exactly as received. Nothing here limits its values.
     */
    private String useStatus;
    private String myFeedId;

    /**
     * Integer rather than int, so null can mean the count was never supplied. Unboxing a null
     * value into an int would throw NullPointerException.
     */
    private Integer contactCount;
    private String groupId;
    private String groupName;

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public Integer getContactCount() {
        return contactCount;
    }

    public void setContactCount(Integer contactCount) {
        this.contactCount = contactCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
