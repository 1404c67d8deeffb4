/*
 * Per-feed result pairing a red-dot prompting status with the feedId, the id of the last sending
 * feed and a message count.
 */
package com.syvero.interact.trends.bean;

public class TrendsPromptingOutput {
	/**
     * 0表示无红点提示，1表示有红点提示
     */
    private Integer promptingStatus;
	private String feedId;
	private String lastSendFeedId;
	/**
	 * msgCount is a primitive and reads 0 when unset, while promptingStatus is an Integer that
	 * stays null until set.
	 */
	private int msgCount;
	
	
    public String getLastSendFeedId() {
		return lastSendFeedId;
	}

	public void setLastSendFeedId(String lastSendFeedId) {
		this.lastSendFeedId = lastSendFeedId;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	/**
     * 0表示无红点提示，1表示有红点提示
     */
    public Integer getPromptingStatus() {
        return promptingStatus;
    }

    /**
     * Because the status is boxed, a caller comparing it to 1 must allow for null.
     */
    public void setPromptingStatus(Integer promptingStatus) {
        this.promptingStatus = promptingStatus;
    }

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
    
    
}
