/*
 * MVP contract for the main government contact list. The presenter loads data and hands the view a
 * complete list of GovernmentNode entries through showDataView, the view's only method. Every
 * other call runs from view to presenter: opening search, a user card, the add-unit page in a
 * given add mode, a phone call or the guestbook, and deleting a unit node at a list position.
 * Activity results and permission results must be forwarded to the presenter, since it owns both
 * handlers.
 */
package com.syvero.toon.governmentcontact.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * @Description 政务contract
 */
public interface GovernmentContactListContract {

    interface View extends IBaseView<Presenter> {
        void showDataView(List<GovernmentNode> nodeList);
    }

    interface Presenter extends IBasePresenter {
        void setUnitListData(GovernmentNode governmentNode);

        void loadGovernmentData();

        void openGovernmentSearchView();

        void openUserInfo(TNPFeed feed);

        void onGovernmentResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults);

        void deleteGovernmentUnit(GovernmentNode node, String cardItem, int position);

        void openAddGovernmentUnitView(String addMode);

        void openCallPhone(String unitId, String userId, String telNumber);

        void openGuestbook(String userId);
    }

}
