/*
 * Extends the shared contact bean with per-row list state: a selected flag, an int sort initial, a
 * pinyin spelling and a key-check bean, each behind a plain getter and setter with no logic of its
 * own.
 */
package com.syvero.addressBook.bean;

import com.syvero.toon.bean.AddressBookBean;

public class AddressBookExtendBean extends AddressBookBean {
    /**
     * Each new bean starts unselected.
     */
    private boolean isChecked = false;
    private int InitialInt; //首字母 —— 用于排序
    /**
     * Typed as the com.syvero.toon.bean class, not the same-named class in this package, so the
     * two are not interchangeable.
     */
    private com.syvero.toon.bean.CheckHasKeyBean mCheckHasKeyBean;   //判断是否是联系人__判断是不是受邀请的
    private String pinyin;

    public int getInitialInt() {
        return InitialInt;
    }

    public void setInitialInt(int initialInt) {
        // Reaches the field only because its name starts with a capital I; a parameter with the
        // same name would shadow it.
        InitialInt = initialInt;
    }

    public com.syvero.toon.bean.CheckHasKeyBean getmCheckHasKeyBean() {
        return mCheckHasKeyBean;
    }

    public void setmCheckHasKeyBean(com.syvero.toon.bean.CheckHasKeyBean mCheckHasKeyBean) {
        this.mCheckHasKeyBean = mCheckHasKeyBean;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
