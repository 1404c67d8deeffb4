/*
 * Input for updating a staff card's profile. The feed id picks the card, blood type, hometown and
 * summary are free strings, and interests and introduction tags are given as lists of ids.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPUpdateStaffCardInfoInput {
    private String feedId;
    private String bloodType;
    private String hometown;
    private String summary;
    /**
     * Both id lists are stored as the references given, not copies, so later changes to the
     * caller's list show up here; null leaves a list unset.
     */
    private List<String> interestIdList;
    private List<String> introductionTagIdList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getInterestIdList() {
        return interestIdList;
    }

    public void setInterestIdList(List<String> interestIdList) {
        this.interestIdList = interestIdList;
    }

    public List<String> getIntroductionTagIdList() {
        return introductionTagIdList;
    }

    public void setIntroductionTagIdList(List<String> introductionTagIdList) {
        this.introductionTagIdList = introductionTagIdList;
    }
}
