/*
 * Defines presenter, model and view interfaces for setting a chat background from a chosen or
 * captured picture. The presenter handles permission results, activity results and Bundle state
 * saving and restoring. The model stores, reads and deletes backgrounds. The view only shows and
 * hides a loading dialog.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;

import java.util.List;

public interface ChatSetBackgroundContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * Pairs with saveInstanceState. Whatever is written to outState there is read back here
         * from savedInstanceState.
         */
        void getInstanceState(Bundle savedInstanceState);

        /**
         * Gets the list of permission names that were granted; onPermissionDenied gets the denied
         * ones.
         */
        void onPermissionGranted(List<String> list);

        void onChoosePic();

        void onTakePic();

        void onPermissionDenied(List<String> list);

        void resetBackground();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void saveInstanceState(Bundle outState);
    }

    interface Model {

        /**
         * Deletion is keyed by feedId, myFeedId and convertType, while getChatBackground looks up
         * by feedId alone.
         */
        void deleteChatBackground(String feedId, String myFeedId, int convertType);

        void addOrUpdateChatBackground(ChatBackgroundBean chatBackgroundBean);

        String getChatBackground(String feedId);
    }

    interface View extends IBaseView<Presenter> {

        void showSetBgLoadingDialog(String msg);

        void cancelSetBgLoadingDialog();
    }
}
