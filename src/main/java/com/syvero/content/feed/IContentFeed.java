package com.syvero.content.feed;

/**
 * 用户操作者的领域抽象
 *
 */

public interface IContentFeed {

}
