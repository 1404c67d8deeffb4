/*
 * Describes the card detail screen. The Model fetches official detail and deletes a card, both
 * from one TNPEcardDetailOfficialInput type. The Presenter takes an id and a type code and returns
 * void, and the View shows photos, info items, a one-button dialog and the raw detail output.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.business.oauth.bean.DetailPhotoBean;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;

import java.util.List;

import rx.Observable;

public interface CardListDetailContract {

    interface Model {
        /**
         * 根据ecardTypeCode获取电子卡详情信息
         */
        Observable<TNPEcardDetailOfficialOutput> getEcardDetailOfficial(TNPEcardDetailOfficialInput request);

        /**
         * 删除批量卡
         */
        Observable<Object> deleteEcard(TNPEcardDetailOfficialInput request);

    }


    /**
     * Arguments run id then type code, the reverse of OtherCardDetailContract; both are Strings,
     * so a swap still compiles.
     */
    interface Presenter extends IBasePresenter {
        //获取卡片详情的数据
        void getCardDetailInfo(String ecardTypeCode, List<AppListBean> appBeanList);

        //请求卡片详情
        void getEcardDetailOfficial(String ecardId, String ecardTypeCode);

        //请求删除卡片
        void doDeleteEcard(String ecardId, String ecardTypeCode);

    }

    /**
     * getCardListData returns void and takes the whole detail output, so it hands data to the View
     * rather than fetching it.
     */
    interface View extends IBaseExtraView<Presenter> {
        //更新图片详情的数据
        void showCardListDetailView(List<DetailPhotoBean> detailPhotoBeenList);

        /**
         * 显示一按钮dialog
         *
         * @param title    提示标题
         * @param content  提示内容
         * @param listener dialog中按钮监听
         */
        void showOneButtonNoticeDialog(String title, String content, AuthErrorDialog.OnDialogClickListener listener);

        //更新基础信息的数据
        void showCardListDetailInfoView(List<Object> detailPhotoBeenList);

        //根据ID获取应用列表信息
        void getCardListData(TNPEcardDetailOfficialOutput outputList);
    }

}
