/*
 * Unchecked exception that mirrors the RuntimeException constructors and adds one that stores an
 * int code, read through getCode. Only the message-and-code constructor sets the code; every other
 * constructor leaves it at the field default, and that one constructor takes no cause.
 */
package com.selratro.pos.card.exception;

/**
 * Unchecked failure of a card operation; code holds a native result code, zero when built without
 * one.
 */
public class CardRuntimeException extends RuntimeException {
    private int code;

    public CardRuntimeException() {
        super();
    }

    public CardRuntimeException(String message) {
        super(message);
    }

    public CardRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardRuntimeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CardRuntimeException(Throwable cause) {
        super(cause);
    }

    public CardRuntimeException(String message, Throwable cause, boolean enableSuppression,
                                boolean writableStackTrace) {
        // Passes the suppression and stack-trace flags straight to RuntimeException.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public int getCode() {
        return code;
    }
}
