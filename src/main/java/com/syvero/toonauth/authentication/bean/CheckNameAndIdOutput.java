/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.syvero.toonauth.authentication.bean;

public class CheckNameAndIdOutput {
}
