package com.syvero.toon.bean.rxevent;

/**
 * Asks the main screen to register its contacts change monitor again; carries no data.
 */
public class ResetContactsMonitorEvent {
}
