/*
 * Wraps a list of feed id Strings; the setter keeps the given reference, so later changes to the
 * list show through.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPOrgGetCommunicateInput {
	private List<String> feedIDList;

	public List<String> getFeedIDList() {
		return feedIDList;
	}

	public void setFeedIDList(List<String> feedIDList) {
		this.feedIDList = feedIDList;
	}
}
