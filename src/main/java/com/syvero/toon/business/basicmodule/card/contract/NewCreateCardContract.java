/*
 * Declares the roles for creating a new card in a scene. The presenter fetches scene data for a
 * card and scene id, and updates the View's icons, button, subtitle hint and scene id. It checks
 * the six input values and stores them locally, then creates the card through the Model's
 * createCard Observable. onSceneIdError and showOneButtonNoticeDialog let it report failures on
 * screen.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface NewCreateCardContract {
	interface View extends IBaseExtraView{

        /**
         * 显示lcn图标
         */
        void setIcons(List<String> urlList, int selectedIndex);

        /**
         * Exposes the Android Context, so the presenter can start screens or read resources
         * without holding an Activity.
         */
        Context getContext();

        void changeButtonText(String str);

        /**
         * Takes no argument, so this only ever enables the button; changeButtonText changes only
         * its label.
         */
        void setButtonEnable();
		
		void onBackPressed();

        void setSceneId(String sceneId);

        void showOneButtonNoticeDialog(String title, String message);

        /**
         * Called when the scene id cannot be used, so the View decides how to leave or recover.
         */
        void onSceneIdError();

        void showPopWindowChangeIcon();

        void updateSubtitleHint(String hint);


    }
	
	interface Presenter extends IBasePresenter{

        void getSceneDataFromNet(String cardId, String sceneId);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void sendSensorData();

		/**
		 * checkCard and setCardDataToDB take the same six values in the same order, so one set of
		 * inputs can be checked and then stored.
		 */
		void checkCard(String name, String birthday, String nation, String tag, String city, String mobile);

        void setCardDataToDB(String name, String birthday, String nation, String tag, String city, String mobile);


    }

	interface Model {
        Observable<TNPCardCreateResult> createCard(TNPCardInputForm param);

    }
}
