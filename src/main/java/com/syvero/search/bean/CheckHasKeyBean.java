/*
 * Serializable holder with a hadKey flag, the key, a letter flag, an int resultType, and pinyin
 * and shortPinyin strings. Each field has a plain accessor pair, and toString prints all six.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class CheckHasKeyBean implements Serializable {
    private boolean hadKey;
    private String key;
    /**
     * Named isLetter, so its accessors are isLetter() and setLetter(boolean), while toString still
     * labels it isLetter.
     */
    private boolean isLetter;
    /**
     * Unchecked int that stays 0 until setResultType is called.
     */
    private int resultType;
    private String pinyin;
    private String shortPinyin;

    public boolean isLetter() {
        return isLetter;
    }

    public void setLetter(boolean letter) {
        isLetter = letter;
    }

    public boolean isHadKey() {
        return hadKey;
    }

    public void setHadKey(boolean hadKey) {
        this.hadKey = hadKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    @Override
    public String toString() {
        return "CheckHasKeyBean{" +
                "hadKey=" + hadKey +
                ", key='" + key + '\'' +
                ", isLetter=" + isLetter +
                ", resultType=" + resultType +
                ", pinyin='" + pinyin + '\'' +
                ", shortPinyin='" + shortPinyin + '\'' +
                '}';
    }
}
