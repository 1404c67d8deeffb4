/*
 * Binds the tag-list screen's view and presenter. The presenter fetches tags, handles taps and
 * group creation, and receives activity results, while the view switches between an empty state
 * and a list of tags.
 */
package com.syvero.markmanager.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * 功能：添加
 */
public interface MarkManageContract {

    interface View extends IBaseExtraView<Presenter> {
        void showEmptyView();

        void showListView();

        void showTagList(List<TNPFriendTag> list);
    }

    interface Presenter extends IBasePresenter {

        //获取标签列表
        void getListFriendTag();

        //选择标签
        void onItemClick(int position);

        //添加分组
        void addGroup();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
