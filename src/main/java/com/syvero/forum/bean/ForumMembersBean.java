/*
 * Holds five string values: a group name, two feed ids, a permission type and a back title. It has
 * only getters and setters and no logic, so every field is null until set.
 */
package com.syvero.forum.bean;

public class ForumMembersBean {

    private String groupName ;

    /**
     * The two feed ids are separate fields, one for the visiting side and one for the visited
     * side; nothing here checks that they differ.
     */
    private String visitFeedId ;

    private String beVisitedFeedId ;

    private String permissionType ;

    private String backTitle ;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }
}
