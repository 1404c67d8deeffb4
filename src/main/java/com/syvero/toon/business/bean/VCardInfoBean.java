/*
 * Contact details kept as four separate strings: phone number, email, IP address and postal
 * address. Each stays null until set, and nothing here checks their format.
 */
package com.syvero.toon.business.bean;

public class VCardInfoBean {
    private String phoneNumber;
    private String email;
    private String ipAddress;
    private String address;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
