/*
 * Declares a POS contract for computing and verifying card MACs and TACs. Each step takes a
 * CardCheckInfo or a TAC string and returns a CardCheckResult or MAC text, failing with
 * SoftPosException.
 */
package com.selratro.pos;

import com.selratro.ccks.SE;
import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.CardCheckResult;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.exceptions.SoftPosException;

public interface MacVerifyingPos {
    String calculateCCKSCardPurchaseMac1(CardCheckInfo info) throws SoftPosException;

    CardCheckResult checkCCKSCardPurchaseTac(String tac) throws SoftPosException;

    CardCheckResult checkCCKSCardPurchaseMac2(CardCheckInfo info) throws SoftPosException;

    CardCheckResult ccksCardRechargeMac(CardCheckInfo info) throws SoftPosException;

    @Deprecated
    void open(SE se, PosTerminalContains prepareData, String path, String logPath) throws SoftPosException;

    void open(SE se,String path, String logPath) throws SoftPosException;

    /**
     * Takes two SE values, userSE then posSE, and the getMacPos overload with two SE arguments
     * calls this form.
     */
    void open(SE userSE, SE posSE,String path, String logPath) throws SoftPosException;

    void setStandard(StandardsEnum standards);

    void close();

    CardCheckResult checkCard(CardCheckInfo info) throws SoftPosException;
}
