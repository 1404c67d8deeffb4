/*
 * A read-only holder for one SM2 policy's activation values, kept as the server's strings.
 */
package cn.org.bjca.signet.helper.params;

/**
 * What the server returns per SM2 policy on activation: the request info to sign, the server's part of its signature (r;s2;s3) and the joint public key.
 */
public class SM2P10ParamBean {

    private String sm2TBSCertReq;
    /**
     * Three base64 values separated by semicolons, in the r;s2;s3 order that Signet.clientSign
     * splits.
     */
    private String sm2ServerSign;
    private String sm2ServerPubKey;

    public String getSm2TBSCertReq() {
        return sm2TBSCertReq;
    }

    public String getSm2ServerSign() {
        return sm2ServerSign;
    }

    public String getSm2ServerPubKey() {
        return sm2ServerPubKey;
    }
}
