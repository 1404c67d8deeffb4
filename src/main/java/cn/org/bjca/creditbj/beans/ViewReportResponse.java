/*
 * A mutable reply bean with no logic. encryptReport keeps the encrypted text just as it arrived,
 * and decoding and decrypting it with the report key is left to the caller.
 */
package cn.org.bjca.creditbj.beans;

/**
 * Reply of /report/view: the report encrypted with the report key (base64).
 */
public class ViewReportResponse {

    private String resultCode;
    private String resultMessage;
    private String encryptReport;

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

    public String getEncryptReport() {
        return encryptReport;
    }
}
