/*
 * Contract for the screen that lists, reorders, deletes and adds a group's topic categories. The
 * Model's list, order update and delete requests take ObtainTypeListInput, UpdateTypeListInput and
 * DelTypeItemInput. The View shows the full list, removes or adds a single item, and switches
 * between the display modes declared at the top.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.content.bean.DelTypeItemInput;
import com.syvero.forum.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.bean.UpdateTypeListInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface TopicTypeManageContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * Plain int values for contentShowMode and contentShowEmpty; nothing restricts callers to
         * these three.
         */
        int MODE_INTRODUCTION = 0; //介绍页面
        int MODE_TYPELIST = 1; //主题类别列表
        int MODE_EMPTY = 2; //为空

        Activity getCurrentActivity();
        void updateTypeList(List<TopicTypeListBean> list);
        void delOneItem(DelTypeItemOutput item);
        void addOneItem(TopicTypeListBean  item);
        void contentShowEmpty(int mode, String errorDesc);
        void contentShowMode(int mode);
    }
    interface Model {
        Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput obtainTypeListInput);

        /**
         * Returns a raw Observable, so subscribers receive untyped items and must cast anything
         * they read.
         */
        Observable updateTypeList(UpdateTypeListInput updateTypeListInput);

        Observable<DelTypeItemOutput> requestDelTypeItem(DelTypeItemInput delTypeItemInput);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Receives an Intent, so screen setup draws its ids and flags from extras, keyed by names
         * such as ForumContentConfigs.FEEDID.
         */
        void initPresenter(Intent intent);
        boolean isSort();
        boolean isForumCreator();
        void openSelf();
        /**
         * Reports a drag as a from-index and a to-index within the current list; updateTypeSort is
         * the separate call that sends the order.
         */
        void moveItemPosition(int dragFromPosition,int dragToPosition);
        void updateTypeSort();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void openTopicTypeAddActivity();
        void delTypeItem(TopicTypeListBean item);
        void obtainTypeList();
        void openForumTypeActivity(TopicTypeListBean item);
    }
}
