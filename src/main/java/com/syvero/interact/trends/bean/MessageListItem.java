package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * One notice of my messages: a like or a comment on my post.
 */
public class MessageListItem implements Serializable {
}
