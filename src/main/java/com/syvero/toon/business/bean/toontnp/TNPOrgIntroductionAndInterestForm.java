/*
 * Holds one organization's introduction tags and interest tags, together with its id and a version
 * string. Both the id and the version are kept as text.
 */
package com.syvero.toon.business.bean.toontnp;

import com.syvero.toon.router.provider.company.TagInfo;

import java.util.List;

/**
 * 数据传输的类
 */
public class TNPOrgIntroductionAndInterestForm {
    /**
     * The organization id is a String here, unlike the primitive long comId in
     * TNPOrgGroupMemberForm, so an unset id reads as null.
     */
    private String comId;
    private String version;
    /**
     * 组织简介数据
     */
    private List<TagInfo> orgIntroductionTagList;
    /**
     * 组织兴趣数据
     */
    private List<TagInfo> orgInterestList;
    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TagInfo> getOrgInterestList() {
        return orgInterestList;
    }

    /**
     * Both list setters store the list passed in, so later changes made by the caller show through
     * the getters.
     */
    public void setOrgInterestList(List<TagInfo> orgInterestList) {
        this.orgInterestList = orgInterestList;
    }

    public List<TagInfo> getOrgIntroductionTagList() {
        return orgIntroductionTagList;
    }

    public void setOrgIntroductionTagList(List<TagInfo> orgIntroductionTagList) {
        this.orgIntroductionTagList = orgIntroductionTagList;
    }
}
