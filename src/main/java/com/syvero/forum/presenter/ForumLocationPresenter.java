/*
 * Runs the location setting screen. A ForumLocationBean holds the type, with "0" meaning the
 * location option and "1" the hidden option, and the current address. Choosing "hidden" returns
 * the type to the calling Activity at once. Choosing a place opens the address picker with request
 * code 115, and a successful pick is passed on to the caller as "address".
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.ForumLocationBean;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.toon.bean.TNPUserCommonPosition;

/**
 * 位置选择逻辑层
 */

public class ForumLocationPresenter implements ForumLocationContract.Presenter {

    private ForumLocationContract.View mView;
    private ForumLocationBean mBean;

    /**
     * The type and address come from the caller and seed the bean that setType and the picker
     * read.
     */
    public ForumLocationPresenter(ForumLocationContract.View mView, String type, String address) {
        this.mView = mView;
        mBean = new ForumLocationBean();
        mBean.setType(type);
        mBean.setLocationAddress(address);
    }

    @Override
    public void setType() {
        // Types other than "0" and "1" leave the view untouched.
        if (TextUtils.equals(mBean.getType(), "0")) {
            mView.setLocationChoose();
        } else if (TextUtils.equals(mBean.getType(), "1")) {
            mView.setHiddenLocationChoose();
        }
    }

    /**
     * 隐藏位置点击事件
     */
    @Override
    public void onHiddenLocationClick() {
        mView.setHiddenLocationChoose();
        mBean.setType("1");

        // The result carries only the "type" extra, set to "1", and finishes the screen.
        Activity activity = (Activity) mView.getContext();
        Intent mIntent = new Intent();
        mIntent.putExtra("type", mBean.getType());
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }

    /**
     * 跳转到地址选择
     */
    @Override
    public void onToLocationClick() {
        OpenForumAssist router = new OpenForumAssist();
        // Request code 115 must match the check in onActivityResult.
        router.openGroupToLocation((Activity) mView.getContext(), mBean.getLocationAddress(), 115);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick forwards the TNPUserCommonPosition read under
        // ForumConfigs.LOCATION_DATA; no extras means the screen stays open.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            //选择地址成功
            if (data.getExtras() != null) {
                TNPUserCommonPosition info = (TNPUserCommonPosition) data.getExtras().getSerializable(ForumConfigs.LOCATION_DATA);
                Intent intent = new Intent();
                intent.putExtra("address", info);
                Activity activity = (Activity) mView.getContext();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else if (requestCode == 115 && resultCode == -2) {
            //默认选择成功/隐藏选择成功
            if (mBean.getType().equals("0")) {
                //选择默认地址成功
                mView.setLocationChoose();
            } else if (mBean.getType().equals("1")) {
                //选择隐藏地址成功
                mView.setHiddenLocationChoose();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
    }
}
