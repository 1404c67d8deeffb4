package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of deleting a shared content.
 */
public class DeleteShareContentOutput implements Serializable {
}
