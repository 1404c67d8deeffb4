/*
 * Declares the contract for the recommended and surrounding group lists. The presenter fetches
 * each data set and drives location lookup through a Handler. The view is told of success or
 * failure separately for each data set, and receives the finished list through showData. The model
 * fetches groups from an input form and reports through a ModelListener.
 */
package com.syvero.interestgroup.contract;

import android.os.Handler;

import com.syvero.interestgroup.bean.TNPInterestGroupsInputForm;
import com.syvero.interestgroup.bean.TNPInterestGroupsList;
import com.syvero.interestgroup.view.InterestGroupFragment;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.List;

public interface InterestGroupRecommendContract {
    interface View extends IBaseExtraView<Presenter> {

        /**
         * Recommend and surround results have separate success and failure callbacks, so the view
         * can tell which load finished.
         */
        public void getRecommendDataSuccess();
        public void getSurroundDataSuccess();

        public void getRecommendDataFail();
        public void getSurroundDataFail();
        public void flush();
        public void showData(List<TNPInterestGroupInfo> interestGroupBeans);
    }

    interface Presenter extends IBasePresenter {

        public void getRecommendData();
        public void getSurroundData();
        /**
         * The Handler is supplied by the caller rather than created by the presenter.
         */
        public void getLoaction(Handler mHandler);
        /**
         * Takes the fragment's IGType together with an int code and the caller's Handler.
         */
        public void loadData(InterestGroupFragment.IGType igType, int initLocation, Handler mHandler);
    }

    interface Model {
        void obtainInterestGroups(TNPInterestGroupsInputForm inputForm, ModelListener<TNPInterestGroupsList> listener);
    }
}
