/*
 * Callback pair that reports whether a key sync succeeded or failed; the interface is marked
 * deprecated.
 */
package com.syvero.doorguard.manager.interfaces;

@Deprecated
public interface OnSynKeyListener {

	/**
	 * 同步成功返回
	 */
	 void onSyncSuccessed();
	 
	 /**
	  * 同步失败返回
	  */
	 void onSyncFailed();
}
