/*
 * Request bean that opens group signing by signDataGroupId; the same id goes into
 * UserSignInitDataFinishRequest.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m2/signinit: start signing a data group.
 */
public class UserSignInitRequest extends RequestBase {

    private String signDataGroupId;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }
}
