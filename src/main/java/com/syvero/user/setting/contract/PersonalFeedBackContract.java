/*
 * Groups the view, model and presenter interfaces of a feedback screen. The presenter fills the
 * view with question types and image lists, and the model sends one feedback input, returning an
 * rx Observable of the output.
 */
package com.syvero.user.setting.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.ReportImageSource;
import com.syvero.user.common.tnp.TNPUserFeedBackInput;
import com.syvero.user.common.tnp.TNPUserFeedBackOutput;
import com.syvero.user.setting.bean.FeedBackQuestionBean;

import java.util.List;

import rx.Observable;

public interface PersonalFeedBackContract {
    public interface View extends IBaseExtraView<Presenter> {
        void showQuestionType(List<FeedBackQuestionBean> list);

        void showImageData(List<ReportImageSource> imageList);
    }


    public interface Model {
        Observable<TNPUserFeedBackOutput> saveFeedBack(TNPUserFeedBackInput input);
    }

    public interface Presenter extends IBasePresenter {
        void initData();

        void commitData(String feedBackType, String content, boolean isBabyMode);

        /**
         * Mirrors the Android activity-result callback, so the view can pass the request code,
         * result code and intent straight to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
