/*
 * Declares only a model. Its three calls each take a DoAndCancelFollowInput and report a
 * DoAndCancelFollowBean through a ModelListener callback rather than an Observable.
 */
package com.syvero.trends.contract;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.trends.bean.DoAndCancelFollowInput;

public interface DoAndCancelFollowContract {

    interface Model {
        void checkFollow(DoAndCancelFollowInput input, ModelListener<DoAndCancelFollowBean> listener);

        void doFollow(DoAndCancelFollowInput input, ModelListener<DoAndCancelFollowBean> listener);

        void cancelFollow(DoAndCancelFollowInput input, ModelListener<DoAndCancelFollowBean> listener);
    }

}
