/*
 * Contract for a staff card's more info page: the model reads the staff card, an org card and the
 * org list for a company id. The view shows the card, its company info, interest and description
 * tags, an icon preview, trend pictures and the card level. The presenter opens the QR code, icon
 * preview, trends, level details and company info.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGetOrgByComIdInput;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TagInfo;

import java.util.List;

import rx.Observable;

public interface NewStaffMoreInfoContract {

    interface View extends IBaseComView<Presenter> {
        void setData(StaffCardEntity staffCardEntity);
        void showStaffComInfo(OrgCardEntity orgCardEntity);
        void showInterestTagView(List<TagInfo> interestTagList);
        void showStaffDesTagView(List<TagInfo> staffDesTagList);
        void showPreviewStaffIcon(String url);
        void showStaffTrends(List<String> pictures);
        void showStaffCardLevel(int levelValue,String levelName);
    }

    interface Presenter extends IBaseComPresenter<View>{
        void openQrcode();

        void showStaffIconPreview();

        void openCompanyStaffTrendsView();
        void openStaffCardLevelDetailView();
        void openCompanyInfoDetailView();

    }

    interface Model {
        Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm);
        Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm);
        /**
         * Returns a list of org cards for one company id, unlike the single-card reads above it.
         */
        Observable<List<OrgCardEntity>> getListOrgByComId(TNPGetOrgByComIdInput input);
    }

}
