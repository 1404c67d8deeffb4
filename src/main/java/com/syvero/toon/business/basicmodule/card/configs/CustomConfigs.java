/*
 * Holds a single float constant, 16, for code that needs this fixed value by name.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class CustomConfigs {

    public static final float DIMEN_16 = 16;

}
