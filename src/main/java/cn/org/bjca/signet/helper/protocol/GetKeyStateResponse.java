/*
 * Reports whether the user's key is usable, with a count of attempts left or the time left on a
 * lock.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Key state: NORMAL, PIN_ERROR (times = attempts left) or PIN_LOCKED (lockTime = milliseconds left).
 */
public class GetKeyStateResponse extends ResponseBase {

    private String state;
    /**
     * Meant for PIN_ERROR; it stays 0 when the server sends no value.
     */
    private int times;
    /**
     * Meant for PIN_LOCKED and given in milliseconds, so 60000 means one minute left.
     */
    private long lockTime;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTimes() {
        return times;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }
}
