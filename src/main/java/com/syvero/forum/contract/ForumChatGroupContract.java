/*
 * Pairs a view and a presenter for a forum's list of group chats. The presenter is given the
 * starting Intent through getIntent and exposes a permission type string. It also opens, adds or
 * deletes a chosen chat and handles returned results, while the view shows the chat list and short
 * messages.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumChatGroupContract {

    interface View extends IBaseExtraView<Presenter> {

        void showDataView(List<GroupChatListBean> strings);

        void showToast(String label);
    }

    interface Presenter extends IBasePresenter {

        void getIntent(Intent intent);

        String getPermisstionType();

        void onGroupChat();

        void getAppAndLink();

        void toChatGroup(GroupChatListBean bean);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the whole list bean rather than an id, the same type showDataView renders.
         */
        void delChatGroup(GroupChatListBean chatGroupItemBean);
    }

}
