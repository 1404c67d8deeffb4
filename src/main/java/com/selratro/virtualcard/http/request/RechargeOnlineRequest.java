/*
 * Holds seven strings describing one online recharge: card, user, product and order identifiers,
 * an amount, a request time and checkData. Each setter stores its argument and returns this, so
 * the request can be filled in one chain. No field is parsed or cross-checked, and unset fields
 * stay null.
 */
package com.selratro.virtualcard.http.request;

public class RechargeOnlineRequest {

    private String cardNo;//虚拟卡号
    /**
     * Stored as given. This class does not compute it from the other fields, so it must be set
     * separately and after those values are known.
     */
    private String checkData;
    private String extUserId;//外部用户ID
    private String produceNo;//商品编号
    private String extOrderNo;//外部订单号
    /**
     * Held as a String with no numeric parsing or range check, so a value such as "-5" or "abc" is
     * stored unchanged.
     */
    private String amount;//充值金额
    private String extRequestTime;//外部请求时间

    public String getExtRequestTime() {
        return extRequestTime;
    }

    public RechargeOnlineRequest setExtRequestTime(String extRequestTime) {
        this.extRequestTime = extRequestTime;
        return this;
    }

    public String getCheckData() {
        return checkData;
    }

    public RechargeOnlineRequest setCheckData(String checkData) {
        this.checkData = checkData;
        return this;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public RechargeOnlineRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public RechargeOnlineRequest setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getProduceNo() {
        return produceNo;
    }

    public RechargeOnlineRequest setProduceNo(String produceNo) {
        this.produceNo = produceNo;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public RechargeOnlineRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public RechargeOnlineRequest setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
        return this;
    }
}
