package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a like, share or delete of a shared item.
 */
public class DoLikeAndShareResult implements Serializable {
}
