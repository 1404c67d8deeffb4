package com.dorsatec.tsc.sdk.base;

/**
 * A code type's login: the user account and the user token the server bound to it.
 */
public class EGISTSCThirdPartyInfoModel {
    private final String codeType;
    private final String userAccount;
    private String userToken;

    public EGISTSCThirdPartyInfoModel(String codeType, String userAccount) {
        this.codeType = codeType;
        this.userAccount = userAccount;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
