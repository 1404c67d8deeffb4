/*
 * Carries one entry of a signing group from the server reply to the signing step. It also holds
 * the signature once that is set.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

/**
 * One entry of a signing group: the data (base64), the server's sign parameter and the signature.
 */
public class SignDataInfos implements Serializable {

    /**
     * Fixed so that Java serialisation does not compute a version from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String businessId;
    private String signDataJobID;
    /**
     * data is base64. With dataType TEXT in Signet.clientSign it is the clear data; otherwise it
     * is already a hash.
     */
    private String data;
    /**
     * The server's sign parameter for this entry, kept as received.
     */
    private String signParame;
    /**
     * Starts null and is filled only through setSignature.
     */
    private String signature;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
