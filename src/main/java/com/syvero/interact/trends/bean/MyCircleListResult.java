package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * A page of my circle (shared items).
 */
public class MyCircleListResult implements Serializable {
}
