/*
 * Holds the activation envelope's version, data and operType strings.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * The activation code envelope the app passes to userRegister.
 */
public class ActiveCodeBean {

    private String version;
    private String data;
    /**
     * operType has no setter in this class and is reachable only through its getter.
     */
    private String operType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOperType() {
        return operType;
    }
}
