/*
 * A mutable bean with one getter and setter per field and no logic of its own. resultCode is kept
 * as text, so it must be compared with the success code as a string, where "0" and "0000" differ.
 */
package cn.org.bjca.creditbj.beans;

/**
 * Reply of /report/authApply; resultCode 0000 is success.
 */
public class ApplyAuthResponse {

    private String resultCode;
    private String resultMessage;
    private String transactionId;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
