/*
 * Plain holder of display values for a card: avatar, titles, card number, background, sex, age,
 * constellation, labels, plugins and a watermark URL, plus the listener for plugin taps. It is not
 * Serializable and does no validation or defaulting; every getter returns what was last set, or
 * null.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.List;

public class CardSFViewBean {

    /**
     * Fields are package-private, so classes in the same package can read or write them without
     * going through the accessors.
     */
    PluginClickListener pluginClickListener;
    String avatar;
    String title;
    String subtitle;
    String cardNo;
    String background;
    String cardSex;
    String cardAge;
    String cardConstellation;
    /**
     * Labels are stored by reference; the setter does not copy the list, so later changes by the
     * caller are visible here.
     */
    List<TNPUserCardSelfIntrolLabel> cardTable;
    /**
     * The element type is left open, so readers must check each element's type before using it.
     */
    List<?> plugins;
    String watermarkURl;

    public PluginClickListener getPluginClickListener() {
        return pluginClickListener;
    }

    public void setPluginClickListener(PluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Assigns the parameter mAvatar to the avatar field, with no null or empty check.
     */
    public void setAvatar(String mAvatar) {
        avatar = mAvatar;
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

    public String getCardConstellation() {
        return cardConstellation;
    }

    public void setCardConstellation(String cardConstellation) {
        this.cardConstellation = cardConstellation;
    }

    public String getCardSex() {
        return cardSex;
    }

    public void setCardSex(String cardSex) {
        this.cardSex = cardSex;
    }

    public String getCardAge() {
        return cardAge;
    }

    public void setCardAge(String cardAge) {
        this.cardAge = cardAge;
    }

    public List<TNPUserCardSelfIntrolLabel> getCardTable() {
        return cardTable;
    }

    public void setCardTable(List<TNPUserCardSelfIntrolLabel> cardTable) {
        this.cardTable = cardTable;
    }

    public List<?> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<?> plugins) {
        this.plugins = plugins;
    }

    public String getWatermarkURl() {
        return watermarkURl;
    }

    public void setWatermarkURl(String watermarkURl) {
        this.watermarkURl = watermarkURl;
    }


}
