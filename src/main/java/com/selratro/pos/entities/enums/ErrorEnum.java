/*
 * Lists the error codes that a native call can report, each constant pairing a numeric code with a
 * message. NativeOutData.parse passes byte 1 of a failed result to convert, which returns the
 * matching constant, and callers read the number and text back through Value and ErrorMsg. OK is
 * code 0, the defined codes are 0 to 26, 50 and 51, and UNKNOWN_CODE (-1) stands for anything
 * else.
 */
package com.selratro.pos.entities.enums;

public enum ErrorEnum {
    /**
     * @decription 未定义错误码
     * @decription 无错 正常
     * @decription 圈存 加密机验MAC1 失败
     * @decription 充值超过金额上限
     * @decription 消费余额不足
     * @decription 非本地卡，未开通互联互通
     * @decription 卡未进入有效期范围
     * @decription 卡超出有效期范围
     * @decription 卡未激活
     * @decription 非用户卡
     * @decription SOFTPOS_INIT_FAILED
     * @decription 卡不在白名单中
     * @decription APDU指令失败
     * @decription 卡校验PIN失败
     * @decription 选择APPLICATION失败
     * @decription 消费从加密机获取MAC1失败
     * @decription 消费卡验证C1,S1失败,(住建部消费卡验证MAC1失败)
     * @decription 圈存卡验证C2,S2失败,(住建部圈存验MAC2失败),或是保存软卡文件失败
     * @decription 与加密机交互出错
     * @decription 消费验MAC2失败
     * @decription 圈存POS验证C1,S1失败
     * @decription ccks消费,验tac失败
     * @decription ccks消费,验C2,S2失败
     * @decription 获取CKEYSID失败
     * @decription ckeys_sign_cpu失败
     * @decription 加密机返回的数据有错误码
     * @decription 圈存加密机验MAC1失败
     * @decription 圈存验TAC失败
     */
    UNKNOWN_CODE(-1, "未定义错误码"), OK(0, "正常"), RECHARGE_FAILED(1, "圈存 加密机验MAC1 失败"), RECHARGE_OVERFLOW(2, "充值超过金额上限"),
    NOT_SUFFICIENT_FUNDS(3, "消费,余额不足"), OUTLAND_CARD_WITHOUT_CONNECTED(4, "非本地卡且未开通互联互通"),
    CARD_NOT_IN_DATE(5, "卡未进入有效期范围"), CARD_OUT_OF_DATE(6, "卡超出有效期范围"), CARD_NOT_ACTIVE(7, "卡未激活"),
    NOT_FOR_NORMAL_USER(8, "非用户卡"), SOFTPOS_INIT_FAILED(9, "SOFTPOS_INIT_FAILED"), NOT_IN_WHITE_LIST(10, "卡不在白名单中"),
    COMMAND_APDU_FAILED(11, "APDU指令失败_非9000"), CHECK_BIN_FAILED(12, "卡校验PIN失败"),
    SELECT_APPLICATION_FAILED(13, "选择APPLICATION失败"), DOH_CONSUME_GET_MAC_FAILED(14, "消费从加密机获取MAC1失败"),
    PURCHASE_CHECK_MAC1_FAILED(15, "消费卡验证C1,S1失败,或住建部消费卡验证MAC1失败"),
    LOAD_CHECK_MAC2_FAILED(16, "圈存卡验证C2,S2失败,或住建部圈存验MAC2失败,或是保存软卡文件失败"),
    COMM_WITH_ZJB_ENCRYPT_MACHINE_ERR(17, "与加密机交互出错"),
    PURCHASE_CHECK_MAC2_FAILED(18, "消费验MAC2失败"),LOAD_TRADE_CHECK_C1_S1_FAILED(19, "圈存POS验证C1,S1失败"),
    PURCHASE_CHECK_TAC_CCKS_FAILED(20, "ccks消费,验tac失败"), PURCHASE_CHECK_C2S2_CCKS_FAILED(21, "ccks消费,验C2,S2失败"),
    GET_CKEYS_ID_FAILED(22, "获取CKEYSID失败"), CKEYS_SIGN_CPU_FUNCTION_FAILED(23, "ckeys_sign_cpu失败"),
    JMJ_ERROR_CODE(24, "加密机返回的数据有错误码"),LOAD_CHECK_MAC1_FAILED(25, "圈存加密机验MAC1失败"),
    LOAD_CHECK_TAC_FAILED(26, "圈存验TAC失败"),
    /**
     * Codes 27 to 49 are unassigned and the numbering jumps to 50 for these two; both still fit in
     * a signed byte, so they come through the byte-to-int widening in NativeOutData.parse
     * unchanged.
     */
    CCKSID_LEN_ERROR(50, "ccks_id长度不对,无法作为终端机编号"), CCKS_API_ERROR(51, "softkey_api报错");

