/*
 * Handles the card deletion screen: it opens the created-groups screen for a card id and closes
 * its own activity when a result with code 14 comes back.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.card.router.GroupModuleRouter;
import com.syvero.toon.business.basicmodule.card.contract.CardDeleteContract;

public class CardDeletePresenter implements CardDeleteContract.Presenter {

    private static final int ClOSE_VIEW = 14;

    private CardDeleteContract.View mView;

    public CardDeletePresenter(CardDeleteContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
    }

    @Override
    public void openMyCreateGroup(String cardId) {
        new GroupModuleRouter().openMyCreatedGroupsActivity(mView.getContext(),"fromTypeLayout",cardId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored, and only result code ClOSE_VIEW (14) finishes the screen;
        // this needs the view's context to be an Activity.
        if (resultCode == ClOSE_VIEW){
            //关闭当前页面
            ((Activity)mView.getContext()).finish();
        }
    }
}
