package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Answer of publishing a thing.
 */
public class ThingAddResult implements Serializable {
}
