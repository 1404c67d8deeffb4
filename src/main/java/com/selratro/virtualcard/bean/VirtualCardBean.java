/*
 * Holds one virtual-card record as a plain mutable bean of four nullable fields, filled by the
 * full constructor or the setters, and registered by DaoSession as the entity of
 * VirtualCardBeanDao.
 */
package com.selratro.virtualcard.bean;

public class VirtualCardBean {
    private Long id;
    private String vcardId;
    private String aid;
    private String ccksId;

    public String getCcksId() {
        return ccksId;
    }

    public void setCcksId(String ccksId) {
        this.ccksId = ccksId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getVcardId() {
        return vcardId;
    }

    public void setVcardId(String vcardId) {
        this.vcardId = vcardId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Copies the four values in parameter order; id is a boxed Long and may be null.
     */
    public VirtualCardBean(Long id, String vcardId, String aid, String ccksId) {
        this.id = id;
        this.vcardId = vcardId;
        this.aid = aid;
        this.ccksId = ccksId;
    }

    public VirtualCardBean() {
    }
}
