package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of changing a card's trends privacy setting.
 */
public class UpdateCardTrendsStatusBean implements Serializable {
}
