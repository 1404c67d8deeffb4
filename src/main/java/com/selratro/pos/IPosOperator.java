/*
 * Declares a blocking POS operator contract: open, the per-AID reads and the checkCard, purchase
 * and recharge steps either return a result or throw SoftPosException. PosFactory.getPos builds
 * one and calls open before returning it, so callers receive it already opened or get null.
 */
package com.selratro.pos;

import com.selratro.ccks.SE;
import com.selratro.pos.entities.CardFile15;
import com.selratro.pos.entities.CardFile16;
import com.selratro.pos.entities.CardFile19;
import com.selratro.pos.entities.RPVO;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.exceptions.SoftPosException;

@Deprecated
public interface IPosOperator {
    String version();

    void open(SE se, PosTerminalContains prepareData, String idPath, String logPath) throws SoftPosException;
    void close();

    void setCurrentAID(String aid) throws SoftPosException;

    int readBalance(String aid) throws SoftPosException;

    boolean checkAID(String aid) throws SoftPosException;

    CardFile15 read0x15(String aid) throws SoftPosException;
    CardFile16 read0x16(String aid) throws SoftPosException;
    CardFile19 read0x19(String aid) throws SoftPosException;

    void checkCard(RPVO requestVO) throws SoftPosException;

    void purchase(RPVO requestVO) throws SoftPosException;

    void recharge(RPVO requestVO) throws SoftPosException;
}
