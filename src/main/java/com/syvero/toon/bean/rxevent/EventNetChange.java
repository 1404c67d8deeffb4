package com.syvero.toon.bean.rxevent;

/**
 * @desc: 切换网络的Event
 */
public class EventNetChange {

    /**
     * Both fields are public and uninitialized, so a receiver sees false and 0 unless the sender
     * sets them.
     */
    public boolean isConnect;//网络是否连接可用

    public int connectType;//当前网络的类型

}
