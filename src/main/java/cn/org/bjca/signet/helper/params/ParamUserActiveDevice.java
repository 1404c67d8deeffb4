/*
 * Holds the name and ID number entered for personal device activation.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameters the page passes to userActiveDevice.
 */
public class ParamUserActiveDevice {

    private String name;
    /**
     * idCardNumber has a getter only, while name can also be set.
     */
    private String idCardNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
