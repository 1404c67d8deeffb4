/*
 * Request bean that names one signing job by signDataJobID; the reply bean UserGetSignDataResponse
 * has the same id field.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m/getsigndata: fetch one signing job.
 */
public class UserGetSignDataRequest extends RequestBase {

    private String signDataJobID;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
