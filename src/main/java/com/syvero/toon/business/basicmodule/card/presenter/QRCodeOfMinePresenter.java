/*
 * Presenter for the screen that lists the user's own cards so a QR code can be opened for one.
 * getData loads all cards from BasicProvider and shows them only when the list is non-empty. A
 * list tap takes the tapped item from the adapter and opens the QR code screen for that feed.
 * onDestroyPresenter clears the view reference, so it must come after every other call.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.card.router.ScannerModuleRouter;
import com.syvero.toon.business.basicmodule.card.contract.QRCodeOfMineContract;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class QRCodeOfMinePresenter implements QRCodeOfMineContract.Presenter {

    private QRCodeOfMineContract.View mView;

    public QRCodeOfMinePresenter(QRCodeOfMineContract.View view) {
        this.mView = view;
    }

    @Override
    public void getData() {
        List<TNPFeed> tnpFeeds = BasicProvider.getInstance().getAllMyCards(false);
        // A null or empty result leaves the view as it was instead of showing an empty list.
        if (tnpFeeds == null || tnpFeeds.isEmpty())
            return;

        mView.showMyCardData(tnpFeeds);

    }

    @Override
    public void myCardListClick(AdapterView<?> parent, View view, int position, long id) {
        TNPFeed tnpFeed = (TNPFeed) parent.getAdapter().getItem(position);
        if (tnpFeed != null) {
            ScannerModuleRouter scannerModuleRouter = new ScannerModuleRouter();
            // The feedId goes in as both id arguments.
            scannerModuleRouter.openQRCodeActivity(mView.getContext(), tnpFeed.getFeedId(), tnpFeed.getFeedId());

        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
