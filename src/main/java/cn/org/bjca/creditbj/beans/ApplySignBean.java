/*
 * A mutable request bean of four strings with no logic. Values are stored as given, so signData
 * and userCert must already be text, for example Base64, before they are set.
 */
package cn.org.bjca.creditbj.beans;

/**
 * /report/authApply: the signature of the report job and the signer's certificate.
 */
public class ApplySignBean {

    private String msspId;
    private String signJobId;
    private String signData;
    private String userCert;

    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setUserCert(String userCert) {
        this.userCert = userCert;
    }
}
