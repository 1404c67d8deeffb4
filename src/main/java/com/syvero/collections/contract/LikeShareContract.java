/*
 * Declares a model that fetches share info for an input as an rx Observable that emits a
 * CollectionShareContentItem.
 */
package com.syvero.collections.contract;

import com.syvero.collections.bean.CollectionShareContentItem;
import com.syvero.collections.bean.GetShareInfoInput;

import rx.Observable;

public interface LikeShareContract {

    interface Model{

        Observable<CollectionShareContentItem> getShareInfo(GetShareInfoInput getShareInfoInput);

    }
}
