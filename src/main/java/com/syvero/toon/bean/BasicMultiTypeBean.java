/*
 * Single-method contract letting a bean report its view type as a string.
 */
package com.syvero.toon.bean;

public interface BasicMultiTypeBean {

    String getViewType();
}
