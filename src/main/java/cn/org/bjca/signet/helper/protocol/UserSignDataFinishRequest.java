/*
 * Request bean that closes a single signing job by pairing the finished signature with the
 * signDataJobID from UserGetSignDataResponse.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m/signdatafinish: the completed signature of a job.
 */
public class UserSignDataFinishRequest extends RequestBase {

    /**
     * The finished signature, sent together with the job id below.
     */
    private String signature;
    private String signDataJobID;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
