/*
 * Three callbacks: viewing everyone's luck, opening the packet, and closing.
 */
package com.syvero.toonpay.luckymoney.interfaces;

public interface ILuckyStayOpenListener {
    /**
     * 查看大家的手气
     */
    void lookLuck();

    /**
     * 开红包
     */
    void openLuck();

    /**
     * 关闭红包
     */
    void close();
}
