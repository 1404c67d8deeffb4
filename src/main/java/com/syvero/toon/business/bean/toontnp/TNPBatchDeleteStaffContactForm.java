/*
 * Holds a company id and the caller's own feed id, both as Strings, so callers pass numeric ids as
 * text.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPBatchDeleteStaffContactForm {
    private String comId;
    private String myFeedId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
