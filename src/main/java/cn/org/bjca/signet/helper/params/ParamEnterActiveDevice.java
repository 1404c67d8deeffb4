/*
 * Holds the enterprise code, the person's name and the ID number entered on the enterprise
 * activation page.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameters the page passes to enterpriseActiveDevice.
 */
public class ParamEnterActiveDevice {

    /**
     * ORG is the organisation code, the same field name that EnterpriseInfo uses.
     */
    private String ORG;
    private String name;
    private String idCard;

    public String getORG() {
        return ORG;
    }

    public void setORG(String ORG) {
        this.ORG = ORG;
    }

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
}
