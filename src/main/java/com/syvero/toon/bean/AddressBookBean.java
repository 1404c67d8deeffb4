/*
 * Keeps one contact as plain fields behind getters and setters, with no checks and no derived
 * values. Each setter stores what it is given, and each getter hands the same reference back.
 * Every field is null until set, except hasMobile, which starts false. Serialization writes every
 * field except avatarImg, so in a received copy getAvatarImg returns null while avatarByte still
 * carries the photo's bytes.
 */
package com.syvero.toon.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * A contact of the phone's address book as the app lists it: the phone contact (id, name, numbers,
 * mails, addresses, websites, company, photo) joined with what the platform knows of the number
 * (status, the friend's user and feed ids) and the pinyin forms used to sort and search. It is
 * passed between screens as a Serializable extra.
 */
public class AddressBookBean implements Serializable {

    private String name;
    /**
     * mobilePhone is a single number stored apart from phoneList, and hasMobile is a separate
     * flag. Setting one never updates the others, so whoever fills the bean has to keep them in
     * step.
     */
    private String mobilePhone;
    private String contactId;
    private String status;
    private String friendFeedId;
    private String friendUserId;
    private String avatarId;
    private String initial;
    private String pinYin;
    private String SFPinYin;
    private String shortPY;
    private String company;
    private String department;
    private String position;
    private String sysVersion;
    /**
     * The lists are kept as given, so serializing the bean works only if each list is itself
     * Serializable, as ArrayList is. Any other list type makes writing throw
     * NotSerializableException.
     */
    private List<String> phoneList;
    private List<String> emailList;
    private List<String> addressList;
    private List<String> websiteList;
    /**
     * The array is kept and returned by reference, so changing its bytes through getAvatarByte
     * changes the bean too.
     */
    private byte[] avatarByte;
    // a row of the contacts data table: its mime type and value (a number, a website, ...)
    private String mimeType;
    private String data;
    /**
     * A primitive, so an unset bean reads as having no mobile rather than as unknown.
     */
    private boolean hasMobile;
    // a Bitmap does not serialize: the photo stays with the screen that decoded it
    private transient Bitmap avatarImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getSFPinYin() {
        return SFPinYin;
    }

    public void setSFPinYin(String SFPinYin) {
        this.SFPinYin = SFPinYin;
    }

    public String getShortPY() {
        return shortPY;
    }

    public void setShortPY(String shortPY) {
        this.shortPY = shortPY;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public List<String> getPhoneList() {
        // Returns the stored list itself, or null when none was set, so callers that add to it
        // change the bean.
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public List<String> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }

    public byte[] getAvatarByte() {
        return avatarByte;
    }

    public void setAvatarByte(byte[] avatarByte) {
        this.avatarByte = avatarByte;
    }

    public boolean isHasMobile() {
        return hasMobile;
    }

    public void setHasMobile(boolean hasMobile) {
        this.hasMobile = hasMobile;
    }

    public Bitmap getAvatarImg() {
        // Null until set, and null again in any deserialized copy, since the field is skipped when
        // writing.
        return avatarImg;
    }

    public void setAvatarImg(Bitmap avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
