/*
 * Declares a location picker contract. The presenter loads saved positions, tracks the chosen row
 * from list clicks and toggles the confirm button through isRightBtnEnable. It saves the choice to
 * a card, and a newly added address comes back through onActivityResult.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumSelectLocationContract {

    interface View extends IBaseExtraView<Presenter> {

        void setAdapterData(List<TNPUserCommonPosition> addressList, int currentPosition);

        void setPosition(int position);

        void isRightBtnEnable(boolean bool);

        void showTextViewPrompt(String description);
    }

    interface Presenter extends IBasePresenter {

        boolean isChoose();

        void loadData();

        void saveCardLocation();

        void getPosition();

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void showData();

        void onAddNewAddressClick();

        void onBackButtonClick();

        /**
         * Takes only requestCode and data, with no resultCode, unlike the other contracts'
         * onActivityResult.
         */
        void onActivityResult(int requestCode, Intent data);

    }

    interface Model {

    }

}
