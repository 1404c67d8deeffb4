/*
 * Adds nothing to Feed; it gives GroupFeed and TNPStaffCardItem a shared parent type in this
 * package.
 */
package com.syvero.toon.router.provider.feed;

public class TNPFeed extends Feed {
}
