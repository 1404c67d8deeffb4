/*
 * Groups the view, presenter and model roles of the black-list screen. The presenter loads the
 * list for an account and hands it to the view through showBackList or setNoContent. It also
 * handles release, click and long click, taking the BlackListAdapter and a row position. The model
 * only declares switchOff, which BlackListModel implements.
 */
package com.solvotec.relation.contract;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.solvotec.relation.adapter.BlackListAdapter;

import java.util.List;

import rx.Observable;

public interface UserBlackListContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示个人黑名单
         */
        void showBackList(List<TNPFeedRelation> relationList);

        /**
         * 显示提示语句
         */
        void showToast(String txt);

        /**
         * 黑名单没有数据，显示提示语句
         */
        void setNoContent(List<TNPFeedRelation> relationList);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 加载黑名单数据
         *
         * @param account 显示的账号
         */
        void loadBackList(String account);

        /**
         * 解除黑名单
         *
         * @param adapter      adapter
         * @param position     要解除黑名单的index
         * @param friendFeedId 好友的feedId
         */
        void relieveBlackList(BlackListAdapter adapter, int position, String friendFeedId);

        void onItemClick(BlackListAdapter adapter, int position);

        void onItemLongClick(BlackListAdapter adapter, int position, String friendFeedId);
    }

    /**
     * BlackListModel also offers switchOn, querySwitchInfo and an incremental update that are not
     * part of this interface.
     */
    interface Model {
        /**
         * 设置关闭开关
         */
        Observable<Object> switchOff(TNPSetSwitchInput request);
    }
}
