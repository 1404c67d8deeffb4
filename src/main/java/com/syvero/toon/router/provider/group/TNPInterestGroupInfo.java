/*
 * Compact bean for one group entry: logo, name, member count, feedId, a double distance, a
 * sub-category, a spreadTitle and a long version.
 */
package com.syvero.toon.router.provider.group;

public class TNPInterestGroupInfo {
    private String groupLogo;
    private String groupName;
    /**
     * An int here, matching TNPGroupListOutput.TNPGroupOutput but not the long in
     * TNPGroupOutputForm, from which it would need a narrowing cast.
     */
    private int groupMemberCount;
    private String feedId;
    /**
     * Primitive double, so an entry with no distance set reports 0.0; the class does not compute
     * it and fixes no unit.
     */
    private double distance;
    private String broadcastSubCategory;
    private String spreadTitle;
    /**
     * Defaults to 0, is stored as given and is not compared with any other version.
     */
    private long version ;

    public String getBroadcastSubCategory() {
		return broadcastSubCategory;
	}

	public void setBroadcastSubCategory(String broadcastSubCategory) {
		this.broadcastSubCategory = broadcastSubCategory;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

	public String getSpreadTitle() {
		return spreadTitle;
	}

	public void setSpreadTitle(String spreadTitle) {
		this.spreadTitle = spreadTitle;
	}

}
