/*
 * Carries one row of faq_field_config as a mutable object with five nullable fields.
 * FaqFieldConfigDao fills and reads it through the full constructor and the setters, and uses
 * faqId as the key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "faq_field_config".
 */
public class FaqFieldConfig {

    private String faqId;
    private String title;
    private String content;
    private String dataMd5;
    /**
     * Boxed so that a NULL column reaches the object as null rather than 0.
     */
    private Integer resolvedStatus;

    public FaqFieldConfig() {
    }

    /**
     * Parameter order matches column indexes 0..4 in FaqFieldConfigDao.Properties, and readEntity
     * relies on that order positionally.
     */
    public FaqFieldConfig(String faqId, String title, String content, String dataMd5, Integer resolvedStatus) {
        this.faqId = faqId;
        this.title = title;
        this.content = content;
        this.dataMd5 = dataMd5;
        this.resolvedStatus = resolvedStatus;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDataMd5() {
        return dataMd5;
    }

    public void setDataMd5(String dataMd5) {
        this.dataMd5 = dataMd5;
    }

    public Integer getResolvedStatus() {
        return resolvedStatus;
    }

    public void setResolvedStatus(Integer resolvedStatus) {
        this.resolvedStatus = resolvedStatus;
    }
}
