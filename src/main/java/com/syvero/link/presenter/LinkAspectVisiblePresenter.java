/*
 * Presenter whose only job is to register itself with its view through setPresenter in the
 * constructor and to drop the view reference in onDestroyPresenter.
 */
package com.syvero.link.presenter;

import com.syvero.link.contract.LinkAspectVisibleContract;

public class LinkAspectVisiblePresenter implements LinkAspectVisibleContract.Presenter {

    private LinkAspectVisibleContract.View mView;


    public LinkAspectVisiblePresenter(LinkAspectVisibleContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }


}
