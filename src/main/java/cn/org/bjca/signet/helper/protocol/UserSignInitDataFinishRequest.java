/*
 * Request bean that finishes a group. It carries the group id used in UserSignInitRequest and one
 * SignDataInfos entry per job with the client's part filled in.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/**
 * m2/signdatafinish: the client's parts of the signatures of a group.
 */
public class UserSignInitDataFinishRequest extends RequestBase {

    private String signDataGroupId;
    /**
     * The same element type that the init and finish replies use, so entries pass between them
     * without conversion.
     */
    private List<SignDataInfos> signDataInfos;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
