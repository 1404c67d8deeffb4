/*
 * Read-only reply of the identity check. Neither the outer class nor DataBean sets any field, so
 * unset values stay null, or 0 for count.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 身份证(姓名+证件号)校验结果：resultCode 为业务结果码，data 为校验详情
 */
public class CheckCardOutput implements Serializable {
    /**
     * Kept as text, so callers compare it as a String rather than as the int used by
     * CheckBankInfoOutput.
     */
    private String resultCode;
    private String message;
    /**
     * Stays null unless filled, so getData can return null.
     */
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cardFlag;        //银行卡状态标志
        private String passwordFlag;    //交易密码状态标志
        private String username;        //姓名
        private String toonNo;
        private String validateId;      //校验流水号
        private String autoId;
        private String personalId;      //实名id
        private String toonCard;        //toon的卡号
        private String mobile;          //已高级认证的手机号
        /**
         * A primitive int, so a missing count reads as 0 and cannot be told apart from no checks
         * left.
         */
        private int count;              //剩余校验次数

        public String getCardFlag() {
            return cardFlag;
        }

        public String getPasswordFlag() {
            return passwordFlag;
        }

        public String getUsername() {
            return username;
        }

        public String getToonNo() {
            return toonNo;
        }

        public String getValidateId() {
            return validateId;
        }

        public String getAutoId() {
            return autoId;
        }

        public String getPersonalId() {
            return personalId;
        }

        public String getToonCard() {
            return toonCard;
        }

        public String getMobile() {
            return mobile;
        }

        public int getCount() {
            return count;
        }
    }
}
