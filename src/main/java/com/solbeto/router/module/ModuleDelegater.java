/*
 * Conversion of each value follows a fixed order: Application and Context substitution, a default
 * for a missing value, Gson for JSON values, direct use of a matching instance, scalar coercion,
 * Gson on text, then JSON or field copying for maps, collections and IRouter beans. The only state
 * is the shared Gson, so concurrent calls share nothing else.
 */
package com.solbeto.router.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.ToNumberPolicy;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.exceptions.NotFoundPathException;
import com.solbeto.router.interfaces.IRouter;
import com.solbeto.router.utils.ReflectTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one route of a Mirror table: finds the method under the lowercased path, binds each declared
 * parameter from the ParamsWrapper (by name or by position; a missing one is null, 0 or false;
 * an Application parameter is the running Application),
 * hands a declared VPromise the call's promise, and otherwise resolves with the return value.
 */
final class ModuleDelegater {

    // whole numbers in untyped places (a bean's Map<String, Object>) stay ints as the other module
    // put them, not doubles
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(in -> {
        // For example, 7 reads as Long 7 and comes back as Integer 7. 3000000000 does not fit an
        // int and stays a Long, and 1.5 stays a Double.
        Number n = ToNumberPolicy.LONG_OR_DOUBLE.readNumber(in);
        return n instanceof Long && n.longValue() == n.intValue() ? (Number) n.intValue() : n;
    }).create();

    private ModuleDelegater() {
    }

    /**
     * original is the receiver and mapping is the table's raw map. The receiver must be an
     * instance of the found Method's declaring class, or Method.invoke throws
     * IllegalArgumentException.
     */
    static void invoke(String path, ParamsWrapper params, Object original, HashMap mapping) throws Exception {
        String key = path == null ? "" : path.toLowerCase();
        Object found = mapping.get(key + "_METHOD");
        // Matching ignores case only, so a path with a trailing slash or other extra text finds no
        // Method and ends here.
        if (!(found instanceof Method)) {
            throw new NotFoundPathException(path + " in " + original.getClass().getName());
        }
        Method method = (Method) found;
        // names can be shorter than the parameter list, as with an empty "_AGRS". A parameter past
        // the last name is then reachable only by position.
        String[] names = splitNames((String) mapping.get(key + "_AGRS"));
        // Binding follows the Method's own generic parameter types, so a List of MyForumBean
        // parameter yields beans rather than maps.
        Type[] types = method.getGenericParameterTypes();
        Object[] args = new Object[types.length];
        boolean promised = false;
        for (int i = 0; i < types.length; i++) {
            // A VPromise parameter gets the call's promise, whatever the caller put at that
            // position or name.
            if (rawClass(types[i]) == VPromise.class) {
                args[i] = params.getPromise();
                promised = true;
            } else {
                // With named params the index is ignored and the name decides. With positional
                // params the name is ignored and the index decides.
                args[i] = convert(params.get(i, i < names.length ? names[i] : null), types[i]);
            }
        }
        // Needed when the declaring class is not public, even though getMethod only finds public
        // methods.
        method.setAccessible(true);
        // A throw inside the method reaches the caller wrapped in InvocationTargetException and
        // leaves the promise unsettled here.
        Object result = method.invoke(original, args);
        // Only a method that took no VPromise is settled here, and a void method resolves with
        // null.
        if (!promised) {
            params.getPromise().resolve(result);
        }
    }

    /**
     * For example, "feedId, promise" gives feedId and promise with spaces trimmed. Null or blank
     * text gives no names.
     */
    private static String[] splitNames(String agrs) {
        if (agrs == null || agrs.trim().length() == 0) {
            return new String[0];
        }
        String[] names = agrs.split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        return names;
    }

    /**
     * Turns a given value into the declared type: JSON values and JSON text through Gson, numbers,
     * strings and booleans into each other, a Map, a List or another module's router bean into a
     * bean; anything else as it is.
     */
    private static Object convert(Object value, Type type) {
        Class<?> raw = rawClass(type);
        // && binds tighter than ||, so a route taking the Application never sees the caller's
        // value, and a Context parameter is replaced only when it is null.
        if (raw == Application.class && !(value instanceof Application) || raw == Context.class && value == null) {
            // a route that takes the Application gets the running one, whatever context is handed;
            // one that takes a context its caller did not hand gets the Application too
            return ReflectTool.currentApplication();
        }
        // A JSON null counts as missing, so an int parameter given null in JSON gets 0 rather than
        // failing.
        if (value == null || value instanceof JsonNull) {
            return defaultValue(raw);
        }
        // Skipped when the method itself wants a JsonElement, which then receives the element as
        // it is.
        if (value instanceof JsonElement && !JsonElement.class.isAssignableFrom(raw)) {
            Object converted = GSON.fromJson((JsonElement) value, type);
            return converted == null ? defaultValue(raw) : converted;
        }
        Class<?> boxed = box(raw);
        // boxed lets a primitive target accept its wrapper, so an Integer given for an int is used
        // as it is.
        if (boxed.isInstance(value)) {
            return value;
        }
        // Scalars convert into each other. For example, the String "12" for a long gives 12L, and
        // the Integer 1 for a boolean gives true.
        if (value instanceof Number || value instanceof String || value instanceof Boolean || value instanceof Character) {
            Object scalar = convertScalar(value, boxed);
            // A null result means there is no scalar route, as for the String "ab" given to a
            // char. The value then tries the paths below.
            if (scalar != null) {
                return scalar;
            }
        }
        if (value instanceof String) {
            // A String holding a JSON object, given for a form class, is parsed into that class.
            // Text Gson cannot read as that type makes it throw.
            return GSON.fromJson((String) value, type);
        }
        // a module's own copy of a bean that the called module declares (a router type) goes
        // across as JSON, as a Map or List does
        if (value instanceof Map || value instanceof Collection || value instanceof IRouter) {
            try {
                return GSON.fromJson(GSON.toJsonTree(value), type);
            } catch (RuntimeException e) {
                // what JSON cannot carry (an activity in a share bean's entries) goes field by field
                if (value instanceof IRouter) {
                    return copyFields(value, raw);
                }
                // A Map or Collection that JSON cannot carry fails the call with Gson's exception.
                throw e;
            }
        }
        // Any other value, such as an Activity or a listener object, is passed unchanged, and
        // Method.invoke rejects it if its type does not fit.
        return value;
    }

