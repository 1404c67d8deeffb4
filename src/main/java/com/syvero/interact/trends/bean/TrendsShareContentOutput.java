package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * A shared content, as its link body shows it.
 */
public class TrendsShareContentOutput implements Serializable {
}
