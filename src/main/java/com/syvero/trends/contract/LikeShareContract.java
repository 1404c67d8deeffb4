/*
 * Declares only a model whose three calls each return an RxJava Observable: a PraiseBean for a
 * like toggle, a TNBShareContentItem for share info, and a String after share completion.
 */
package com.syvero.trends.contract;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.bean.ShareCompleteInput;

import rx.Observable;

public interface LikeShareContract {
    public interface Model {
        Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int position);

        Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput input);

        Observable<String> getShareCompleteInfo(ShareCompleteInput input);
    }
}
