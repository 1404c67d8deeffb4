/*
 * Carries an enterprise's organisation code and name.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Enterprise sent with device activation: organisation code and name.
 */
public class EnterpriseInfo {

    private String ORG;
    /**
     * NAME can be read but has no setter here, unlike ORG.
     */
    private String NAME;

    public String getORG() {
        return ORG;
    }

    public void setORG(String ORG) {
        this.ORG = ORG;
    }

    public String getNAME() {
        return NAME;
    }
}
