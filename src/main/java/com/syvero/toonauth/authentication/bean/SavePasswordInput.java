/*
 * Request for saving a password, carrying toonNo, the password string and a pwdToken, all with
 * void setters.
 */
package com.syvero.toonauth.authentication.bean;

public class SavePasswordInput {
    private String toonNo;      // toon号
    private String password;    // 密码
    /**
     * pwdToken is stored as given. Nothing here checks it against the password or the toonNo.
     */
    private String pwdToken;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

}
