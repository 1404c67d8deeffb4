/*
 * Backs a screen for choosing a business-card exchange mode. onIntentInit stores the join method,
 * feed id and admin entity from the launching intent, and updateData hands the chosen mode back to
 * the caller as RESULT_OK through the view; it sends no network request. The feed id decides both
 * the return path and what isStaffExchangeMode reports.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.company.contract.ComExChangeModeSelContract;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.subscriptions.CompositeSubscription;

public class ComExchangeModeSelPresenter implements ComExChangeModeSelContract.Presenter {

    private ComExChangeModeSelContract.View mView;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private String mJoinMethod;
    /**
     * Starts empty, but onIntentInit overwrites it with whatever the intent holds under "feedId".
     */
    private String mFeedId = "";
    private OrgAdminEntity mOrgAdminEntity;

    public ComExchangeModeSelPresenter(ComExChangeModeSelContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {
        mJoinMethod = intent.getStringExtra("join_method");
        mFeedId = intent.getStringExtra("feedId");
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {

    }

    @Override
    public void onDestroyPresenter() {
        mOrgAdminEntity = null;
        // Cancels any pending subscriptions before the view is released.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getJoinMethod() {
        return mJoinMethod;
    }

    /**
     * 更新数据
     *
     * @param exchangeMode 名片交换模式
     */
    @Override
    public void updateData(String exchangeMode) {
        // A feed id containing the letter "o" goes through updateOrgData, which returns a result
        // only when an admin entity was passed; any other id goes through updateStaffData.
        if (mFeedId.contains("o")) {
            updateOrgData(exchangeMode);
        } else {
            updateStaffData(exchangeMode);
        }
    }

    /**
     * 代表个人还是组织的名片交换方式
     */
    @Override
    public boolean isStaffExchangeMode() {
        // True only when the feed id is non-empty and starts with "s"; an id such as "s123" gives
        // true, while an empty id gives false.
        return !TextUtils.isEmpty(mFeedId) && mFeedId.startsWith("s");
    }

    /**
     * 回传组织名片交换模式
     *
     * @param exchangeMode 名片交换模式
     */
    private void updateOrgData(final String exchangeMode) {
        if (mOrgAdminEntity != null) {
            Intent intent = new Intent();
            // Both return paths put the mode under "exchange_mode", so the caller reads one key
            // whichever branch ran.
            intent.putExtra("exchange_mode", exchangeMode);
            mView.openFrontViewWithData(Activity.RESULT_OK, intent);
        }
    }

    /**
     * 回传个人名片交换模式
     *
     * @param exchangeMode 名片交换模式
     */
    private void updateStaffData(String exchangeMode) {
        Intent intent = new Intent();
        intent.putExtra("exchange_mode", exchangeMode);
        mView.openFrontViewWithData(Activity.RESULT_OK, intent);
    }
}
