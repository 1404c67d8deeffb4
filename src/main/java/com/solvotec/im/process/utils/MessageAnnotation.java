/*
 * Runtime-retained, documented annotation for fields and methods carrying a messageName string,
 * defaulting to a single space, readable through reflection.
 */
package com.solvotec.im.process.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MessageAnnotation {
	public String messageName() default " ";
}
