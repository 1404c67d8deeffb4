/*
 * Names the type codes that a native call places in the first byte of its output, each constant
 * holding its code and a description. NativeOutData.parse passes that byte to convert, and
 * getValue gives the code back. The codes run from 0 to 9, plus 14 and 15; codes 10 to 13 have no
 * constant.
 */
package com.selratro.pos.entities.enums;

/**
 * native方法返回的命令对象
 */
public enum CommandEnum {
    /**
     * 0 ---- 返回stepnum
     */
    RETURN_STEP_NUM((byte)0,"返回stepNum"),
    /**
     * 1 ---- 发送指令
     */
    SEND_COMMAND_TO_CARD((byte)1,"发送指令 给卡"),
    /**
     * 2 ---- 圈存,消费,查询余额,查询卡信息等失败
     */
    COMMAND_FAILED((byte)2,"圈存,消费,查询余额,查询卡信息等失败"),
    /**
     * 3 ---- 圈存,消费,查询余额,查询卡信息等成功
     */
    COMMAND_SUCCESS((byte)3,"圈存,消费,查询余额,查询卡信息等成功"),
    /**
     * 4 ---- 获取 pin
     */
    CARD_PIN((byte)4,"获取Pin"),
    /**
     * 5 ---- 返回 圈存前余额
     */
    AMOUNT_BEFORE_RECHARGE((byte)5,"返回 圈存前余额"),
    /**
     * 6 ---- 返回 消费前余额
     */
    AMOUNT_BEFORE_CONSUME((byte)6,"返回 消费前余额"),
    /**
     * 7 ---- 获取 圈存或消费金额
     */
    GET_RECHARGE_OR_CONSUME_AMOUNT((byte)7,"获取 圈存或消费金额") ,
    /**
     * 8 ---- 获取,终端机编号
     */
    GET_TERMINAL_NUMBER_CODE((byte)8,"获取,终端机编号"),
    /**
     * 9 ---- 发送数据,给加密机代理，圈存验mac1
     */
    SEND_JMJ_CHECK_MAC1((byte)9,"发送数据,给加密机代理，圈存验mac1"),
    /**
     * 14 ---- 消费,获取mac1,消费步骤1，给加密机代理发数据
     */
    PURCHASE_GET_MAC1_SEND_TO_JMJ((byte)14,"消费,获取mac1,消费步骤1，给加密机代理发数据"),
    /**
     * 15 ---- 消费,验mac2,消费步骤2，给加密机代理发数据
     */
    PURCHASE_CHECK_MAC2_SEND_TO_JMJ((byte)15,"消费,验mac2,消费步骤2，给加密机代理发数据"),
    ;

    private byte value;

    private String name;

    CommandEnum(byte value, String name) {
        this.value = value;
        this.name = name;
    }

    public byte getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * 把字节转换成枚举
     */
    public static CommandEnum convert(int type){
        // The mapping uses explicit cases rather than ordinal(), because the codes jump from 9 to
        // 14 and ordinal positions would not match them.
        CommandEnum ce;

        switch (type){
            case 0:
                ce = RETURN_STEP_NUM;
                break;
            case 1:
                ce = SEND_COMMAND_TO_CARD;
                break;
            case 2:
                ce = COMMAND_FAILED;
                break;
            case 3:
                ce = COMMAND_SUCCESS;
                break;
            case 4:
                ce = CARD_PIN;
                break;
            case 5:
                ce = AMOUNT_BEFORE_RECHARGE;
                break;
            case 6:
                ce = AMOUNT_BEFORE_CONSUME;
                break;
            case 7:
                ce = GET_RECHARGE_OR_CONSUME_AMOUNT;
                break;
            case 8:
                ce = GET_TERMINAL_NUMBER_CODE;
                break;
            case 9:
                ce = SEND_JMJ_CHECK_MAC1;
                break;
            case 14:
                ce = PURCHASE_GET_MAC1_SEND_TO_JMJ;
                break;
            case 15:
                ce = PURCHASE_CHECK_MAC2_SEND_TO_JMJ;
                break;
            // Any code without a case, including 10 to 13 and negative values from sign-extended
            // bytes such as -113, yields RETURN_STEP_NUM, so after conversion an unknown type
            // cannot be told apart from a real code 0.
            default:
                ce = RETURN_STEP_NUM;
                break;
        }

        return ce;
    }

}
