/*
 * Holds the state of one recharge, purchase or card-check request: the AID, amount, serial number
 * and callback fixed at creation, plus step data gathered while the request runs. The constructor
 * is private, so instances come only from the three static factories. The step fields start empty
 * and are filled through setters. The class is marked deprecated.
 */
package com.selratro.pos.entities;

import com.selratro.pos.card.callback.PosCallback;

import java.util.Arrays;

@Deprecated
public class RPVO{
    /**
     * @decription 充值或消费的指令AID
     */
    private String AID;
    /**
     * @decription 金额
     */
    private int amount;
    /**
     * @decription CKEYS_SIGN_CPU API 需要的参数
     */
    private int serialNumber;
    /**
     * @decription 回调对象
     */
    private PosCallback purchaseCallback;
    /**
     * 给加密机的数据
     */
    private NativeOutData posOutData;
    /**
     * 总步骤数
     */
    private int allStep;
    /**
     * @decription 用于消费流程中 接收加密机返回的信息
     */
    private String jmjBackMac1;
    /**
     * Set only through setJmjBackMac2; inside this class it is read only by its getter and
     * toString.
     */
    private String jmjBackMac2;

    /**
     * 给pos发送的数据
     */
    private byte[] sendToPos;

    /**
     * 设置一些属性
     */
    private RPVO(String AID, int amount, int serialNumber, PosCallback purchaseCallback) {
        // Only the four creation arguments are set here; posOutData, jmjBackMac1, jmjBackMac2 and
        // sendToPos stay null and allStep stays 0 until a caller fills them.
        this.AID = AID;
        this.amount = amount;
        this.serialNumber = serialNumber;
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * 创建查卡vo
     */
    public static RPVO getCheckCardVO(String AID, int serialNumber, PosCallback purchaseCallback){
        // The amount is fixed to 0, and the other arguments are passed through unchanged.
        return new RPVO(AID, 0, serialNumber, purchaseCallback);
    }

    /**
     * 生成充值的VO
     */
    public static RPVO getRechargeVO(String AID, int amount, int serialNumber, PosCallback purchaseCallback){
        return new RPVO(AID, amount, serialNumber, purchaseCallback);
    }

    /**
     * 生成消费的VO
     */
    public static RPVO getPurchaseVO(String AID, int amount, int serialNumber, PosCallback purchaseCallback){
        // Builds exactly the same object as getRechargeVO; nothing in the instance records which
        // factory created it, so the caller must keep track of whether it is a recharge or a
        // purchase.
        return new RPVO(AID, amount, serialNumber, purchaseCallback);
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public PosCallback getPurchaseCallback() {
        return purchaseCallback;
    }

    public void setPurchaseCallback(PosCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    public NativeOutData getPosOutData() {
        return posOutData;
    }

    public void setPosOutData(NativeOutData posOutData) {
        this.posOutData = posOutData;
    }

    public int getAllStep() {
        return allStep;
    }

    public void setAllStep(int allStep) {
        this.allStep = allStep;
    }

    public String getJmjBackMac1() {
        return jmjBackMac1;
    }

    public void setJmjBackMac1(String jmjBackMac1) {
        this.jmjBackMac1 = jmjBackMac1;
    }

    public String getJmjBackMac2() {
        return jmjBackMac2;
    }

    public void setJmjBackMac2(String jmjBackMac2) {
        this.jmjBackMac2 = jmjBackMac2;
    }

    public byte[] getSendToPos() {
        return sendToPos;
    }

    public void setSendToPos(byte[] sendToPos) {
        this.sendToPos = sendToPos;
    }

    @Override
    public String toString() {
        // Embeds posOutData's own toString, so the output includes the whole parsed native record
        // when one is set.
        return "RPVO{" +
                "AID='" + AID + '\'' +
                ", amount=" + amount +
                ", serialNumber=" + serialNumber +
                ", purchaseCallback=" + purchaseCallback +
                ", posOutData=" + posOutData +
                ", allStep=" + allStep +
                ", jmjBackMac1='" + jmjBackMac1 + '\'' +
                ", jmjBackMac2='" + jmjBackMac2 + '\'' +
                ", sendToPos=" + Arrays.toString(sendToPos) +
                '}';
    }
}
