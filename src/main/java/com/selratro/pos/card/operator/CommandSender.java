package com.selratro.pos.card.operator;

/**
 * 命令发送的接口
 */
public interface CommandSender {
    /**
     * 发送命令
     *
     * @param cmd 命令
     * @return The returned command
     * @throws E {@link E}
     */
    <E extends Exception> byte[] sendCommand(byte[] cmd) throws E;
}
