/*
 * Declares the country picker contract. The presenter supplies the full country list, filters it
 * by keyword, and handles a tapped entry given the hosting Activity and its dialling code; the
 * view adds nothing to its base.
 */
package com.syvero.user.login.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserSelectCountryBean;

import java.util.List;

public interface SelectCountryContract {

    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter {

        /**
         * 获取数据
         * @return
         */
        List<TNPUserSelectCountryBean> getSelectCountryData();

        /**
         * 搜索数据
         * @param keyWord
         * @return
         */
        List<TNPUserSelectCountryBean> getSearchData(String keyWord);

        void onItmeClickSelectCountry(Activity activity, String telCode);
    }
}
