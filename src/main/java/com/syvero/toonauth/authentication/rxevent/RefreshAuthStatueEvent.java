package com.syvero.toonauth.authentication.rxevent;

/**
 * RxBus 事件：实名认证状态已变化，收到后重新查询认证状态
 */
public class RefreshAuthStatueEvent {
}
