/*
 * Holds one trade-log record as raw byte fields, with one getter and one setter per field and no
 * logic between them. Setters store the array reference they receive, and getters return that same
 * reference. So a caller that changes an array after setting it, or changes one it got back,
 * changes the record. Unset array fields stay null, and the two single-byte fields start at 0. Its
 * field names match TradeLogVo, which keeps the same data in int, short and String form.
 */
package com.selratro.expos.ccks.pos;

/**
 * Marked deprecated, so the compiler flags each use of this class from code that is not itself
 * deprecated.
 */
@Deprecated
public class TradeLogBean {
    private byte[]   balance  ;//余额（存储类型）   指正在进行消费的钱包的余额
    private byte[]   balance_before_purchase  ;//余额（分） 指在执行消费操作之前的钱包余额
    private byte[]   card_trade_type  ;//卡交易类型
    /**
     * A single byte rather than an array, so in Java its value runs from -128 to 127, and it reads
     * as 0 until set.
     */
    private byte   card_app_type  ;//卡片账户类型
    private byte[]   card_sn  ; //卡片逻辑卡号
    private byte[]   card_trade_money    ;//交易发生金额（存储类型）
    private byte[]   card_trade_sn  ; //卡中交易流水号
    private byte   card_wallet_flag  ;//电子钱包标识
    private byte[]   retain  ;//保留域
    private byte[]   tac  ;//tac 交易验证码
    private byte[]   term_no  ;//终端机编号
    private byte[]   term_trade_sn  ;//终端交易序号
    private byte[]   trade_date    ;//交易日期
    /**
     * The field and its accessors keep the name trede_time, so a rename must change getTrede_time,
     * setTrede_time and their callers together.
     */
    private byte[]   trede_time  ;//交易时间
    private byte[]   city_code  ;//城市编码

    public byte[] getCity_code() {
        return city_code;
    }

    public void setCity_code(byte[] city_code) {
        this.city_code = city_code;
    }

    public byte[] getBalance() {
        return balance;
    }

    public void setBalance(byte[] balance) {
        this.balance = balance;
    }

    public byte[] getBalance_before_purchase() {
        return balance_before_purchase;
    }

    public void setBalance_before_purchase(byte[] balance_before_purchase) {
        this.balance_before_purchase = balance_before_purchase;
    }

    public byte[] getCard_trade_type() {
        return card_trade_type;
    }

    public void setCard_trade_type(byte[] card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public byte getCard_app_type() {
        return card_app_type;
    }

    public void setCard_app_type(byte card_app_type) {
        this.card_app_type = card_app_type;
    }

    public byte[] getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(byte[] card_sn) {
        this.card_sn = card_sn;
    }

    public byte[] getCard_trade_money() {
        return card_trade_money;
    }

    public void setCard_trade_money(byte[] card_trade_money) {
        this.card_trade_money = card_trade_money;
    }

    public byte[] getCard_trade_sn() {
        return card_trade_sn;
    }

    public void setCard_trade_sn(byte[] card_trade_sn) {
        this.card_trade_sn = card_trade_sn;
    }

    public byte getCard_wallet_flag() {
        return card_wallet_flag;
    }

    public void setCard_wallet_flag(byte card_wallet_flag) {
        this.card_wallet_flag = card_wallet_flag;
    }

    public byte[] getRetain() {
        return retain;
    }

    public void setRetain(byte[] retain) {
        this.retain = retain;
    }

    public byte[] getTac() {
        return tac;
    }

    public void setTac(byte[] tac) {
        this.tac = tac;
    }

    public byte[] getTerm_no() {
        return term_no;
    }

    public void setTerm_no(byte[] term_no) {
        this.term_no = term_no;
    }

    public byte[] getTerm_trade_sn() {
        return term_trade_sn;
    }

    public void setTerm_trade_sn(byte[] term_trade_sn) {
        this.term_trade_sn = term_trade_sn;
    }

    public byte[] getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(byte[] trade_date) {
        this.trade_date = trade_date;
    }

    public byte[] getTrede_time() {
        return trede_time;
    }

    /**
     * No length check is made, so an array of any size, or null, is kept exactly as given.
     */
    public void setTrede_time(byte[] trede_time) {
        this.trede_time = trede_time;
    }
}
