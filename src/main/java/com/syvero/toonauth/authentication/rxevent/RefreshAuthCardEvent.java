package com.syvero.toonauth.authentication.rxevent;

/**
 * RxBus 事件：认证卡已重新写入数据库，收到后从数据库重新读取
 */
public class RefreshAuthCardEvent {
}
