/*
 * Empty type with no fields or methods.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgCardListForm {
}
