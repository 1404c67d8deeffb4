/*
 * Loads suggested link icons through the model and returns the chosen one to the calling screen.
 * updateLinkIcon puts the url under the "icon" extra, which is the key LinkEditPresenter reads for
 * request 255.
 */
package com.syvero.link.presenter;

import android.content.Intent;

import com.syvero.link.R;
import com.syvero.link.contract.LinkIconChooseContract;
import com.syvero.link.model.LinkModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.List;

public class LinkIconChoosePresenter implements LinkIconChooseContract.Presenter {

    private LinkIconChooseContract.Model mModel;
    private LinkIconChooseContract.View mView;

    public LinkIconChoosePresenter(LinkIconChooseContract.View view) {
        // Unlike LinkEditPresenter, this constructor does not call setPresenter on the view.
        mView = view;
        mModel = new LinkModel();
    }

    @Override
    public void updateLinkIcon(String iconUrl) {
        Intent intent = new Intent();
        intent.putExtra("icon", iconUrl);
        mView.openFrontView(intent);
    }

    @Override
    public void loadActivityData() {
        mView.showLoadingDialog(true);
        mModel.getListIcon(new ToonModelListener<List<String>>() {
            @Override
            public void onSuccess(MetaBean meta, List<String> data) {
                // The view may be cleared by onDestroyPresenter before the response arrives; in
                // that case nothing is shown.
                if(mView != null) {
                    mView.dismissLoadingDialog();
                    // A null list shows the same empty state as a failure, while an empty list is
                    // passed on to setSuggestIcons as it is.
                    if (data != null) {
                        mView.setSuggestIcons(data);
                    }else {
                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                "common_000_001", -2, -2);
                    }
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                            "common_000_001", -2, -2);
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mView = null;
    }
}
