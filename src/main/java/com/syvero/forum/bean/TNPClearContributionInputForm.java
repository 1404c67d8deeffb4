/*
 * Serializable type with no fields, so an instance carries nothing but its class.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPClearContributionInputForm implements Serializable {
}
