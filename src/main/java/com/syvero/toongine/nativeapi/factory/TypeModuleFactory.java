/*
 * Scans a module class once in the constructor and fills an ordered map from exposed names to
 * MethodInvoker objects. getMethods lists the names, and getMethodInvoker looks one up, returning
 * null for an unknown name.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the {@link JSMethod} methods of a module class. Each is offered to the page under
 * "module.alias" (the {@link JSMoudle} name and the alias, or the method name when the alias is
 * the default "_"), since several modules use the same alias.
 */
public class TypeModuleFactory<T extends TNModule> {

    private static final String DEFAULT_ALIAS = "_";

    private final Map<String, Invoker> methodMap = new LinkedHashMap<>();

    public TypeModuleFactory(Class<T> clazz) {
        JSMoudle module = clazz.getAnnotation(JSMoudle.class);
        String prefix = module != null ? module.name() + "." : "";
        // getMethods includes inherited public methods and gives them in no set order, so when two
        // annotated methods get the same name, the one met last replaces the other.
        for (Method method : clazz.getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod != null) {
                String alias = DEFAULT_ALIAS.equals(jsMethod.alias()) ? method.getName() : jsMethod.alias();
                methodMap.put(prefix + alias, new MethodInvoker(method));
            }
        }
    }

    public String[] getMethods() {
        return methodMap.keySet().toArray(new String[0]);
    }

    public Invoker getMethodInvoker(String name) {
        return methodMap.get(name);
    }
}
