/*
 * The failure that ends an Rx request chain. The two create methods are the only way to build one,
 * and the public final fields carry the failure details to subscribers.
 */
package com.syvero.toon.common.exception;

/**
 * The error an Rx stream ends with when a request fails: the kind of failure (-1 no usable
 * response, 1 the server answered with a code, 2 a local failure), the error code and a message.
 */
public class RxError extends Exception {

    public final int type;

    public final int errorCode;

    /**
     * The same value that getMessage returns; it is null when the two-argument create was used.
     */
    public final String message;

    private RxError(int type, int errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int type, int errorCode) {
        // No message; message and getMessage both give null.
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }

    @Override
    public String toString() {
        // Example: type 1 with code 404 and no message gives RxError{type=1, errorCode=404,
        // message=null}.
        return "RxError{type=" + type + ", errorCode=" + errorCode + ", message=" + message + "}";
    }
}
