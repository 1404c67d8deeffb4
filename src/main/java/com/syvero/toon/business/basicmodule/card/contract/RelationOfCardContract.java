/*
 * Declares the roles for linking a card. The presenter fetches the join method and the list of
 * cards that can be linked, and the View shows them with showCardData and showMyCard. A list click
 * picks a card, and rightButtonClick acts on that pick together with the text from getComment,
 * showing progress through showLoadDialog.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 关联名片界面
 */
public interface RelationOfCardContract {
    interface View extends IBaseExtraView {

        void backPress();

        void setTitle(String title);

        void showCardData(List<TNPFeed> cards, String cardId);

        /**
         * Level and card id are ints here, while showCardData takes the card id as a String.
         */
        void showMyCard(String headImageUrl, String cardName, int level,
                        int cardId, String subTitle);

        String getComment();

        /**
         * One method both shows and hides the loading dialog, chosen by the flag, with the text
         * used while showing.
         */
        void showLoadDialog(boolean show, String text);
    }

    interface Presenter extends IBasePresenter {
        void getJoinMethod();

        void listOnItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void rightButtonClick();

        void getRelationCardList();
    }
}
