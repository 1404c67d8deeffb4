/*
 * Pairs a user's msspID with a display name for one entry of the local user list.
 */
package cn.org.bjca.signet.helper.params;

/**
 * An entry of the local user list.
 */
public class ParamUserRef {

    /**
     * msspID is the value that identifies the user in the list; name is only for display.
     */
    private String msspID;
    private String name;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
