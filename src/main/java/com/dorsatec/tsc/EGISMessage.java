/*
 * Mutable result carrier handed to EGISActionCallback. Status and message start as 0 and null, so
 * an unset status reads as success.
 */
package com.dorsatec.tsc;

/**
 * Result of an SDK call: status (0 success, 101 failure, see EGISMessageCode) and message.
 */
public class EGISMessage {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
