/*
 * Defines the message sent when a draft changes: an event type, the draft id, its feed id and
 * source, and a free-form data payload. The constants give the event type codes, the work states,
 * the keys used when data is a Map, and the action values stored under those keys.
 */
package com.syvero.trends.bean;

/**
 * 草稿 事件消息！
 * 
 */
public class EventDraftChange {

	/**
	 * 草稿的 工作状态
	 * 
	 */
	public static final byte WORK_STATE_WORK = 0x01;

	/**
	 * The other work state, paired with WORK_STATE_WORK.
	 */
	public static final byte WORK_STATE_FREE = 0x02;

	/************* 事件类型 Start **************************************************************************/
	/************* 事件类型 Start **************************************************************************/
	/**
	 * 1.草稿已添加到数据库
	 */
	public static final byte EVENT_TYPE_ADD_DRAFT_DB = 0x01;

	/**
	 * 2. 通知更新 UI 。
	 */
	public static final byte EVENT_TYPE_UPDATE_UI = 0x02;
	// 3.草稿的 work 状态
	public static final byte EVENT_TYPE_WORK_STATE = 0x03;
	// 7.重新发送草稿
	public static final byte EVENT_TYPE_RESEND = 0x07;
	// 8.草稿已删除
	public static final byte EVENT_TYPE_DELETE = 0x08;

	// 9 草稿发送 成功
	public static final byte EVENT_TYPE_SEND_SUCCESS = 0x09;

	// 10 草稿发送 失败
	public static final byte EVENT_TYPE_SEND_FAIL = 10;

	/************* 事件类型 End **************************************************************************/
	/************* 事件类型 End **************************************************************************/

	/**
	 * Map 数据中草稿工作状态的 key
	 */
	public static final String MAP_KEY_WORK_STATE = "draftWorkState";

	/**
	 * Key for the action value in a Map payload; that value is one of the ACTION_ constants below.
	 */
	public static final String MAP_KEY_ACTION = "action";

	public static final String MAP_KEY_DATA = "data";

	/**
	 * Map 数据中 action 的取值
	 */
	public static final byte ACTION_SEND_SUCCESS = 127;

	/**
	 * The action values count down from 127, the largest value a byte can hold: 126 here, then 124
	 * and 125 below.
	 */
	public static final byte ACTION_SEND_FAIL = 126;

	public static final byte ACTION_RESEND = 124;

	public static final byte ACTION_ADD_TO_UI = 125;

	private String draftId;
	private byte eventType;
	/**
	 * Untyped payload; the receiver must cast it to whatever the sender stored, such as the Map
	 * keyed by the constants above.
	 */
	private Object data;
	private String feedId;
	private int source;

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	@Override
	public String toString() {
		return "EventDraftChange{" +
				"draftId='" + draftId + '\'' +
				", eventType=" + eventType +
				", feedId='" + feedId + '\'' +
				", source=" + source +
				", data=" + data +
				'}';
	}
}
