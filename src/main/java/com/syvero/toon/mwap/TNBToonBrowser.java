/*
 * Process-wide holder for the web view now in use and the one before it.
 */
package com.syvero.toon.mwap;

import com.syvero.toon.mwap.view.TNBWebView;

public class TNBToonBrowser {

	/**
	 * volatile is needed so the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private volatile static TNBToonBrowser instance;
	
	private TNBWebView currentwebview;
	
	private TNBWebView previousWebview;
	
	private TNBToonBrowser(){
		
	}

	public static TNBToonBrowser getInstance() {
		if (instance == null) {
			synchronized (TNBToonBrowser.class) {
				if (instance == null) {
					instance = new TNBToonBrowser();
				}
			}
		}
		return instance;
	}
	
	public TNBWebView getCurrentwebview() {
		return currentwebview;
	}

	public void setCurrentwebview(TNBWebView currentwebview) {
		// On the first set, both previous and current become the new view; after that, previous
		// takes the old current. Example: set A, then B, gives current B and previous A.
		if (this.currentwebview == null) {
			this.previousWebview = currentwebview;
		} else {
			this.previousWebview = this.currentwebview;
		}
		this.currentwebview = currentwebview;
	}
	public void release(){
		this.currentwebview = null;
		this.previousWebview = null;
	}
	
}
