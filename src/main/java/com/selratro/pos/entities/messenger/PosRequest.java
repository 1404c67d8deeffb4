/*
 * Tracks one POS transaction around a NativeOutData session. The current step and the command
 * bytes are read from that session, while state, amount, card check data and trade tag are held
 * here and changed through setters. inReplay compares the session's step with the maxStep fixed at
 * construction. state and amount are volatile, so a value written by one thread is seen by other
 * threads reading through the getters.
 */
package com.selratro.pos.entities.messenger;

import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.NativeOutData;
import com.selratro.pos.entities.enums.PosState;
import com.selratro.pos.exceptions.SoftposRuntimeException;

import java.util.Arrays;

/**
 * Represent a single Pos transaction.
 *
 */
public class PosRequest {
    //application identifier
    private String AID;

    private int serialNumber;
    //cmd send to pos
    private byte[] sendToPos;

    volatile PosState state;

    NativeOutData posSession;

    CardCheckInfo cardCheckInfo;

    private String tradeTag;

    volatile int amount;

    private int maxStep;

    public PosRequest(NativeOutData posSession,int maxStep) {
       this.posSession = posSession;
        this.maxStep = maxStep;
    }

    /**
     * @return the current step of the native pos session
     */
    public int currentStep() {
        // No null check here, so a session must be set before calling, unlike getPosCommand.
        return posSession.getCurrentStep();
    }

    public byte[] getPosCommand() {
        // A missing session is reported as SoftposRuntimeException rather than as a null return,
        // so callers need not check the result.
        if (posSession == null) {
            throw new SoftposRuntimeException("no command find");
        }
        return posSession.getCommand();
    }

    public NativeOutData getPosSession() {
        return posSession;
    }

    public void setPosSession(NativeOutData posSession) {
        this.posSession = posSession;
    }

    public CardCheckInfo getCardCheckInfo() {
        return cardCheckInfo;
    }

    public void setCardCheckInfo(CardCheckInfo cardCheckInfo) {
        this.cardCheckInfo = cardCheckInfo;
    }

    public PosState getState() {
        return state;
    }

    public void setState(PosState state) {
        this.state = state;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean inReplay() {
        // True while the session step has not passed maxStep: with maxStep 3, step 3 gives true
        // and step 4 gives false.
        return posSession.getCurrentStep() <= maxStep;
    }

    public int getMaxStep() {
        return maxStep;
    }
    public String getTradeTag() {
        return tradeTag;
    }

    public void setTradeTag(String tradeTag) {
        this.tradeTag = tradeTag;
    }

    @Override
    public String toString() {
        return "PosRequest{" +
                "AID='" + AID + '\'' +
                ", serialNumber=" + serialNumber +
                ", sendToPos=" + Arrays.toString(sendToPos) +
                ", state=" + state +
                ", posSession=" + posSession +
                ", cardCheckInfo=" + cardCheckInfo +
                ", tradeTag='" + tradeTag + '\'' +
                ", amount=" + amount +
                ", maxStep=" + maxStep +
                '}';
    }
}
