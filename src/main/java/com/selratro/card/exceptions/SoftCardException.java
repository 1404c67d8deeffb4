/*
 * Card-layer exception built on CardRuntimeException, which ICardOperator describes as a
 * RuntimeException. Its constructors forward to the matching superclass forms.
 */
package com.selratro.card.exceptions;

import com.selratro.pos.card.exception.CardRuntimeException;

public class SoftCardException extends CardRuntimeException {
    public SoftCardException(String message) {
        super(message);
    }

    public SoftCardException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * VirtualCard uses this form to carry a nonzero native result code from load_file_system or
     * command_proxy.
     */
    public SoftCardException(String message,int code){
        super(message,code);
    }

    public SoftCardException() {
        super();
    }

    public SoftCardException(Throwable cause) {
        super(cause);
    }

    public SoftCardException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
