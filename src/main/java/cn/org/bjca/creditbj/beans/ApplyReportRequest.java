/*
 * A mutable request bean with no logic or validation. Every field starts null and stays null until
 * its setter is called, and each value is stored exactly as given.
 */
package cn.org.bjca.creditbj.beans;

/**
 * /report/apply: the business token and the report key encrypted to the credit service.
 */
public class ApplyReportRequest {

    private String token;
    private String encryptReportPwd;
    private String transactionId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEncryptReportPwd(String encryptReportPwd) {
        this.encryptReportPwd = encryptReportPwd;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
