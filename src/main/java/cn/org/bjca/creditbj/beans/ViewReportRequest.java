/*
 * A mutable request bean with one getter and setter per field; the token and the transaction id
 * are stored as given and stay null until set.
 */
package cn.org.bjca.creditbj.beans;

/**
 * /report/view: fetch the report of a transaction.
 */
public class ViewReportRequest {

    private String token;
    private String transactionId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
