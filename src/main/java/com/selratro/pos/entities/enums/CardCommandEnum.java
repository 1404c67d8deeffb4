/*
 * Lists the kinds of transfer to the encryption machine (recharge, purchase, balance and file
 * queries, card and AID checks), each with a description and an integer code read through Value().
 */
package com.selratro.pos.entities.enums;

/**
 * 加密机传输类型
 * 充值，消费，查余额，查信息
 */
public enum CardCommandEnum {

    RECHARGE("充值", 0),
    PURCHASE("消费", 1),
    POS_GET_BALANCE("查余额", 2),
    POS_GET_INFO("查询卡19文件信息", 3),

    CHECK_CARD_INFO("验证卡信息", 4),

    POS_GET_INFO_15("查询卡15文件信息", 5),
    /**
     * From here on, Value() and ordinal() differ: CHECK_CARD_AID has ordinal 6 but value 7, and
     * POS_GET_INFO_16 is the reverse.
     */
    CHECK_CARD_AID("验证AID信息", 7),
    POS_GET_INFO_16("查询卡16文件信息", 6),
    ;
    private String name;
    private int value;

    CardCommandEnum(String name, int index) {
        this.name = name;
        this.value = index;
    }


    public String Name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int Value() {
        return value;
    }

    public void setIndex(int index) {
        this.value = index;
    }
}
