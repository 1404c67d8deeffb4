/*
 * Event carrying a click type meant to be TAB_CLICK (1) or TAB_DOUBLE_CLICK (2); the constructor
 * does not check it.
 */
package com.syvero.trends.module.event;

public final class TabClickEvent {
	public static final int TAB_CLICK = 1;
	public static final int TAB_DOUBLE_CLICK = 2;
	public final int clickType;

	public TabClickEvent(int clickType) {
		this.clickType = clickType;
	}
}
