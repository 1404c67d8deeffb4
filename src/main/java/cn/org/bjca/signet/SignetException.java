/*
 * An unchecked exception for signet operations that carries a message and an optional numeric
 * error id.
 */
package cn.org.bjca.signet;

/**
 * A failed signet operation, with an optional error id (see SignetConfig.getSignetErrorInfo).
 */
public class SignetException extends RuntimeException {

    /**
     * Stays 0 when the message-only constructor is used.
     */
    private int errorId;

    public SignetException(String message) {
        super(message);
    }

    public SignetException(int errorId, String message) {
        super(message);
        this.errorId = errorId;
    }
}
