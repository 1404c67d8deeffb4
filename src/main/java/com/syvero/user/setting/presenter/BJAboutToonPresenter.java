/*
 * Variant of the about-screen presenter that opens two agreement pages in the app's web view: a
 * bundled asset page and a remote page. It also rebuilds the settings list with three fixed
 * entries.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class BJAboutToonPresenter extends AboutToonPresenter {
    public BJAboutToonPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public void openUserProtocolToon() {
        openH5("file:///android_asset/about_user_protocol.html");
    }

    @Override
    public void openServiceUserProtocolToon() {
        openH5("https://static.portal.example/protocol/protocol.html");
    }

    /**
     * The view's context must be an Activity for this cast to succeed.
     */
    private void openH5(String url) {
        AppDisplayHelper.openWebView((Activity) mView.getContext(), url);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // The inherited list is cleared first, so repeated calls return three entries instead of
        // piling them up. Only the first entry is explicitly marked shown.
        items.clear();
        TNPUserCommonSettingItem newFunctionIntroduce = new TNPUserCommonSettingItem();
        newFunctionIntroduce.setId(-1);
        newFunctionIntroduce.setName(mView.getContext().getString(R.string.version_introduce));
        newFunctionIntroduce.setShow(true);
        items.add(newFunctionIntroduce);
        TNPUserCommonSettingItem userAgreement = new TNPUserCommonSettingItem();
        userAgreement.setId(2);
        userAgreement.setName(mView.getContext().getString(R.string.user_agreement));
        items.add(userAgreement);
        TNPUserCommonSettingItem serviceUserAgreement = new TNPUserCommonSettingItem();
        serviceUserAgreement.setId(4);
        serviceUserAgreement.setName("示例集团助理服务协议");
        items.add(serviceUserAgreement);
        return items;
    }
}
