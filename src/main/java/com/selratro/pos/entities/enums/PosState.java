package com.selratro.pos.entities.enums;

/**
 * native函数返回后的状态
 */
public enum PosState {
    /**
     * @decription 发送命令成功，返回的 byte[] 做成的类是 commandState 应该是
     * ok
     */
    COMMAND_SUCCESS_FINISH,
    /**
     * @decription 发送命令失败，返回的 byte[] 做了 CommandState 应该是 不是
     * ok
     */
    COMMAND_FAILED_FINISH,
    /**
     * @decription 继续发送命令给 加密机，但是需要在NativeOutData对象里面设置参数传过来
     */
    COMMAND_SENDING,
    /**
     * @dexription 命令中断，返回的 byte[]做成的类是stepNum 方法里面停止改个状态了返回吧
     */
    COMMAND_BREAK

}
