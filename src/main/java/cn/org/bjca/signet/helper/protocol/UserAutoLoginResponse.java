/*
 * Login reply bean: besides errCode and errMsg it holds the new access token, which later requests
 * place in RequestBase.accessToken, plus the user's name and seal image.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * A fresh access token with the user's name and seal image.
 */
public class UserAutoLoginResponse extends ResponseBase {

    private String accessToken;
    private String userName;
    private String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignImage() {
        return signImage;
    }
}
