/*
 * Pairs a view and a presenter for picking a forum category. Unlike most contracts here, it builds
 * on IBaseView and types the presenter to its view. initData fills the view with
 * TNPSubscribeCategory entries, onNextPressed acts on the selection, and the view also exposes its
 * Activity.
 */
package com.syvero.forum.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.List;

public interface ForumCategoryContract {

    interface View extends IBaseView<Presenter> {
        String getSelectedCategory();

        void setDataList(List<TNPSubscribeCategory> tnpSubscribeCategoryList);

        Activity getActivity();
    }

    interface Presenter extends IBasePresenter<View> {
        void onNextPressed();

        void initData();
    }

    interface Model {

    }
}
