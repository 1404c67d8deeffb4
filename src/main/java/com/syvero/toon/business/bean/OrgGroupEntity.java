/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.syvero.toon.business.bean;

public class OrgGroupEntity {
}
