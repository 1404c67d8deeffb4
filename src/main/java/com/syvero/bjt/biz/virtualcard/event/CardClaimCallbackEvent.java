/*
 * Empty marker class: an instance carries no data, only its type.
 */
package com.syvero.bjt.biz.virtualcard.event;

public class CardClaimCallbackEvent {
}
