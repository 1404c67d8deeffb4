/*
 * Reply bean for a group: the SignDataInfos entries plus algoPolicy, dataType and signType. These
 * three sit at group level here, while UserGetSignDataResponse holds them for a single job.
 * DialogUtils.showConfirmDlg checks this bean before the others and hands it to
 * KeyBoardSignFinishTask.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/**
 * The entries of a signing group with the server's sign parameters.
 */
public class UserSignInitResponse extends ResponseBase {

    private List<SignDataInfos> signDataInfos;
    private String algoPolicy;
    private String dataType;
    private String signType;

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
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
