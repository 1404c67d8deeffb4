/*
 * Holds one entry of a card list as ten string fields with plain accessors. It is Serializable
 * with a fixed serialVersionUID, so it can be written and read back across builds as long as the
 * field layout stays compatible. Every field is a String, including those the table above lists as
 * int, so numeric codes arrive as text.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;

/**
 * 电子卡列表
 * 名        称	类	型	必	填	是否为数组	说明
 * ecardCertified	string			ToonCloud/toon/data/toon bean字符串
 * ecardEditStatus	int			    0-由官方发的电子卡  1-由第三方发的电子卡
 * ecardIcon64	string			    用户推广星级用户证背景图片（64转码）
 * ecardId	string			        用户自主添加的电子卡id
 * ecardName	string			    系统返回的电子卡名称
 * ecardNewOrAddStatus	int			0-系统中已有的电子卡（用户添加过的电子卡status为1） 1-系统中没有的电子卡
 * ecardNo	string			        设备号：可以为null
 * ecardOrder	int			        用户调整电子卡索引
 * ecardSource	string			    系统定义的电子卡来源
 * ecardTypeCode	string		    系统定义的电子卡类型CODE
 *
 */
public class EcardForWebpageListBean implements Serializable {
    /**
     * Keep this value when adding fields; changing it makes objects written under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3429942643162445166L;
    private String ecardCertified;
    /**
     * Held as text, so code checking the 0 or 1 status must match "0" or "1" rather than an int.
     */
    private String ecardEditStatus;
    private String ecardIcon64;
    private String ecardId;
    private String ecardName;
    private String ecardNewOrAddStatus;
    /**
     * May be null per the table, so callers should null-check it before use.
     */
    private String ecardNo;
    /**
     * This is text order, not numeric: "10" sorts before "9" unless it is parsed first.
     */
    private String ecardOrder;
    private String ecardSource;
    private String ecardTypeCode;

    public String getEcardCertified() {
        return ecardCertified;
    }

    public void setEcardCertified(String ecardCertified) {
        this.ecardCertified = ecardCertified;
    }

    public String getEcardEditStatus() {
        return ecardEditStatus;
    }

    public void setEcardEditStatus(String ecardEditStatus) {
        this.ecardEditStatus = ecardEditStatus;
    }

    public String getEcardIcon64() {
        return ecardIcon64;
    }

    public void setEcardIcon64(String ecardIcon64) {
        this.ecardIcon64 = ecardIcon64;
    }

    public String getEcardId() {
        return ecardId;
    }

    public void setEcardId(String ecardId) {
        this.ecardId = ecardId;
    }

    public String getEcardName() {
        return ecardName;
    }

    public void setEcardName(String ecardName) {
        this.ecardName = ecardName;
    }

    public String getEcardNewOrAddStatus() {
        return ecardNewOrAddStatus;
    }

    public void setEcardNewOrAddStatus(String ecardNewOrAddStatus) {
        this.ecardNewOrAddStatus = ecardNewOrAddStatus;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }

    public String getEcardOrder() {
        return ecardOrder;
    }

    public void setEcardOrder(String ecardOrder) {
        this.ecardOrder = ecardOrder;
    }

    public String getEcardSource() {
        return ecardSource;
    }

    public void setEcardSource(String ecardSource) {
        this.ecardSource = ecardSource;
    }

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }

}
