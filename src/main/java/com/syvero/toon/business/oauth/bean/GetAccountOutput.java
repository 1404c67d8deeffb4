/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.syvero.toon.business.oauth.bean;

public class GetAccountOutput {
}
