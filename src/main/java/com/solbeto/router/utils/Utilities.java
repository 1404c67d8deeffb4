/*
 * Unwraps reflection wrapper exceptions down to the exception the invoked method actually threw.
 */
package com.solbeto.router.utils;

import java.lang.reflect.InvocationTargetException;

public class Utilities {

    /**
     * Recurses through nested InvocationTargetExceptions, so a doubly wrapped cause is unwrapped
     * twice. A wrapper with a null target returns null, because null fails the instanceof test.
     */
    public static Throwable getRealException(Throwable throwable) {
        if (throwable instanceof InvocationTargetException) {
            return getRealException(((InvocationTargetException) throwable).getTargetException());
        } else {
            return throwable;
        }
    }

}
