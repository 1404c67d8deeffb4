/*
 * Two separate search keys for one name, initials and full pinyin, such as "bj" and "beijing".
 * Both start null, and nothing keeps them in step.
 */
package com.syvero.companycontact.bean;

/**
 * 同事名字的拼音, for search.
 */
public class TNPStaffCardPinyinItem {

    private String shortPinyin;
    private String inputPinyin;

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getInputPinyin() {
        return inputPinyin;
    }

    public void setInputPinyin(String inputPinyin) {
        this.inputPinyin = inputPinyin;
    }
}
