package com.syvero.contact.bean;

/**
 * Tells the contact home that the red points (unread phone contacts) changed.
 */
public class RefreshRedPointEvent {
}
