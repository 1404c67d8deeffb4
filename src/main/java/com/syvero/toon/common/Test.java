/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvero.toon.common;

public class Test {
}
