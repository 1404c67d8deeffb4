/*
 * Event object that carries a single CTNMessage reference through a plain getter and setter.
 */
package com.syvero.toon.message.chat.bean;

import com.solvotec.tnim.message.CTNMessage;

public class ContinueUpLoadEvent {
    private CTNMessage msgBean;

    public CTNMessage getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(CTNMessage msgBean) {
        this.msgBean = msgBean;
    }
}
