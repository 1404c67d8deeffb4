/*
 * Holds one trade-log record in decoded form: balances, amounts and serial numbers as int or
 * short, identifiers, dates and times as String, and the reserved field still as bytes. Accessors
 * only store and return values, with no range or format check, and toString renders every field.
 * The record mirrors TradeLogBean field by field but with typed values. A value beyond a field's
 * Java type cannot be held, for example a trade serial above 32767 in the short field.
 */
package com.selratro.expos.ccks.pos;

import java.util.Arrays;

/**
 * 封装硬件回调返回来的交易记录信息Bean
 */
@Deprecated
public class TradeLogVo {
    private int      balance               ;//余额（存储类型）   指正在进行消费的钱包的余额
    private String   city_code             ;//城市编码
    private byte     card_trade_type       ;//卡交易类型
    private String   card_sn               ;//卡片逻辑卡号
    private byte     card_app_type         ;//卡片账户类型
    /**
     * A short holds -32768 to 32767, so a serial of 40000 narrowed into this field reads back as
     * -25536.
     */
    private short    card_trade_sn         ;//卡中交易流水号
    private byte     card_wallet_flag      ;//钱包标志0：主钱包，1：副钱包
    /**
     * An int with no sign or range check, so a negative amount is accepted and stored as given.
     */
    private int    card_trade_money      ;//交易发生金额（存储类型）
    private byte[]   retain            ;//保留域
    private String term_no               ;//终端机编号
    private String   tac                   ;//tac 交易验证码
    private int      term_trade_sn        ;//终端交易序号
    private String   trade_date            ;//交易日期
    private String   trede_time            ;//交易时间
    /**
     * Kept as a separate int from balance, and nothing in this class ties the two values to
     * card_trade_money.
     */
    private int       balance_before_purchase   ;//余额（分） 指在执行消费操作之前的钱包余额

    /**
     * Byte and short fields print as signed decimals, so a byte of 0xFF shows as -1. A null String
     * field prints as 'null' inside the quotes. retain goes through Arrays.toString, which lists
     * the elements in brackets or prints null when unset.
     */
    @Override
    public String toString() {
        return "TradeLogVo{" +
                "balance=" + balance +
                ", city_code='" + city_code + '\'' +
                ", card_sn='" + card_sn + '\'' +
                ", card_app_type=" + card_app_type +
                ", card_trade_sn=" + card_trade_sn +
                ", card_wallet_flag=" + card_wallet_flag +
                ", card_trade_money=" + card_trade_money +
                ", card_trade_type=" + card_trade_type +
                ", term_no='" + term_no + '\'' +
                ", term_trade_sn=" + term_trade_sn +
                ", trade_date='" + trade_date + '\'' +
                ", trede_time='" + trede_time + '\'' +
                ", tac='" + tac + '\'' +
                ", balance_before_purchase=" + balance_before_purchase +
                ", retain=" + Arrays.toString(retain) +
                '}';
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public byte getCard_trade_type() {
        return card_trade_type;
    }

    public void setCard_trade_type(byte card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public short getCard_trade_sn() {
        return card_trade_sn;
    }

    public void setCard_trade_sn(short card_trade_sn) {
        this.card_trade_sn = card_trade_sn;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance_before_purchase() {
        return balance_before_purchase;
    }

    public void setBalance_before_purchase(int balance_before_purchase) {
        this.balance_before_purchase = balance_before_purchase;
    }

    /**
     *
     * @return  卡片账户类型 0：用户卡  1：CPU卡  2：密钥卡
     */
    public byte getCard_app_type() {
        return card_app_type;
    }

    /**
     *
     * @param card_app_type  卡片账户类型 0：用户卡  1：CPU卡  2：密钥卡
     */
    public void setCard_app_type(byte card_app_type) {
        this.card_app_type = card_app_type;
    }

    /**
     *
     * @return  逻辑卡号（-->十六进制）
     */
    public String getCard_sn() {
        return card_sn;
    }

    /**
     *
     * @param card_sn  逻辑卡号（-->十六进制）
     */
    public void setCard_sn(String card_sn) {
        // Keeps the hex text exactly as given, with no case normalization or length check.
        this.card_sn = card_sn;
    }

    public int getCard_trade_money() {
        return card_trade_money;
    }

    public void setCard_trade_money(int card_trade_money) {
        this.card_trade_money = card_trade_money;
    }

    /**
     *
     * @return  电子钱包标识 0：主钱包  1：副钱包
     */
    public byte getCard_wallet_flag() {
        return card_wallet_flag;
    }

    public void setCard_wallet_flag(byte card_wallet_flag) {
        this.card_wallet_flag = card_wallet_flag;
    }

    public byte[] getRetain() {
        return retain;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up in
     * getRetain and toString.
     */
    public void setRetain(byte[] retain) {
        this.retain = retain;
    }

    public String getTac() {
        return tac;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    /**
     *
     * @return  终端机器编号
     */
    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    /**
     *
     * @return 终端交易流水号   ++
     */
    public int getTerm_trade_sn() {
        return term_trade_sn;
    }

    public void setTerm_trade_sn(int term_trade_sn) {
        this.term_trade_sn = term_trade_sn;
    }

    /**
     *
     * @return   交易日期   20160624（yyyyMMdd)
     */
    public String getTrade_date() {
        return trade_date;
    }

    /**
     *
     * @param trade_date   交易日期   20160624（yyyyMMdd)
     */
    public void setTrade_date(String trade_date) {
        // The date is stored as given, and nothing checks it against the yyyyMMdd form described
        // above.
        this.trade_date = trade_date;
    }

    public String getTrede_time() {
        return trede_time;
    }

    public void setTrede_time(String trede_time) {
        this.trede_time = trede_time;
    }
}
