/*
 * Mutable holder that card head views read their data from. CompanySFViewBean extends it, adds
 * nothing and reuses the same fields.
 */
package com.syvero.toon.business.frame.bean;

import java.util.HashMap;

/**
 * Plain data holder for the staff card header view: texts, images and the other-link phone and
 * e-mail (by other-link type).
 */
public class StaffSFViewBean {
    private String avatar;
    private String title;
    private String subtitle;
    private String cardNo;
    private String background;
    /**
     * Both maps are keyed by an Integer other-link type and hold the phone or e-mail text.
     * ShowInfo.showCardPhone and showCardEmail take maps of the same shape. The setters keep the
     * caller's map itself, so later changes to that map show through.
     */
    private HashMap<Integer, String> cardPhone;
    private HashMap<Integer, String> cardEmail;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public HashMap<Integer, String> getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(HashMap<Integer, String> cardPhone) {
        this.cardPhone = cardPhone;
    }

    public HashMap<Integer, String> getCardEmail() {
        return cardEmail;
    }

    public void setCardEmail(HashMap<Integer, String> cardEmail) {
        this.cardEmail = cardEmail;
    }
}
