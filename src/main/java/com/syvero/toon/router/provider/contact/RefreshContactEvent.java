/*
 * Defines an empty class whose instances carry no data, only their type.
 */
package com.syvero.toon.router.provider.contact;

public class RefreshContactEvent {
}
