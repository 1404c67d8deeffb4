/*
 * Abstracts a callable member: it reports its parameter types and runs against a target, passing
 * the reflection exceptions through.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

public interface Invoker {

    Type[] getParameterTypes();

    Object invoke(Object target, Object... args)
            throws InvocationTargetException, IllegalAccessException;

}
