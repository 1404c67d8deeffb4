/*
 * The generic parameter types are read once in the constructor, and getParameterTypes returns that
 * same array, recomputing it only if it is null. invoke hands the varargs array to Method.invoke
 * unchanged.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 包装一个 {@link Method}，通过反射调用并缓存其参数类型。
 */
public class MethodInvoker implements Invoker {

    private final Method method;

    private Type[] params;

    public MethodInvoker(Method method) {
        this.method = method;
        params = this.method.getGenericParameterTypes();
    }

    @Override
    public Object invoke(Object target, Object... params)
            throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, params);

    }

    @Override
    public Type[] getParameterTypes() {
        if (params == null) {
            params = method.getGenericParameterTypes();
        }
        return params;
    }

    @Override
    public String toString() {
        // Only the bare method name is shown, so overloads print the same.
        return method.getName();
    }

}
