/*
 * A callback with one no-argument confirmation method, doOk.
 */
package com.syvero.forum.interfaces;

public interface ForUmGroupChatCallBack {

    void doOk();

}
