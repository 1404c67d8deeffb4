/*
 * Parses a fixed-offset binary trade record for the CCKS card standard into a new CcksTrade and
 * returns it as a JSON string. mackTac serializes the current instance to JSON and encodes that
 * text as URL-safe Base64. In tradJSON, s is the running offset and l is the width of the field
 * being read. The TAC width is not fixed: it comes from the byte just before the TAC. The standard
 * field is pinned to CCKS, and its setter rejects every other value.
 */
package com.selratro.pos.entities.mactags;

import com.alibaba.fastjson.JSON;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.StringUtils;
import com.selratro.common.utils.ArrayUtils;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.exceptions.SoftposRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CcksTrade extends TradeInfo {
    Logger logger = LoggerFactory.getLogger(CcksTrade.class);

    private byte card_app_type; /* 卡应用类型 */

    private short card_trade_sn; /* 卡交易流水号 */

    private byte card_wallet_flag; /* 钱包及年票标记 */

    private int card_trade_money; /* 交易金额 */

    private byte card_trade_type; /* 卡交易类型标识 */

    private String cardno; /* 卡账号 */

    private String aid; /* AID */

    private byte tac_size; /* TAC size */

    private String city_code; /* 城市代码 */

    private String term_no; /* 终端机编号 */

    private int term_trade_sn; /* 终端机交易序号 */

    private String trade_date; /* 交易日期 */

    private String trade_time; /* 交易时间 */

    private String tac; /* TAC，长度为 tac_size 字节 */

    // 圈存后余额
    private int balance;
    // 圈存前余额
    private int balance_before_purchase;

    /** 预留域 */
    private byte[] retain;

    /**
     * Defaults to CCKS, and setStandard keeps it that way.
     */
    private StandardsEnum standard = StandardsEnum.CCKS;

    /**
     * Fills a new CcksTrade, not this object, so calling this method does not change the
     * receiver's fields. Offsets run: city 0–1, card number 2–11, AID 12–23, app type 24, card
     * sequence 25–26, wallet 27, amount 28–31, type 32, terminal 33–38, terminal sequence 39–42,
     * date 43–46, time 47–49, TAC size 50, and the TAC from 51. With a TAC size of 4, the record
     * spans 67 bytes.
     */
    @Override
    public String tradJSON(byte[] cmd) {
        int s, l;
        CcksTrade outBean = new CcksTrade();

        s = 0;
        l = 2;
        outBean.setCity_code(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 10;
        // The 10 BCD bytes give a 20-digit string, which is passed to StringUtils.removeLeft with
        // '0'.
        outBean.setCardno(StringUtils.removeLeft(ByteUtil.bcd2Str(cmd, s, l), '0'));

        s += l;
        l = 12;
        // Upper-casing comes first so that trimLastF, which only matches 'F', sees hex padding in
        // upper case.
        outBean.setAid(trimLastF(ByteUtil.ByteArrayToHexString(cmd, s, l).toUpperCase()));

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
        l = 1;
        outBean.setTac_size(cmd[s]);

        s += l;
        // The TAC size is a signed byte, so a value above 127 would become a negative width. Every
        // later offset shifts by this size: with 4, balance starts at 55 and the pre-purchase
        // balance at 59.
        l = outBean.getTac_size();
        outBean.setTac(ByteUtil.ByteArrayToHexString(cmd, s, l));

        s += l;
        l = 4;
        outBean.setBalance(ByteUtil.getInt(cmd, s));

        s += l;
        l = 4;
        outBean.setBalance_before_purchase(ByteUtil.getInt(cmd, s));

        s += l;
        l = 4;
        // Takes the last four bytes, offsets 63–66 when the TAC size is 4.
        outBean.setRetain(ArrayUtils.subarray(cmd, s, s + l));

        return JSON.toJSONString(outBean);
    }

    @Override
    public String mackTac() {
        // Encodes this instance, not a parsed one, so the output reflects whatever the setters
        // last stored, including standard CCKS.
        return Base64.encodeBase64URLSafeString(JSON.toJSONString(this).getBytes());
    }


    // 去掉 AID 末尾填充的 F
    private String trimLastF(String tradeAid) {
        // Walks back from the end, blanking each trailing 'F' until another character appears, and
        // trim() then removes the blanks. The loop stops before index 0, so the first character
        // always survives: "A0000001FFFF" becomes "A0000001", but "FFFF" becomes "F". Any
        // whitespace already at either end is also trimmed.
        char[] all = tradeAid.toCharArray();
        for(int i = all.length -1; i > 0; i--) {
            if(all[i] == 'F') {
                all[i] = ' ';
            } else {
                break;
            }
        }

        return new String(all).trim();
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public byte getTac_size() {
        return tac_size;
    }

    public void setTac_size(byte tac_size) {
        this.tac_size = tac_size;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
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

    public StandardsEnum getStandard() {
        return standard;
    }

    public void setStandard(StandardsEnum standard) {
        // Any value other than CCKS throws, including null, whose message then ends in "null".
        if(standard != StandardsEnum.CCKS) {
            throw new SoftposRuntimeException("异常的卡标准" + standard);
        } else {
            this.standard = StandardsEnum.CCKS;
        }
    }
}
