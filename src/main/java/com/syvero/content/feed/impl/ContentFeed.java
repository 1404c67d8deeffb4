/*
 * Makes the stored Feed entity usable as an IContentFeed, adding no members of its own.
 */
package com.syvero.content.feed.impl;

import com.syvero.content.feed.IContentFeed;
import com.syvero.db.dao.entity.Feed;

public class ContentFeed extends Feed implements IContentFeed{

}
