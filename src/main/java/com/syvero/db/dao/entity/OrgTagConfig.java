/*
 * Plain holder for one organization's tag configuration, with one String field per table column,
 * getters, setters and two constructors. comId is the primary key that OrgTagConfigDao reads and
 * writes, so it must be set before an instance can be inserted.
 */
package com.syvero.db.dao.entity;

public class OrgTagConfig {
    private String comId;   //组织的纯id
    private String version; //当前版本号
    private String interestTag; //兴趣标签
    private String descriptionTag;  //特色描述标签
    private String data1;

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getDescriptionTag() {
        return descriptionTag;
    }

    public void setDescriptionTag(String descriptionTag) {
        this.descriptionTag = descriptionTag;
    }

    public String getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(String interestTag) {
        this.interestTag = interestTag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public OrgTagConfig() {
    }

    /**
     * Argument order matches the column order OrgTagConfigDao.readEntity passes in, from comId to
     * data1.
     */
    public OrgTagConfig(String comId, String version, String interestTag, String descriptionTag, String data1) {
        this.comId = comId;
        this.version = version;
        this.interestTag = interestTag;
        this.descriptionTag = descriptionTag;
        this.data1 = data1;
    }
}
