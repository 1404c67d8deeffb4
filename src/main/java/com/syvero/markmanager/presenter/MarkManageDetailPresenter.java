/*
 * Presenter for a single tag's member-editing screen. changeFeedStatus seeds the shared member
 * list with newly chosen contacts marked status "0", then getRelationByTagId appends the tag's
 * stored members, resolved into ContactFeed objects, and shows the list. Adding members opens a
 * selection screen whose result returns through onActivityResult. Deletions edit the same list and
 * send a removal request for members that are already stored. checkTagName validates the name
 * before saveTag picks a create, rename or add-members request. Each Rx chain subscribes on the io
 * scheduler, reports on the main thread and is held in one CompositeSubscription that
 * onDestroyPresenter unsubscribes.
 */
package com.syvero.markmanager.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.markmanager.R;
import com.syvero.markmanager.adapter.MarkManageDetailAdapter;
import com.syvero.markmanager.contract.IMarkManageDBModel;
import com.syvero.markmanager.contract.IMarkManageNetworkContract;
import com.syvero.markmanager.contract.MarkManageDetailContract;
import com.syvero.markmanager.model.MarkManageDBModel;
import com.syvero.markmanager.router.ContactModuleRouter;
import com.syvero.markmanager.router.FeedModuleRouter;
import com.syvero.markmanager.router.FrameModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MarkManageDetailPresenter implements MarkManageDetailContract.Presenter {
    /**
     * Holds every request started here so onDestroyPresenter can cancel them together; it is null
     * after that call.
     */
    private CompositeSubscription mSubscription;
    /**
     * Member list shown on screen and the source for saving. changeFeedStatus creates it, so that
     * call must come before deleteMember, saveTag or onActivityResult, which use the list without
     * a null check. Entries with status "0" were picked in this session and are not yet stored.
     */
    private List<TNPFeed> mFeedList;
    private MarkManageDetailContract.View mView;
    private IMarkManageNetworkContract contactNetworkModel;
    private IMarkManageDBModel contactGroupDBModel;
    private ContactModuleRouter ContactRouter;
    private FrameModuleRouter frameModuleRouter;
    /**
     * Reported by getIsTag; it becomes false once a member is added or removed, and nothing here
     * sets it back to true.
     */
    private boolean isGroupTag = true;
    /**
     * Tag being edited, as last given to getRelationByTagId; 0 means a new tag, which makes
     * onActivityResult replace the list instead of prepending to it.
     */
    private int mTagId = 0;

    public MarkManageDetailPresenter(MarkManageDetailContract.View view, IMarkManageNetworkContract mModel,
                                     MarkManageDBModel mContactGroupDBModel) {
        mView = view;
        mSubscription = new CompositeSubscription();
        contactNetworkModel = mModel;
        contactGroupDBModel = mContactGroupDBModel;
        ContactRouter = new ContactModuleRouter();
        frameModuleRouter = new FrameModuleRouter();
    }

    /**
     * @param tagId
     * @Description：根据友校组ID获取友校组好友列表
     **/
    private void getRelationByTagId(int tagId) {
        // Stored before the branch so onActivityResult can tell a new tag (0) from an existing
        // one.
        mTagId = tagId;
        if (tagId != 0) {
            //根据友校组ID查询本地好友列表
            IMarkManageDBModel contactGroupDBModel = new MarkManageDBModel();
            // The query inside just() runs right here on the calling thread; only the per-relation
            // lookups in getLabelContact run on the io scheduler. A null or empty result is
            // filtered out, so the chain completes with no items and onCompleted still shows the
            // list.
            Subscription subscription = Observable.just(contactGroupDBModel.findTagRelationsByTagId("" + tagId))
                    .filter(new Func1<List<TNPFriendTagRelation>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPFriendTagRelation> mRelationList) {
                            return mRelationList != null && mRelationList.size() > 0;
                        }
                    })
                    .flatMap(new Func1<List<TNPFriendTagRelation>, Observable<TNPFriendTagRelation>>() {
                        @Override
                        public Observable<TNPFriendTagRelation> call(List<TNPFriendTagRelation> relationList) {
                            return Observable.from(relationList);
                        }
                    })
                    .flatMap(new Func1<TNPFriendTagRelation, Observable<ContactFeed>>() {
                        @Override
                        public Observable<ContactFeed> call(TNPFriendTagRelation relation) {
                            // getLabelContact returns null when neither lookup finds the friend;
                            // the next filter drops those relations.
                            return Observable.just(getLabelContact(relation));
                        }
                    })
                    .filter(new Func1<ContactFeed, Boolean>() {
                        @Override
                        public Boolean call(ContactFeed tagFeed) {
                            return tagFeed != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContactFeed>() {
                        @Override
                        public void onCompleted() {
                            // Shows the list once, after every resolved member has been appended
                            // behind the new entries seeded by changeFeedStatus.
                            mView.showContactAllList(mFeedList);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ContactFeed tagFeed) {
                            // Appended after the status "0" entries, so new picks stay at the top.
                            mFeedList.add(tagFeed);
                        }
                    });
            mSubscription.add(subscription);
        } else {
            // A new tag has nothing stored to load, so only the seeded entries are shown.
            mView.showContactAllList(mFeedList);
        }
    }

    /**
     * @param relation
     * @Description：合并关系列表与联系人列表
     **/
    private ContactFeed getLabelContact(TNPFriendTagRelation relation) {
        // First tries the contact record for this pair of feed ids. If that is missing, a
        // ContactFeed is built from the friend's plain feed, with myFeedId taken from the
        // relation. Status is left unset, so the entry counts as a stored member, not a new one.
        ContactFeed friendFeed = ContactRouter.getContactFeed(relation.getFeedId(), relation.getFriendFeedId());
        if (friendFeed == null) {
            TNPFeed mFeed = new FeedModuleRouter().getFeedById(relation.getFriendFeedId());
            if (mFeed != null) {
                friendFeed = new ContactFeed();
                friendFeed.setAvatarId(mFeed.getAvatarId());
                friendFeed.setFeedId(mFeed.getFeedId());
                friendFeed.setUserId(mFeed.getUserId());
                friendFeed.setTitle(mFeed.getTitle());
                friendFeed.setTitlePinYin(mFeed.getTitlePinYin());
                friendFeed.setSubtitle(mFeed.getSubtitle());
                friendFeed.setMyFeedId(relation.getFeedId());
            }
        }
        return friendFeed;
    }

    /**
     * @Description：获取添加的好友组成员列表
     **/
    private List<String> getRelationList() {
        // Only status "0" entries are sent, each as "myFeedId,friendFeedId": myFeedId "a1" with
        // friend feed "b2" gives "a1,b2". The list is never null and is empty when nothing new was
        // picked.
        List<String> relationList = new ArrayList<>();
        for (TNPFeed data : mFeedList) {
            if (data instanceof ContactFeed) {
                ContactFeed feed = (ContactFeed) data;
                if ("0".equals(feed.getStatus())) {
                    String relation = feed.getMyFeedId() + "," + feed.getFeedId();
                    relationList.add(relation);
                }
            }
        }
        return relationList;
    }

    /**
     * @param mDataList
     * @Description：在弹出的new选择界面选择成员后可以将所选择的成员用new的状态显示，同时设置为添加删除的标签
     **/
    @Override
    public void changeFeedStatus(List<TNPFeed> mDataList, int tagId) {
        // Starts a fresh list on each call; every given item is cast to ContactFeed, so any other
        // TNPFeed subtype throws ClassCastException.
        mFeedList = new ArrayList<>();
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                ContactFeed feed = (ContactFeed) mDataList.get(i);
                feed.setStatus("0");//设置为添加状态
                mFeedList.add(feed);
            }
        }
        // Stored members are loaded after the seeded ones, which puts them below the new picks.
        getRelationByTagId(tagId);
    }

    /**
     * @Description：点击添加弹出联系人好友选择界面
     **/
    @Override
    public void addFriendForTag(int tagId) {
        // Stays null when there are no members, so nothing is ignored or preselected.
        ArrayList<String> selectList = null;
        if (mFeedList != null && mFeedList.size() > 0) {
            selectList = new ArrayList<>();
            for (TNPFeed feed : mFeedList) {
                if (feed instanceof ContactFeed) {
                    // Keys here are "friendFeedId,myFeedId", the reverse of the order
                    // getRelationList sends.
                    selectList.add(feed.getFeedId() + "," + ((ContactFeed) feed).getMyFeedId());
                }
            }
        }
        FeedSelectConfig config = new FeedSelectConfig();
        config.setIgnoreIdList(selectList);
        config.setShowColleague(false);
        //新建友校组时，复选框应该可见（选中为灰色）
        if (tagId == 0) {
            // Only a new tag (0) also marks the current members as selected; for an existing tag
            // they are only ignored.
            config.setSelectIdList(selectList);
        }

        // Request code 10; the chosen feeds come back through onActivityResult.
        new ContactModuleRouter().openFeedSelect((Activity) mView.getContext(), config, 10);
    }

    /**
     * @param tagId        友校组ID
     * @param myFeedId     自己的FeedId
     * @param friendFeedId 好友的FeedId
     * @Description：删除友校组成员
     **/
    private void deleteStaffMember(int tagId, String myFeedId, String friendFeedId) {
        // The outer form names the tag and carries one relation that repeats the tag id along with
        // both feed ids.
        TNPFriendTagInputForm tagForm = new TNPFriendTagInputForm();
        tagForm.setFriendTagId(tagId);
        TNPFriendTagInputForm relation = new TNPFriendTagInputForm();
        relation.setFeedId(myFeedId);
        relation.setFriendFeedId(friendFeedId);
        relation.setFriendTagId(tagId);
        List<TNPFriendTagInputForm> relations = new ArrayList<>();
        relations.add(relation);
        tagForm.setFriendTagRelationList(relations);
        // The request is sent only with a nonzero tag and both feed ids present; otherwise a
        // generic error toast is shown. Success is silent, and an RxError shows the message mapped
        // from its code.
        if (tagId != 0 && !TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId) && relations.size() != 0) {
            Subscription subscription = contactNetworkModel.removeFriendFromGroup(tagForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError mRxError = (RxError) e;
                                int code = mRxError.errorCode;
                                mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });

            mSubscription.add(subscription);
        } else {
            mView.showToast(mView.getContext().getString(R.string.contact_error));
        }
    }

    /**
     * @Description：删除好友组成员及网络请求
     **/
    @Override
    public void deleteMember(int position, int tagId) {
        // position indexes mFeedList directly; a value out of range throws
        // IndexOutOfBoundsException.
        TNPFeed feed = mFeedList.get(position);
        if (feed instanceof ContactFeed) {
            ContactFeed contact = (ContactFeed) feed;
            //处于new状态的直接删除不用发送网络请求
            if (!"0".equals(contact.getStatus())) {
                deleteStaffMember(tagId, contact.getMyFeedId(), contact.getFeedId());
                mView.setIsDeleteData(true);
            }
        } else if (feed instanceof TNPStaffCardItem) {
            TNPStaffCardItem staff = (TNPStaffCardItem) feed;
            deleteStaffMember(tagId, staff.getMyFeedId(), staff.getFeedId());
            mView.setIsDeleteData(true);
        }
        // The row is removed and the list redrawn right away, before the removal request finishes;
        // a failed request only shows a toast and does not put the row back.
        mFeedList.remove(position);
        mView.showContactAllList(mFeedList);
        isGroupTag = false;
        mView.updateRightBtn(false);
    }

    /**
     * @param tagId
     * @param tagName
     * @Description：检查友校组名是否存在，以便命名
     **/
    @Override
    public void checkTagName(int tagId, String tagName) {
        // Names are compared only with the locally stored tags; a null or empty tag list skips the
        // comparison.
        List<TNPFriendTag> tagList = contactGroupDBModel.getAllTag();
        boolean isExist = false;
        if (tagList != null && tagList.size() > 0) {
            // For a new tag, any equal name clashes.
            if (tagId == 0) {
                for (TNPFriendTag tag : tagList) {
                    if (tagName.equals(tag.getTagName())) {
                        isExist = true;
                        break;
                    }
                }
            } else {
                for (TNPFriendTag tag : tagList) {
                    // When editing, a clash needs the same name on a different tag: editing tag 5
                    // named "A" ignores a stored tag with id "5" and name "A" but flags one with
                    // id "7". The stored id goes through Integer.parseInt, so a non-numeric id
                    // throws NumberFormatException.
                    if (tagName.equals(tag.getTagName()) && !TextUtils.isEmpty(tag.getFriendTagId()) && tagId != Integer.parseInt(tag.getFriendTagId())) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        if (isExist) {
            mView.showToast(mView.getContext().getString(R.string.contact_tag_exist));
        } else {
            // The empty-name check comes after the duplicate search, so a null name has already
            // failed in tagName.equals above.
            if (TextUtils.isEmpty(tagName)) {
                mView.showToast(mView.getContext().getString(R.string.contact_tag_null));
            } else {
                saveTag(tagId, tagName);
            }
        }
    }

    /**
     * @param tagId 友校组ID
     * @Description：删除好友组
     **/
    @Override
    public void deleteTag(int tagId) {
        TNPFriendTagInputForm tagForm = new TNPFriendTagInputForm();
        tagForm.setFriendTagId(tagId);
        // Tag 0 has never been saved, so there is nothing to delete on the server.
        if (tagId == 0) {
            mView.showToast(mView.getContext().getString(R.string.contact_error));
        } else {
            Subscription subscription = contactNetworkModel.deleteFriendTag(tagForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError mRxError = (RxError) e;
                                int code = mRxError.errorCode;
                                mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // After a successful delete, reports RESULT_OK to the calling screen
                            // and closes this one.
                            Intent intent = new Intent();
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            mView.finish();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * @param tagId
     * @param tagName
     * @Description：保存或修改好友组
     **/
    @Override
    public void saveTag(int tagId, String tagName) {
        TNPFriendTagInputForm tagForm = new TNPFriendTagInputForm();
        // A new tag (0) leaves the id unset on the form.
        if (tagId != 0) {
            tagForm.setFriendTagId(tagId);
        }
        // getRelationList rebuilds its result from mFeedList on every call and never returns null;
        // an empty result means no new members were picked.
        if (getRelationList() == null || getRelationList().size() == 0) {
            if (tagId == 0) {
                // No new members and a new tag: only the name is sent, inside the name list, to
                // create an empty tag.
                tagForm.getTagNameList().add(tagName);
                Subscription subscription = contactNetworkModel.createFriendTag(tagForm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError mRxError = (RxError) e;
                                    int code = mRxError.errorCode;
                                    mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                                }
                            }

                            @Override
                            public void onNext(Object tnpFeedCardListForm) {
                                // All three save requests end the same way on success: hide the
                                // loading dialog and keyboard, return RESULT_OK and close the
                                // screen. On error they hide the dialog and show the coded
                                // message.
                                mView.dismissLoadingDialog();
                                mView.closeKeyboard(mView.getContext());
                                Intent intent = new Intent();
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                                mView.finish();
                            }
                        });
                mSubscription.add(subscription);
            } else {
                // No new members on an existing tag: the request only renames it.
                tagForm.setTagName(tagName);
                Subscription subscription = contactNetworkModel.updateFriendTag(tagForm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError mRxError = (RxError) e;
                                    int code = mRxError.errorCode;
                                    mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                                }
                            }

                            @Override
                            public void onNext(Object tnpFeedCardListForm) {
                                mView.dismissLoadingDialog();
                                mView.closeKeyboard(mView.getContext());
                                Intent intent = new Intent();
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                                mView.finish();
                            }
                        });
                mSubscription.add(subscription);
            }
        } else {
            // New members present: the name, the tag id if nonzero and the "myFeedId,friendFeedId"
            // pairs go in one request, for both new and existing tags. Members already stored on
            // the tag are not re-sent.
            tagForm.setTagName(tagName);
            tagForm.setFeedIdRelationList(getRelationList());

            Subscription subscription = contactNetworkModel.addFriendToOneGroup(tagForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError mRxError = (RxError) e;
                                int code = mRxError.errorCode;
                                mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mView.dismissLoadingDialog();
                            mView.closeKeyboard(mView.getContext());
                            Intent intent = new Intent();
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            mView.finish();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onItemClick(MarkManageDetailAdapter adapter, int position) {
        // The clicked position is one ahead of the adapter's list index, so position 1 opens item
        // 0; each item is cast to ContactFeed.
        ContactFeed feed = (ContactFeed) adapter.getList().get(position - 1);
        frameModuleRouter.openFrame((Activity) mView.getContext(), feed.getMyFeedId(), feed.getFeedId(), null);
    }

    /**
     * @Description：从选择界面跳转回来后做相应的操作
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither the request nor the result code is checked; any non-null data is handled.
        if (data != null) {
            if (mTagId == 0) {
                // A new tag replaces its list with the selection; an existing tag keeps its
                // members and gains the returned feeds.
                mFeedList.clear();
            }
            ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
            if (selectBeans != null && selectBeans.size() > 0) {
                for (int i = 0; i < selectBeans.size(); i++) {
                    ContactFeed feed = (ContactFeed) selectBeans.get(i);
                    feed.setStatus("0");//设置为添加状态
                    // Each pick is inserted at index 0, so the order flips: returned [A, B] ends
                    // as [B, A, ...].
                    mFeedList.add(0, feed);
                }
                // The list is redrawn and the flag lowered only when at least one feed came back.
                mView.showContactAllList(mFeedList);
                isGroupTag = false;
                mView.updateRightBtn(false);
            }
        }
    }

    @Override
    public boolean getIsTag() {
        // True until this presenter has added or deleted a member in the list.
        return isGroupTag;
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mFeedList != null) {
            mFeedList.clear();
            mFeedList = null;
        }
        if (mSubscription != null) {
            // Unsubscribing stops pending callbacks, which would otherwise reach the view field
            // set to null above.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
