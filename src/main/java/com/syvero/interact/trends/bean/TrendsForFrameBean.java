package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * The picture strip of a card's posts on its profile.
 */
public class TrendsForFrameBean implements Serializable {
}
