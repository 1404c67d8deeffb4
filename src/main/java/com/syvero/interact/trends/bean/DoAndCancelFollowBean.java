package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a comment sent from the comment screen.
 */
public class DoAndCancelFollowBean implements Serializable {
}
