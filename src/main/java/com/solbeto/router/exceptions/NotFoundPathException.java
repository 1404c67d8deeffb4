/*
 * Thrown by ModuleDelegater when a route table has no Method under the lowercased path.
 */
package com.solbeto.router.exceptions;

/**
 * The route table of the host has no entry for the path that was opened.
 */
public class NotFoundPathException extends Exception {

    public NotFoundPathException(String message) {
        super(message);
    }
}
