package com.syvero.trends.bean;

/**
 * One card recommended to the reader in the trends feed.
 */
public class RecommendBean {
}
