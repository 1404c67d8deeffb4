/*
 * Holds a percent result as level, percentVal and msgId strings with getters and setters. Callers
 * that want the defaults substitute the constants themselves.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * DEFUALTPERCENTVal and DEFUALTLEVEL are public constants. DEFUALTLEVEL is an int while level is a
 * String, so it has to be converted before the two are compared.
 */
public class TNPGetPercentInfoOutput {
    /**
     * Kept as display text with its percent sign, not as a number.
     */
    public final static String  DEFUALTPERCENTVal =  "99.99%";
    public  final  static int  DEFUALTLEVEL=1;
    /**
     * String, so it never defaults to DEFUALTLEVEL on its own.
     */
    private String level;         	//等级
    /**
     * Null until set; the class never fills in DEFUALTPERCENTVal by itself.
     */
    private String percentVal; 		//百分比
    /**
     * A plain string with no link to level or percentVal.
     */
    private String msgId;



    public String getLevel() {
        return level;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public String getPercentVal() {
        return percentVal;
    }
    public void setPercentVal(String percentVal) {
        this.percentVal = percentVal;
    }


	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
