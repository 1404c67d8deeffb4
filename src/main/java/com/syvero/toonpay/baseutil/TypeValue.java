package com.syvero.toonpay.baseutil;

/**
 * A parameter value kept with its type in {@link UriParams}; callers only test for it.
 */
public class TypeValue {
}
