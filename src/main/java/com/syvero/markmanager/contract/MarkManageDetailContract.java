/*
 * Binds the view and presenter for editing a tag: adding friends to it, adding tags to a person,
 * renaming and deleting. The presenter acts by list position to check and save a tag name, delete
 * a tag or a member, and handle activity results. The view reports back with toasts, a two-button
 * dialog, the save button's state and the full contact list.
 */
package com.syvero.markmanager.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.markmanager.adapter.MarkManageDetailAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 功能：分组添加人--》为人添加分组--》修改分组
 */
public interface MarkManageDetailContract {

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String msg);

        String getTagName();

        void updateRightBtn(boolean mIsSelect);

        void showTowBtnDialog();

        void closeKeyboard(Context context);

        void finish();

        void showContactAllList(List<TNPFeed> localList);

        void setIsDeleteData(boolean isDeleteData);
    }

    interface Presenter extends IBasePresenter {

        void onItemClick(MarkManageDetailAdapter adapter, int position);

        void addFriendForTag(int position);

        void checkTagName(int position, String tagName);

        void saveTag(int position, String tagName);

        void deleteTag(int position);

        void deleteMember(int position, int adapterPositon);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean getIsTag();

        void changeFeedStatus(List<TNPFeed> feedList, int status);
    }
}
