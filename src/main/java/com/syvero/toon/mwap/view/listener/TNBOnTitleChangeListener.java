/*
 * Callback contract receiving the new title string whenever it changes.
 */
package com.syvero.toon.mwap.view.listener;

public interface TNBOnTitleChangeListener {

	/**
	 * 标题改变
	 * 
	 * @param title
	 */
	public void onTitleChange(String title);
}