    private int value;
    private String errorMsg;

    ErrorEnum(int value, String errorMsg) {
        this.value = value;
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the declared code; for UNKNOWN_CODE this is -1, and convert(-1) maps back to
     * UNKNOWN_CODE through the default.
     */
    public int Value() {
        return value;
    }

    public String ErrorMsg() {
        return errorMsg;
    }

    /**
     * 转换成错误码
     */
    public static ErrorEnum convert(int code){
        ErrorEnum ee;

        // Each case names its constant directly, so reordering the constants above does not change
        // what a code decodes to, but adding a code needs both a new constant and a new case here.
        // Example: convert(25) returns LOAD_CHECK_MAC1_FAILED and convert(51) returns
        // CCKS_API_ERROR.
        switch (code){
            case  0:
                ee = OK;
                break;
            case 1:
                ee = RECHARGE_FAILED;
                break;
            case 2:
                ee = RECHARGE_OVERFLOW;
                break;
            case 3:
                ee = NOT_SUFFICIENT_FUNDS;
                break;
            case 4:
                ee = OUTLAND_CARD_WITHOUT_CONNECTED;
                break;
            case 5:
                ee = CARD_NOT_IN_DATE;
                break;
            case 6:
                ee = CARD_OUT_OF_DATE;
                break;
            case 7:
                ee = CARD_NOT_ACTIVE;
                break;
            case 8:
                ee = NOT_FOR_NORMAL_USER;
                break;
            case 9:
                ee = SOFTPOS_INIT_FAILED;
                break;
            case 10:
                ee = NOT_IN_WHITE_LIST;
                break;
            case 11:
                ee = COMMAND_APDU_FAILED;
                break;
            case 12:
                ee = CHECK_BIN_FAILED;
                break;
            case 13:
                ee = SELECT_APPLICATION_FAILED;
                break;
            case 14:
                ee = DOH_CONSUME_GET_MAC_FAILED;
                break;
            case 15:
                ee = PURCHASE_CHECK_MAC1_FAILED;
                break;
            case 16:
                ee = LOAD_CHECK_MAC2_FAILED;
                break;
            case 17:
                ee = COMM_WITH_ZJB_ENCRYPT_MACHINE_ERR;
                break;
            case 18:
                ee = PURCHASE_CHECK_MAC2_FAILED;
                break;
            case 19:
                ee = LOAD_TRADE_CHECK_C1_S1_FAILED;
                break;
            case 20:
                ee = PURCHASE_CHECK_TAC_CCKS_FAILED;
                break;
            case 21:
                ee = PURCHASE_CHECK_C2S2_CCKS_FAILED;
                break;
            case 22:
                ee = GET_CKEYS_ID_FAILED;
                break;
            case 23:
                ee = CKEYS_SIGN_CPU_FUNCTION_FAILED;
                break;
            case 24:
                ee = JMJ_ERROR_CODE;
                break;
            case 25:
                ee = LOAD_CHECK_MAC1_FAILED;
                break;
            case 26:
                ee = LOAD_CHECK_TAC_FAILED;
                break;
            case 50:
                ee = CCKSID_LEN_ERROR;
                break;
            case 51:
                ee = CCKS_API_ERROR;
                break;
            // No case handles -1, so UNKNOWN_CODE is reached only through this default: for gaps
            // such as 30, for values above 51 and for any negative input.
            default:
                ee = UNKNOWN_CODE;
                break;
        }

        return ee;
    }

}
