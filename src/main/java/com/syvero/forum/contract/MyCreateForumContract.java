/*
 * Declares a contract for a list of created forums. The presenter refreshes on pull down or pull
 * up, reacts to taps and long presses, and deletes a group at a list position. The view shows the
 * list, short prompts and a delete confirmation. The model removes groups, counts members and adds
 * group recommendations.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import java.util.List;

import rx.Observable;

public interface MyCreateForumContract {

    interface View extends IBaseExtraView<Presenter> {

        void listViewRefreshComplete();

        void showTextViewPromptShort(String msg);

        void showImageViewPromptShort(String msg);

        void showData(List<TNPFeed> list);

        void refreshData();

        /**
         * Carries position, title and feedId, so a confirmed delete can be matched back to its
         * list row and feed.
         */
        void showDeleteDialog(int position, String title, String feedId);

        void setData(List<TNPFeed>list);
    }

    interface Presenter extends IBasePresenter {

        void updateData();

        void onListViewPullDownToRefresh();

        void onListViewPullUpToRefresh();

        void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteGroup(int position, String removeStatus, String subId);

        void onBackPressed();

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

    }

    interface Model {

        Observable<Object> removeGroup(TNPRemoveGroupInput tnpGetGroupInfoInput);

        /**
         * getGroupMemberCount and addGroupRecommendation each come in two forms, one returning an
         * Observable and one reporting through a ToonModelListener. The forms differ in parameter
         * count, so both overloads can coexist.
         */
        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput tnpGetGroupInfoInput);

        void getGroupMemberCount(TNPGetGroupMemberCountInput tnpGetGroupInfoInput, ToonModelListener<TNPGetGroupMemberCountOutput> listener);

        void addGroupRecommendation(TNPCreateGroupRecommendInputForm tnpCreateGroupRecommendInputForm, ToonModelListener<Object> listener);
        Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm tnpCreateGroupRecommendInputForm);
    }
}
