/*
 * Holds the chat mode sent when asking IAppProvider.getListInputPanelApp for input-panel apps; the
 * mode is a String, not an int.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetInputPanelAppInput  implements Serializable {
	/**
	 * 0对公众img   1对公众文字   2自己img  3自己文字   4对toon输入框app    5对应用输入框app
	 */
	private	String	chatMode;

	public String getChatMode() {
		return chatMode;
	}

	public void setChatMode(String chatMode) {
		this.chatMode = chatMode;
	}
}
