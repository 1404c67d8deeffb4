/*
 * Supplies a fixed list of country entries, filters that list by a name substring, and hands the
 * chosen code back to the calling screen. getSelectCountryData must run before getSearchData,
 * because the search walks the list that only the first call builds.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserSelectCountryBean;
import com.syvero.user.login.contract.SelectCountryContract;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryPresenter implements SelectCountryContract.Presenter {

    /**
     * Rebuilt on each getSelectCountryData call; it is null before that call and again after
     * onDestroyPresenter.
     */
    private List<TNPUserSelectCountryBean> selectCountryBeanList;
    /**
     * Shared result buffer: each search clears and refills this same instance, so a list returned
     * earlier changes on the next search.
     */
    private List<TNPUserSelectCountryBean> countryBeans = new ArrayList<>();
    public static final String SELCET_COUNTRY_CODE = "select_country_code";

    @Override
    public List<TNPUserSelectCountryBean> getSelectCountryData() {
        TNPUserSelectCountryBean selectCountryBean = new TNPUserSelectCountryBean();
        selectCountryBeanList = new ArrayList<>();
        selectCountryBean.setName("中国");
        selectCountryBean.setCode("+86");
        selectCountryBeanList.add(selectCountryBean);
        TNPUserSelectCountryBean countryBean = new TNPUserSelectCountryBean();
        countryBean.setName(CommonConfig.APP_NAME);
        countryBean.setCode("+00");
        selectCountryBeanList.add(countryBean);
        return selectCountryBeanList;
    }

    @Override
    public List<TNPUserSelectCountryBean> getSearchData(String filterStr) {
        countryBeans.clear();
        for (TNPUserSelectCountryBean selectCountry: selectCountryBeanList) {
            // Case-sensitive substring match on the name. An empty filter keeps every entry, and a
            // null filter throws from contains.
            if (selectCountry.getName().contains(filterStr)) {
                countryBeans.add(selectCountry);
            }
        }
        return countryBeans;
    }

    @Override
    public void onItmeClickSelectCountry(Activity activity, String code) {
        Intent intent = new Intent();
        intent.putExtra(SELCET_COUNTRY_CODE, code);
        // The launcher receives code 100 and the intent in its result callback once finish closes
        // this screen.
        activity.setResult(100, intent);       //设置结果并且跳转
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        if (null != selectCountryBeanList) {
            selectCountryBeanList = null;
        }
        if (null != countryBeans) {
            countryBeans.clear();
            countryBeans = null;
        }
    }
}
