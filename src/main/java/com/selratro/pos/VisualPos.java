/*
 * Declares the Observable-based POS contract: reads and transaction steps return RxJava
 * Observables, while only open and setCurrentAID declare SoftPosException. initializeForPurchase,
 * initializeForRecharge and prepareCheckCard produce a PosRequest. That PosRequest is the type
 * checkCard, recharge, endPurchase and purchaseCheckMac take, together with a CardCheckResult or a
 * mac2 string.
 */
package com.selratro.pos;

import com.selratro.ccks.SE;
import com.selratro.pos.entities.CardCheckResult;
import com.selratro.pos.entities.CardFile15;
import com.selratro.pos.entities.CardFile16;
import com.selratro.pos.entities.CardFile19;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.entities.messenger.PosRequest;
import com.selratro.pos.exceptions.SoftPosException;

import io.reactivex.Observable;

public interface VisualPos {
    String version();

    void open(SE se, PosTerminalContains prepareData, String path, String logPath) throws SoftPosException;

    void open(PosTerminalContains prepareData, String path) throws SoftPosException;

    void close();

    /**
     * The Observable methods declare no checked exception, so a failure can reach the caller only
     * through the stream's error signal or as an unchecked exception.
     */
    Observable<Integer> readBalance(String aid);

    void setStandard(StandardsEnum standards);

    void setCurrentAID(StandardsEnum standards, String aid) throws SoftPosException;

    void setCurrentAID(String aid) throws SoftPosException;

    Observable<Boolean> checkAID(String aid);

    Observable<Boolean> checkAID(StandardsEnum standards, String aid);

    Observable<CardFile15> read0x15(String aid);

    Observable<CardFile16> read0x16(String aid);

    Observable<CardFile19> read0x19(String aid);

    /**
     * Declared beside read0x15, read0x16 and read0x19 with the same signatures, and this interface
     * alone does not tell the two sets apart.
     */
    Observable<CardFile15> tryRead0x15(String aid);
    Observable<CardFile16> tryRead0x16(String aid);
    Observable<CardFile19> tryRead0x19(String aid);

    Observable<Boolean> checkCard(PosRequest request, CardCheckResult checkResult);

    Observable<String> recharge(PosRequest request, CardCheckResult checkResult);

    Observable<PosRequest> endPurchase(PosRequest request, CardCheckResult checkResult);

    Observable<PosRequest> initializeForPurchase(int purchaseAmount, String date, int num);

    Observable<PosRequest> initializeForRecharge(int purchaseAmount, String date, int num);

    Observable<PosRequest> prepareCheckCard(String aid, int amount);

    Observable<PosRequest> purchaseCheckMac(PosRequest posRequest, String mac2);
}
