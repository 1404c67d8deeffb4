/*
 * Declares an empty class with no fields or methods.
 */
package com.syvero.interact.bean;

public class InteractMainTabInput {
}
