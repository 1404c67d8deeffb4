package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * A card whose posts I do not follow or who may not see mine, as the privacy lists show it.
 */
public class AllowFollowBean implements Serializable {
}
