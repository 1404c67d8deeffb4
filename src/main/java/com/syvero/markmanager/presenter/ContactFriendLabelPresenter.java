/*
 * Presenter for a screen where the user picks labels (tags) for one friend. getListFriendTag loads
 * all tags and tag relations through the network model, keeps the relations of the given feed pair
 * whose tag the local database model knows, and uses them to fill the selected list and flag the
 * matching tags as belonging. addInputTag, onItemClickSelectGrid and onItemClickGroupGrid then
 * edit the selected list and those flags, and redraw both grids. saveFriendTag turns the selection
 * into tag ids and new names for addFriendToMultiGroup, and sends relations that are no longer
 * selected to removeFriendFromGroup. Network work subscribes on the io scheduler and reports on
 * the main thread; every subscription joins one CompositeSubscription that onDestroyPresenter
 * cancels.
 */
package com.syvero.markmanager.presenter;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.markmanager.R;
import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.markmanager.contract.ContactFriendLabelContract;
import com.syvero.markmanager.contract.IMarkManageDBModel;
import com.syvero.markmanager.contract.IMarkManageNetworkContract;
import com.syvero.markmanager.model.MarkManageDBModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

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

public class ContactFriendLabelPresenter implements ContactFriendLabelContract.Presenter{

    private ContactFriendLabelContract.View mView;
    /**
     * Holds every subscription started here so onDestroyPresenter can cancel them all in one call.
     */
    private CompositeSubscription mSubscription;
    
    /**
     * Every tag from the last load; the isBelongGroup flag on each item is what the group grid
     * shows as chosen.
     */
    private List<TNPFriendTag> mTagList;
    /**
     * Tags currently chosen, created lazily; items without a tag id are names the user typed that
     * match no known tag.
     */
    private List<TNPFriendTag> mSelectTagList;
    /**
     * All relations from the last load, not yet narrowed to one feed pair; saveFriendTag reads
     * them when nothing is left selected.
     */
    private List<TNPFriendTagRelation> mTagRelation;
    /**
     * Relations of the loaded feed pair whose tag was found locally; saveFriendTag drops those
     * still selected and removes the rest on the server.
     */
    private List<TNPFriendTagRelation> mOldRelation;
    /**
     * Ids and new names built by saveFriendTag and read by addFriendToMultiGroup, so they are only
     * valid after a save has started.
     */
    private List<Integer> mFriendTagIdList;
    private List<String> mTagNameList;
    
    private IMarkManageNetworkContract mContactNetworkModel;

