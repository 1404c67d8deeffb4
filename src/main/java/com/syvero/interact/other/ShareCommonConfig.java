/*
 * Adds integer share-source codes 8 to 11 for this module's content types to the base share
 * config.
 */
package com.syvero.interact.other;

public class ShareCommonConfig extends com.syvero.toon.third.share.configs.ShareCommonConfig {

	/**
	 * 闲置分享
	 */
	public final static int SHARE_SOURCE_THINGS = 8;
	/**
	 * 话题分享
	 */
	public final static int SHARE_SOURCE_SUBJECTS = 9;
	/**
	 * 专题分享
	 */
	public final static int SHARE_SOURCE_SPECIAL = 10;

	/**
	 * 新闻分享
	 */
	public final static int SHARE_SOURCE_NEWS = 11;

}
