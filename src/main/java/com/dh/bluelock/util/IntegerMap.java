package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * Cache of integer values by name, for TicketCodec.
 */
final class IntegerMap extends HashMap<String, Integer> {
}
