/*
 * Registers algorithms on a java.security.Provider by mapping each "Type.Algorithm" key to the
 * name of an implementation class. The JCA loads those classes by reflection when a caller asks
 * for the algorithm from this provider, so the BouncyCastle classes must be on the classpath.
 * install() adds the provider to the process at most once.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.security.Provider;
import java.security.Security;

/**
 * The "MSSP" JCA provider the signing code names: X.509 certificates (RSA and SM2 keys), SM2
 * keys and encryption and SM4, handed on to BouncyCastle's implementations.
 */
public class MSSPProvider extends Provider {

    public static final String NAME = "MSSP";

    public MSSPProvider() {
        super(NAME, "1.0", "MSSP client algorithms");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        // An alias entry, so a request for "X509" resolves to the "X.509" entry above.
        put("Alg.Alias.CertificateFactory.X509", "X.509");
        put("KeyFactory.SM2", "org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi$EC");
        put("Cipher.SM2", "org.bouncycastle.jcajce.provider.asymmetric.ec.GMCipherSpi$SM2");
        put("Cipher.SM4", "org.bouncycastle.jcajce.provider.symmetric.SM4$ECB");
    }

    /** Adds the provider once per process. */
    public static synchronized void install() {
        // The synchronized check stops two threads from adding the provider twice; addProvider
        // appends it, so providers registered earlier still come first for lookups that name no
        // provider.
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new MSSPProvider());
        }
    }
}
