/*
 * Reply bean to UserSignDataRequest that holds only serverSignData, whose layout depends on the
 * algorithm.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * The server's part of a signature (RSA: its partial signature; SM2: r;s2;s3 in base64).
 */
public class UserSignDataResponse extends ResponseBase {

    private String serverSignData;

    public String getServerSignData() {
        return serverSignData;
    }
}
