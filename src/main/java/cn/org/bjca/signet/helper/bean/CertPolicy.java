/*
 * Describes one certificate that the app policy asks for, with one string per policy attribute.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * One certificate the app policy asks for: generation type (COORDINATION), algorithm (RSA/SM2), use (SIGN/AUTH) and PIN policy (USE_PIN/NO_PIN).
 */
public class CertPolicy {

    /**
     * id is the key under which per-policy results are looked up, as in ActiveUserResponse's map.
     */
    private String id;
    /**
     * certGenType and usePINPolicy have getters only, so code here can read them but not change
     * them.
     */
    private String certGenType;
    private String algoPolicy;
    private String signType;
    private String usePINPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertGenType() {
        return certGenType;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUsePINPolicy() {
        return usePINPolicy;
    }
}
