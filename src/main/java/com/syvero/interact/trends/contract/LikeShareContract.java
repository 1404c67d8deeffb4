/*
 * Declares only the model side of liking and sharing: an rx call that likes or cancels a like,
 * taking an extra int type, and an rx call that fetches share info as a TNBShareContentItem.
 */
package com.syvero.interact.trends.contract;

import com.syvero.interact.trends.bean.GetShareInfoInput;
import com.syvero.interact.trends.bean.PraiseBean;
import com.syvero.interact.trends.bean.PraiseInput;
import com.syvero.interact.trends.bean.TNBShareContentItem;

import rx.Observable;

public interface LikeShareContract{

    interface Model {
        Observable<PraiseBean> doLikeAndCancel(PraiseInput praiseInput, int type);
        Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput getShareInfoInput);
    }


}
