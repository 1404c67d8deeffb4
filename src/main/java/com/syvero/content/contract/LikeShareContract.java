/*
 * Model side of liking and sharing: doLikeAndCancel takes a PraiseInput with an int actionType,
 * and getShareInfo returns an Observable of TNBShareContentItem.
 */
package com.syvero.content.contract;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.PraiseInput;
import com.syvero.content.bean.TNBShareContentItem;

import rx.Observable;

public interface LikeShareContract {

    interface Model {
        Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int actionType);

        Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput input);
    }

}
