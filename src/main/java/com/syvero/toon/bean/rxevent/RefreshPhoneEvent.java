/*
 * Event bean holding a source feed id, a target feed id and a phone string, each behind a getter
 * and setter that stores the value unchecked; the fields are package-private, so classes in this
 * package can also read them directly.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Description :家人账号知人显示隐藏event
 */
public class RefreshPhoneEvent {

    String fromFeedId;
    String toFeedId;
    String phone;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
