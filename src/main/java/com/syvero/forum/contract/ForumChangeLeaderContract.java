/*
 * Covers the view, presenter and model for handing a forum over to another member. The model pages
 * member cards, searches members by key, exchanges the owner and queries the maximum chat group,
 * each as an Observable. The presenter loads members, runs paged searches, clears the filtered
 * list and transfers ownership to the tapped member. The view shows members, a count tip, and the
 * search-empty, data and no-network states, and ends pull-to-refresh.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;

import java.util.List;

import rx.Observable;

public interface ForumChangeLeaderContract {

    interface View extends IBaseExtraView<Presenter> {

        void setMemberData(List<ParticipantMemberBean> members);

        /**
         * Takes a raw count, leaving the wording of the tip to the view.
         */
        void setNotifyTip(int count);

        void showTextViewPrompt(String title);

        void showSearchEmpty();

        void showDataView();

        void showNoNetView();

        /**
         * 所有群都已经满6个的对话框
         *
         * @param groupChatId
         */
        void showHaveSixGroupDialog(String groupChatId);

        void showOkToast(String message);

        void onRefreshComplete();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 转让论坛给点击的人
         *
         * @param parent
         * @param position
         */
        void onChangeLeaderClickListener(AdapterView<?> parent, int position);

        /**
         * 搜索论坛成员
         *
         * @param key
         */
        void searchMember(String key);

        /**
         * Takes no key, so paging depends on state the presenter keeps between searchMember calls.
         */
        void searchPageNumberPlusOne();

        void getGroupMemberData();

        void clearFilterList();

        void onBackPressed();
    }

    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm groupMemberInputForm);

        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput groupOwnerInput);

        Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput maxChatGroupInput);

        /**
         * Same signature as searchGroupMemberByKey in BaseContrant.Model; this Model does not
         * extend that one, so the method is declared again.
         */
        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput searchGroupMemberInput);
    }

}
