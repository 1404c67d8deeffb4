/*
 * Result subtype returned by IUser.idAuth, adding a single string outcome, set through a chained
 * setter, whose possible values are not defined here.
 */
package com.selratro.virtualcard;

/**
 * 认证返回参数类
 *
 **/
public class AuthResult extends Result {
    private String authResult;

    /**
     *  获取认证结果
     * @return 认证结果
     */
    public String getAuthResult() {
        return authResult;
    }

    /**
     *  设置认证结果
     * @param authResult 认证结果
     * @return AuthResult
     */
    public AuthResult setAuthResult(String authResult) {
        this.authResult = authResult;
        return this;
    }
}
