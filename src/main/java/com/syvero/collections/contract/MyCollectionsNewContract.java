/*
 * Declares the model, presenter and view for the "my collections" list. The model reaches the
 * collection service through rx Observables to list, add, remove, update and find collections, and
 * to handle trends and topic content. It also reads and writes a local database copy of the
 * collections. The presenter loads pages and deletes items. It shows a two-button confirm dialog
 * through the view, which receives the resulting size, load-more, empty and delete updates.
 */
package com.syvero.collections.contract;

import com.syvero.collections.bean.CollectionTopicBean;
import com.syvero.collections.bean.CollectionTrendsBean;
import com.syvero.collections.bean.CollectionUserAddTrendsCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionOutput;
import com.syvero.collections.bean.CollectionUserNewAddCollectionInput;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeInput;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeOutput;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.bean.CollectionUserNewUpdateCollectionInput;
import com.syvero.db.dao.entity.Collections;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;

import java.util.List;

import rx.Observable;

public interface MyCollectionsNewContract {
    interface Model {
        /**
         * Most operations come in two overloads: a typed input bean that emits a typed result, and
         * a set of plain String arguments that emits a String instead.
         */
        Observable<CollectionUserNewGetListCollectionByTypeOutput> getMyCollections(CollectionUserNewGetListCollectionByTypeInput collectionUserNewGetListCollectionByTypeInput);

        Observable<CollectionUserNewCollection> addMyCollection(CollectionUserNewAddCollectionInput collectionUserNewAddCollectionInput);

        Observable<String> addMyCollection(String feedId, String enFeedId, String toFeedId, String sourceFeedId,
                                           String tomFeedId, String title, String enTitle) ;

        Observable<Object> deleteMyCollection(CollectionUserNewRemoveCollectionInput collectionUserNewRemoveCollectionInput);

        /**
         * This overload takes only the feed id and the collection id, where the typed overload
         * above takes a full remove input and emits Object.
         */
        Observable<String> deleteMyCollection(String feedId, String collectionId);

        Observable<String> updateCollection(CollectionUserNewUpdateCollectionInput input);

        Observable<CollectionUserNewCollection> addTrendsCollction(CollectionUserAddTrendsCollectionInput input);

        Observable<String> addTrendsCollction(String feedId,String key,String feedIds);

        Observable<CollectionUserFindCollectionOutput> findCollection(CollectionUserFindCollectionInput input);

        Observable<String> findCollection(String feedId,String type,String content);

        Observable<String> addTopicContentCollection(String feedId,String topicCollectionText);

        Observable<String> deleteTopicContentCollection(String feedId);

        Observable<CollectionTopicBean> queryTopicCollection(String feedId);

        Observable<CollectionTrendsBean> queryCollection();

        /**
         * Returns a String directly rather than an Observable, so it runs on whichever thread
         * calls it and blocks that thread until it returns.
         */
        String queryCollectionsFromLocalDb();

        /**
         * Saving is asynchronous and reports its outcome as a single Boolean through the
         * Observable.
         */
        Observable<Boolean> saveCollectionsToLocalDb(Collections collections);
    }

    interface Presenter extends IBasePresenter {
        void getMyCollection(boolean isUp);

        void getDetailInfos();

        /**
         * Takes the items and their positions as two separate lists; View.deleteData receives a
         * positions list of the same type.
         */
        void deleteMyCollection(List<CollectionUserNewCollection> collection, List<Integer> mDeletePositions);

        /**
         * The single-item position is passed along so the dialog's outcome can be tied back to one
         * row.
         */
        void showDeleteCollectionDialog(CollectionUserNewCollection collection, int position);

        void openSendCollection(CollectionUserNewCollection collection, String feedId, int totalCount, String seType);

        void openFrame(CollectionUserNewCollection collection);

        List<CollectionUserNewCollection> getCollectList();

        void setAllowedContent(String content);
    }

    /**
     * The view is typed to this contract's Presenter through IBaseExtraView.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * The listener receives the user's choice from the two-button dialog, so deletion goes
         * through this dialog and the presenter before any data change.
         */
        void showTwoButtonNoticeDialog(String title, String btnCancelStr, String btnOkStr, String content, DialogViewListener dialogViewListener);

        void setViewData(int totalSize);

        void deleteData(List<Integer> mDeletePositions);

        void showMyCollections(boolean isSuccess);

        /**
         * Receives both the total list size and the number of items the last API call returned.
         */
        void setLoadMoreState(int totalSize, int apiDataSize);

        void showEmptyView(boolean isEmpty);

        void showToast(String msg);

        void finishActivity();
    }
}
