package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a like or unlike of a post.
 */
public class PraiseBean implements Serializable {
}
