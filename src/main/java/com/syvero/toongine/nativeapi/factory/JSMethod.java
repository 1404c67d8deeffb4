/*
 * Marks a method with a runtime-retained annotation that reflection can read. The optional alias
 * string defaults to "_" when not given.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * 方法别名，默认为 "_"
     */
    String alias() default "_";
}
