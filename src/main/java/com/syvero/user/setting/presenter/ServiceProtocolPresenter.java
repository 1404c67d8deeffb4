/*
 * Holds the view it is given but makes no calls on it, and destroying the presenter releases
 * nothing.
 */
package com.syvero.user.setting.presenter;

import com.syvero.user.setting.contract.ServiceProtocolContract;

public class ServiceProtocolPresenter implements ServiceProtocolContract.Presenter {

    private ServiceProtocolContract.View mView;

    public ServiceProtocolPresenter(ServiceProtocolContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroyPresenter() {

    }
}
