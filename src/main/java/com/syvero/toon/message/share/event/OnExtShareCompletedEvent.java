package com.syvero.toon.message.share.event;

/**
 * Sent on RxBus when a share from another app has been sent into a chat.
 */
public class OnExtShareCompletedEvent {
}
