package com.syvero.trends.bean;

/**
 * Request of the cards recommended in the trends feed.
 */
public class RecommendInput {
}
