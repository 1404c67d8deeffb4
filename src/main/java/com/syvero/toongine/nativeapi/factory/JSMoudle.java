/*
 * Runtime-retained class annotation that requires a module name; because it is @Inherited,
 * subclasses of an annotated class report it too.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSMoudle {
    /**
     * 模块名称
     */
    String name();
}
