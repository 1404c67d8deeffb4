/*
 * MVP contract for the recommended-unit list in the add flow. The presenter loads units and pushes
 * them to the view through setGovernmentNotUnitList or the no-argument setGovernmentNotUnitData.
 * It also opens unit search, adds a unit by its feed string, goes back to the list and receives
 * the search page's activity result.
 */
package com.syvero.toon.governmentcontact.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;

import java.util.List;

/**
 * @Description 政务添加-推荐单位contract
 **/
public interface GovernmentAddUnitListContract {

    interface View extends IBaseView<Presenter> {
        void setGovernmentNotUnitData();

        void setGovernmentNotUnitList(List<GovernmentUnitInfo> unitInfoList);
    }

    interface Presenter extends IBasePresenter {
        void loadUnitListData();

        void openGovernmentUnitSearchView();

        void addUnit(String itemFeed);

        void backGovernmentList();

        //在政务搜索添加时候，设置数据
        void onAddGovernmentResult(int requestCode, int resultCode, Intent data);
    }
}
