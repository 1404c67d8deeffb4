/*
 * Fills the caller's list with the DGConstants.DoorType entries and then tells the view the list
 * is ready.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.contract.DoorGuardDoorTypeContract;

import java.util.List;

public class DoorGuardDoorTypePresenter implements DoorGuardDoorTypeContract.Presenter {

    private DoorGuardDoorTypeContract.View mView;

    public DoorGuardDoorTypePresenter(){}

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void setView(DoorGuardDoorTypeContract.View view) {
        mView = view;
    }

    @Override
    public void init(List<String> doorTypeList) {
        // Appends without clearing, so a second call duplicates the entries; setView must come
        // first because mView is used.
        for (String lockType : DGConstants.DoorType) {
            doorTypeList.add(lockType);
        }
        mView.onInitSuccess();
    }
}
