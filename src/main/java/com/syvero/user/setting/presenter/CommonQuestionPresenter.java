/*
 * Shows one FAQ entry passed in the launching Intent and records whether that entry solved the
 * user's question. loadData reads the entry, shows its title and content, remembers its faqId, and
 * shows the resolved status stored locally. updateResolveStatus then sends a yes or no count to
 * the server along with a time-stamped MD5 token. On success it updates the icon and the stored
 * status. loadData has to run first, because faqId and mPojo are set only there.
 */
package com.syvero.user.setting.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqAppPojo;
import com.syvero.user.setting.contract.CommonQuestionContract;
import com.syvero.user.setting.model.SettingModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

public class CommonQuestionPresenter implements CommonQuestionContract.Presenter {


    private CommonQuestionContract.View mView;
    private SysFaqAppPojo mPojo;
    private long faqId;
    private CommonQuestionContract.Model mModel;
    /**
     * These values are passed to showResolvedIcon. Only STATUS_RESOLVED counts as a yes in
     * updateResolveStatus, so STATUS_DEFAULT and STATUS_UNRESOLVED both send a no count.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_UNRESOLVED = 1;
    public static final int STATUS_RESOLVED = 2;

    public CommonQuestionPresenter(CommonQuestionContract.View v) {
        this.mView = v;
        this.mModel = new SettingModel();
    }

    @Override
    public void loadData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            mPojo = (SysFaqAppPojo) intent.getExtras().getSerializable("bean");
            if (mPojo != null) {
                mView.showData(mPojo.getTitle(), mPojo.getContent());
                faqId = mPojo.getFaqId();
            }
            // The status query runs even when no bean was found, in which case faqId is still 0 or
            // keeps its earlier value.
            int queryResolvedStatus = mModel.queryResolvedStatus(faqId);
            mView.showResolvedIcon(queryResolvedStatus);
        }
    }

    @Override
    public void updateResolveStatus(final int status) {
        // One of two fixed keys is picked depending on whether ToonMetaData.TOON_DOMAIN is empty.
        // The token is the MD5 of the current time in milliseconds followed by that key; for
        // example, time 1000 and key K hash the string "1000K". The same time value is sent
        // alongside the token.
        String apiKey = "TOON_API_KEY_PLACEHOLDER";
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN))
            apiKey = "TNT_API_KEY_PLACEHOLDER";
        SysFaq sysFaq = new SysFaq();
        long currentTimeMillis = System.currentTimeMillis();
        String token = EncryptUtil.getMD5(currentTimeMillis + apiKey);
        sysFaq.setCurrentTimeMillis(currentTimeMillis);
        sysFaq.setToken(token);
        // faqId is turned into a string and parsed as an int, so it must fit in the int range or
        // parseInt throws NumberFormatException.
        sysFaq.setId(Integer.parseInt("" + faqId));
        if (status == STATUS_RESOLVED) {
            sysFaq.setYesCount(1);
        } else {
            sysFaq.setNoCount(1);
        }
        mModel.updateSysFaqYesNoCount(sysFaq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    // Only error codes 1 and -1 show the common_000_001 toast. All other failures
                    // are silent, and the icon keeps its previous state.
                    if (rxError.errorCode == 1 || rxError.errorCode == -1) {
                        ToastUtil.showTextViewPrompt(R.string.common_000_001);
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                mView.showResolvedIcon(status);
                // mPojo is null if loadData found no bean; the stored status is then left as is.
                if (mPojo != null) {
                    mPojo.setResolvedStatus(status);
                    mModel.updateResolvedStatus(mPojo);
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {

    }
}
