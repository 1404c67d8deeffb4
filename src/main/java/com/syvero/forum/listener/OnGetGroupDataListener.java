/*
 * Callback pair that delivers a GroupContentListOutput through onNext or a Throwable through
 * onError.
 */
package com.syvero.forum.listener;

import com.syvero.forum.bean.GroupContentListOutput;

public interface OnGetGroupDataListener {

	void onNext(GroupContentListOutput groupContentListOutput);

	void onError(Throwable e);
}
