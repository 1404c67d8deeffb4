/*
 * Holds counts, feed ids, a last update time and a list of MessageListItem entries. Here count and
 * msgCount are primitive ints, so they read 0 rather than null when never set. lastUpdateTime is a
 * String, whereas CirclePrompting keeps fields with the same names as Integer and Long.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class MessageListBean {
	private int count;
	private String feedId;
	private String lastSendFeedId;
	private String lastUpdateTime;
	private int msgCount;
	private List<MessageListItem> msgList;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public String getLastSendFeedId() {
		return lastSendFeedId;
	}
	public void setLastSendFeedId(String lastSendFeedId) {
		this.lastSendFeedId = lastSendFeedId;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public List<MessageListItem> getMsgList() {
		return msgList;
	}
	public void setMsgList(List<MessageListItem> msgList) {
		this.msgList = msgList;
	}
}
