/*
 * Contract for a card that extends CommandSender and must be initialized with two SE contexts, an
 * id and three paths before cardCommand exchanges raw command and reply bytes; closeCard then
 * releases it.
 */
package com.selratro.card;

import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;
import com.selratro.pos.card.operator.CommandSender;

public interface ICardOperator extends CommandSender {
    /**
     * 初始化刷卡动作
     * @throws SoftCardException 初始化失败异常
     */
    void initialize(SE se2, SE se1, String ccksId, String cardPath, String softkeyFilePath, String logPath) throws SoftCardException;

    /**
     * 和指定卡片通信
     * @throws SoftCardException 卡通信异常，该异常继承自RuntimeException，通常用于卡正常初始化后卡不存在
     */
    byte[] cardCommand(byte[] rec) throws SoftCardException;

    /**
     * 关闭卡片，释放资源
     */
    void closeCard();
}
