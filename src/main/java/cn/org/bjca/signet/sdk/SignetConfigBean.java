/*
 * Plain holder for three configuration strings, CreditBJServiceURL, signetServUrl and
 * CreditBJPubKey, each with a getter and setter. Values are stored as given without checks, and
 * unset fields read as null.
 */
package cn.org.bjca.signet.sdk;

/**
 *  配置类
 */

public class SignetConfigBean {

    private String CreditBJServiceURL;
    private String signetServUrl;
    private String CreditBJPubKey;


    public String getCreditBJServiceURL() {
        return CreditBJServiceURL;
    }

    public void setCreditBJServiceURL(String creditBJServiceURL) {
        CreditBJServiceURL = creditBJServiceURL;
    }


    public String getSignetServUrl() {
        return signetServUrl;
    }

    public void setSignetServUrl(String signetServUrl) {
        this.signetServUrl = signetServUrl;
    }

    public String getCreditBJPubKey() {
        return CreditBJPubKey;
    }

    public void setCreditBJPubKey(String creditBJPubKey) {
        CreditBJPubKey = creditBJPubKey;
    }
}
