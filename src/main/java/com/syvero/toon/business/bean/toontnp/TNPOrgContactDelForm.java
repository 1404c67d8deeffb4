/*
 * Holds a long company id, 0 until set, and a staff feed id String.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgContactDelForm {
    private long comId;
    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getComId() {
        return comId;
    }


    /**
     * The accessors are setStaffFeedId and getStaffFeedId, so bean introspection names the
     * property staffFeedId even though the field is feedId.
     */
    private String feedId;


    public void setStaffFeedId(String staffFeedId) {
        this.feedId = staffFeedId;
    }

    public String getStaffFeedId() {
        return feedId;
    }

}
