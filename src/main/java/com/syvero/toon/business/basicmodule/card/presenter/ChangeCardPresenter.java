/*
 * Shows the user's cards and, when one is tapped, opens that card's own QR-code screen and closes
 * the current activity. loadData fills the view, and onItemClick reads the tapped item back from
 * the adapter.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.card.router.ScannerModuleRouter;
import com.syvero.toon.business.basicmodule.card.contract.ChangeCardContract;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * change to another card
 */

public class ChangeCardPresenter implements ChangeCardContract.Presenter {
    private ChangeCardContract.View mView;

    public ChangeCardPresenter(ChangeCardContract.View view) {
        mView = view;
    }

    /**
     * The view is left untouched when the provider returns null or no cards.
     */
    @Override
    public void loadData() {
        List<TNPFeed> tnpFeeds = BasicProvider.getInstance().getAllMyCards(true);
        if (tnpFeeds == null || tnpFeeds.isEmpty()) {
            return;
        }
        mView.showCardData(tnpFeeds);
    }

    /**
     * Entries with a null feed or an empty feed id are ignored. Otherwise the view is told which
     * card was selected before the QR screen opens, and the hosting activity is finished last.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, int position) {
        TNPFeed feed = (TNPFeed) parent.getAdapter().getItem(position);

        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            return;
        }

        String feedId = feed.getFeedId();
        mView.itemSelect(feedId);

        //open my scanner activity
        new ScannerModuleRouter().openQRCodeOfSelf(mView.getContext(), feedId, true);

        ((Activity) mView.getContext()).finish();
    }


    /**
     * Only the view reference is held here, and the presenter does not clear it.
     */
    @Override
    public void onDestroyPresenter() {

    }
}
