/*
 * Builds the fixed entry list for a general settings screen and opens the screen behind each
 * entry. getListData refills one shared list with entries for skin, common info, common position
 * and clear cache. The open methods start activities from the view's context, and clearLocalCache
 * asks the message module to clear its cache. onDestroyPresenter empties and nulls the list and
 * drops the view.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.router.MessageModuleRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.contract.SetUpContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.skin.view.SkinFragment;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

public class SetUpPresenter implements SetUpContract.Presenter {
    protected SetUpContract.View mView;
    private OpenSettingAssist openSettingAssistant;
    /**
     * Reused across calls: getListData clears it before adding, so repeated calls give four
     * entries, not eight. It is null after onDestroyPresenter, so getListData must not be called
     * then.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();

    public SetUpPresenter(IBaseView view) {
        // The view passed in must implement SetUpContract.View, since it is cast here.
        mView = (SetUpContract.View) view;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        items.clear();

        TNPUserCommonSettingItem item = new TNPUserCommonSettingItem();
        item.setId(10);
        item.setName(mView.getContext().getString(R.string.toobar_setting_skin));
        item.setShow(true);
        items.add(item);

        TNPUserCommonSettingItem commonInfo = new TNPUserCommonSettingItem();
        commonInfo.setId(11);
        commonInfo.setName(mView.getContext().getString(R.string.common_info_manager));
        items.add(commonInfo);

        TNPUserCommonSettingItem commonPosition = new TNPUserCommonSettingItem();
        commonPosition.setId(12);
        commonPosition.setName(mView.getContext().getString(R.string.common_position_manager));
        items.add(commonPosition);

        TNPUserCommonSettingItem clearCache = new TNPUserCommonSettingItem();
        clearCache.setId(16);
        clearCache.setName(mView.getContext().getString(R.string.common_clear_cache));
        clearCache.setShowRightIcon(false);
        items.add(clearCache);

        return items;
    }

    @Override
    public void openPersonalSkin() {
        // The host activity is told which fragment to show through the "fragmentCls" extra holding
        // SkinFragment's class; the added bundle is empty.
        final Bundle bundle = new Bundle();
        Intent it = new Intent(mView.getContext(), SingleFragmentActivity.class);
        it.putExtra("fragmentCls", SkinFragment.class);
        it.putExtras(bundle);
        mView.getContext().startActivity(it);
    }

    @Override
    public void openPersonalConsult() {
        // Returns silently once the view or its context is gone, as after onDestroyPresenter.
        if (mView == null || mView.getContext() == null) return;
        openSettingAssistant.openCommonInformation((Activity) mView.getContext());
    }

    @Override
    public void openPersonalAddress() {
        if (mView == null || mView.getContext() == null) return;
        openSettingAssistant.openCommonLocation((Activity) mView.getContext(), mView.getContext().getString(R.string.common_position_manager), null, 0, 0);
    }

    @Override
    public void clearLocalCache() {
        new MessageModuleRouter().clearCache(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // The toast only appears when the count passed back is positive. If
                // onDestroyPresenter has already cleared mView, nothing is shown.
                if (integer > 0 && mView != null) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_clear_cache_success));
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // The list is nulled here, so getListData fails if called later.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
