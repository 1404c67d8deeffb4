/*
 * Holds a card form's title, subtitle, avatar, license, sex and createStatus, with no checks; the
 * strings are null until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPCardInputForm {
    private String title;
    private String subtitle;
    private String avatarId;
    private String useLicense;
    /**
     * createStatus has a setter but no getter, and stays 0 until set.
     */
    private int createStatus;
    private String sex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getUseLicense() {
        return useLicense;
    }

    public void setUseLicense(String useLicense) {
        this.useLicense = useLicense;
    }

    public void setCreateStatus(int createStatus) {
        this.createStatus = createStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
