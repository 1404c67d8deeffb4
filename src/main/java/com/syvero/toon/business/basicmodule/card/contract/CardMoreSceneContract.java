/*
 * Declares the roles for listing more scenes to create a card in. The presenter reads scenes from
 * the Model's synchronous getSenceInfo and shows them with showDataList. It starts creation for a
 * chosen scene and takes the result back in onActivityResult.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CardMoreSceneContract {
    interface View extends IBaseExtraView {
        void showDataList(List<SceneInfo> sceneList);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Registers for refresh notices, so the list can be reloaded when it changes elsewhere.
         */
        void setRefreshReceiver();

        void getSceneData();

        void openCreateCard(String sceneId);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        /**
         * Takes an int type and returns a plain list rather than an Observable.
         */
        List<SceneInfo> getSenceInfo(int type);
    }
}
