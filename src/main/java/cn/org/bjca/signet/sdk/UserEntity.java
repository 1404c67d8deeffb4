/*
 * A plain value holder for a self-registered user's name, phone number and ID card number,
 * alongside the status fields it inherits from ResultEntity; each field stays null until its
 * setter is called.
 */
package cn.org.bjca.signet.sdk;

/**
 * The result of a self registration with user info (request 1014).
 */
public class UserEntity extends ResultEntity {

    private String userName;
    private String userPhoneNumber;
    private String userIdCardNumber;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserIdCardNumber() {
        return userIdCardNumber;
    }

    public void setUserIdCardNumber(String userIdCardNumber) {
        this.userIdCardNumber = userIdCardNumber;
    }
}
