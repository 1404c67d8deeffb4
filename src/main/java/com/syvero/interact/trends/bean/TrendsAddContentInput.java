package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * A new post: its title and body blocks.
 */
public class TrendsAddContentInput implements Serializable {
}
