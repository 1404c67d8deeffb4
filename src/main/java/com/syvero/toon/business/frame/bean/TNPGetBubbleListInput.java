/*
 * Request input holding the list of prompting ids, stored and returned as given.
 */
package com.syvero.toon.business.frame.bean;

import java.util.List;

public class TNPGetBubbleListInput {
	private List<Long> promptingIdList;

	public List<Long> getPromptingIdList() {
		return promptingIdList;
	}

	public void setPromptingIdList(List<Long> promptingIdList) {
		this.promptingIdList = promptingIdList;
	}
}
