/*
 * Reply bean describing one signing job, with every field a plain string as received.
 * DialogUtils.showConfirmDlg hands it to KeyBoardSignDataTask only when neither a group bean nor
 * an added-data bean is given.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * A signing job: the data (base64), algorithm policy, data type and sign type.
 */
public class UserGetSignDataResponse extends ResponseBase {

    /**
     * The job id that UserSignDataRequest and UserSignDataFinishRequest send back in their field
     * of the same name.
     */
    private String signDataJobID;
    private String signData;
    /**
     * Same field as in UserSignInitResponse, where it applies to a whole group rather than one
     * job.
     */
    private String algoPolicy;
    private String dataType;
    private String signType;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
