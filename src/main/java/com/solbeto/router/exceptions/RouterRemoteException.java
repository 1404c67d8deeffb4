/*
 * Checked exception for a route table that exists but failed to build; that failure is kept as the
 * cause.
 */
package com.solbeto.router.exceptions;

/**
 * The route table of the host exists but its module could not be set up; the cause says why.
 */
public class RouterRemoteException extends Exception {

    public RouterRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
