package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Asks for the like and comment counts of shared items.
 */
public class GetLikeCommentCountListInputForm implements Serializable {
}