    public ContactFriendLabelPresenter(ContactFriendLabelContract.View view, IMarkManageNetworkContract model) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mContactNetworkModel = model;
    }

    /**
     * Sends the relations to remove; on success onNext closes the screen, and an RxError is shown
     * through the message ErrorCodeUtil maps from its code. An empty or null list makes no call:
     * it shows the empty-label toast and closes the screen at once.
     */
    private void removeFriendFromGroup(List<TNPFriendTagInputForm> list) {
        mView.showLoadingDialog(true);
        TNPFriendTagInputForm inputForm = new TNPFriendTagInputForm();
        inputForm.setFriendTagRelationList(list);
        if (list == null || list.size() == 0) {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.contact_group_label_empty));
            mView.finishActivity();
            return;
        }
        Subscription sub = mContactNetworkModel.removeFriendFromGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Errors that are not RxError only dismiss the dialog, with no message.
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError)e;
                            int code = mRxError.errorCode;
                            String mMessage = ErrorCodeUtil.getMessage(code).userMessage;
                            mView.showToast(mMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingDialog();
                        if(null!=mView){
                            mView.finishActivity();
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void getListFriendTag(String myFeedId, final String feedId, final String friendFeedId) {
        mView.showLoadingDialog(true);
        TNPFriendTagInputForm inputForm = new TNPFriendTagInputForm();
        inputForm.setUserId(myFeedId);
        if (TextUtils.isEmpty(myFeedId)) {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.net_error_reset));
            return;
        }
        Subscription sub = mContactNetworkModel.getListFriendTag(inputForm)
                .filter(new Func1<TNPFriendTagList, Boolean>() {
                    @Override
                    public Boolean call(TNPFriendTagList tnpFriendTagList) {
                        return tnpFriendTagList != null;
                    }
                })
                .map(new Func1<TNPFriendTagList, List<TNPFriendTagRelation>>() {
                    @Override
                    public List<TNPFriendTagRelation> call(TNPFriendTagList data) {
                        // Side effect inside map: the fields are written on the io thread before
                        // any pair reaches onNext on the main thread.
                        mTagList = data.getFriendTagList();
                        mTagRelation = data.getRelationList();
                        return mTagRelation;
                    }
                })
                .filter(new Func1<List<TNPFriendTagRelation>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPFriendTagRelation> mTagRelation) {
                        // With no relations the stream completes empty, so onCompleted still shows
                        // the full tag list with nothing marked.
                        return mTagRelation != null && mTagRelation.size() > 0;
                    }
                })
                .flatMap(new Func1<List<TNPFriendTagRelation>, Observable<TNPFriendTagRelation>>() {
                    @Override
                    public Observable<TNPFriendTagRelation> call(List<TNPFriendTagRelation> mTagRelation) {
                        // Lists are made here so onNext can add to them; lists that already exist
                        // are kept, so a second load adds to what the first one left.
                        if (mSelectTagList == null) mSelectTagList = new ArrayList<>();
                        if (mOldRelation == null) mOldRelation = new ArrayList<>();
                        return Observable.from(mTagRelation);
                    }
                })
                .filter(new Func1<TNPFriendTagRelation, Boolean>() {
                    @Override
                    public Boolean call(TNPFriendTagRelation tagRelation) {
                        // Keeps only relations for this exact feed and friend feed; feedId and
                        // friendFeedId must be non-null or equals throws inside the stream.
                        return feedId.equals(tagRelation.getFeedId()) &&
                                friendFeedId.equals(tagRelation.getFriendFeedId());
                    }
                })
                .flatMap(new Func1<TNPFriendTagRelation, Observable<Pair<TNPFriendTagRelation, TNPFriendTag>>>() {
                    @Override
                    public Observable<Pair<TNPFriendTagRelation, TNPFriendTag>> call(TNPFriendTagRelation friendTagBean) {
                        return create(friendTagBean);
                    }
                })
                .filter(new Func1<Pair<TNPFriendTagRelation, TNPFriendTag>, Boolean>() {
                    @Override
                    public Boolean call(Pair<TNPFriendTagRelation, TNPFriendTag> pair) {
                        // A relation whose tag id is not in the local database has a null second
                        // and is dropped, so it never enters mSelectTagList or mOldRelation.
                        return pair.second != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TNPFriendTagRelation, TNPFriendTag>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                        mView.showSelectTagList(mSelectTagList);
                        mView.showFriendTagList(mTagList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError)e;
                            // Only error code -1 swaps in the no-network empty view; every other
                            // error just closes the dialog.
                            if(mRxError.errorCode == -1){
                                mView.showNoDataView(R.drawable.icon_empty_non_net
                                        ,"common_000_001",665,375);
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<TNPFriendTagRelation, TNPFriendTag> pair) {
                        // Marks the tag in mTagList with the same id, for example a relation with
                        // tag id "4" flags the listed tag "4" so the grid shows it chosen.
                        mSelectTagList.add(pair.second);
                        mOldRelation.add(pair.first);
                        if(mTagList!=null && mTagList.size()>0) {
                            for(TNPFriendTag groupTag : mTagList){
                                if(pair.first.getFriendTagId().equals(groupTag.getFriendTagId())){
                                    groupTag.isBelongGroup =true;
                                    break;
                                }
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Deferred single lookup: the database model is made and queried when subscribed, which inside
     * getListFriendTag is on the io thread. It emits one pair, whose tag may be null, then
     * completes, or emits nothing if already unsubscribed.
     */
    private Observable<Pair<TNPFriendTagRelation, TNPFriendTag>> create(final TNPFriendTagRelation friendTagBean) {
        return Observable.create(new Observable.OnSubscribe<Pair<TNPFriendTagRelation, TNPFriendTag>>() {
            @Override
            public void call(Subscriber<? super Pair<TNPFriendTagRelation, TNPFriendTag>> subscriber) {
                IMarkManageDBModel model = new MarkManageDBModel();
                if (!subscriber.isUnsubscribed()) {
                    Pair<TNPFriendTagRelation, TNPFriendTag> pair = new Pair<TNPFriendTagRelation, TNPFriendTag>(
                            friendTagBean,
                            model.getTNPTagByTagId(friendTagBean.getFriendTagId()));
                    subscriber.onNext(pair);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void addFriendToMultiGroup(String feedId, String friendFeedId) {
        mView.showLoadingDialog(true);
        TNPFriendTagInputForm inputForm = new TNPFriendTagInputForm();
        inputForm.setFeedId(feedId);
        inputForm.setFriendFeedId(friendFeedId);
        inputForm.setFriendTagIdList(mFriendTagIdList);
        inputForm.setTagNameList(mTagNameList);
        if (TextUtils.isEmpty(feedId)) {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.contact_error));
            return;
        }
        Subscription sub = mContactNetworkModel.addFriendToMultiGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFriendTag>>() {
                    // Nothing to do here because onNext or onError already closes the dialog.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError)e;
                            int code = mRxError.errorCode;
                            String mMessage = ErrorCodeUtil.getMessage(code).userMessage;
                            mView.showToast(mMessage);
                        }
                    }

                    @Override
                    public void onNext(List<TNPFriendTag> mFriendTag) {
                        mView.dismissLoadingDialog();
                        // Success shows an ok toast and closes the screen; the returned tag list
                        // is not used.
                        ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.contact_group_label_success));
                        mView.finishActivity();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void addInputTag() {
        String inputTag = mView.getInputName();
        if (!TextUtils.isEmpty(inputTag)) {
            boolean isSelectTag = false;
            if(mSelectTagList!=null && mSelectTagList.size()>0) {
                for(TNPFriendTag selectTag : mSelectTagList){
                    if(inputTag.equals(selectTag.getTagName())){
                        isSelectTag = true;
                        break;
                    }
                }
            }

            boolean isTag = false;
            String tagId = null;
            if(mTagList!=null && mTagList.size()>0) {
                for(TNPFriendTag tag : mTagList){
                    // Matching is exact, without trimming, unlike the trimmed check in
                    // saveFriendTag.
                    if(inputTag.equals(tag.getTagName())){
                        tagId = tag.getFriendTagId();
                        tag.isBelongGroup = true;
                        isTag = true;
                        break;
                    }
                }
            }
            if (!isSelectTag) {
                TNPFriendTag newTag = new TNPFriendTag();
                if (isTag) {
                    newTag.setFriendTagId(tagId);
                    newTag.setTagName(inputTag);
                } else {
                    newTag.setTagName(inputTag);
                }

                if (mSelectTagList == null){
                    mSelectTagList = new ArrayList<>();
                }
                mSelectTagList.add(newTag);
            }
            mView.setInputName("");
            mView.showSelectTagList(mSelectTagList);
            // The group grid is only redrawn when a known tag's flag changed.
            if (isTag) mView.showFriendTagList(mTagList);
        }
    }

    @Override
    public void saveFriendTag(String myFeedId, String feedId) {

        mFriendTagIdList = new ArrayList<>();
        mTagNameList = new ArrayList<>();
            //被选中的标签                已有标签
        if (mSelectTagList != null && mSelectTagList.size() > 0) {
            for(int i=0;i<mSelectTagList.size();i++){
                TNPFriendTag selectTag = mSelectTagList.get(i);
                if (TextUtils.isEmpty(selectTag.getFriendTagId())) {
                    mTagNameList.add(selectTag.getTagName());
                } else {
                    mFriendTagIdList.add(Integer.parseInt(selectTag.getFriendTagId()));
                }
            }
        }
        // Text still in the input box counts as a new name, trimmed, unless a selected tag already
        // has that exact name.
        if (!TextUtils.isEmpty(mView.getInputName())) {
            boolean isExist = false;
            if(mSelectTagList!=null && mSelectTagList.size()>0) {
                for(TNPFriendTag tag : mSelectTagList){
                    if(mView.getInputName().trim().equals(tag.getTagName())){
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) mTagNameList.add(mView.getInputName().trim());
        }

        // Nothing selected: every loaded relation of this pair is removed, including ones whose
        // tag was not found locally. If none match, removeFriendFromGroup gets an empty list and
        // just closes with a toast.
        if (mFriendTagIdList.size() == 0 && mTagNameList.size() == 0) {
            //之前选中有标签需要调用接口把标签取消
            if (mTagRelation != null && mTagRelation.size() > 0) {
                List<TNPFriendTagInputForm> list = new ArrayList<>();
                for (TNPFriendTagRelation bean : mTagRelation) {
                    if (myFeedId.equals(bean.getFeedId()) &&
                            feedId.equals(bean.getFriendFeedId())) {
                        TNPFriendTagInputForm form = new TNPFriendTagInputForm();
                        if(!TextUtils.isEmpty(bean.getFriendTagId())) {
                            form.setFriendTagId(Integer.parseInt(bean.getFriendTagId()));
                        }
                        form.setFeedId(bean.getFeedId());
                        form.setFriendFeedId(bean.getFriendFeedId());
                        list.add(form);
                    }
                }
                removeFriendFromGroup(list);
            } else {
                mView.finishActivity();
            }
        } else {
            //1、调用添加标签；2、之前有标签还有没选中的标签还需要进行取消
            addFriendToMultiGroup(myFeedId, feedId);
            // Walks backwards so removing index i does not shift entries still to be checked.
            // Example: old relations with tag ids "3" and "5" and selected ids [3] leave only "5",
            // which is removed below.
            if (mFriendTagIdList != null && mFriendTagIdList.size() > 0 &&
                    mOldRelation != null && mOldRelation.size()>0) {
                for(int i=mOldRelation.size()-1;i>=0;i--){
                    TNPFriendTagRelation info = mOldRelation.get(i);
                    if(info!=null && info.getFriendTagId()!=null) {
                        for (int j = 0; j < mFriendTagIdList.size(); j++) {
                            // Ids are compared as strings because the relation holds its tag id as
                            // text.
                            if (info.getFriendTagId().equals("" + String.valueOf(mFriendTagIdList.get(j)))) {
                                mOldRelation.remove(i);
                            }
                        }
                    }
                }
            }
            //之前选中后来取消了标签 需要调用接口把标签取消
            if (mOldRelation!=null && mOldRelation.size()>0) {
                List<TNPFriendTagInputForm> list = new ArrayList<>();
                for (TNPFriendTagRelation bean : mOldRelation) {
                    if (bean != null && myFeedId.equals(bean.getFeedId()) &&
                            feedId.equals(bean.getFriendFeedId())) {
                        TNPFriendTagInputForm form = new TNPFriendTagInputForm();
                        if(!TextUtils.isEmpty(bean.getFriendTagId())) {
                            form.setFriendTagId(Integer.parseInt(bean.getFriendTagId()));
                        }
                        form.setFeedId(bean.getFeedId());
                        form.setFriendFeedId(bean.getFriendFeedId());
                        list.add(form);
                    }
                }
                // When no remaining relation matches the pair, no remove request is sent.
                if (list!=null && list.size() > 0)
                    removeFriendFromGroup(list);
            }
        }

    }

    @Override
    public void onItemClickSelectGrid(int position) {
        if (position == mSelectTagList.size()) {
            return;
        }
        TNPFriendTag tag = mSelectTagList.get(position);
        mSelectTagList.remove(position);
        if(mTagList!=null && mTagList.size()>0) {
            for (TNPFriendTag groupTag : mTagList) {
                // Clears the flag on the listed tag with the same id; a typed tag without an id
                // matches nothing, so no flag changes.
                if(tag.getFriendTagId() != null && tag.getFriendTagId().equals(groupTag.getFriendTagId())) {
                    groupTag.isBelongGroup = false;
                    break;
                }
            }
        }
        mView.showSelectTagList(mSelectTagList);
        mView.showFriendTagList(mTagList);
    }

    @Override
    public void onItemClickGroupGrid(int position) {
        TNPFriendTag tag = mTagList.get(position);
        tag.isBelongGroup = !tag.isBelongGroup;
        if(mSelectTagList == null) {
            mSelectTagList = new ArrayList<>();
            mSelectTagList.add(tag);
        }else if (mSelectTagList.size() != 0 ) {
            boolean includeTag = false;
            for(TNPFriendTag selectTag : mSelectTagList){
                if (tag.getFriendTagId().equals(selectTag.getFriendTagId())) {
                    includeTag = true;
                    // Removing during the for-each is followed at once by break, so the iterator
                    // is never advanced after the change.
                    mSelectTagList.remove(selectTag);
                    break;
                }
            }
            if (!includeTag){
                mSelectTagList.add(tag);
            }
        }else{
            mSelectTagList.add(tag);
        }
        mView.showSelectTagList(mSelectTagList);
        mView.showFriendTagList(mTagList);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) mView = null;
        if (mTagList != null){
            mTagList.clear();
            mTagList = null;
        }
        if (mSelectTagList != null){
            mSelectTagList.clear();
            mSelectTagList = null;
        }
        if (mTagRelation != null){
            mTagRelation.clear();
            mTagRelation = null;
        }
        if (mFriendTagIdList != null){
            mFriendTagIdList.clear();
            mFriendTagIdList = null;
        }
        if (mTagNameList != null){
            mTagNameList.clear();
            mTagNameList = null;
        }
        if(mSubscription!=null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
