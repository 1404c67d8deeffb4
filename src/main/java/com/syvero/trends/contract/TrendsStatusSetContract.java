/*
 * Declares the MVP contract for a trends status settings screen. The Model reads and updates
 * status flags and adds, lists or removes entries in an allow-follow list. The Presenter starts
 * from an Intent and saves, while the View shows AllowFollowBean lists through an
 * OnTrendsStatusSetListener.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.AllowFollowBean;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.GetTrendsStatusInput;
import com.syvero.interact.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.listener.OnTrendsStatusSetListener;

import java.util.List;

import rx.Observable;

public interface TrendsStatusSetContract {

    interface View extends IBaseExtraView<Presenter> {
        Activity getCurrentActivity();

        void showLoadDialog();

        void dismissLoadDialog();

        void updateNickname();

        void setListener(OnTrendsStatusSetListener listener);

        /**
         * Each list is paired with a String type.
         */
        void updateList(List<AllowFollowBean> list, String type);
    }

    interface Presenter extends IBasePresenter {
        void init(Intent intent);

        void save();

        void updateAllNickname(LinearLayoutManager layoutManager);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        /**
         * The four status calls each emit a plain String rather than a typed bean.
         */
        Observable<String> getTrendsStatus(GetTrendsStatusInput input);

        Observable<String> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input);

        Observable<String> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input);

        Observable<String> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input);

        /**
         * Each allow-follow call takes an extra int alongside its input: allowFollowType,
         * currentItemType or tag.
         */
        Observable<GetFeedNotAllowFollowBean> getAllowFollow(GetFeedNotAllowFollowInput input, int allowFollowType);

        Observable<UpdateCardTrendsStatusBean> addAllowFollow(AddFeedNotAllowFollowInput input, int currentItemType);

        Observable<UpdateCardTrendsStatusBean> deleteAllowFollow(DeleteFeedNotALlowFollowInput input, int tag);
    }
}
