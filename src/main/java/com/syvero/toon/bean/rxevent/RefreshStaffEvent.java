/*
 * Event with no fields, so its type alone is the whole message.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Description :公司显示和隐藏员工地址
 */
public class RefreshStaffEvent {

    public RefreshStaffEvent() {}

}
