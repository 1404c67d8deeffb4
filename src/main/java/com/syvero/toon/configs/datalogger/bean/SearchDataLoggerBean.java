/*
 * Carries five string fields for one search data-logging record through plain getters and setters.
 * No setter checks its argument, so a field that is never set, or is set to null, reads back as
 * null. Nothing is synchronized, so one instance should not be filled from several threads at
 * once.
 */
package com.syvero.toon.configs.datalogger.bean;

public class SearchDataLoggerBean {
    private String moduleId;
    private String pageId;
    private String dataId;
    private String resultType;
    private String tgtFeedId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getTgtFeedId() {
        return tgtFeedId;
    }

    public void setTgtFeedId(String tgtFeedId) {
        this.tgtFeedId = tgtFeedId;
    }

}
