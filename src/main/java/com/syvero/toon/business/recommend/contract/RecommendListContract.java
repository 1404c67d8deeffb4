/*
 * Declares the recommend list screen's presenter and view: the presenter loads, adds, updates and
 * deletes TNPRecommendOutput items, and the view shows them or a no-data state and hands its
 * current list back.
 */
package com.syvero.toon.business.recommend.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.TNPRecommendOutput;

import java.util.List;

public interface RecommendListContract {
    interface Presenter extends IBasePresenter{
        void getRecommendData();
        void addRecommendClick();
        void completeRecommend();
        void deleteRecommend(int position, TNPRecommendOutput recommendOutput);
        /**
         * Takes the same arguments as AdapterView.OnItemClickListener.onItemClick, so a view can
         * forward its clicks unchanged.
         */
        void setOnItemClickListener(AdapterView<?> parent, android.view.View view, final int position, long id);
        void updateRecommendation(TNPRecommendOutput recommendOutput);
    }

    interface View extends IBaseExtraView<Presenter>{
        void setData(List<TNPRecommendOutput> data);
        void showToast(String toastMessage);
        void setRightButtonVisible(boolean isVisible);
        void setNoDataView();
        void setDataView();
        List<TNPRecommendOutput> getCurrentDataList();
    }

    interface Model{

    }
}
