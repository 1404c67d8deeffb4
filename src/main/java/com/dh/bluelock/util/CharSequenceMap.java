package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * Shared text values by name, for TicketCodec.
 */
final class CharSequenceMap extends HashMap<CharSequence, CharSequence> {
}
