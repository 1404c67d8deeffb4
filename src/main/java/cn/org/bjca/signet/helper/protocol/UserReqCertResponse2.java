/*
 * Reply bean whose certs map uses the same policy ids as the request's p10Map.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * The issued certificates (base64 DER) per policy id.
 */
public class UserReqCertResponse2 extends ResponseBase {

    private Map<String, String> certs;

    public Map<String, String> getCerts() {
        return certs;
    }
}
