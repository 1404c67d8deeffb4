/*
 * Holds one contact detail value and its kind as a number from 1 to 7.
 */
package com.syvero.addressBook.bean;

/**
 * 通讯录详情的一项：1 电话 2 公司 3 部门 4 职位 5 邮箱 6 地址 7 网址
 */
public class AddressBookItem {

    private int itemId;
    private String value;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
