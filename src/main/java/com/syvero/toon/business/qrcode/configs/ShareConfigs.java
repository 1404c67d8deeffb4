/*
 * Declares no members, so it carries no values or behaviour.
 */
package com.syvero.toon.business.qrcode.configs;

public class ShareConfigs {

}
