/*
 * Final checked exception that carries only a message string.
 */
package com.syvero.toon.core.qrcode.common.reedsolomon;

public final class ReedSolomonException extends Exception {

    public ReedSolomonException(String message) {
        super(message);
    }

}
