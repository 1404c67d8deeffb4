/*
 * Describes one electronic card as returned by IUser.queryCardList and queryCardInfo, both of
 * which deliver a List of these objects. It extends Result, so each entry carries the common
 * result fields next to the card data. All values, including amounts, are held as strings exactly
 * as received. Every setter returns this, so the object can be filled in one chain.
 */
package com.selratro.virtualcard;

/**
 * 电子卡信息类
 *
 **/
public class CardInfo extends Result {
    /**
     * The same id that ApplyCardResult hands back and that IUser.loadCard, getPayInfo and
     * CardUtils.existCardFile take as input.
     */
    private String vcardId;
    private String vcardName;
    /**
     * Merchant number; it pairs with brhName below.
     */
    private String brhId;
    private String brandId;
    /**
     * brandId and brandName come as a pair; ApplyCard.brandId supplies the id when the card is
     * applied for.
     */
    private String brandName;
    /**
     * A free-form string; the set of possible types is not defined in this class.
     */
    private String vcardType;
    private String brhName;
    private String prdtTitle;
    private String prdtNo;
    /**
     * aid and stdType describe the contact interface and the EMV standard; both are passed through
     * without parsing.
     */
    private String aid;
    private String stdType;
    /**
     * A bitmap kept as a string; the bit layout is not decoded anywhere here, so callers must
     * parse it themselves before testing bits.
     */
    private String flag;
    /**
     * balance, recharge and cash are amounts in fen stored as strings, so parse them before doing
     * arithmetic; for example "1050" is 1050 fen, which is 10.50 yuan. A null or non-numeric value
     * is stored unchanged, so parsing code must handle it.
     */
    private String balance;
    private String recharge;
    private String cash;

    /**
     *  获取电子卡Id
     * @return 电子卡Id
     */
    public String getVcardId() {
        return vcardId;
    }
    /**
     *  设置电子卡Id
     * @param vcardId 电子卡Id
     * @return CardInfo
     */
    public CardInfo setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }

    /**
     *  获取电子卡名称
     * @return 电子卡名称
     */
    public String getVcardName() {
        return vcardName;
    }
    /**
     *  设置电子卡名称
     * @param vcardName 电子卡名称
     * @return CardInfo
     */
    public CardInfo setVcardName(String vcardName) {
        this.vcardName = vcardName;
        return this;
    }

    /**
     *  获取商户编号
     * @return 商户编号
     */
    public String getBrhId() {
        return brhId;
    }
    /**
     *  设置商户编号
     * @param brhId 商户编号
     * @return CardInfo
     */
    public CardInfo setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }

    /**
     *  获取品牌编号
     * @return 品牌编号
     */
    public String getBrandId() {
        return brandId;
    }
    /**
     *  设置品牌编号
     * @param brandId 品牌编号
     * @return CardInfo
     */
    public CardInfo setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    /**
     *  获取品牌名称
     * @return 品牌名称
     */
    public String getBrandName() {
        return brandName;
    }
    /**
     *  设置品牌名称
     * @param brandName 品牌名称
     * @return CardInfo
     */
    public CardInfo setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    /**
     *  获取电子卡类型
     * @return 电子卡类型
     */
    public String getVcardType() {
        return vcardType;
    }

    /**
     *  设置电子卡类型
     * @param vcardType 电子卡类型
     * @return CardInfo
     */
    public CardInfo setVcardType(String vcardType) {
        this.vcardType = vcardType;
        return this;
    }

    /**
     *  商户名称
     * @return 商户名称
     */
    public String getBrhName() {
        return brhName;
    }
    /**
     *  设置商户名称
     * @param brhName 商户名称
     * @return CardInfo
     */
    public CardInfo setBrhName(String brhName) {
        this.brhName = brhName;
        return this;
    }

    /**
     *  产品名称
     * @return 产品名称
     */
    public String getPrdtTitle() {
        return prdtTitle;
    }
    /**
     *  设置产品名称
     * @param prdtTitle 产品名称
     * @return CardInfo
     */
    public CardInfo setPrdtTitle(String prdtTitle) {
        this.prdtTitle = prdtTitle;
        return this;
    }

    /**
     *  产品编号
     * @return 产品编号
     */
    public String getPrdtNo() {
        return prdtNo;
    }
    /**
     *  设置产品编号
     * @param prdtNo 产品编号
     * @return CardInfo
     */
    public CardInfo setPrdtNo(String prdtNo) {
        this.prdtNo = prdtNo;
        return this;
    }

    /**
     *  接触式aid
     * @return 接触式aid
     */
    public String getAid() {
        return aid;
    }
    /**
     *  设置接触式aid
     * @param aid 接触式aid
     * @return CardInfo
     */
    public CardInfo setAid(String aid) {
        this.aid = aid;
        return this;
    }

    /**
     *  EMV标准类型
     * @return EMV标准类型
     */
    public String getStdType() {
        return stdType;
    }
    /**
     *  设置EMV标准类型
     * @param stdType EMV标准类型
     * @return CardInfo
     */
    public CardInfo setStdType(String stdType) {
        this.stdType = stdType;
        return this;
    }

    /**
     *  交易类型位图
     * @return 交易类型位图
     */
    public String getFlag() {
        return flag;
    }
    /**
     *  设置交易类型位图
     * @param flag 交易类型位图
     * @return CardInfo
     */
    public CardInfo setFlag(String flag) {
        this.flag = flag;
        return this;
    }
    /**
     *  余额，单位：分
     * @return 余额
     */
    public String getBalance() {
        return balance;
    }

    /**
     *  设置余额
     * @param balance 余额
     * @return CardInfo
     */
    public CardInfo setBalance(String balance) {
        // No parsing or range check is done: a negative or empty string is kept as given.
        this.balance = balance;
        return this;
    }

    /**
     *  获取充值金额，单位：分
     * @return 充值金额
     */
    public String getRecharge() {
        return recharge;
    }
    /**
     *  设置充值金额
     * @param recharge 充值金额
     * @return CardInfo
     */
    public CardInfo setRecharge(String recharge) {
        this.recharge = recharge;
        return this;
    }

    /**
     *  现金消费金额，单位：分
     * @return 现金消费金额
     */
    public String getCash() {
        return cash;
    }

    /**
     *  设置现金消费金额
     * @param cash 现金消费金额
     * @return CardInfo
     */
    public CardInfo setCash(String cash) {
        // Like the other amount setters, stores the string as given and returns this.
        this.cash = cash;
        return this;
    }
}
