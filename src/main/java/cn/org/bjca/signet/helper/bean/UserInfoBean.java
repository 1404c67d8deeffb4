/*
 * Holds a person's identity plus the ids of the front and back ID-card photos, sent with precheck.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Identity of a person with the ids of the two ID-card photos, sent with precheck.
 */
public class UserInfoBean {

    private String name;
    private String idCard;
    private String idCardType;
    /**
     * The two picture fields have setters but no getters in this class. Callers can fill them, but
     * nothing here reads them back.
     */
    private String idCardPositivePicture;
    private String idCardNegtivePicture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardPositivePicture(String idCardPositivePicture) {
        this.idCardPositivePicture = idCardPositivePicture;
    }

    public void setIdCardNegtivePicture(String idCardNegtivePicture) {
        this.idCardNegtivePicture = idCardNegtivePicture;
    }
}
