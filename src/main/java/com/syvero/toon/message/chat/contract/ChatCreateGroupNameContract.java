/*
 * Lets the user name a new group chat or rename an existing one. The View handles the name field's
 * filters and content and the dialogs. The Presenter creates or updates the group and checks the
 * name length. The Model creates the group, reads group data and renames it. Creation reports
 * through a ModelListener callback, while renaming returns an rx Observable, so the Presenter
 * handles the two outcomes in different ways.
 */
package com.syvero.toon.message.chat.contract;

import android.support.v4.util.Pair;
import android.text.InputFilter;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;

public interface ChatCreateGroupNameContract {

    interface View extends IBaseView<ChatCreateGroupNameContract.Presenter> {

        void setEditTextFilter(InputFilter[] inputFilters);

        void setEditTextContent(String str);

        void changeRightButtonStatus(String str);

        void dismissKeyBoard();

        void showConfirmDialog();

        void showEditTextEmptyDialog();

        void showOverLengthDialog();

        void showCreateGroupFailDialog(String str);

        void showChatCreateGroupLoadingDialog(String str);

        void showToastChatCreateGroup(String str);

        void cancelChatCreateGroupLoadingDialog();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * A final on a parameter in an interface method does not bind implementations, which may
         * declare the parameter without it.
         */
        void createChatGroup(final List<ContactHeadBean> headBeans, String chatName, boolean isAddFriend);

        void updateChatGroup(final String chatId, String feedId, String chatName);

        void setEditTextContent(String str, String name);

        void checkEditTextLength();

        boolean isOverMaxLength(String content);

    }

    interface Model {

        void createChatGroup(final String myFeedId, final List<TNPFeed> memberFeeds, final String chatName, final ModelListener<TNPFeedGroupChat> modelListener);

        boolean isChatGroupMember(final String chatId, final String memberFeedId);

        /**
         * The result pairs a MetaBean with an untyped Object, so subscribers must cast the second
         * element.
         */
        Observable<Pair<MetaBean, Object>> updateChatGroupName(final String feedId, final String chatId, final String chatName);

        TNPFeedGroupChat getChatGroupInfo(final String chatId);

    }

}
