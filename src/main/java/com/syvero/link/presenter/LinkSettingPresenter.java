/*
 * Handles the two actions of the link settings screen. Editing opens the super link screen, and
 * adding a link to a card opens one of two choice screens. Both actions log with the feed id and
 * need the view's context to be an Activity.
 */
package com.syvero.link.presenter;

import android.app.Activity;

import com.syvero.link.contract.LinkSettingContract;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

public class LinkSettingPresenter implements LinkSettingContract.Presenter {
    private LinkSettingContract.View mView;
    private OpenLinkAssist mOpenAppAssist;

    public LinkSettingPresenter(LinkSettingContract.View view) {
        mView = view;
        mOpenAppAssist = new OpenLinkAssist();
    }

    @Override
    public void openEditLink(boolean isAdd, int mUserScope, String mFeedId, String source, OrgAdminEntity entity, int requestCode) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFeedId, "1", "GZ0146", null, mFeedId, "4");
        // Builds a new OpenLinkAssist instead of using the mOpenAppAssist field.
        new OpenLinkAssist().openSuperLinkActivity((Activity) mView.getContext(), isAdd, mUserScope, mFeedId, source,
                entity, requestCode);
    }

    @Override
    public void openLinkToCard(boolean isAdd, int mToolsType, String mFeedId, String source, OrgAdminEntity entity, int requestCode) {
        // Tool types 2, 3 and 4 open the company choice screen only when an entity is present; any
        // other type, or a null entity, opens the plain choice screen.
        if ((mToolsType == 2 || mToolsType == 4 || mToolsType == 3) && entity != null) {
            mOpenAppAssist.openChoiceComLinkActivity((Activity) mView.getContext(), isAdd, mToolsType, mFeedId, source, entity, requestCode);
        } else {
            mOpenAppAssist.openChoiceLinkActivity((Activity) mView.getContext(), isAdd, mToolsType, mFeedId, source, entity, requestCode);
        }
        // Logs after the screen is launched, while openEditLink logs before launching.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFeedId, "1", "GZ0144", null, mFeedId, "4");
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mOpenAppAssist = null;
    }
}
