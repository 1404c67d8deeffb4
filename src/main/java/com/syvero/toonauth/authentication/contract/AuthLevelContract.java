/*
 * Pairs a presenter that queries e-card status for a toon id and an extra string with a view that
 * either redraws the card icon list or shows an error text.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.List;

public interface AuthLevelContract {
    interface Presenter extends IBasePresenter {
        void queryEcardStatus(String toonId,String extra);

    }

    interface View extends IBaseExtraView<Presenter> {
        void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> iconInfoList);

        void showErrorMsg(String msg);
    }
}
