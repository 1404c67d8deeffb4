/*
 * Filters a bean list by a search string through the view's own search component and hands the
 * result back to the view.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.contract.DoorGuardSimpleChoseListContract;
import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity;

import java.util.ArrayList;

public class DoorGuardSimpleChoseListPresenter implements DoorGuardSimpleChoseListContract.Presenter{
   DoorGuardSimpleChoseListContract.View mView;

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
    }

    @Override
    public void setView(DoorGuardSimpleChoseListContract.View view) {
        this.mView = view;
    }

    //搜索数据
    @Override
    public void getSearchList(String str, ArrayList<DoorGuardSimpleChoseListActivity.Bean> mList) {
        // The result is cast to ArrayList, so the search view's getSearchList must return one.
        ArrayList<DoorGuardSimpleChoseListActivity.Bean> mListSearch = (ArrayList<DoorGuardSimpleChoseListActivity.Bean>) mView.getSearchView().getSearchList(mList, str);
        mView.onSearchResult(mListSearch);
    }
}
