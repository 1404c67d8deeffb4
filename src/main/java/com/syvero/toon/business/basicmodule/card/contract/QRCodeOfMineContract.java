/*
 * Declares the roles for the screen listing the user's cards to show a QR code for: getData loads
 * the cards for showMyCardData, and myCardListClick handles a tap on one. Here the View and
 * Presenter are typed on each other through their base interfaces.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface QRCodeOfMineContract {
    interface View extends IBaseExtraView<QRCodeOfMineContract.Presenter> {
        void showMyCardData(List<TNPFeed> datas);
    }

    interface Presenter extends IBasePresenter<QRCodeOfMineContract.View> {
        /**
         * Has the same parameters as AdapterView.OnItemClickListener.onItemClick, so a click can
         * be forwarded as it is; android.view.View is fully qualified because the nested View
         * interface hides that name here.
         */
        void myCardListClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void getData();
    }
}
