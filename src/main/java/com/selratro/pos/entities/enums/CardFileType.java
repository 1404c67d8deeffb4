/*
 * Names the three card files that can be read, and through transfer maps each to the
 * CardCommandEnum query that reads it: 15 to POS_GET_INFO_15, 16 to POS_GET_INFO_16, and 19 to
 * POS_GET_INFO.
 */
package com.selratro.pos.entities.enums;

public enum CardFileType {
    /**
     * 15域
     */
    CARD_15,
    /**
     * 16域
     */
    CARD_16,
    /**
     * 19域
     */
    CARD_19;

    /**
     * 转换，类型转换成CardCommandEnum
     *
     * @param cardFileType 类型
     * @return CardCommandEnum
     */
    public static CardCommandEnum transfer(CardFileType cardFileType) {
        CardCommandEnum cardCommandEnum;
        // A null argument throws NullPointerException at this switch; the default is reached only
        // if a constant is added without a matching case.
        switch (cardFileType) {
            case CARD_15:
                cardCommandEnum = CardCommandEnum.POS_GET_INFO_15;
                break;
            case CARD_16:
                cardCommandEnum = CardCommandEnum.POS_GET_INFO_16;
                break;
            case CARD_19:
                cardCommandEnum = CardCommandEnum.POS_GET_INFO;
                break;
            default:
                cardCommandEnum = CardCommandEnum.POS_GET_INFO;
                break;
        }
        return cardCommandEnum;
    }
}
