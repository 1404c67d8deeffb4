/*
 * Request bean that asks the server for its part of a single-job signature; the answer arrives as
 * UserSignDataResponse.serverSignData. It pairs the job id with the hash and the algorithm.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m/signdata: the hash to sign and, for SM2, the client's point k1*G.
 */
public class UserSignDataRequest extends RequestBase {

    /**
     * Names the algorithm, so the server knows how to read hashData and signParame.
     */
    private String signAlgo;
    private String signDataJobID;
    private String hashData;
    /**
     * For SM2, the client's k1*G point, the same kind of value CertUtils puts under sm2SignParame
     * through SEMSM2Util.calckG.
     */
    private String signParame;

    public String getSignAlgo() {
        return signAlgo;
    }

    public void setSignAlgo(String signAlgo) {
        this.signAlgo = signAlgo;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public String getHashData() {
        return hashData;
    }

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }
}
