/*
 * Carries one signature back to the calling app, with the business and job ids that identify its
 * entry and the signing certificate.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

/**
 * One signature handed back to the calling app.
 */
public class SignDataReturnInfo implements Serializable {

    /**
     * Fixed so that Java serialisation does not compute a version from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String businessId;
    private String signDataJobID;
    private String signature;
    /**
     * cert travels with the signature, so the receiver has the certificate alongside it.
     */
    private String cert;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
