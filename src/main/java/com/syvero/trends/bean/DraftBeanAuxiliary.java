/*
 * Wraps a stored draft for the send queue. The constructor checks the draft and parses its JSON
 * content into a TrendsAddContentInput, and it marks the wrapper STATE_ILLEGAL when either step
 * fails. Callers then set priority and state through the setters, and getInput returns the parsed
 * request body.
 */
package com.syvero.trends.bean;

import android.text.TextUtils;

import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

/**
 * 草稿数据库实体类的 辅助类，用来修饰 草稿数据库实体。 为了发送队列能知道草稿的工作状态和 优先级，而且还能方便的拿到 input类 实体。
 * 
 */
public class DraftBeanAuxiliary {

	// 此草稿非法 因为草稿 （1.source有误 2.uuid 为空 3.草稿内容解析失败或者 草稿的详情内容为空）
	public static final byte STATE_ILLEGAL = -1;

	// 其他情况
	public static final byte STATE_OTHER = 0;

	// 此草稿正在被发送
	public static final byte STATE_SENDING = 1;

	/**
	 * Static accessor that returns the same -1 as STATE_ILLEGAL.
	 */
	public static byte getStateIllegal() {
		return STATE_ILLEGAL;
	}

	/**
	 * 草稿的优先级
	 */
	private byte priority;
	/**
	 * 草稿库里面的 实体
	 */
	private DraftsPublishBean draft;
	/**
	 * 草稿 提交http 请求时候的 input 参数，由草稿内容解析得到
	 */
	private TrendsAddContentInput input;
	/**
	 * 此草稿的状态，发送队列根据草稿的状态进行工作
	 */
	private byte state;

	/**
	 * 解析草稿内容，草稿不合法时把 state 置为 STATE_ILLEGAL
	 */
	public DraftBeanAuxiliary(DraftsPublishBean draft) {
		this.draft = draft;

		// 验证草稿的source类型
		boolean verify = verify(draft);
		if (verify) {
			if (draft != null) {
				input = JsonConversionUtil.fromJson(draft.getContent(), TrendsAddContentInput.class);
			}
			// A parse result that is null, or one whose detail content list is null or empty,
			// counts as illegal; otherwise state keeps its default of 0, which is STATE_OTHER.
			boolean problem = input == null || input.getDetailContent() == null || input.getDetailContent().size() <= 0;
			if (problem) {
				state = STATE_ILLEGAL;
			}
		} else {
			state = STATE_ILLEGAL;
		}

	}

	public byte getPriority() {
		return priority;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public DraftsPublishBean getDraft() {
		return draft;
	}

	public TrendsAddContentInput getInput() {
		return input;
	}

	/**
	 * 验证草稿的来源类型
	 * 
	 * @return true 为 正确, false 为 不正确
	 */
	private boolean verify(DraftsPublishBean draft) {
		boolean temp = true;
		if (draft != null) {
			if (TextUtils.isEmpty(draft.getBackup()) || TextUtils.isEmpty(draft.getContent())
					|| TextUtils.isEmpty(draft.getUuid())) {
				return false;
			}
		} else {
			return false;
		}
		int source;
		try {
			source = Integer.parseInt(draft.getBackup());
			// Only the source values 0, 2 and -1 pass. A backup of "2" is accepted and "1" gives
			// false. "abc" throws NumberFormatException, whose stack trace is printed before the
			// method returns false.
			if (0 != source && 2 != source && -1 != source) {
				temp = false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			temp = false;
		}
		return temp;
	}
}
