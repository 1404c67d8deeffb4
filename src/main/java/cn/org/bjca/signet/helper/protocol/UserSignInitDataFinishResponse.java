/*
 * Reply bean to UserSignInitDataFinishRequest. It reuses the SignDataInfos element type, with each
 * entry now holding the completed signature.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/**
 * The group's entries with their completed signatures.
 */
public class UserSignInitDataFinishResponse extends ResponseBase {

    private List<SignDataInfos> signDataInfos;

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
