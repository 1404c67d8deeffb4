package com.selratro.pos.entities.enums;

/**
 * 加密卡状态
 */
public enum CardState {
    /**
     * @decription 打开失败
     * @decription 就绪
     * @decription 卡不在位 或 串口 不是卡串口
     * @decription 指令失败
     * @decription 超时
     * @decription 关闭
     * @decription 未知错误
     *
     */
    OPEN_FAILURE, READY, OFFLINE, BUSY, TIMEOUT, CLOSED, UNKNOWN_ERROR

}
