/*
 * Presenter for the tag overview. getListFriendTag fetches the current user's tags with their
 * relations, counts the members of each tag and shows the list, or an empty or no-network view.
 * Adding a group opens the feed selection screen with request code 10, and onActivityResult passes
 * the chosen feeds to OpenContactAssist to open the tag editor. Tapping a tag opens the same
 * editor with its id and name. A RESULT_OK with request code 9 reloads the list.
 */
package com.syvero.markmanager.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.markmanager.R;
import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.markmanager.contract.IMarkManageNetworkContract;
import com.syvero.markmanager.contract.MarkManageContract;
import com.syvero.markmanager.model.MarkManageNetworkModel;
import com.syvero.markmanager.mutual.OpenContactAssist;
import com.syvero.markmanager.router.ContactModuleRouter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MarkManagePresenter implements MarkManageContract.Presenter {
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private MarkManageContract.View mView;
    /**
     * Tags last shown; set in setListData and indexed by onItemClick, so items can be clicked only
     * after a successful load.
     */
    private List<TNPFriendTag> mTagList;

    public MarkManagePresenter(MarkManageContract.View view) {
        mView = view;
    }

    @Override
    public void getListFriendTag() {
        TNPFriendTagInputForm tagForm = new TNPFriendTagInputForm();
        // The user id is read from shared preferences and sent on the form.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        tagForm.setUserId(userId);
        mView.showLoadingDialog(true);
        IMarkManageNetworkContract contactNetworkModel = new MarkManageNetworkModel();
        Subscription subscription = contactNetworkModel.getListFriendTag(tagForm)
                .filter(new Func1<TNPFriendTagList, Boolean>() {
                    @Override
                    public Boolean call(TNPFriendTagList tnpFriendTagList) {
                        return tnpFriendTagList != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFriendTagList>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError) e;
                            // Error code -1 shows the no-network view; any other failure, RxError
                            // or not, shows the empty view.
                            if (mRxError.errorCode == -1) {
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 665, 375);
                            } else {
                                mView.showEmptyView();
                            }
                        } else {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onNext(TNPFriendTagList result) {
                        // A list with at least one tag shows the list view; a null or empty tag
                        // list shows the empty view.
                        if (result.getFriendTagList() != null && result.getFriendTagList().size() > 0) {
                            mView.showListView();
                            setListData(result);
                        } else {
                            mView.showEmptyView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @param result
     * @Description：对标签中的友校成员进行赋值
     **/
    private void setListData(TNPFriendTagList result) {
        mTagList = result.getFriendTagList();
        // Counts relations for each tag by matching friendTagId: tag "3" with relations for tags
        // "3", "3" and "5" gains 2. The count is added to its existing value, not reset first.
        for (TNPFriendTag tag : mTagList) {
            for (TNPFriendTagRelation relation : result.getRelationList()) {
                if (tag.getFriendTagId().equals(relation.getFriendTagId())) {
                    tag.count++;
                }
            }
        }
        mView.showTagList(mTagList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 returns from the selection opened by addGroup; the chosen feeds open the editor
        // with no tag id or name, as a new tag.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
                new OpenContactAssist().openLabelUpdate((Activity) mView.getContext(), selectBeans, null, null);
            }
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            // Code 9 with RESULT_OK reloads the tags so names and counts are fetched again.
            getListFriendTag();
        }
    }

    @Override
    public void addGroup() {
        FeedSelectConfig config = new FeedSelectConfig();
        config.setShowColleague(false);
        new ContactModuleRouter().openFeedSelect((Activity) mView.getContext(), config, 10);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mTagList directly; the editor gets the tag's id and name but no feeds.
        String friendTagId = mTagList.get(position).getFriendTagId();
        String tagName = mTagList.get(position).getTagName();
        OpenContactAssist assistant = new OpenContactAssist();
        assistant.openLabelUpdate((Activity) mView.getContext(), null, friendTagId, tagName);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mTagList != null) {
            mTagList.clear();
            mTagList = null;
        }
        if (mSubscription != null) {
            // Unsubscribing stops pending callbacks, which would otherwise reach the view field
            // set to null above.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
