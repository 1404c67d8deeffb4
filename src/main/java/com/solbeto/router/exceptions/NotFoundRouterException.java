/*
 * Checked exception for when no route table class exists for the opened scheme and host.
 */
package com.solbeto.router.exceptions;

/**
 * No route table (Mirror_<scheme>_<host>) exists for the scheme and host that were opened.
 */
public class NotFoundRouterException extends Exception {

    public NotFoundRouterException(String message) {
        super(message);
    }
}
