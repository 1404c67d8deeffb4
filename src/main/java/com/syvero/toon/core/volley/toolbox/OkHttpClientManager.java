/*
 * Builds OkHttp clients for HTTPS. getCertificatesClient puts certificates from the app's assets
 * into an empty in-memory KeyStore, makes trust managers from that store and installs the
 * resulting SSLContext socket factory on a builder. If any step throws, the builder is built
 * without that factory. getHostnameVerifierClient keeps the default trust but adds a hostname
 * verifier that checks the peer host against two suffix arrays. Neither method caches a client, so
 * each call returns a new instance.
 */
package com.syvero.toon.core.volley.toolbox;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class OkHttpClientManager {
    private static final String TAG = "OkHttp";

    /**
     * Matched with endsWith, so the leading dot matters: ".app-one.example" accepts
     * "api.app-one.example" but not "app-one.example" itself. The array is public and non-final,
     * so any change made to it elsewhere changes what the verifier accepts on later handshakes.
     */
    public static String[] VALID_DOMAIN_NAME = {".app-one.example", ".app-two.example", ".app-three.example", "203.0.113.10"}; //允许访问的主域名

    //第三方对接的信任域名
    private static String[] VALID_DOMAIN_NAME_THIRD_PARTY = {"bucket.cdn-provider.example"};

    public static OkHttpClient getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<InputStream> ins = new ArrayList<>();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls initializes an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);

            InputStream caToon = AppContextUtils.getAppContext().getAssets().open("toon.cer");
            InputStream caChain = AppContextUtils.getAppContext().getAssets().open("toon.chain.cer");

            // setCertificateEntry replaces any existing entry with the same alias, so each
            // certificate needs a distinct alias to stay in the store.
            keyStore.setCertificateEntry("caToon", cf.generateCertificate(caToon));
            keyStore.setCertificateEntry("caChain", cf.generateCertificate(caChain));

            // Streams are collected only so the finally block can close them once the certificates
            // are parsed.
            ins.add(caToon);
            ins.add(caChain);

            try {
                // The CAS meta-data value names extra asset files, e.g. "a.cer,b.cer" loads two
                // more certificates, each stored under its file name as alias. Because this try is
                // nested, a failure here stops the remaining extras, but the two bundled
                // certificates and any extras already added stay in the store.
                String cas = AppContextUtils.getStringMetaData("CAS");
                if (cas.contains(",")) {
                    String[] mores = cas.split(",");
                    if (mores.length > 0) {
                        for (String ca : mores) {
                            InputStream more = AppContextUtils.getAppContext().getAssets().open(ca);
                            keyStore.setCertificateEntry(ca, cf.generateCertificate(more));
                            ins.add(more);
                        }
                    }
                } else {
                    // A single name without a comma takes this branch; an empty value adds
                    // nothing.
                    if (!TextUtils.isEmpty(cas)) {
                        InputStream more = AppContextUtils.getAppContext().getAssets().open(cas);
                        keyStore.setCertificateEntry(cas, cf.generateCertificate(more));
                        ins.add(more);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialized from this store, the trust managers accept only chains that lead to the
            // certificates loaded above, not the system CAs.
            tmf.init(keyStore);

            SSLContext sslContext = null;
            // API 16 and later request TLSv1.2 from the AndroidOpenSSL provider; older devices get
            // TLSv1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
            } else {
                sslContext = SSLContext.getInstance("TLSv1", "AndroidOpenSSL");
            }

            // Null key managers mean no client certificate is offered; a null SecureRandom leaves
            // the default source in place.
            sslContext.init(null, tmf.getTrustManagers(), null);
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins.size() > 0) {
                try {
                    for (InputStream in : ins) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached even when setup failed, in which case the client uses OkHttp's default TLS
        // configuration.
        return builder.build();
    }

    public static OkHttpClient getHostnameVerifierClient() {
        // Starting from newBuilder() of a fresh client carries over the default client settings.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // Accepts a host only when the requested name equals the session's peer host, the peer
        // certificate matches that name, and that host ends with an entry from either list.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                //校验域名
                String peerHost = session.getPeerHost();
                if (hostname.equals(peerHost)
                        && OkHostnameVerifier.INSTANCE.verify(hostname, session)) {
                    for (String host : VALID_DOMAIN_NAME) {
                        // Example: peer "api.app-two.example" ends with ".app-two.example", so the
                        // loop returns true at the second entry; the order of the entries does not
                        // affect the result.
                        if (peerHost.endsWith(host)) {
                            return true;
                        }
                    }
                    for (String host : VALID_DOMAIN_NAME_THIRD_PARTY) {
                        if (peerHost.endsWith(host)) {
                            return true;
                        }
                    }
                }

                // Reached on a name mismatch, a failed certificate check or no suffix match;
                // returning false makes OkHttp reject the connection.
                return false;
            }
        });
        return builder.build();
    }
}
