/*
 * Covers the view, presenter and model for a forum's content feed. The model fetches the content
 * list as an Observable and gives synchronous access to the current group info. The presenter
 * exposes the forum and feed ids. The view hands out its RecyclerView, so the list can be driven
 * from outside the view.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface ForumContentContract {
    interface View extends IBaseExtraView<Presenter> {

        RecyclerView getRecyclerview();
    }

    interface Presenter extends IBasePresenter {

        String getForumId();

        String getFeedId();

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface Model {

        /**
         * Asynchronous, unlike getGroupInfo below, which returns its value directly.
         */
        Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput groupContentListInput);

        /**
         * 获取当前实体信息
         * @return
         */
        ContentGroupInfo getGroupInfo();
    }
}
