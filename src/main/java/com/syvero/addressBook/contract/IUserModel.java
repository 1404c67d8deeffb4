/*
 * Looks up user ids for a list of mobile numbers under a calling code, either through a listener
 * callback or as an Observable list of outputs.
 */
package com.syvero.addressBook.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

import rx.Observable;

public interface IUserModel {

    void getUserIdByMobile(String callingCode, List<String> mobiles, String messageId, ToonModelListener listener);
    Observable<List<TNPUserGetUserIdByMobileOutput>>
    getUserIdByMobile(String callingCode, List<String> mobiles, String messageId);
}
