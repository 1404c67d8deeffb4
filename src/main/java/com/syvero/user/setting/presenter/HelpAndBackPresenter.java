/*
 * Loads the FAQ list for the help and feedback screen, preferring fresh server data and falling
 * back to the copy stored locally. The request carries a time-stamped MD5 token, the app type, and
 * the data version last saved under "faq_field_config_version". A successful reply saves its new
 * version and, if it contains entries, stores them through the model before showing them. On
 * failure or an empty reply the stored list is shown instead, or a no-network view when nothing is
 * stored. dealBackData closes the screen when the feedback page returns RESULT_OK.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqApp;
import com.syvero.user.setting.bean.SysFaqAppPojo;
import com.syvero.user.setting.config.SettingConfigs;
import com.syvero.user.setting.contract.HelpAndBackContract;
import com.syvero.user.setting.model.SettingModel;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

public class HelpAndBackPresenter implements HelpAndBackContract.Presenter {

    private HelpAndBackContract.View mView;
    private HelpAndBackContract.Model mModel;

    public HelpAndBackPresenter(HelpAndBackContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
    }

    @Override
    public void loadData() {
        mView.showLoadingDialog(true);
        SysFaq sysFaq = new SysFaq();
        // The key and token are built the same way as in CommonQuestionPresenter: an MD5 of the
        // current milliseconds followed by one of two fixed keys.
        String apiKey = "TOON_API_KEY_PLACEHOLDER";
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN))
            apiKey = "TNT_API_KEY_PLACEHOLDER";
        long currentTimeMillis = System.currentTimeMillis();
        String token = EncryptUtil.getMD5(currentTimeMillis + apiKey);
        sysFaq.setCurrentTimeMillis(currentTimeMillis);
        sysFaq.setToken(token);
        sysFaq.setToonType(ToonMetaData.TOON_APP_TYPE+"");
        // The stored version goes out with the request and is overwritten by the reply's version
        // on success.
        String version = VersionDBManager.getInstance().getVersion("faq_field_config_version");
        sysFaq.setDataVersion(version);
        mModel.getFaqFiledConfig(sysFaq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SysFaqApp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error, not only an RxError, falls back to the entries saved by earlier
                // successful loads.
                if (mView != null) {
                    List<SysFaqAppPojo> sysFaqAppPojos = mModel.selectFieldConfig();
                    if (sysFaqAppPojos != null && !sysFaqAppPojos.isEmpty()) {
                        mView.showData(sysFaqAppPojos);
                    } else {
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "user_no_net", 210, 174);
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(SysFaqApp sysFaqApp) {
                if (mView != null) {
                    if (sysFaqApp != null) {
                        // The version is saved before the list is checked, so a reply without
                        // entries still advances the stored version.
                        VersionDBManager.getInstance().replace("faq_field_config_version", String.valueOf(sysFaqApp.getDataVersion()));
                        List<SysFaqAppPojo> sysFaqAppPojos = sysFaqApp.getSysFaqAppPojoList();
                        if (sysFaqAppPojos != null && !sysFaqAppPojos.isEmpty()) {
                            mModel.insertOrUpdate(sysFaqAppPojos);
                        } else {
                            sysFaqAppPojos = mModel.selectFieldConfig();
                            // When both the reply and the local store are empty, the no-data view
                            // is shown, and showData still receives that empty or null list.
                            if (sysFaqAppPojos == null || sysFaqAppPojos.isEmpty())
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "user_no_net", 210, 174);
                        }
                        mView.showData(sysFaqAppPojos);
                    }
                    // A null reply shows nothing but still dismisses the loading dialog.
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        if (requestCode == SettingConfigs.REQEESET_CODE_FEED_BACK&&resultCode== Activity.RESULT_OK){
            ((Activity)mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // No subscription is kept here, so the request is not cancelled. Nulling mView makes its
        // callbacks skip their work.
        if (mModel != null) {
            mModel = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
