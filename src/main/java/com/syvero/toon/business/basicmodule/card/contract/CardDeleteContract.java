/*
 * Pairs the delete-card view with its presenter. The presenter opens the card's created groups and
 * receives activity results, so it can act when that screen returns.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * 删除名片: the screen links to the groups the card created, which must go before the card.
 */
public interface CardDeleteContract {
    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter {
        void openMyCreateGroup(String cardId);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
