/*
 * Covers the view, presenter and model for reviewing requests to join a forum. The model lists
 * member cards and accepts a join request, both as Observables. The presenter loads the list for a
 * forum id and handles agree, decline, tap and long press on entries. The view shows the pending
 * list, a delete prompt and a no-connection state.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;

import java.util.List;

import rx.Observable;

public interface ForumAuditingContract {

    interface View extends IBaseExtraView<Presenter> {

        void showNotConnectView(boolean isShow);

        void showAuditingList(List<TNPApplicationGroupMember> list);

        void showDeleteDialog(TNPApplicationGroupMember itemBean, int position);

    }

    interface Presenter extends IBasePresenter {

        void loadData(String forumId);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Like onAgreeClick, this takes the entry, its list position and the forum id, so the
         * handler has what it needs to act on the server and then update that row.
         */
        void noJoinClick(TNPApplicationGroupMember itemBean, int position, String forumId);

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id, String forumId);

        void onAgreeClick(TNPApplicationGroupMember itemBean, int position, String forumId);
    }

    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm groupMemberInputForm);

        /**
         * The result is an untyped Object, so callers react to completion or error only.
         */
        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm acceptJoinGroupInputForm);
    }
}
