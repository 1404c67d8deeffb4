/*
 * Certificate request bean whose p10Map is keyed by policy id, the same key CertUtils uses for its
 * parameter map.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * m2/reqcert: a PKCS#10 request per policy id.
 */
public class UserReqCertRequest2 extends RequestBase {

    private Map<String, String> p10Map;

    public void setP10Map(Map<String, String> p10Map) {
        this.p10Map = p10Map;
    }
}
