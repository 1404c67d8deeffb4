/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPIntegralBean {
}
