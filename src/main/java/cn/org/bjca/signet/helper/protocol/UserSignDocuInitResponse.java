/*
 * Reply bean that gives signAlgo and the document hash; the client's part of the signature over it
 * goes back in UserSignDocuFinishRequest.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * The hash of the document to sign and the algorithm.
 */
public class UserSignDocuInitResponse extends ResponseBase {

    private String signAlgo;
    private String hash;

    public String getSignAlgo() {
        return signAlgo;
    }

    public void setSignAlgo(String signAlgo) {
        this.signAlgo = signAlgo;
    }

    public String getHash() {
        return hash;
    }
}
