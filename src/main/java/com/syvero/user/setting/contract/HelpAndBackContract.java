/*
 * Defines the help and feedback screen around cached FAQ layout data: the model reads and writes
 * SysFaqAppPojo rows locally and fetches a SysFaqApp, a version plus a list, remotely, the
 * presenter loads data and handles activity results, and the view shows the list.
 */
package com.syvero.user.setting.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqApp;
import com.syvero.user.setting.bean.SysFaqAppPojo;

import java.util.List;

import rx.Observable;

/**
 * @Description: 帮助与反馈
 */

public interface HelpAndBackContract {
    interface Model {
        void insertOrUpdate(List<SysFaqAppPojo> sysFaqAppPojoList);

        List<SysFaqAppPojo> selectFieldConfig();

        Observable<SysFaqApp> getFaqFiledConfig(SysFaq faq);
    }

    interface View extends IBaseExtraView {
        void showData(List<SysFaqAppPojo> faqAppPojoList);
    }

    interface Presenter extends IBasePresenter {
        void loadData();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}
