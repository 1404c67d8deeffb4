/*
 * Defines the view, presenter and model roles for a pull-to-refresh list of InformationTopicBean
 * items. The presenter offers a refresh and a load keyed by a descTime string. The model turns an
 * InformationTopicInput into an Observable of InformationTopicOutput.
 */
package com.syvero.trends.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.bean.InformationTopicInput;
import com.syvero.trends.bean.InformationTopicOutput;

import java.util.List;

import rx.Observable;

public interface InformationContract {
    /**
     * This View does not extend IBaseView, so it carries only the five list methods declared here.
     */
    interface View {
        void refreshInformationView(List<InformationTopicBean> informationTopicList);

        void loadMoreInfo(List<InformationTopicBean> informationTopicList);

        void complete(boolean tag);

        void setPullDownEnable(boolean enbale);

        void setPullUpEnable(boolean enbale);
    }

    interface Presenter extends IBasePresenter<View> {

        void refreshInformationData(String entryType);

        void loadInformationData(String descTime, String entryType);
    }

    interface Model {
        Observable<InformationTopicOutput> getInformationList(InformationTopicInput input);
    }
}
