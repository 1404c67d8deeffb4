/*
 * Declares a forum member list contract. The presenter loads and searches members, pages through
 * search results, handles invites, makes a member a manager and removes members. The view shows
 * the list, search-empty and no-network states, and toasts.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumMembersContract {

    interface View extends IBaseExtraView<Presenter> {

        void setInviteVisibility(boolean visibility);

        void setPermissionType(String type);

        void setMemberData(List<ParticipantMemberBean> memberData);

        void showDataView();

        void showNoNetView();

        void showSearchEmpty();

        void onRefreshComplete();

        void showToast(String msg);

        void showOkToast(String msg);

        void showErrorToast(String msg);
    }

    interface Presenter extends IBasePresenter {

        void getGroupMemberData();

        void searchMember(String feedName);

        void clearGroupMemberList();

        void clearFilterList();

        void onInviteMembersClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setManager(ParticipantMemberBean memberBean, String subId);

        void deleteMember(ParticipantMemberBean memberBean, String subId);

        void onBackPressed();

        /**
         * Takes no arguments, so the search page number is state kept inside the presenter.
         */
        void searchPageNumberPlusOne();
    }

}
