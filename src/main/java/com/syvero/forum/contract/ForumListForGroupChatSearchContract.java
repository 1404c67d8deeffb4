/*
 * Pairs a view and a presenter for searching group chats. The presenter takes the raw Editable
 * text, and the view shows the matching CTNPFeedGroupChat items with the keyword. The Model
 * declares no operations.
 */
package com.syvero.forum.contract;

import android.text.Editable;

import com.syvero.forum.bean.CTNPFeedGroupChat;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumListForGroupChatSearchContract {

    interface View extends IBaseExtraView<Presenter> {
        void showListView(List<CTNPFeedGroupChat> list, String keyword);
    }

    interface Presenter extends IBasePresenter {
        void searchData(Editable s);
    }

    interface Model {

    }
}