    /** A new bean of the declared class with the values of the same-named fields of the given one. */
    private static Object copyFields(Object value, Class<?> raw) {
        try {
            // Needs a no-argument constructor on the declared class. Without one, the
            // ReflectiveOperationException becomes the IllegalArgumentException below.
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object out = constructor.newInstance();
            // Walks from the declared class up to, but not including, Object, so inherited fields
            // are filled too.
            for (Class<?> k = raw; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    // Static fields are left alone. The source field is found by name anywhere in
                    // the given object's class chain, and a field with no match keeps the
                    // constructor's value.
                    Field from = Modifier.isStatic(field.getModifiers()) ? null : findField(value.getClass(), field.getName());
                    if (from != null) {
                        from.setAccessible(true);
                        field.setAccessible(true);
                        // Each value is converted to the target field's generic type, so a nested
                        // bean or list is turned into the right type the same way.
                        field.set(out, convert(from.get(value), field.getGenericType()));
                    }
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(raw.getName() + " can not be made from " + value.getClass().getName(), e);
        }
    }

    private static Field findField(Class<?> k, String name) {
        for (; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object convertScalar(Object value, Class<?> boxed) {
        // String comes first, so a Boolean true gives "true" and a Double 2.0 gives "2.0".
        if (boxed == String.class) {
            return String.valueOf(value);
        }
        if (boxed == Boolean.class) {
            if (value instanceof Number) {
                // Any non-zero number is true, judged after intValue truncation, so 0.5 gives
                // false.
                return ((Number) value).intValue() != 0;
            }
            // Text is true only for "true", in any case, so "1" and "yes" give false.
            return Boolean.parseBoolean(value.toString().trim());
        }
        if (boxed == Character.class) {
            String s = value.toString();
            // Only one-character text becomes a char. Longer or empty text yields null.
            return s.length() == 1 ? s.charAt(0) : null;
        }
        if (!Number.class.isAssignableFrom(boxed)) {
            return null;
        }
        BigDecimal number;
        if (value instanceof Boolean) {
            number = ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        } else if (value instanceof Character) {
            number = BigDecimal.valueOf((Character) value);
        } else {
            // Text goes through BigDecimal after trimming, so "1e3" is 1000. Non-numeric text
            // throws NumberFormatException.
            number = new BigDecimal(value.toString().trim());
        }
        if (boxed == Integer.class) {
            // Narrowing follows BigDecimal's rules: fractions are dropped, and out-of-range values
            // keep their low bits, so 3000000000 as an int gives -1294967296.
            return number.intValue();
        } else if (boxed == Long.class) {
            return number.longValue();
        } else if (boxed == Double.class) {
            return number.doubleValue();
        } else if (boxed == Float.class) {
            return number.floatValue();
        } else if (boxed == Short.class) {
            return number.shortValue();
        } else if (boxed == Byte.class) {
            return number.byteValue();
        }
        // Other Number types, such as BigInteger, get null here, so convert tries its remaining
        // branches.
        return null;
    }

    /**
     * Gives the value for a missing parameter: null for any object type, otherwise false or a zero
     * of the primitive's own width, so reflection can unbox it.
     */
    private static Object defaultValue(Class<?> raw) {
        if (!raw.isPrimitive()) {
            return null;
        } else if (raw == boolean.class) {
            return false;
        } else if (raw == char.class) {
            return '\0';
        } else if (raw == long.class) {
            return 0L;
        } else if (raw == double.class) {
            return 0d;
        } else if (raw == float.class) {
            return 0f;
        } else if (raw == short.class) {
            return (short) 0;
        } else if (raw == byte.class) {
            return (byte) 0;
        }
        return 0;
    }

    private static Class<?> box(Class<?> raw) {
        if (!raw.isPrimitive()) {
            return raw;
        } else if (raw == int.class) {
            return Integer.class;
        } else if (raw == boolean.class) {
            return Boolean.class;
        } else if (raw == long.class) {
            return Long.class;
        } else if (raw == double.class) {
            return Double.class;
        } else if (raw == float.class) {
            return Float.class;
        } else if (raw == char.class) {
            return Character.class;
        } else if (raw == short.class) {
            return Short.class;
        } else if (raw == byte.class) {
            return Byte.class;
        }
        // Only void.class, a primitive that no parameter can have, reaches this line.
        return Void.class;
    }

    private static Class<?> rawClass(Type type) {
        // Reduces any reflected Type to a class for the VPromise, Application and scalar checks.
        // For example, a List of MyForumBean gives List, a T bounded by Number gives Number, and
        // an unbounded wildcard gives Object.
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            // A generic array such as T[] gives the array class of its component's raw class,
            // built through a zero-length array.
            return java.lang.reflect.Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length == 0 ? Object.class : rawClass(bounds[0]);
        }
        return Object.class;
    }
}
