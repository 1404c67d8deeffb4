/*
 * Pairs a view that shows a list of SceneInfo and dismisses a loading state with a presenter that
 * initialises and loads that scene data.
 */
package com.syvero.toon.business.workbench.contact;

import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CreateCardContract {
    interface View extends BasePageContract.View {
        void showDataList(List<SceneInfo> list);

        void dismissLoading();
    }

    interface Presenter extends IBasePresenter {

        void initSceneData();
        void loadSceneData();
    }

}
