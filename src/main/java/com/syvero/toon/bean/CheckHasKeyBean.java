/*
 * Serializable holder for the result of a key lookup: whether a key exists, the key and its type,
 * and its full and short pinyin. HiLightBean extends it with highlight data.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

public class CheckHasKeyBean implements Serializable {

    //是否有这个中文转换过来的key
    private boolean isLetter;

    //是否有这个key
    private boolean hadKey;

    //这个key
    private String key;

    //key的类型
    private int resultType;

    //拼音
    private String pinyin;

    //拼音首字母
    private String shortPinyin;

    /**
     * The getter keeps the field name isLetter, while the setter is named setLetter.
     */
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

    /**
     * Plain int with no range check; it stays 0 until set.
     */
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

    /**
     * Prints all six fields, but starts with hadKey rather than following the declaration order.
     */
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
