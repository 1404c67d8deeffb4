/*
 * Contract for fetching the app config list from the server as an Observable.
 */
package com.syvero.configcenter.contract;

import com.syvero.configcenter.bean.TNPConfigCenterOutput;

import rx.Observable;

public interface IConfigCenterNetworkModel {
    Observable<TNPConfigCenterOutput> getListAppConfig();
}
