package com.selratro.pos.card.operator;

import com.selratro.pos.card.entity.CardInfo;
import com.selratro.pos.card.entity.CardOption;

import io.reactivex.Observable;

/**
 * 操作卡接口类
 */
public interface CardInterface {

    /**
     * 1、打开设备
     */
    void open();

    /**
     * 2、关闭设备
     */
    void close();


    /**
     * 4、Active Card
     */
    void reset();

    /**
     * 3、移除卡
     */
    void remove();

    /**
     * 5、发送指令
     *
     * @param cmd is the command
     * @return is will return value
     */
    byte[] cmd(byte[] cmd);

    /**
     * 6、设置sdk开卡选项
     *
     * @param option is option
     */
    void setCardOption(CardOption option);

    /**
     * 7、获取当前sdk开卡选项
     *
     * @return option for desc
     */
    CardOption getCardOption();

    /**
     * 8、寻卡
     *
     * @return CardInfo
     */
    Observable<CardInfo> searchCard();


    /**
     * 9、获取当前卡的历史字符
     * @return CardInfo
     */
    CardInfo getCardInfo();

    //this is the  async mode
    Observable<byte[]> cmdAsync(byte[] cmd);
}
