/*
 * Declares the MVP contract for a card's detail page, which shows descriptions, address, interests
 * and custom fields. Unlike the frame contracts, its View does not extend FrameBaseContract.View.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.frame.bean.TNPGetVCardInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import java.util.List;

public interface FrameDetailContract {

    interface View extends IBaseExtraView<Presenter> {

        void showDescription(String title, String moreClick);

        void showSelfDescription(String description);

        void showAddress(String address);

        /**
         * The wildcard lets callers pass a list of any TagListBean subtype.
         */
        void showInterest(List<? extends TagListBean> list);

        void showInfo(String otherInfo, List<CustomFieldBean> list);

        void showCompanyInfo(List<CustomFieldBean> list, List<CustomFieldBean> customFieldList);

        void showDefInfo(String defTitle, TNPGetVCardInfo tnpGetVCardInfo);

    }

    interface Presenter extends IBasePresenter {

        void openMapDetail();

        /**
         * 打开个人新页面  显示点击更多信息跳出的信息
         */
        void loadMoreInfoData(Object view);

    }

}
