/*
 * Carries three plain values about a contact's index key: an isLetter flag, a hadKey flag and the
 * key string, with no logic beyond accessors and toString.
 */
package com.syvero.addressBook.bean;

public class CheckHasKeyBean {
    private boolean isLetter;   //是否是字母 否-#
    private boolean hadKey;
    private String key;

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

    @Override
    public String toString() {
        // Prints only hadKey and key, so isLetter never shows here, and a null key prints as
        // key='null'.
        return "CheckHasKeyBean{" +
                "hadKey=" + hadKey +
                ", key='" + key + '\'' +
                '}';
    }
}
