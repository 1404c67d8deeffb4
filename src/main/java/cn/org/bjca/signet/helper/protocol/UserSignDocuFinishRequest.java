/*
 * Request bean that ends a document signing with the client's signature bytes and the task id. The
 * second constructor sets the inherited accessToken in one step.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m2/signdocufinish: the client's part of the document signature.
 */
public class UserSignDocuFinishRequest extends RequestBase {

    /**
     * Raw bytes rather than a base64 string like the other beans' signature fields.
     */
    private byte[] signData;
    private String taskID;

    public UserSignDocuFinishRequest() {
    }

    public UserSignDocuFinishRequest(String accessToken) {
        setAccessToken(accessToken);
    }

    public byte[] getSignData() {
        return signData;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
