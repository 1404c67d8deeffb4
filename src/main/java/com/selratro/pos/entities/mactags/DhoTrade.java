/*
 * Parses a fixed-layout binary trade record for the DOH standard into a new DhoTrade and returns
 * it as a JSON string. mackTac serializes the current instance to JSON and encodes that text as
 * URL-safe Base64. The layout follows CcksTrade's, except that an 8-byte card serial number
 * replaces the card number and AID, and the TAC is a fixed 4 bytes, so every offset is constant.
 * The standard field has no default, and its setter accepts any value, including null.
 */
package com.selratro.pos.entities.mactags;

import com.alibaba.fastjson.JSON;
import com.selratro.ccks.codec.Base64;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.entities.enums.StandardsEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DhoTrade extends TradeInfo {
    private Logger logger = LoggerFactory.getLogger(DhoTrade.class);
    /**
     * Starts as null and is never set by tradJSON.
     */
    private StandardsEnum standard;

    private String city_code; /* 城市代码 */

    private String card_sn; /* 卡序列号 */

    private byte card_app_type; /* 卡应用类型 */

    private short card_trade_sn; /* 卡交易流水号 */

    private byte card_wallet_flag; /* 钱包及年票标记 */

    private int card_trade_money; /* 交易金额 */

    private byte card_trade_type; /* 卡交易类型标识 */

    /** 6 字节 */
    private String term_no; /* 终端机编号 */

    private int term_trade_sn; /* 终端机交易序号 */

    private String trade_date; /* 交易日期 */

    private String trade_time; /* 交易时间 */

    /** 4字节 */
    private String tac; /* TAC */

    // 圈存后余额
    private int balance;
    // 圈存前余额
    private int balance_before_purchase;

    /** 预留域 */
    private byte[] retain;

    @Override
    public String tradJSON(byte[] cmd) {
        int s, l;
        DhoTrade outBean = new DhoTrade();

        s = 0;
        l = 2;
        outBean.setCity_code(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 8;
        // Rendered as 16 hex characters, not as BCD digits.
        outBean.setCard_sn(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 1;
        outBean.setCard_app_type(cmd[s]);

        s += l;
        l = 2;
        outBean.setCard_trade_sn(ByteUtil.getShort(cmd, s));

        s += l;
        l = 1;
        outBean.setCard_wallet_flag(cmd[s]);

        s += l;
        l = 4;
        outBean.setCard_trade_money(ByteUtil.getInt(cmd, s));

        s += l;
        l = 1;
        outBean.setCard_trade_type(cmd[s]);

        s += l;
        l = 6;
        outBean.setTerm_no(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 4;
        outBean.setTerm_trade_sn(ByteUtil.getInt(cmd, s));

        s += l;
        l = 4;
        outBean.setTrade_date(ByteUtil.bcd2Str(cmd, s, l));

        s += l;
        l = 3;
        outBean.setTrade_time(ByteUtil.bcd2Str(cmd, s, l));

        s += l;
        l = 4;
        // The TAC width is fixed at 4 here, unlike the size byte CcksTrade reads.
        outBean.setTac(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 4;
        outBean.setBalance(ByteUtil.getInt(cmd, s));

        s += l;
        l = 4;
        outBean.setBalance_before_purchase(ByteUtil.getInt(cmd, s));

        s += l;
        l = 4;
        // retain is always four zero bytes, whatever cmd holds at offsets 48–51.
        outBean.setRetain(new byte[4]);

        // This final advance is never read.
        s += l;

        return JSON.toJSONString(outBean);
    }

    @Override
    public String mackTac() {
        // Serializes this instance, so the result carries whatever standard was last set through
        // setStandard.
        return Base64.encodeBase64URLSafeString(JSON.toJSONString(this).getBytes());
    }

    public StandardsEnum getStandard() {
        return standard;
    }

    public void setStandard(StandardsEnum standard) {
        this.standard = standard;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public byte getCard_app_type() {
        return card_app_type;
    }

    public void setCard_app_type(byte card_app_type) {
        this.card_app_type = card_app_type;
    }

    public short getCard_trade_sn() {
        return card_trade_sn;
    }

    public void setCard_trade_sn(short card_trade_sn) {
        this.card_trade_sn = card_trade_sn;
    }

    public byte getCard_wallet_flag() {
        return card_wallet_flag;
    }

    public void setCard_wallet_flag(byte card_wallet_flag) {
        this.card_wallet_flag = card_wallet_flag;
    }

    public int getCard_trade_money() {
        return card_trade_money;
    }

    public void setCard_trade_money(int card_trade_money) {
        this.card_trade_money = card_trade_money;
    }

    public byte getCard_trade_type() {
        return card_trade_type;
    }

    public void setCard_trade_type(byte card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    public int getTerm_trade_sn() {
        return term_trade_sn;
    }

    public void setTerm_trade_sn(int term_trade_sn) {
        this.term_trade_sn = term_trade_sn;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTac() {
        return tac;
    }

    public void setTac(String tac) {
        this.tac = tac;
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

    public byte[] getRetain() {
        return retain;
    }

    public void setRetain(byte[] retain) {
        this.retain = retain;
    }
}
