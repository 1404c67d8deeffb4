/*
 * A mutable reply bean with one getter and setter per field; resultCode stays a string, and
 * signJobId has the same name and type as the field ApplySignBean carries with the signature.
 */
package cn.org.bjca.creditbj.beans;

/**
 * Reply of /report/apply: the signing job that authorises the report.
 */
public class ApplyReportResponse {

    private String resultCode;
    private String resultMessage;
    private String signJobId;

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

    public String getSignJobId() {
        return signJobId;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }
}
