/*
 * Mutable link name, address and icon fields, each starting as an empty string.
 */
package com.syvero.link.util;

/**
 * Set default value
 */
public class LinkInfo {
    public String linkName = "";
    public String linkAddress = "";
    public String linkIconImage = "";

}
