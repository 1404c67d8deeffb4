/*
 * A read-only holder for one RSA policy's activation values, all strings exactly as the server
 * sent them.
 */
package cn.org.bjca.signet.helper.params;

/**
 * What the server returns per RSA policy on activation: the request info to sign, the server's part of its signature and the public key.
 */
public class RSAP10ParamBean {

    /**
     * The algorithm name, of the kind Signet matches by rsa and sha1 substrings and prefixes.
     */
    private String rsaSignAlg;
    private String rsaTBSCertReq;
    private String rsaServerSign;
    private String rsaPubKey;

    public String getRsaSignAlg() {
        return rsaSignAlg;
    }

    public String getRsaTBSCertReq() {
        return rsaTBSCertReq;
    }

    public String getRsaServerSign() {
        return rsaServerSign;
    }

    public String getRsaPubKey() {
        return rsaPubKey;
    }
}
