/*
 * Holds a person's name and identity document number and type, sent with device activation.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Identity of a person sent with device activation.
 */
public class UserInfo {

    private String name;
    private String idCard;
    /**
     * idCardType states the kind of document whose number idCard holds.
     */
    private String idCardType;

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
}
