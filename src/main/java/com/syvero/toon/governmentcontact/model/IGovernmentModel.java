/*
 * Declares the asynchronous operations on government units, search, call records and guest-book
 * messages, each returning an rx Observable that the caller subscribes to.
 * GovernmentAddUnitListPresenter subscribes to queryPrimaryUnits and addPrimaryUnit on the io
 * scheduler and observes their results on the main thread.
 */
package com.syvero.toon.governmentcontact.model;

import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchOutput;

import rx.Observable;

/**
 *政务号model操作管理接口
 */

public interface IGovernmentModel {

	Observable<GovernmentUnitSearchOutput> searchPrimaryUnits(GovernmentUnitSearchInput input);

	Observable<GovernmentUnitOutput> queryAddedPrimaryUnits(GovernmentUnitInput input);

	Observable<GovernmentUnitOutput> queryPrimaryUnits(GovernmentUnitInput input);

	/**
	 * Emits an untyped Object; the presenter ignores the value and treats onNext as success and
	 * onError as failure.
	 */
	Observable<Object> addPrimaryUnit(GovernmentOrgInput input);
	
	Observable<Object> deletePrimaryUnit(GovernmentOrgInput input);

	Observable<Object> addCallRecord(GovernmentCallRecordBean input);
	
    Observable<GovernmentSearchOutput>  search(GovernmentSearchInput input);

	Observable<GovernmentOrgOutput> getUnitList(GovernmentOrgInput input);

	Observable<Object> leaveMessage(GovernmentGuestBookBean input);
}
