/*
 * Reflection helper that walks an object's class chain to find a generic type argument and build
 * an instance of it.
 */
package com.syvero.doorguard.manager.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of a class's generic type argument, such as the presenter type of a
 * fragment declared as {@code Fragment extends DgBaseFragment<SomePresenter>}.
 */
public class TypeUtil {

    /**
     * Instance of the i-th type argument of o's nearest parameterized superclass, made with its
     * no-argument constructor; null when there is none or it cannot be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        // Climbs from the runtime class toward Object, so a subclass several levels below the
        // generic class still finds the declared arguments; the first parameterized superclass
        // whose i-th argument is a plain Class wins.
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // An argument that is itself parameterized or a type variable is not a Class, so
                // that level is skipped and the walk continues upward; for example, Foo extends
                // Base<List<X>> gives no match at Base.
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return ((Class<T>) args[i]).newInstance();
                    } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
