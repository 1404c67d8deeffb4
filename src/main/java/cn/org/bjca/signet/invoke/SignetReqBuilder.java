package cn.org.bjca.signet.invoke;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.ISignet;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

/**
 * Request side of the page calls: works on the signet store and returns what the response side
 * shows.
 */
public class SignetReqBuilder {

    private final ISignet signet;

    public SignetReqBuilder(ISignet signet) {
        this.signet = signet;
    }

    /**
     * Keeps the app policy of a registration or device activation (APP_POLICY, and per user
     * CERT_POLICY_COUNT / CERT_POLICY1..n) and picks the activation page: with a PIN when any
     * co-operative certificate uses one.
     */
    public SignetResult setRegwithAuthCodeResponse(String json) {
        SignetResult result = new SignetResult();
        RegWithAuthCodeResponse resp = JSONUtils.JSON2Object(json, RegWithAuthCodeResponse.class);
        if (resp == null || StringUtils.isEmpty(resp.getMsspID())) {
            result.setProcess(1);
            result.setErrorID(2007);
            result.setErrorMeg(SignetConfig.getSignetErrorInfo("2007"));
            return result;
        }
        boolean usePin = false;
        if (!StringUtils.isEmpty(resp.getAppPolicy())) {
            signet.setProperty("APP_POLICY", resp.getAppPolicy());
            AppPolicy policy = JSONUtils.JSON2Object(resp.getAppPolicy(), AppPolicy.class);
            int count = 0;
            if (policy.getCertPolicys() != null) {
                for (CertPolicy p : policy.getCertPolicys()) {
                    count++;
                    signet.setProperty("CERT_POLICY" + resp.getMsspID() + count, JSONUtils.Object2JSON(p));
                    if ("COORDINATION".equalsIgnoreCase(p.getCertGenType()) && "USE_PIN".equalsIgnoreCase(p.getUsePINPolicy())) {
                        usePin = true;
                    }
                }
            }
            signet.setProperty("CERT_POLICY_COUNT" + resp.getMsspID(), String.valueOf(count));
        }
        result.setProcess(0);
        result.setProcessRetVal(SignetConfig.getSignetConfigInfo(usePin ? SignetConfig.MSSP_ACTIVE_PAGE_PIN : SignetConfig.MSSP_ACTIVE_PAGE_NO_PIN));
        return result;
    }
}
