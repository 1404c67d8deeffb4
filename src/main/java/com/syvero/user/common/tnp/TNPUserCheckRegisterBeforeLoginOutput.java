/*
 * Serializable result of an account-status check: four boolean flags, the account state, email and
 * mobile strings, and a nested TNPUserInfo. The booleans read false, and the strings and the user
 * read null, until set. An absent flag therefore cannot be told apart from an explicit false.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPUserCheckRegisterBeforeLoginOutput implements Serializable{

    private static final long serialVersionUID = 1L;

    //登录前检查账户状态
    private boolean changeDevice;          //是否换设备登录

    //登录之后检查账户状态
    private boolean setEmail;          //是否设置邮箱
    private boolean setSafeQuestion;          //是否设置密保
    private boolean setPassword;          //是否设置密码
    private boolean loginProtectStatus;          //是否设置了密保验证

    //账号异常标识
    private String accountState;
    private String email; //邮箱
    private String mobile; //手机

    /**
     * The nested user object must also be serializable for Java serialization of this output to
     * succeed.
     */
    private TNPUserInfo user;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public TNPUserInfo getUser() {
        return user;
    }

    public void setUser(TNPUserInfo user) {
        this.user = user;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isChangeDevice() {
        return changeDevice;
    }

    public void setChangeDevice(boolean changeDevice) {
        this.changeDevice = changeDevice;
    }

    public boolean isSetEmail() {
        return setEmail;
    }

    /**
     * The setter name doubles the prefix because the property itself is named setEmail. Bean-style
     * tools therefore see a property setEmail with accessors isSetEmail and setSetEmail, and the
     * same holds for setSafeQuestion and setPassword.
     */
    public void setSetEmail(boolean setEmail) {
        this.setEmail = setEmail;
    }

    public boolean isSetSafeQuestion() {
        return setSafeQuestion;
    }

    public void setSetSafeQuestion(boolean setSafeQuestion) {
        this.setSafeQuestion = setSafeQuestion;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public void setSetPassword(boolean setPassword) {
        this.setPassword = setPassword;
    }

    public boolean isLoginProtectStatus() {
        return loginProtectStatus;
    }

    public void setLoginProtectStatus(boolean loginProtectStatus) {
        this.loginProtectStatus = loginProtectStatus;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }
}
