/*
 * Empty marker event with no fields; its class is its only content.
 */
package com.syvero.trends.module.event;

public final class ActivityFinishEvent {
}
